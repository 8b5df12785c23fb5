/*
 * Drives the step list of MasterActivity under Robolectric against the stub server that
 * EkycTestSupport provides as server. Each test builds the activity from AdditionalInfoTest's
 * product choice and taps rows by adapter position. It reads the screen each tap starts from
 * shadowOf(master).getNextStartedActivity(), then completes that screen with the helper from that
 * screen's own test class. Before checking ticks, the tests cycle the activity through pause,
 * stop, restart, start and resume. Rows are read only once a view holder is bound for their
 * position: open and ticked wait or guard for that, while row and title assume it.
 */
package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.clickTarget;
import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import bd.com.leads.verifid.business.KycAccountManager;
import bd.com.leads.verifid.models.CheckCustRec;
import bd.com.leads.verifid.models.Document;
import bd.com.leads.verifid.utilities.StepFlags;

import com.quatetra.fsiblcloud.start.AppStart;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The step list: the server's step sequence in its order, a step refused before the one it rests
 * on, each step ticked as it is done, and the record check showing the application; all eight steps
 * done (a document picked from the gallery), the submit opens the account; a document taken by the
 * camera is uploaded too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MasterStepsTest extends EkycTestSupport {

    @Before
    public void spinners() {
        realSpinners();
    }

    @Test
    public void stepsFollowTheServer_tickAsDone_recordCheckShowsApplication() throws Exception {
        ActivityController<MasterActivity> controller =
                Robolectric.buildActivity(MasterActivity.class, AdditionalInfoTest.chooseProduct()).setup();
        MasterActivity master = controller.get();
        RecyclerView steps = master.findViewById(R.id.recyclerViewStep);
        // Position 2 must be bound before rows 0 and 1 are read, since
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; the tall
        // h2000dp screen gives room to lay out several rows at once.
        settle(() -> steps.getAdapter() != null && steps.findViewHolderForAdapterPosition(2) != null);
        assertEquals(8, steps.getAdapter().getItemCount());
        assertEquals(master.getString(R.string.transaction_profile), title(steps, 0));
        assertEquals(master.getString(R.string.mobile_no), title(steps, 1));
        assertFalse(ticked(steps, 0));

        // Tapping step 1 before step 0 is done is refused with the instructions toast, so the next
        // started activity read below comes from the tap on step 0.
        item(steps, 1).performClick();
        assertEquals(master.getString(R.string.master_step_instructions), ShadowToast.getTextOfLatestToast());
        item(steps, 0).performClick();
        Intent open = shadowOf(master).getNextStartedActivity();
        assertEquals(TransactionProfileActivity.class.getName(), open.getComponent().getClassName());
        // The transaction profile screen is built from the same intent the tap started, then
        // filled by AdditionalInfoTest.
        AdditionalInfoTest.fillTransactionProfile(
                Robolectric.buildActivity(TransactionProfileActivity.class, open).setup().get());
        item(steps, 1).performClick();
        assertEquals(MobileNoActivity.class.getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
        // Completes the mobile step with this number, which the checks below expect as row 1's
        // message and on the customer record.
        verifyMobile("01712345678");

        // Takes the activity to stopped and back to resumed so the list is read again with steps 0
        // and 1 done.
        controller.pause().stop().restart().start().resume();
        // Waits for row 1's tick and for row 2 to be bound again, since the lifecycle cycle can
        // rebind the rows.
        settle(() -> ticked(steps, 1) && steps.findViewHolderForAdapterPosition(2) != null);
        assertTrue(ticked(steps, 0));
        assertEquals("01712345678", ((TextView) row(steps, 1).findViewById(R.id.textViewStepMsg)).getText().toString());
        assertFalse(ticked(steps, 2));
        // Steps 0 and 1 are ticked and step 2 is not, so the progress text reads "2 Step
        // Completed".
        assertEquals("2 Step Completed", ((TextView) master.findViewById(R.id.textViewProgressCount)).getText().toString());

        // A one-slot array lets the callback lambda hand its record out; idleUntil then waits
        // until it is set. The record is fetched with the verify-mobile request's access token and
        // must carry the shared EKYC tracking number and product, and the number verified above.
        CheckCustRec[] rec = new CheckCustRec[1];
        new KycAccountManager(master).getCustRec(verifyMobileNoRequestAccessToken(), (data, status, message) -> rec[0] = data);
        idleUntil(() -> rec[0] != null);
        assertEquals(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo(), (long) rec[0].getTrackingNo());
        assertEquals("01712345678", rec[0].getMobileNo());
        assertEquals(SharedRecordNamesKt.getGEKYCInfo().getProductId(), rec[0].getProductId());
    }

    @Test
    public void allEightStepsDone_submitOpensTheAccount() throws Exception {
        ActivityController<MasterActivity> controller =
                Robolectric.buildActivity(MasterActivity.class, AdditionalInfoTest.chooseProduct()).setup();
        MasterActivity master = controller.get();
        RecyclerView steps = master.findViewById(R.id.recyclerViewStep);
        settle(() -> steps.getAdapter() != null);
        // While steps are undone the submit button is GONE.
        assertEquals(View.GONE, master.findViewById(R.id.buttonSubmit).getVisibility());
        // Steps are opened in list order from 0 to 7 through open, which checks each screen's
        // class; each screen is then finished by its own test helper.
        AdditionalInfoTest.fillTransactionProfile(Robolectric.buildActivity(TransactionProfileActivity.class,
                open(steps, 0, TransactionProfileActivity.class)).setup().get());
        open(steps, 1, MobileNoActivity.class);
        verifyMobile("01712345678");
        open(steps, 2, NIDActivity.class);
        // The NID screen that comes back after both card sides are uploaded is confirmed to
        // complete step 2.
        NIDActivityTest.uploadBothSides().findViewById(R.id.buttonNIDCardInfoConfirm).performClick();
        open(steps, 3, PhotoActivity.class);
        PhotoSignatureTest.takePhoto();
        open(steps, 4, AdditionalInfoActivity.class);
        AdditionalInfoTest.fillAdditionalInfo();
        open(steps, 5, NomineeActivity.class);
        NomineeActivity nominee = NomineeTest.openForm();
        NomineeTest.fill(nominee, "Karim Uddin", "01/01/1980", "100");
        nominee.findViewById(R.id.buttonNomineeInfoSubmit).performClick();
        // Waits until the nominee screen finishes after submitting, before the next step is
        // opened.
        idleUntil(nominee::isFinishing);
        open(steps, 6, SignatureActivity.class);
        PhotoSignatureTest.drawSignature();
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class,
                open(steps, 7, DocumentActivity.class)).setup().get();
        // Row 1 of the document list is uploaded from the gallery (camera is false).
        uploadDocument(documents, 1, false);

        controller.pause().stop().restart().start().resume();
        // A condition that always holds lets pending work run once; row 7 is then scrolled into
        // view, because only bound rows can be read.
        settle(() -> true);
        steps.scrollToPosition(7);
        settle(() -> ticked(steps, 7));
        // With step 7 ticked after all eight are done, the submit button is VISIBLE.
        assertEquals(View.VISIBLE, master.findViewById(R.id.buttonSubmit).getVisibility());
        master.findViewById(R.id.buttonSubmit).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The account number the stub server stored for this tracking number must be the one the
        // dialog announces.
        String account = server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo()).rec.get("accountNo").getAsString();
        assertEquals("Your account has been opened: " + account,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void documentCapturedByCamera_uploaded_stepDone() throws Exception {
        // Only the product and mobile steps are set up here. The document screen is launched
        // directly, without a step-list tap, and row 0 is taken with the camera.
        Robolectric.buildActivity(MasterActivity.class, AdditionalInfoTest.chooseProduct()).setup();
        verifyMobile("01812345678");
        uploadDocument(Robolectric.buildActivity(DocumentActivity.class).setup().get(), 0, true);
    }

    /**
     * Taps the document's row, then the camera (which takes its picture) or the gallery (which
     * picks a file, a content:// uri as a phone's): the screen uploads it and closes, step done.
     */
    private static void uploadDocument(DocumentActivity documents, int row, boolean camera) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(AppStart.Session.PickedFiles.class, AppStart.Session.PickedFiles.AUTHORITY);
        ListView list = documents.findViewById(R.id.listViewDocuments);
        // Waits until the list holds more than row entries, so row is a valid index; for example,
        // row 1 needs at least two documents.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // The document is read before the tap so that its code can be matched against the uploaded
        // file keys at the end.
        Document document = (Document) list.getAdapter().getItem(row);
        // performItemClick needs a row view, so one is built from the adapter rather than taken
        // from a list that may not be laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The tap shows the camera-or-gallery choice, taken here as the latest dialog.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(camera ? R.id.buttonCameraUpload : R.id.buttonGalleryUpload).performClick();
        // The request the document screen started for a result; the reply must be sent against its
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(documents).getNextStartedActivityForResult();
        Intent picked = new Intent().setData(AppStart.Session.PickedFiles.uri(new File(picture("document.jpg").getPath())));
        if (camera) {
            // Camera path: the capture screen is built from the requested intent. Its capture
            // button starts a further activity for a result, which is answered with the picture,
            // and the capture screen must then be finishing.
            Activity capture = Robolectric.buildActivity(CaptureDocumentActivity.class, asked.intent).setup().get();
            capture.findViewById(R.id.camera_capture_button).performClick();
            shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
            assertTrue(capture.isFinishing());
            // The document screen's own reply then carries null data, since the picture came back
            // through the capture screen.
            picked = null;
        }
        shadowOf(documents).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        // Uploading ends with the document screen finishing; after that, the choice dialog must be
        // closed and the document upload flag set.
        idleUntil(documents::isFinishing);
        assertFalse(choice.isShowing());
        assertTrue(StepFlags.INSTANCE.getDocumentUploadFlag());
        // The stub server keys uploaded files as "doc:" plus the document code plus ":", so a
        // prefix match on this document's code shows that its file arrived.
        assertTrue(server.ekyc().applicant(SharedRecordNamesKt.getGEKYCInfo().getTrackingNo()).files.keySet().stream()
                .anyMatch(k -> k.startsWith("doc:" + document.getDocuemntCode() + ":")));
    }

    private static String verifyMobileNoRequestAccessToken() {
        return MasterActivityKt.getVerifyMobileNoRequest().getAccessToken();
    }

    /** Taps the step and checks the screen it opens: returns that screen's intent. */
    private static Intent open(RecyclerView steps, int position, Class<?> screen) throws Exception {
        // Scrolls first, because an unbound position has no view holder and item would then fail.
        steps.scrollToPosition(position);
        settle(() -> steps.findViewHolderForAdapterPosition(position) != null);
        item(steps, position).performClick();
        // The list's context is the MasterActivity, whose shadow records the screen the tap
        // started.
        Intent open = shadowOf((Activity) steps.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    private static View item(RecyclerView steps, int position) {
        return clickTarget(row(steps, position).findViewById(R.id.textViewStepName));
    }

    /**
     * Callers must make sure the position is bound first; an unbound position gives a null holder
     * and a NullPointerException.
     */
    private static View row(RecyclerView steps, int position) {
        return steps.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView steps, int position) {
        return ((TextView) row(steps, position).findViewById(R.id.textViewStepName)).getText().toString();
    }

    /**
     * Treats an unbound row as not ticked instead of failing, so this can be polled inside settle.
     */
    private static boolean ticked(RecyclerView steps, int position) {
        return steps.findViewHolderForAdapterPosition(position) != null
                && ((CheckBox) row(steps, position).findViewById(R.id.checkBoxStep)).isChecked();
    }
}
