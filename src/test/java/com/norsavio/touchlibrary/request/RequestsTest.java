/*
 * Drives each customer request form through Robolectric against a StubServer that is started fresh
 * before each test and stopped after it. Each test logs in, taps the Requests tile on the home
 * grid and reaches a form with openForm, which clicks the menu button tagged with the request
 * type. Every wait polls with idleUntil until the awaited list, dialog or toast appears, so forms
 * that load their accounts or document types in the background are only read once loaded. The
 * first test submits one request of each kind in a fixed order, and later checks depend on that
 * order: the server's stored list is read by position and the log screen shows the newest first.
 * The second test checks that a file whose copy breaks off is never uploaded.
 */
package com.norsavio.touchlibrary.request;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.request.models.CustomerRequest;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;
import com.norsavio.touchlibrary.transfer.SearchBranchActivity;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import stub.server.StubServer;

/** Customer requests from the home's Requests tile (address, statement, complaint, cheque book, tax document): each lands in the request log. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * Recreated for every test, so requests stored by one test never count in the next test's
     * positions or totals.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ServicesTestSupport.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the request menu's button of that type and returns the request screen's form. */
    private static Fragment openForm(Activity main, RequestTypeCode type) throws Exception {
        ViewGroup menu = shown(main, com.quatetra.fsiblcloud.R.id.container).requireView().findViewById(R.id.requestsFloatingActionMenu);
        // Scans the menu's children for the one whose tag equals the request type, clicks it, and
        // returns the fragment in content_frame of the activity that click started; if no tag
        // matches, it throws an AssertionError naming the type.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (type.equals(child.getTag())) {
                child.performClick();
                Activity screen = next(main);
                return shown(screen, R.id.content_frame);
            }
        }
        throw new AssertionError("no request button " + type);
    }

    private static String alertAfter(Runnable action) throws Exception {
        // Remembers the latest alert before acting and waits until a different dialog is the
        // latest, so a message left from an earlier submit is never read as the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The form's account list, once it has come. */
    private static Spinner accounts(Fragment form) throws Exception {
        Spinner accounts = form.requireView().findViewById(R.id.spnrAccountList);
        // Some forms fetch their accounts twice; each fetch shows a progress dialog until its answer.
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return accounts;
    }

    private static void pickFirstAccount(Fragment form) throws Exception {
        // Position 1 is the first real account, since position 0 holds the prompt.
        accounts(form).setSelection(1);
    }

    /**
     * Sets the text directly, without key events; the cast fails if the id names a view that is
     * not an EditText.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
    }

    /** The file picker answers with a document of that name and content. */
    private static void pickFile(Fragment tax, String name, InputStream content) {
        // Clicks upload, takes the started pick intent, builds a content Uri ending in the file
        // name, and registers a cursor and the given stream for that Uri before returning
        // RESULT_OK with it.
        tax.requireView().findViewById(R.id.uploadDocumentFile).performClick();
        Intent filePick = shadowOf(tax.requireActivity()).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + name);
        RoboCursor meta = new RoboCursor();
        meta.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        // The declared size of 8 equals the 8 bytes of "%PDF-1.4"; the broken stream in the second
        // test still declares 8 although it fails after 4.
        meta.setResults(new Object[][]{{name, 8L}});
        shadowOf(tax.requireActivity().getContentResolver()).setCursor(picked, meta);
        shadowOf(tax.requireActivity().getContentResolver()).registerInputStream(picked, content);
        shadowOf(tax.requireActivity()).receiveResult(filePick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void eachRequestOfTheMenuLandsInTheRequestLog_missingFieldsRefused() throws Exception {
        ServicesTestSupport.login(server);
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.REQUESTS);
        // The activity started from the home tile hosts the request menu and is the parent from
        // which each form screen is opened.
        Activity main = next(home);

        Fragment address = openForm(main, RequestTypeCode.CHANGE_ADDRESS);
        View submit = address.requireView().findViewById(R.id.submitButton);
        // Waits for the account list first, so the submit below meets a loaded spinner still on
        // its prompt and gets the select-account alert.
        accounts(address);
        assertEquals(address.getString(R.string.select_bank_account), alertAfter(submit::performClick));
        pickFirstAccount(address);
        type(address, R.id.etAddress1, "Flat 2A, 10 Banani Road 11");
        type(address, R.id.etCity, "Dhaka");
        // With the account, first address line and city filled, the empty second address line is
        // the next refusal; the expected text keeps its double space.
        assertEquals("Address2  is required.", alertAfter(submit::performClick));
        type(address, R.id.etAddress2, "Banani");
        assertEquals("Request Submitted.", alertAfter(submit::performClick));

        // Dates are typed as day/month/year; the check at the end shows the server stored the
        // start date as year-month-day.
        Fragment statement = openForm(main, RequestTypeCode.STATEMENTS);
        pickFirstAccount(statement);
        type(statement, R.id.startDateEditText, "01/01/2024");
        type(statement, R.id.endDateEditText, "31/01/2024");
        assertEquals("Request Submitted.", alertAfter(statement.requireView().findViewById(R.id.submitButton)::performClick));

        // The complaint form takes no account here, only a subject and a description.
        Fragment complaint = openForm(main, RequestTypeCode.COMPLAIN);
        type(complaint, R.id.subjectEditText, "Card not delivered");
        type(complaint, R.id.descriptionEditText, "Applied a month ago.");
        assertEquals("Request Submitted.", alertAfter(complaint.requireView().findViewById(R.id.submitButton)::performClick));

        Fragment cheque = openForm(main, RequestTypeCode.ORDER_CHEQUE);
        AppCompatActivity chequeScreen = (AppCompatActivity) cheque.requireActivity();
        // Its All fetch may answer after its Payee fetch: the list keeps only the savings and current accounts.
        accounts(cheque);
        // Sends an All fetch straight to the form, acting as its listener, to imitate a late
        // answer; a count of 3 is the prompt plus the savings and the current account, so other
        // account types stay out of the list.
        new AccountManager(chequeScreen, AppController.get().getUserSettings()).fetchBankAccounts(
                (AccountManager.OnAccountListListener) cheque, AppController.get().getUserSettings().customerId, AccountTypeKeys.All);
        assertEquals(3, accounts(cheque).getCount());
        pickFirstAccount(cheque);
        TextView charges = cheque.requireView().findViewById(R.id.tv_charge_details);
        // Charge details fill in only after an account is chosen, so the wait comes before the
        // order.
        idleUntil(() -> charges.length() > 0);
        View order = cheque.requireView().findViewById(R.id.submitButton);
        // With an account but no branch, the order is refused for the branch first.
        assertEquals(cheque.getString(R.string.select_bank_branch), alertAfter(order::performClick));
        cheque.requireView().findViewById(R.id.selectBranchButton).performClick();
        // The branch screen is built from the very intent the form started, and its result code
        // and intent are handed back to the cheque screen as if it had returned.
        Intent branchPick = shadowOf(chequeScreen).getNextStartedActivityForResult().intent;
        SearchBranchActivity branches = Robolectric.buildActivity(SearchBranchActivity.class, branchPick).setup().get();
        ListView branchList = branches.findViewById(R.id.bankBranchListView);
        idleUntil(() -> branchList.getAdapter() != null);
        ServicesTestSupport.clickRow(branchList, 0);
        shadowOf(chequeScreen).receiveResult(branchPick, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        type(cheque, R.id.tpinEditText, "1234");
        order.performClick();
        // Ordering with a TPIN opens an OTP dialog fragment tagged "otp_dialog"; the code typed
        // into it is the last OTP the server sent to that mobile number.
        idleUntil(() -> chequeScreen.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) chequeScreen.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        ((EditText) otp.getDialog().findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        assertEquals("Your cheque book request has been received.", alertAfter(otp.getDialog().findViewById(R.id.verifyTV)::performClick));
        // The form starts again: its first row after the prompt is an account, whose cheque definitions load.
        accounts(cheque).setSelection(1);
        View chargeBox = cheque.requireView().findViewById(R.id.charge_details_container);
        idleUntil(() -> chargeBox.getVisibility() == View.VISIBLE);
        assertEquals(cheque.getString(R.string.select_bank_branch), alertAfter(order::performClick));

        Fragment tax = openForm(main, RequestTypeCode.TAX_DOCUMENT_UPLOAD);
        Spinner documents = tax.requireView().findViewById(R.id.spinnerDocumentList);
        // More than 2 entries are needed so that position 2 exists; that document type takes the
        // year fields typed below.
        idleUntil(() -> documents.getAdapter() != null && documents.getAdapter().getCount() > 2);
        documents.setSelection(2);
        type(tax, R.id.startAssesYearFrom, "2023");
        type(tax, R.id.startAssesYearTo, "2024");
        type(tax, R.id.startAssesYear, "2024-2025");
        View upload = tax.requireView().findViewById(R.id.submitBtn);
        // A submit before any file is picked is refused with this message.
        assertEquals("Document file is required", alertAfter(upload::performClick));
        // The same steps as pickFile, written out here so the pick intent's action can also be
        // checked as ACTION_GET_CONTENT.
        tax.requireView().findViewById(R.id.uploadDocumentFile).performClick();
        Intent filePick = shadowOf(tax.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, filePick.getAction());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Areturn.pdf");
        RoboCursor meta = new RoboCursor();
        meta.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        meta.setResults(new Object[][]{{"return.pdf", 8L}});
        shadowOf(tax.requireActivity().getContentResolver()).setCursor(picked, meta);
        shadowOf(tax.requireActivity().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(tax.requireActivity()).receiveResult(filePick, Activity.RESULT_OK, new Intent().setData(picked));
        upload.performClick();
        idleUntil(() -> "Tax Uploaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Position 4 is the fifth stored request: address 0, statement 1, complaint 2, cheque 3,
        // tax document 4.
        JsonObject stored = server.bank().list("serviceRequests").get(4).getAsJsonObject().getAsJsonObject("details");
        assertEquals("return.pdf", stored.get("FileName").getAsString());
        // The file travels as Base64 of its bytes, so decoding gives back the 8 bytes that were
        // picked.
        assertEquals("%PDF-1.4", new String(Base64.getDecoder().decode(stored.get("File").getAsString())));
        assertEquals("2024-2025", stored.get("Param3").getAsString());

        // A new instance of the main activity, built from its own intent, fetches the request log
        // again, now holding all the submissions.
        Activity log = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup().get();
        ListView requests = shown(log, com.quatetra.fsiblcloud.R.id.container).requireView().findViewById(R.id.customerRequestListView);
        idleUntil(() -> requests.getAdapter() != null);
        // Five rows, one for each request submitted; row 0 is the newest (tax) and row 4 the
        // oldest (address).
        assertEquals(5, requests.getAdapter().getCount());
        CustomerRequest newest = (CustomerRequest) requests.getAdapter().getItem(0);
        assertEquals("Tax Document", newest.requestType);
        assertEquals("Pending", newest.status);
        TextView date = requests.getAdapter().getView(0, null, requests).findViewById(R.id.requestDateTextView);
        // The row shows today's date in dd MMM yyyy form, formatted in the default locale the same
        // way on both sides.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), date.getText().toString());
        assertEquals("Cheque Book", ((CustomerRequest) requests.getAdapter().getItem(1)).requestType);
        assertEquals("Address Change", ((CustomerRequest) requests.getAdapter().getItem(4)).requestType);
        // Position 1 is the statement request, whose start date was typed as day/month/year.
        assertEquals("2024-01-01", server.bank().list("serviceRequests").get(1).getAsJsonObject()
                .getAsJsonObject("details").get("DateFrom").getAsString());
    }
    @Test
    public void taxDocumentOfDateParameters_sendsItsDates_fileThatFailsToCopyNotUploaded() throws Exception {
        ServicesTestSupport.login(server);
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.REQUESTS);
        Fragment tax = openForm(next(home), RequestTypeCode.TAX_DOCUMENT_UPLOAD);
        Spinner documents = tax.requireView().findViewById(R.id.spinnerDocumentList);
        // More than 3 entries are needed so that position 3 exists; that document type takes an
        // effective and an expiry date.
        idleUntil(() -> documents.getAdapter() != null && documents.getAdapter().getCount() > 3);
        documents.setSelection(3);
        // These dates are typed as month/day/year and are stored unchanged as Param1 and Param2.
        type(tax, R.id.startEffectiveDate, "07/01/2024");
        type(tax, R.id.startDateExpiry, "06/30/2027");
        type(tax, R.id.startAssesYear, "2024-2025");
        View upload = tax.requireView().findViewById(R.id.submitBtn);

        // The picked document breaks off after its first bytes (a cloud file that stops downloading).
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream("%PDF".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("download interrupted");
            }
        });
        // The copy fails after 4 bytes, so the form treats the file as missing and the server
        // stores no request at all.
        pickFile(tax, "licence.pdf", broken);
        assertEquals("Document file is required", alertAfter(upload::performClick));
        assertEquals(0, server.bank().list("serviceRequests").size());

        // Picking again with a full stream succeeds; its request sits at position 0 because the
        // failed attempt stored nothing.
        pickFile(tax, "licence.pdf", new ByteArrayInputStream("%PDF-1.4".getBytes()));
        upload.performClick();
        idleUntil(() -> "Tax Uploaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = server.bank().list("serviceRequests").get(0).getAsJsonObject().getAsJsonObject("details");
        assertEquals("%PDF-1.4", new String(Base64.getDecoder().decode(stored.get("File").getAsString())));
        assertEquals("07/01/2024", stored.get("Param1").getAsString());
        assertEquals("06/30/2027", stored.get("Param2").getAsString());
        assertEquals("2024-2025", stored.get("Param3").getAsString());
    }
}
