/*
 * Drives the mobile number screen through one run against the stub server. An empty number is
 * refused on the screen, and no code is ever made for MOBILE. A ten-digit number is refused. The
 * real number gets a code, which the server records together with its SMS text. A code sure to be
 * wrong leaves the step open, and the right code then finishes the screen, sets the step flag and
 * stores the number and tracking number.
 */
package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import bd.com.leads.verifid.utilities.StepFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mobile number step: the screen's own check, a number that isn't a mobile number refused by
 * the server, the one-time code sent by SMS, a wrong code refused and the right one verifying the number.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileNoActivityTest extends EkycTestSupport {
    /**
     * Eleven digits; the refused number further down is this one with its last digit dropped.
     */
    private static final String MOBILE = "01712345678";

    @Test
    public void emptyNumberRefused_wrongCodeRefused_rightCodeVerifies() throws Exception {
        // StepFlags.INSTANCE is shared by every test, so the flag is cleared first; otherwise the
        // later assertFalse could read a value left by another test.
        StepFlags.INSTANCE.setMobileNoFlag(false);
        MobileNoActivity screen = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        TextView number = screen.findViewById(R.id.textInputEditTextMobileNo);
        TextView code = screen.findViewById(R.id.textInputEditTextVerificationCode);

        number.setText("");
        screen.findViewById(R.id.buttonMobileNoSubmit).performClick();
        assertEquals(screen.getString(R.string.enter_valid_mobile_no_and_verification_code), ShadowToast.getTextOfLatestToast());
        // The server has no code for MOBILE, which shows that the empty submit sent no request.
        assertNull(server.lastOtp(MOBILE));

        number.setText("0171234567");
        screen.findViewById(R.id.sendOTP).performClick();
        // The toast only appears once the request has been answered, so the looper is idled until
        // it shows instead of being asserted at once.
        idleUntil(() -> "Please enter a valid mobile number.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please enter a valid mobile number.", ShadowToast.getTextOfLatestToast());

        number.setText(MOBILE);
        screen.findViewById(R.id.sendOTP).performClick();
        // The submit button becoming visible marks that the send finished and a code now exists on
        // the server.
        idleUntil(() -> screen.findViewById(R.id.buttonMobileNoSubmit).getVisibility() == View.VISIBLE);
        String otp = server.lastOtp(MOBILE);
        assertEquals("Your OTP is " + otp, server.lastSms(MOBILE));

        // This code always differs from the real one: if the OTP is "111111" it types "222222",
        // and otherwise "111111".
        code.setText(otp.equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.buttonMobileNoSubmit).performClick();
        // The dialog is checked for being non-null and showing before its message is read, so an
        // earlier dialog or none at all cannot satisfy the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message(ShadowDialog.getLatestDialog()).equals("Invalid verification code."));
        assertEquals("Invalid verification code.", message(ShadowDialog.getLatestDialog()));
        assertFalse(StepFlags.INSTANCE.getMobileNoFlag());
        assertFalse(screen.isFinishing());

        code.setText(otp);
        screen.findViewById(R.id.buttonMobileNoSubmit).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(StepFlags.INSTANCE.getMobileNoFlag());
        assertEquals(MOBILE, SharedRecordNamesKt.getGEKYCInfo().getMobileNo());
        // The tracking number stored on the device must name an applicant that the server holds
        // under that same number.
        assertEquals(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo(),
                server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo()).trackingNo());
    }

    /**
     * Returns "" when the dialog has no standard message view, so the wait condition above
     * compares strings instead of failing.
     */
    private static String message(Dialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }
}
