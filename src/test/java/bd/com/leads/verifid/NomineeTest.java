package bd.com.leads.verifid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import bd.com.leads.verifid.utilities.AppConfigs;
import bd.com.leads.verifid.utilities.StepFlags;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.EkycApi;

/**
 * The nominee step: the form filled from the server's lists, a minor refused, an adult nominee
 * with photo saved for the whole share.
 */
@RunWith(RobolectricTestRunner.class)
public class NomineeTest extends EkycTestSupport {
    private static final String MOBILE = "01712345678";

    @Before
    public void freshNominees() {
        // Spinners tell their selection as on a device (with the selected view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A new process starts with no nominee given.
        AppConfigs.INSTANCE.setNomTtlPer(0.0);
        AppConfigs.INSTANCE.setNomineeNo(1);
    }

    @Test
    public void minorRefused_adultNomineeSaved() throws Exception {
        verifyMobile(MOBILE);
        long trackingNo = SharedRecordNamesKt.getGEKYCInfo().getTrackingNo();
        NomineeActivity screen = openForm();
        fill(screen, "Karim Uddin", "01/01/2015", "100");

        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertEquals(screen.getString(R.string.age_must_be_greater), ShadowToast.getTextOfLatestToast());
        EkycApi.Applicant stored = server.ekyc().applicant(trackingNo);
        assertTrue(stored.nominees.isEmpty());

        ((TextView) screen.findViewById(R.id.textInputEditTextDateOfBirth)).setText("01/01/1980");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(StepFlags.INSTANCE.getNomineeFlag());
        assertEquals(1, stored.nominees.size());
        JsonObject nominee = stored.nominees.get(0);
        assertEquals("Karim Uddin", nominee.get("NomineeName").getAsString());
        assertEquals("1 Jan 1980", nominee.get("Birthdate").getAsString());
        assertEquals("100.0", nominee.get("SharePercent").getAsString());
        assertEquals("2602", nominee.get("Thana").getAsString());
        assertTrue(stored.files.keySet().stream().anyMatch(k -> k.startsWith("nominee1:")));
    }

    /** Opens the form, waits for its lists and takes the nominee's photo. */
    static NomineeActivity openForm() throws Exception {
        NomineeActivity screen = Robolectric.buildActivity(NomineeActivity.class).setup().get();
        settle(() -> loaded(screen, R.id.spinnerNomineeDivision) && loaded(screen, R.id.spinnerRelationshipNominee)
                && loaded(screen, R.id.spinnerGenderNominee) && loaded(screen, R.id.spinnerReligionNominee)
                && loaded(screen, R.id.spinnerIdNoType));
        takePicture(screen, R.id.imageViewNomineeCamera, R.id.nominee_capture_button);
        return screen;
    }

    /** Fills the form: father, NID, Islam, Dhaka / Dhaka / Motijheel. */
    static void fill(NomineeActivity screen, String name, String birthDate, String share) throws Exception {
        select(screen, R.id.spinnerRelationshipNominee, 1);
        select(screen, R.id.spinnerIdNoType, 1);
        select(screen, R.id.spinnerReligionNominee, 1);
        select(screen, R.id.spinnerNomineeDivision, 1);
        settle(() -> ((Spinner) screen.findViewById(R.id.spinnerNomineeDistrict)).getCount() > 1);
        select(screen, R.id.spinnerNomineeDistrict, 1);
        settle(() -> ((Spinner) screen.findViewById(R.id.spinnerNomineeThana)).getCount() > 1);
        select(screen, R.id.spinnerNomineeThana, 1);
        ((TextView) screen.findViewById(R.id.textInputEditTextNomineeName)).setText(name);
        ((TextView) screen.findViewById(R.id.textInputEditTextDateOfBirth)).setText(birthDate);
        ((TextView) screen.findViewById(R.id.textInputEditTextNIDorBCNo)).setText("1234567890");
        ((TextView) screen.findViewById(R.id.textInputEditTextAddress)).setText("House 5, Road 2, Motijheel, Dhaka");
        ((TextView) screen.findViewById(R.id.textInputEditTextSharePercentage)).setText(share);
    }

    private static boolean loaded(Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getCount() > 1;
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Like idleUntil, letting frames run (a spinner tells its selection on layout). */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
