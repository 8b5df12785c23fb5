/*
 * Lets the user pick one of their payable bank accounts and a date range, then either lists that
 * range's transactions or downloads the statement as a PDF. onCreateView binds the views, starts
 * the account fetch and stores the chosen account's number and branch in shared string fields. The
 * two button listeners read the date fields and pass those fields, with the fixed makeBy,
 * transMode and reportType, to AccountManager or UtilityBillManager. Results come back through the
 * anonymous listener fields: the list callback rebuilds the RecyclerView adapter, and the PDF
 * callback writes the decoded bytes to Downloads, opens a viewer and posts a notification.
 */
package com.norsavio.touchlibrary.bills.reports;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.UserStatementDetailsListener;
import com.norsavio.touchlibrary.bills.reports.models.LastNumberOfTransactionDateResponse;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.DateMonth;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the AccountManager listener, so the account list and account-fetch errors
 * arrive in didFetchBankAccounts and didError at the bottom of the class.
 */
public class StatementDetailsReportFragment extends Fragment implements AccountManager.OnAccountListListener {

    private Spinner spnrAccountList;
    private EditText startDobEditText, endDobEditText;
    private ImageButton startDobImageButton, endDobImageButton;
    private Button submitButton;
    private Button downLoadButton;
    /**
     * Each DateMonth wraps one date field and is handed to a date picker as its listener, which is
     * how a picked date ends up in that field.
     */
    private DateMonth dobDateMaskStart,dobDateMaskEnd;
    private RecyclerView recyclerViewID;
    private LastNumberOfTransactionDateWiseAdapter adapter;

    /**
     * Request parameters shared by both buttons. sourceAccountNo and branchId come from the
     * spinner selection and stay empty until an account is chosen. The date strings are re-read on
     * every click. makeBy, transMode and reportType are never reassigned in this class, so every
     * request sends empty strings and "1" for them.
     */
    private String
            sourceAccountNo = "",
            branchId = "",
            startDateId = "",
            endDateId = "",
            makeBy = "",
            transMode = "",
            reportType = "1";
    private AccountManager accountManager;

