/*
 * Runs the photo step and then the signature step for a verified applicant. Each step's screen is
 * built, given its input, submitted and awaited until it finishes. The test then checks the step
 * flags and the files stored under the applicant's tracking number. The helpers are static, so
 * other tests can call them.
 */
package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import bd.com.leads.verifid.utilities.StepFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.EkycApi;

/**
 * The photo step (the camera stands in by a picture from storage) and the signature drawn on the
 * pad: both uploaded and stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignatureTest extends EkycTestSupport {

    @Test
    public void photoTakenAndSignatureDrawn_bothUploaded() throws Exception {
        verifyMobile("01712345678");
        // Read before the steps run, so the stored applicant can be looked up by it afterwards.
        long trackingNo = SharedRecordNamesKt.getGEKYCInfo().getTrackingNo();
        takePhoto();
        assertTrue(StepFlags.INSTANCE.getPhotoFlag());
        drawSignature();
        assertTrue(StepFlags.INSTANCE.getSignatureFlag());

        EkycApi.Applicant stored = server.ekyc().applicant(trackingNo);
        // The server files the photo under "CustPhoto" and the signature under "signature".
        assertTrue(stored.files.containsKey("CustPhoto"));
        assertTrue(stored.files.containsKey("signature"));
    }

    /** Takes the applicant's photo (the camera allowed) and submits it. */
    static void takePhoto() throws Exception {
        // The camera permission is granted before the activity is built, so the screen finds it
        // already granted during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        takePicture(photo, R.id.imageViewUserPhoto, R.id.camera_capture_button);
        photo.findViewById(R.id.buttonUserPhotoSubmit).performClick();
        // Finishing is the sign that the upload was answered, so later checks see the stored file.
        idleUntil(photo::isFinishing);
    }

    /** Signs on the pad and submits the signature. */
    static void drawSignature() throws Exception {
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        // Four points make one stroke: one down, two moves and one up.
        stroke(signature.findViewById(R.id.signature_view), new float[][] {{10, 30}, {40, 10}, {70, 40}, {100, 20}});
        signature.findViewById(R.id.buttonSignatureSubmit).performClick();
        idleUntil(signature::isFinishing);
    }

    /** One pen stroke through the points. */
    private static void stroke(View pad, float[][] points) {
        // All events share the down time t; event i is stamped t + 10·i, so four points run from t
        // to t + 30 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Index 0 is checked first, so a single point gives only ACTION_DOWN and no up; the
            // last of two or more points gives ACTION_UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, points[i][0], points[i][1], 0);
            pad.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, once the pad has handled it.
            e.recycle();
        }
    }
}
