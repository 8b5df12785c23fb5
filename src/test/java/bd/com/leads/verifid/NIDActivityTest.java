/*
 * Runs the NID card step for an applicant whose mobile number is already verified. Both card sides
 * are captured and submitted, and the test waits for the confirmation screen to be started. That
 * screen is then built from the started intent and must show the NID number and the formatted
 * birth date. Confirming sets the NID step flag and finishes the screen.
 */
package bd.com.leads.verifid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import bd.com.leads.verifid.utilities.StepFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The NID step: both sides of the card taken and uploaded give the NID number and date of birth,
 * which the confirmation screen shows and the applicant confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class NIDActivityTest extends EkycTestSupport {

    @Test
    public void cardGivesNumberAndBirthDate_confirmationCompletesTheStep() throws Exception {
        // Gives the step a verified applicant and tracking number to upload against.
        verifyMobile("01712345678");
        NIDCardInfoConfirmationActivity confirm = uploadBothSides();
        // The back side's picture is kept on a path that ends in the fixed file name
        // nid_card_back_side.jpg.
        assertTrue(MasterActivityKt.getAppData().getNidCardBackSideFilePath().endsWith("nid_card_back_side.jpg"));
        assertEquals("1995987654321", ((TextView) confirm.findViewById(R.id.textInputEditTextNIDNo)).getText().toString());
        assertEquals("2 Nov 1995", ((TextView) confirm.findViewById(R.id.textInputEditTextDateOfBirth)).getText().toString());
        confirm.findViewById(R.id.buttonNIDCardInfoConfirm).performClick();
        assertTrue(StepFlags.INSTANCE.getNidFlag());
        assertTrue(confirm.isFinishing());
    }

    /** Takes both sides of the card and submits them: returns the confirmation screen. */
    static NIDCardInfoConfirmationActivity uploadBothSides() throws Exception {
        // Both sides are captured on the same screen before submitting, each through its own card
        // view and the shared capture button.
        NIDActivity screen = Robolectric.buildActivity(NIDActivity.class).setup().get();
        takePicture(screen, R.id.cardViewNIDCardFrontSide, R.id.camera_capture_button);
        takePicture(screen, R.id.cardViewNIDCardBackSide, R.id.camera_capture_button);
        screen.findViewById(R.id.buttonNIDSubmit).performClick();
        // Waits for the intent NIDActivity started; the confirmation screen is built from it, so
        // it gets whatever the upload answer put there.
        Intent next = awaitStarted(screen, NIDCardInfoConfirmationActivity.class);
        return Robolectric.buildActivity(NIDCardInfoConfirmationActivity.class, next).setup().get();
    }
}