    /**
     * Replaced with a new instance on every download click.
     */
    UtilityBillManager manager;
    /**
     * Starts empty so it is never null, and is replaced by the list from each successful
     * transaction fetch.
     */
    List<LastNumberOfTransactionDateResponse> dateResponseList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statement_details_report, container, false);
        spnrAccountList = view.findViewById(R.id.spnrAccountList);

        startDobEditText = view.findViewById(R.id.startDateEdtTxt);
        endDobEditText = view.findViewById(R.id.endDateEdtTxt);
        startDobImageButton = view.findViewById(R.id.startDateImageButton);
        dobDateMaskStart = new DateMonth(startDobEditText);
        dobDateMaskEnd = new DateMonth(endDobEditText);
        endDobImageButton = view.findViewById(R.id.endDateImageButton);

        submitButton = view.findViewById(R.id.submitButton);
        downLoadButton = view.findViewById(R.id.downLoadButton);
        recyclerViewID = view.findViewById(R.id.recyclerViewID);
        startDobImageButton.setOnClickListener(startDateClickListener);
        endDobImageButton.setOnClickListener(endDateClickListener );

        submitButton.setOnClickListener(showListener);
        downLoadButton.setOnClickListener(downLoadListener);

        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);
        // The custom toolbar becomes the activity's action bar only when the verifid_bank_name
        // string resource equals "JBL"; otherwise its visibility is whatever the layout sets. The
        // cast requires the host activity to be an AppCompatActivity.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {

            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Statement</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        final UserSettings userSettings = AppBaseController.get().getUserSettings();
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The fetch is asynchronous. The spinner gets its adapter only in didFetchBankAccounts, so
        // no account can be selected before that callback runs.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);
        spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // If the selected item is null or not a BankAccount, the exception is caught and
                // the previously stored account number and branch are kept.
                try {
                    BankAccount selectedAccount = (BankAccount) adapterView.getSelectedItem();
                    sourceAccountNo = selectedAccount.accountNo();
                    branchId = selectedAccount.branchId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    /**
     * Both pickers use the same "datePicker" tag. Only the listener passed in differs, and it
     * decides which field receives the date.
     */
    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            DatePickerFragment dateFragment = new DatePickerFragment();
            dateFragment.show(getChildFragmentManager(), "datePicker");
            dateFragment.setListener(dobDateMaskStart);
        }
    };

    private final View.OnClickListener endDateClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            DatePickerFragment dateFragment = new DatePickerFragment();
            dateFragment.show(getChildFragmentManager(), "datePicker");
            dateFragment.setListener(dobDateMaskEnd);
        }
    };
    private final View.OnClickListener downLoadListener = new View.OnClickListener() {
        public void onClick(View v) {
            startDateId = startDobEditText.getText().toString();
            endDateId = endDobEditText.getText().toString();
            // "MM/DD/YYYY" counts as the unfilled mask, so a field showing it is rejected just
            // like a blank one. The click listener has no didError of its own, so the message goes
            // to the fragment's didError.
            if (startDateId.isEmpty() || startDateId.equals("MM/DD/YYYY") || endDateId.isEmpty() || endDateId.equals("MM/DD/YYYY")) {
                didError(getContext().getString(R.string.required_field_text));
                return;
            }
            // A fresh manager is bound to the current user settings, and the PDF arrives
            // asynchronously in listener.didFetch.
            manager= new UtilityBillManager(getContext(), com.norsavio.touchlibrary.AppBaseController.get().getUserSettings());
            manager.UserStatementDetailsReport(listener,branchId,sourceAccountNo,makeBy,transMode,startDateId,endDateId,reportType);
        }
    };

    /**
     * Receives the statement as a Base64 string and turns it into a PDF file on disk.
     */
    private final UserStatementDetailsListener listener = new UserStatementDetailsListener() {
        @Override
        public void didFetch(String content,String clientSourceAccountNo) {
            // Decode the Base64 string to bytes
            byte[] pdfBytes = Base64.decode(content, Base64.DEFAULT);

            // Define the file name
            String fileName = "statement_" + System.currentTimeMillis() + ".pdf";

            // Get the Downloads directory
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Create a file object
            File pdfFile = new File(downloadsDir, fileName);

            // An IOException from the write skips both the viewer and the notification; only the
            // stack trace is printed. Because the name embeds currentTimeMillis, each download
            // creates a new file instead of overwriting an older one.
            try {
                // Create a FileOutputStream to write the PDF
                FileOutputStream fos = new FileOutputStream(pdfFile);
                fos.write(pdfBytes);
                fos.close();

                // Create an intent to open the file
                Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileprovider", so it must match a
                // FileProvider declared for the app whose paths cover Downloads. The viewer
                // receives a content URI, not the raw file path.
                Uri pdfUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", pdfFile);
                // The read grant lets the receiving app open the content URI. The later addFlags
                // call adds the same flag again.
                openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openPdfIntent.setDataAndType(pdfUri, "application/pdf");
                openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The viewer opens immediately. The same intent is reused below, so tapping the
                // notification later opens the same file.
                startActivity(openPdfIntent);

                // Create a PendingIntent to allow the user to open the file later
                PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, openPdfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Create a notification to inform the user
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26 (O). Creating a channel that
                // already exists leaves it unchanged, so this runs on every download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("PDFDownloadChannel", "PDF Downloads", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // The builder uses the same "PDFDownloadChannel" id. On O and later a notification
                // posted to a channel that was never created is not shown, which is why the
                // channel is created first. The notify call uses the fixed id 1, so each new
                // download replaces the previous notification, and auto-cancel removes it when
                // tapped.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "PDFDownloadChannel")
                        .setSmallIcon(R.drawable.ic_file_download)
                        .setContentTitle("PDF Downloaded")
                        .setContentText("PDF downloaded: " + fileName)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                // Show the notification
                notificationManager.notify(1, builder.build());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        @Override
        public void didError(String message) {
        }
    };
    private final View.OnClickListener showListener = new View.OnClickListener() {
        public void onClick(View v) {

            startDateId = startDobEditText.getText().toString();
            endDateId = endDobEditText.getText().toString();

            // The start date is checked first, then the end date. If either check fails, the
            // required-field message goes to the fragment's didError and no request is sent.
            if (!startDateId.isEmpty() && startDateId!=null && !startDateId.equals("MM/DD/YYYY")) {
                if (!endDateId.isEmpty() && endDateId!=null && !endDateId.equals("MM/DD/YYYY")) {
                    // Results arrive in Listener below. The branch and account are whatever the
                    // spinner last stored, or empty strings if nothing was chosen.
                    accountManager.fetchLastNumberOfTransactionDateWise(Listener, branchId, sourceAccountNo, makeBy, transMode, startDateId, endDateId);
                } else {
                    didError(getContext().getString(R.string.required_field_text));
                }
            } else {
                didError(getContext().getString(R.string.required_field_text));
            }
        }
    };
    private final AccountManager.OnFetchLastNumberOfTransactionDateWiseListListener Listener = new AccountManager.OnFetchLastNumberOfTransactionDateWiseListListener() {


        @Override
        public void didGetLastNumberOfTransactionDateWiseList(List<? extends LastNumberOfTransactionDateResponse> list) {
            // The wildcard list is cast unchecked to the concrete element type. The cast does not
            // copy it, so the adapter shows the same list object.
            dateResponseList = (List<LastNumberOfTransactionDateResponse>) list;
            // Each fetch installs a new layout manager and a new adapter, so earlier results are
            // replaced rather than appended. setHasFixedSize tells the RecyclerView that its own
            // size does not depend on the adapter's contents.
            recyclerViewID.setHasFixedSize(true);
            recyclerViewID.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new LastNumberOfTransactionDateWiseAdapter(getContext(), dateResponseList);
            recyclerViewID.setAdapter(adapter);
        }

        @Override
        public void didError(String message) {

        }
    };


    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> list, AccountTypeKeys accountTypeKeys) {
        // The raw List cast lets the wildcard list reach the adapter's constructor. The wrapper
        // shows the select_bank_account prompt as the initial row until the user picks an account.
        AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List) list);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getActivity(), adapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Receives errors from the account fetch, and also the required-field messages from both
     * button listeners.
     */
    @Override
    public void didError(String s) {

    }
}
