/*
 * Drives three home screens against a StubServer started once for the class: the zakat form
 * reached through the bottom menu's info screen, the same calculator from the CALCULATOR grid
 * tile, and today's prayer times. Each step starts from a fresh home activity, so none depends on
 * the back stack of the one before. The default time zone is switched to Asia/Dhaka before each
 * test and put back after, so the prayer page works in Dhaka time.
 */
package com.norsavio.touchlibrary.extrafeatures;

import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import stub.server.StubServer;

/** The zakat calculator (from the bottom menu and the CALCULATOR tile) and today's prayer times. */
@RunWith(RobolectricTestRunner.class)
public class ZakatAndPrayerTimeTest {

    private static StubServer server;
    private TimeZone zone;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtStub() {
        ServicesTestSupport.pointAt(server);
        // The zone is saved before it is changed because TimeZone.setDefault is JVM-wide and would
        // otherwise leak into test classes that run later.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void type(Fragment f, int id, String value) {
        ((EditText) f.requireView().findViewById(id)).setText(value);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Turns an "HH:mm" string into minutes since midnight, e.g. "05:12" gives 5 * 60 + 12 = 312;
     * it needs two hour digits first and only digits after the colon, so a suffix such as AM would
     * make parseInt throw.
     */
    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void zakatIsTwoAndAHalfPercentOfAssetsLessDebts_prayerTimesOfTheDay() throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapBottom(home, AppMenuItem.MenuKey.ZakatCalculator);
        Activity info = next(home);
        shown(info, R.id.content_frame).requireView().findViewById(R.id.calBtn).performClick();
        Fragment form = shown(next(info), R.id.content_frame);
        // Worked through: cash 100000 plus gold 50000 is 150000, less the 30000 card loan leaves
        // 120000, and 2.5% of that is 3000, which the two assertions below expect in double form.
        type(form, R.id.cashAmtEdtTxt, "100000");
        type(form, R.id.goldEdtTxt, "50000");
        type(form, R.id.creditCardLoanEdtTxt, "30000");
        form.requireView().findViewById(R.id.calculationBtn).performClick();
        assertEquals("120000.0", text(form, R.id.totalAssetsCalculationTxtView));
        assertEquals("3000.0", text(form, R.id.zakatPayableTxtView));

        // The grid's CALCULATOR tile should open the same ZakatCalculation fragment, found in the
        // grid app's own container id, not the library's content_frame.
        HomeGridViewActivity home2 = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home2, AppMenuItem.MenuKey.CALCULATOR);
        Fragment calculator = shown(next(home2), com.quatetra.fsiblcloud.R.id.container);
        assertTrue(calculator instanceof ZakatCalculation);

        HomeGridViewActivity home3 = ServicesTestSupport.home();
        ServicesTestSupport.tapBottom(home3, AppMenuItem.MenuKey.PrayerTime);
        Fragment prayer = shown(next(home3), R.id.content_frame);
        assertEquals("Dhaka", text(prayer, R.id.prayerPlaceTextView));
        int[] ids = {R.id.fajrTimeTextView, R.id.sunriseTimeTextView, R.id.dhuhrTimeTextView,
                R.id.asrTimeTextView, R.id.maghribTimeTextView, R.id.ishaTimeTextView};
        // Each consecutive pair must strictly rise, so the six times must appear in order from
        // fajr to isha within one day; equal or wrapped times fail.
        for (int i = 1; i < ids.length; i++) {
            assertTrue(minutes(text(prayer, ids[i - 1])) < minutes(text(prayer, ids[i])));
        }
        int dhuhr = minutes(text(prayer, R.id.dhuhrTimeTextView));
        // The window is 700 to 740 minutes, 11:40 to 12:20, a range rather than an exact value
        // because the times shown change with the date of the run.
        assertTrue(dhuhr > 11 * 60 + 40 && dhuhr < 12 * 60 + 20);
    }
}
