package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import bd.com.leads.verifid.business.OkHttpsClient;
import bd.com.leads.verifid.models.NomineeInfoUploadRequest;
import bd.com.leads.verifid.models.RegularOnBoarding;
import bd.com.leads.verifid.utilities.AppConfigs;
import bd.com.leads.verifid.utilities.StepFlags;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Starts the stub eKYC server at the address ekyc_api_server_url names; helpers for the screens.
 */
public abstract class EkycTestSupport {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.ekyc_api_server_url);
            // The port is fixed by the string; another run holding it is waited for.
            for (int i = 0; server == null; i++) {
                try {
                    server = StubServer.start(Uri.parse(url).getPort());
                } catch (BindException e) {
                    if (i == 3000) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        }
    }

    /**
     * A new process: the flow's process-wide values (steps done, progress, the shared records,
     * the nominee count) start empty, whatever an earlier test class in this sandbox left.
     */
    @Before
    public void newProcess() throws Exception {
        for (Field f : StepFlags.class.getDeclaredFields()) {
            if (f.getType() == boolean.class) {
                f.setAccessible(true);
                f.setBoolean(StepFlags.INSTANCE, false);
            }
        }
        MasterActivityKt.setProgressStepCount(0);
        MasterActivityKt.setProgressPercent(0.0);
        MasterActivityKt.setNomineeList("");
        MasterActivityKt.setGNomineeInfoUploadRequest(new NomineeInfoUploadRequest());
        ProductActivityKt.setGEKYCInfo(new RegularOnBoarding());
        AppConfigs.INSTANCE.setNomTtlPer(0.0);
        AppConfigs.INSTANCE.setNomineeNo(1);
        AppConfigs.INSTANCE.setNomineeIdNoArray(new String[] {"", "", "", ""});
    }

    /** Spinners tell their selection as on a device (on layout, with the selected view). */
    protected static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Lets frames and answers run until the condition holds and no eKYC call is in flight (the
     * screens' fetches answer in any order; a late answer replaces a list), at most 10 s.
     */
    protected static void settle(BooleanSupplier condition) throws InterruptedException {
        Dispatcher calls = OkHttpsClient.INSTANCE.getUnsafeOkHttpClient().dispatcher();
        for (int i = 0, quiet = 0; quiet < 2; i++) {
            if (i == 500) {
                throw new AssertionError("screen did not settle");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean idle = calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle && condition.getAsBoolean() ? quiet + 1 : 0;
            if (quiet == 0) {
                Thread.sleep(20);
            }
        }
    }

    /** Selects the item of the spinner and waits for what its listener fetches. */
    protected static void select(Activity screen, int spinner, int position) throws InterruptedException {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        settle(() -> true);
    }

    protected static int count(Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getCount();
    }

    /** A picture in storage (a small JPEG), as the image picker hands it over. */
    protected static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /** Waits until the screen starts the given activity and returns its intent. */
    protected static Intent awaitStarted(Activity screen, Class<? extends Activity> started) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(started.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(started.getSimpleName() + " not started");
        }
        return found[0];
    }

    /** Verifies the mobile number through its screen (code from the stub's SMS). */
    protected static void verifyMobile(String mobile) throws Exception {
        MobileNoActivity screen = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.textInputEditTextMobileNo)).setText(mobile);
        screen.findViewById(R.id.sendOTP).performClick();
        idleUntil(() -> server.lastOtp(mobile) != null);
        ((TextView) screen.findViewById(R.id.textInputEditTextVerificationCode)).setText(server.lastOtp(mobile));
        screen.findViewById(R.id.buttonMobileNoSubmit).performClick();
        idleUntil(screen::isFinishing);
    }

    /**
     * Taps the view that opens a capture screen, then takes the picture there: the capture button
     * asks for an image, which a picture from storage answers. Returns the capture screen.
     */
    protected static Activity takePicture(Activity screen, int opener, int captureButton) throws Exception {
        screen.findViewById(opener).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity capture = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        capture.findViewById(captureButton).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("picked.jpg")));
        return capture;
    }
}
