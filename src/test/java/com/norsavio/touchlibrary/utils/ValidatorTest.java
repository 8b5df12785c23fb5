/*
 * Checks Bangladeshi mobile number and e-mail validation. A valid input returns true without
 * calling the error listener. Each rejected input returns false and passes exactly one message
 * string to the listener. JUnit builds a new instance for each test method, so the errors list
 * starts empty in every test.
 */
package com.norsavio.touchlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    /**
     * A method reference, so each reported message is appended to errors in call order.
     */
    private final OnErrorListener listener = errors::add;

    @Test
    public void bangladeshiMobileNumbers_acceptedInLocalOrInternationalForm() {
        assertTrue(Validator.isValidMobileNumberBD(context, listener, "01712345678"));
        // A null context and listener are accepted for a valid number, and the +880 form with
        // spaces and dashes passes.
        assertTrue(Validator.isValidMobileNumberBD(null, null, "+880 1712-345678"));
        assertEquals("01712345678", MobileNumberUtils.formatMobileNumber("+880 1712-345678"));
        // An 00880 prefix with a dash also reduces to the eleven-digit local form that starts with
        // 0.
        assertEquals("01912345678", Validator.getFormattedMobileNumber("00880-1912345678"));
        assertTrue(errors.isEmpty());

        // operator digit 2 does not exist, 10 digits are too few, a landline is not a mobile
        assertFalse(Validator.isValidMobileNumberBD(context, listener, "01212345678"));
        assertFalse(Validator.isValidMobileNumberBD(context, listener, "0171234567"));
        assertFalse(Validator.isValidMobileNumberBD(context, listener, "+88029123456"));
        // One message per rejected number, so three rejections give exactly three entries.
        assertEquals(3, errors.size());
        // The listener receives the resolved string resource text, not a resource id.
        assertEquals(context.getString(R.string.invalid_mobile_number), errors.get(0));
        assertFalse(UIUtility.isValidPhone("12345"));
    }

    @Test
    public void email_reportsAnInvalidAddress() {
        assertTrue(Validator.isValidEmail(context, listener, "someone@example.com"));
        // A missing domain after @ is rejected and reports the invalid_email string.
        assertFalse(Validator.isValidEmail(context, listener, "someone@"));
        assertEquals(1, errors.size());
        assertEquals(context.getString(R.string.invalid_email), errors.get(0));
    }
}
