/*
 * Robolectric tests of NomineeActivity against the stub eKYC server. Each test opens the form with
 * openForm, fills it with fill, clicks a submit button and then reads the applicant record the
 * server holds. The @Before step verifies a mobile number and looks up that applicant, recording
 * its nominee count in saved. assertRefused compares against that count, so a test that adds a
 * nominee first must take the count again before expecting a refusal.
 */
package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import bd.com.leads.verifid.models.NomineeRelations;
import bd.com.leads.verifid.utilities.StepFlags;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.EkycApi;

/**
 * The nominee step: the form filled from the server's lists and saved for the whole share; each of
 * the server's relations sets the nominee's gender; the screen's own checks refuse a minor (this
 * bank's flow has no guardian) and a share over 100%, or one that leaves the shares short of 100%,
 * sending nothing until the share is right.
 */
@RunWith(RobolectricTestRunner.class)
public class NomineeTest extends EkycTestSupport {
    /**
     * The server-side record of the current applicant. Tests that verify another number replace it
     * so that later checks read the new record.
     */
    private EkycApi.Applicant applicant;
    /**
     * Nominee count used as the baseline; assertRefused expects it unchanged.
     */
    private int saved;

    @Before
    public void applicant() throws Exception {
        realSpinners();
        verifyMobile("01712345678");
        // Looked up by the tracking number stored while verifying the mobile, so the test reads
        // the same record the screen writes to.
        applicant = server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo());
        saved = applicant.nominees.size();
    }

    @Test
    public void nomineeSaved() throws Exception {
        NomineeActivity screen = openForm();
        fill(screen, "Karim Uddin", "01/01/1980", "100");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        // The screen finishes after the save, so waiting for isFinishing waits for the server call
        // before the checks.
        idleUntil(screen::isFinishing);

        assertTrue(StepFlags.INSTANCE.getNomineeFlag());
        // Exactly one nominee in total, so the applicant must have had none before this test.
        assertEquals(1, applicant.nominees.size());
        JsonObject nominee = applicant.nominees.get(0);
        assertEquals("Karim Uddin", nominee.get("NomineeName").getAsString());
        // The dd/MM/yyyy text typed in the form is expected to reach the server as day, short
        // month name and year.
        assertEquals("1 Jan 1980", nominee.get("Birthdate").getAsString());
        // The share is sent as a decimal number, so a typed 100 is stored as 100.0.
        assertEquals("100.0", nominee.get("SharePercent").getAsString());
        // The code recorded for the thana that fill picks at position 1.
        assertEquals("2602", nominee.get("Thana").getAsString());
        // At least one uploaded file's key must carry the nominee prefix, which shows the photo
        // taken in openForm was sent.
        assertTrue(applicant.files.keySet().stream().anyMatch(k -> k.startsWith("nominee1:")));
    }

    @Test
    public void minorRefused() throws Exception {
        NomineeActivity screen = openForm();
        // A birth date too recent to pass the age check; only the latest toast is compared.
        fill(screen, "Karim Uddin", "01/01/2015", "100");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertEquals(screen.getString(R.string.age_must_be_greater), ShadowToast.getTextOfLatestToast());
        assertRefused(screen);
    }

    @Test
    public void shareOver100Refused() throws Exception {
        NomineeActivity screen = openForm();
        // A share of 120 is over 100. showedToast searches every toast shown, not just the last
        // one.
        fill(screen, "Karim Uddin", "01/01/1980", "120");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertTrue(ShadowToast.showedToast(
                screen.getString(R.string.nominee_share_percentage_could_not_be_more_than_100)));
        assertRefused(screen);
    }

    @Test
    public void refusedShareSendsNothing_thenTheTypedShareGoesThrough() throws Exception {
        NomineeActivity screen = openForm();
        verifyMobile("01812345678"); // an applicant of its own: the first number's resumes with its nominees
        applicant = server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo());
        fill(screen, "Karim Uddin", "01/01/1980", "40");
        // Submit-more saves the first nominee with a share of 40 and keeps the form open for
        // another.
        screen.findViewById(R.id.buttonNomineeInfoSubmitMore).performClick();
        idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.nominee_info_uploaded)));
        // The count is taken again so that the refusal below is measured from one saved nominee.
        saved = applicant.nominees.size();
        // A second nominee with a different ID and a share of 30: 40 + 30 = 70 is short of 100, so
        // this submit must be refused.
        fill(screen, "Rahima Begum", "01/01/1985", "30", "9876543210");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertTrue(ShadowToast.showedToast(
                screen.getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given)));
        assertRefused(screen);

        ((TextView) screen.findViewById(R.id.textInputEditTextSharePercentage)).setText("60");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(2, applicant.nominees.size());
        // The second nominee is at index 1, after the one saved by submit-more.
        assertEquals("60.0", applicant.nominees.get(1).get("SharePercent").getAsString());
    }

    /** An empty share or birth date, or the first nominee's ID again, stops the submit; nothing is sent. */
    @Test
    public void secondNomineeWithEmptyShareOrBirthDateOrRepeatedIdSendsNothing() throws Exception {
        NomineeActivity screen = openForm();
        verifyMobile("01912345678"); // an applicant of its own, with no nominees yet
        applicant = server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo());
        fill(screen, "Karim Uddin", "01/01/1980", "40");
        screen.findViewById(R.id.buttonNomineeInfoSubmitMore).performClick();
        idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.nominee_info_uploaded)));
        saved = applicant.nominees.size();
        // An empty share: no toast text is checked here, only that nothing is saved and the screen
        // stays open.
        fill(screen, "Rahima Begum", "01/01/1985", "", "9876543210");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertRefused(screen);

        // An empty birth date must give the required-field toast.
        fill(screen, "Rahima Begum", "", "60", "9876543210");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertEquals(screen.getString(R.string.required_field_text), ShadowToast.getTextOfLatestToast());
        assertRefused(screen);

        // The ID typed here equals the first nominee's, which the four-argument fill also uses.
        fill(screen, "Rahima Begum", "01/01/1985", "60", "1234567890");
        screen.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.duplicate_nom_id)));
        assertRefused(screen);
    }

    @Test
    public void relationSetsGender() throws Exception {
        NomineeActivity screen = openForm();
        Spinner relations = screen.findViewById(R.id.spinnerRelationshipNominee);
        Spinner gender = screen.findViewById(R.id.spinnerGenderNominee);
        // Position 0 is skipped; every other relation the spinner lists is checked.
        for (int i = 1; i < relations.getCount(); i++) {
            select(screen, R.id.spinnerRelationshipNominee, i);
            // Each label must map to a known relation. assertNotNull takes the label as its
            // message, so a failure names the label.
            NomineeRelations relation = NomineeRelations.Companion.fromRelation(relations.getSelectedItem().toString());
            assertNotNull(relations.getSelectedItem().toString(), relation);
            // The gender spinner's position must equal the relation's gender value, and the
            // spinner must be disabled.
            assertEquals(relation.getGender(), gender.getSelectedItemPosition());
            assertFalse(gender.isEnabled());
        }
    }

    private void assertRefused(NomineeActivity screen) throws Exception {
        // Called with a condition that is always true, so it waits on no particular state before
        // the count and the flags are compared.
        settle(() -> true);
        assertEquals(saved, applicant.nominees.size());
        // A refusal means the nominee step flag is not set and the screen has not finished.
        assertFalse(StepFlags.INSTANCE.getNomineeFlag() || screen.isFinishing());
    }

    /** Opens the form, waits for its lists and takes the nominee's photo. */
    static NomineeActivity openForm() throws Exception {
        NomineeActivity screen = Robolectric.buildActivity(NomineeActivity.class).setup().get();
        // Each list must hold more than its first entry before filling, because fill picks
        // position 1 in each of them.
        settle(() -> count(screen, R.id.spinnerNomineeDivision) > 1 && count(screen, R.id.spinnerRelationshipNominee) > 1
                && count(screen, R.id.spinnerGenderNominee) > 1 && count(screen, R.id.spinnerReligionNominee) > 1
                && count(screen, R.id.spinnerIdNoType) > 1);
        // Each test's form already has a photo when it is submitted.
        takePicture(screen, R.id.imageViewNomineeCamera, R.id.nominee_capture_button);
        return screen;
    }

    /** Fills the form: father, NID, Islam, Dhaka / Dhaka / Motijheel. */
    static void fill(NomineeActivity screen, String name, String birthDate, String share) throws Exception {
        // The same ID number is used for every nominee filled without an explicit one.
        fill(screen, name, birthDate, share, "1234567890");
    }

    static void fill(NomineeActivity screen, String name, String birthDate, String share, String idNo) throws Exception {
        // Position 1 is picked in each spinner; the division is chosen before the district and the
        // thana.
        select(screen, R.id.spinnerRelationshipNominee, 1);
        select(screen, R.id.spinnerIdNoType, 1);
        select(screen, R.id.spinnerReligionNominee, 1);
        select(screen, R.id.spinnerNomineeDivision, 1);
        select(screen, R.id.spinnerNomineeDistrict, 1);
        select(screen, R.id.spinnerNomineeThana, 1);
        ((TextView) screen.findViewById(R.id.textInputEditTextNomineeName)).setText(name);
        ((TextView) screen.findViewById(R.id.textInputEditTextDateOfBirth)).setText(birthDate);
        ((TextView) screen.findViewById(R.id.textInputEditTextNIDorBCNo)).setText(idNo);
        ((TextView) screen.findViewById(R.id.textInputEditTextAddress)).setText("House 5, Road 2, Motijheel, Dhaka");
        ((TextView) screen.findViewById(R.id.textInputEditTextSharePercentage)).setText(share);
    }
}
