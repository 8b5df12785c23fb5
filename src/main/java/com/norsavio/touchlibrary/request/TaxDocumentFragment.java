/*
 * Lets a user submit a tax document. A string resource decides between two modes. In one mode the
 * form is hidden and a fixed web page opens in a WebView. In the other, onCreateView requests the
 * document types and onFetchData puts them in a spinner; the selected type's parameter labels then
 * decide which date or year fields appear. onActivityResult copies a picked file into app storage.
 * doneClick reads the fields, validates them, builds a DocTypeTax and uploads it, and dataListener
 * handles the reply. The listeners share taxDocumentList, docTypeID, file and selectedFilePath, so
 * a type must be selected and a file picked before submit.
 */
package com.norsavio.touchlibrary.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager;
import com.norsavio.touchlibrary.request.adapters.TaxDocAdapter;
import com.norsavio.touchlibrary.request.models.DocTypeTax;
import com.norsavio.touchlibrary.request.models.TaxDocument;
import com.norsavio.touchlibrary.utils.DateMonth;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;
import com.norsavio.touchlibrary.utils.ui.ToastMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is its own listener for the document-type list, and its didError also shows the
 * local validation messages as alerts.
 */
public class TaxDocumentFragment extends Fragment implements OnFetchDataListener<List<TaxDocument>>, OnErrorListener {

    /**
     * Local copy made by getRealPathFromURI and sent as the document; null until a file is picked,
     * and a File with an empty path if the copy failed.
     */
    File file;
    Uri uri;
    WebView webView;
    String strExpireDate = "";
    String encodedString = "";

    /**
     * Tags the file-picker request so onActivityResult can match the result.
     */
    private final int REQUEST_CODE = 1;

    EditText startEditTextEffectiveDate, startDateEditTextExpiry;
    TextView effectiveTextView, expiryTextView, assesYearTextView, assesYearToTextView, assesYearFromTextView;
    LinearLayout effectiveDateLinearLayout, expiryDateLinearLayout, assesYearLinearLayout, assesYearToLinearLayout, assesYearFromLinearLayout, documentType;
    ImageButton btnChangeStartExDate, btnChangeEndEFDate;
    EditText startAssesYearEditTextFrom, startAssesYearEditTextTo, startAssesEditTextYear;

    Spinner spinnerDocumentList;
    AppCompatButton uploadDocumentFile;
    Button refreshBtn;
    Button submitBtn;
    String endEffectiveDate = "";

    /**
     * Values sent as param1..param10 of the upload; doneClick overwrites all ten on every submit,
     * so values set elsewhere only matter to the UI.
     */
    String param1Empty = "", param2Empty = "", param3Empty = "", param4Empty = "", param5Empty = "", param6Empty = "",
            param7Empty = "", param8Empty = "", param9Empty = "", param10Empty = "";

    // Copies the picked content into the app's files directory and returns the copy's path
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String fileName;
        String fileSize;

        // Asks the provider for the picked item's display name and size; only the first row is
        // read.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        fileName = cursor.getString(nameIndex);
        fileSize = Long.toString(cursor.getLong(sizeIndex));

        // Taking getName() of the display name drops any directory parts, so "a/b/report.pdf"
        // becomes "report.pdf" inside getFilesDir(); a file of that name is overwritten.
        File file = new File(context.getFilesDir(), new File(fileName).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            // The buffer size comes from available(), capped at 1 MiB (1,048,576 bytes); e.g.
            // 300,000 gives 300,000, 5,000,000 gives 1,048,576 and 0 falls back to 1024.
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }

            final byte[] buffers = new byte[bufferSize];
            // The buffer size only sets the chunk size; reading goes on until -1, and only the
            // read count is written, so a short last chunk adds no stale bytes.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            file.delete();
            return "";
        }
        return file.getPath();
    }

    String ssYearFrom = "", ssYearTo = "", ssYear = "";
    private DateMonth startDateEditMask;
    private DateMonth endDateEditMask;

    private TaxDocument taxDocumentList;
    private RetrofitUserAccManager manager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tax_document, container, false);

        // Must run first, since every later step uses the views and date masks it sets up.
        findViews(view);

        // In the web-page branch no listeners are attached and manager stays null, so the native
        // form cannot be submitted.
        if (Objects.equals(getActivity().getString(R.string.verifid_bank_name), "PARTNERBANK")) {
            documentType.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("https://bank.example/tax-return-document-submission/");
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to a browser.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
        } else {
            // The token is stored so both server calls can send it with the "Bearer " prefix.
            accessToken = AppBaseController.get().getUserSettings().access_token;
            manager = new RetrofitUserAccManager(getActivity(), AppBaseController.get().getUserSettings());
            // Fetches the document types asynchronously; onFetchData receives the list and fills
            // the spinner.
            manager.documentSaveType("Bearer " + accessToken, this);

            submitBtn.setOnClickListener(doneClick);
            refreshBtn.setOnClickListener(clearClick);
            uploadDocumentFile.setOnClickListener(documentsUploadClick);

            // Each selection shows fields by label: a param label containing "Date" reveals a date
            // row and sets its caption, any other label reveals a year row. Rows for
            // param1..param3 are only shown here, never hidden.
            spinnerDocumentList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any exception from the cast or the getters is only printed, and the rest of
                    // the block is skipped.
                    try {
                        taxDocumentList = (TaxDocument) spinnerDocumentList.getSelectedItem();
                        // docTypeID is set only here, so the upload uses the type of the last
                        // successful selection.
                        docTypeID = taxDocumentList.getDocTypeID();
                        System.out.println("docType" + docTypeID);
                        if (taxDocumentList.getParam1() != null) {
                            // E.g. a label "Effective Date" shows the effective-date row with that
                            // caption, while "Assessment Year From" shows the year-from row. The
                            // values read here are replaced in doneClick, so only visibility and
                            // captions matter.
                            if (taxDocumentList.getParam1().contains("Date")) {
                                effectiveDateLinearLayout.setVisibility(View.VISIBLE);
                                effectiveTextView.setText(taxDocumentList.getParam1());
                                endEffectiveDate = startEditTextEffectiveDate.getText().toString();
                                param1Empty = endEffectiveDate;
                            } else {
                                assesYearFromLinearLayout.setVisibility(View.VISIBLE);
                                ssYearFrom = startAssesYearEditTextFrom.getText().toString();
                                param1Empty = ssYearFrom;
                            }
                        } else {
                            param1Empty = "";
                        }

                        if (taxDocumentList.getParam2() != null) {
                            // Param2, param3 and param5 share the expiry row, so the last one with
                            // a "Date" label sets its caption.
                            if (taxDocumentList.getParam2().contains("Date")) {
                                expiryDateLinearLayout.setVisibility(View.VISIBLE);
                                expiryTextView.setText(taxDocumentList.getParam2());
                                strExpireDate = startDateEditTextExpiry.getText().toString();
                                param2Empty = strExpireDate;
                            } else {
                                assesYearToLinearLayout.setVisibility(View.VISIBLE);
                                ssYearTo = startAssesYearEditTextTo.getText().toString();
                                param2Empty = ssYearTo;
                            }
                        } else {
                            param2Empty = "";
                        }

                        if (taxDocumentList.getParam3() != null) {
                            if (taxDocumentList.getParam3().contains("Date")) {
                                expiryDateLinearLayout.setVisibility(View.VISIBLE);
                                expiryTextView.setText(taxDocumentList.getParam3());
                                strExpireDate = startDateEditTextExpiry.getText().toString();
                                param3Empty = strExpireDate;
                            } else {
                                assesYearLinearLayout.setVisibility(View.VISIBLE);
                                ssYear = startAssesEditTextYear.getText().toString();
                                param3Empty = ssYear;
                            }
                        } else {
                            param3Empty = "";
                        }

                        // For param4 and param5, a label without "Date" hides the effective or
                        // expiry row, even if param1 or param2 just showed it.
                        if (taxDocumentList.getParam4() != null) {
                            if (taxDocumentList.getParam4().contains("Date")) {
                                effectiveDateLinearLayout.setVisibility(View.VISIBLE);
                                effectiveTextView.setText(taxDocumentList.getParam4());
                                endEffectiveDate = startEditTextEffectiveDate.getText().toString();
                                param4Empty = endEffectiveDate;
                            } else {
                                effectiveDateLinearLayout.setVisibility(View.GONE);
                            }
                        } else {
                            param4Empty = "";
                        }

                        if (taxDocumentList.getParam5() != null) {
                            if (taxDocumentList.getParam5().contains("Date")) {
                                expiryDateLinearLayout.setVisibility(View.VISIBLE);
                                expiryTextView.setText(taxDocumentList.getParam5());
                                strExpireDate = startDateEditTextExpiry.getText().toString();
                                param5Empty = strExpireDate;
                            } else {
                                expiryDateLinearLayout.setVisibility(View.GONE);
                            }
                        } else {
                            param5Empty = "";
                        }

                        // Param6..param10 change nothing on screen; a null label only resets the
                        // stored value to "".
                        if (taxDocumentList.getParam6() != null) {
                            taxDocumentList.getParam6().contains("Date");
                        } else {
                            param6Empty = "";
                        }

                        if (taxDocumentList.getParam7() != null) {
                            if (!taxDocumentList.getParam7().contains("Date")) {
                                param7Empty.toString();
                            }
                        } else {
                            param7Empty = "";
                        }

                        if (taxDocumentList.getParam8() != null) {
                            taxDocumentList.getParam8().contains("Date");
                        } else {
                            param8Empty = "";
                        }

                        if (taxDocumentList.getParam9() != null) {
                            if (taxDocumentList.getParam9().contains("Date")) {
                                param9Empty.toString();
                            } else {
                                param9Empty.toString();
                            }
                        } else {
                            param9Empty = "";
                        }

                        if (taxDocumentList.getParam10() != null) {
                            if (taxDocumentList.getParam10().contains("Date")) {
                                param10Empty.toString();
                            } else {
                                param10Empty.toString();
                            }
                        } else {
                            param10Empty = "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        return view;
    }

    private void findViews(View view) {
        webView = view.findViewById(R.id.webview);
        documentType = view.findViewById(R.id.document_type);
        spinnerDocumentList = view.findViewById(R.id.spinnerDocumentList);
        assesYearFromLinearLayout = view.findViewById(R.id.assesYearFromLinearLayout);
        assesYearToLinearLayout = view.findViewById(R.id.assesYearToLinearLayout);
        assesYearLinearLayout = view.findViewById(R.id.assesYearLinearLayout);
        expiryDateLinearLayout = view.findViewById(R.id.expiryDateLinearLayout);
        effectiveDateLinearLayout = view.findViewById(R.id.effectiveDateLinearLayout);
        submitBtn = view.findViewById(R.id.submitBtn);
        refreshBtn = view.findViewById(R.id.refreshBtn);
        btnChangeStartExDate = view.findViewById(R.id.btnChangeStartExDate);
        btnChangeEndEFDate = view.findViewById(R.id.btnChangeEndEFDate);
        uploadDocumentFile = view.findViewById(R.id.uploadDocumentFile);
        assesYearFromTextView = view.findViewById(R.id.assesYearFromTextView);
        assesYearToTextView = view.findViewById(R.id.assesYearToTextView);
        assesYearTextView = view.findViewById(R.id.assesYearTextView);
        expiryTextView = view.findViewById(R.id.expiryTextView);
        effectiveTextView = view.findViewById(R.id.effectiveTextView);
        startAssesYearEditTextFrom = view.findViewById(R.id.startAssesYearFrom);
        startAssesYearEditTextTo = view.findViewById(R.id.startAssesYearTo);
        startAssesEditTextYear = view.findViewById(R.id.startAssesYear);
        startDateEditTextExpiry = view.findViewById(R.id.startDateExpiry);
        startEditTextEffectiveDate = view.findViewById(R.id.startEffectiveDate);

        // Each DateMonth wraps one date field and is later given to the date picker as its
        // listener.
        startDateEditMask = new DateMonth(startDateEditTextExpiry);
        endDateEditMask = new DateMonth(startEditTextEffectiveDate);

        // The field and its button share one listener, so tapping either opens the same picker.
        startDateEditTextExpiry.setOnClickListener(startDateClickListener);
        btnChangeStartExDate.setOnClickListener(startDateClickListener);
        startEditTextEffectiveDate.setOnClickListener(endDateClickListener);
        btnChangeEndEFDate.setOnClickListener(endDateClickListener);
    }

    private void clearUI() {
        // Returns to the placeholder row; an adapter without one yet is wrapped once, and before
        // the document types have loaded the spinner is left without an adapter.
        if (spinnerDocumentList.getAdapter() instanceof NothingSelectedSpinnerAdapter) {
            spinnerDocumentList.setSelection(0);
        } else if (spinnerDocumentList.getAdapter() != null) {
            NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(getContext(), spinnerDocumentList.getAdapter(), getString(R.string.select_bank_tax_document));
            spinnerDocumentList.setAdapter(adapter);
        }
        // Clearing selectedFilePath makes the next submit stop at "Document file is required"
        // until a new file is picked; file is not reset, but it is only sent after that check
        // passes.
        startAssesYearEditTextFrom.setText("");
        startAssesYearEditTextTo.setText("");
        startAssesEditTextYear.setText("");
        startDateEditTextExpiry.setText("");
        startEditTextEffectiveDate.setText("");
        fileUpload = "";
        selectedFilePath = "";
        uploadDocumentFile.setText(getString(R.string.choose_file));
    }

    private final View.OnClickListener clearClick = v -> clearUI();

    /**
     * Targets the expiry field's mask; endDateClickListener below targets the effective-date
     * field.
     */
    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(startDateEditMask);
        }
    };

    private final View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(endDateEditMask);
        }
    };


    /**
     * Filled in onCreateView only in the native-form branch.
     */
    private String accessToken = "";
    private String docTypeID = ""; // Document id
    /**
     * Rebuilt from scratch on every submit that passes validation.
     */
    private DocTypeTax uploadDocument;

    private final View.OnClickListener documentsUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_CODE);
        }
    };
    /**
     * On OK the form is cleared and a toast confirms the upload; any other status shows the server
     * message. didError is empty, so errors reported that way show nothing.
     */
    private final OnFetchDataListener<DocTypeTax> dataListener = new OnFetchDataListener<DocTypeTax>() {
        @Override
        public void onFetchData(DocTypeTax resp, APIStatus status, String message) {
            if (status == APIStatus.OK) {
                clearUI();
                Toast.makeText(getContext(), "Tax Uploaded", Toast.LENGTH_LONG).show();
            } else {
                ToastMessage.show(getContext(), message, false);
            }
        }

        @Override
        public void didError(String message) {

        }
    };
    /**
     * fileUpload takes selectedFilePath at submit time; selectedFilePath is set in
     * onActivityResult and cleared by clearUI.
     */
    String fileUpload = "";
    String selectedFilePath = "";

    String filePath="";
    private final View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The submit path reads every field fresh. Once a type is selected, param1..param3
            // follow its labels (date or year field); effective and expiry go to param4 and
            // param5, and param6..param10 are empty.
            ssYearFrom = startAssesYearEditTextFrom.getText().toString();
            ssYearTo = startAssesYearEditTextTo.getText().toString();
            ssYear = startAssesEditTextYear.getText().toString();
            strExpireDate = startDateEditTextExpiry.getText().toString();
            endEffectiveDate = startEditTextEffectiveDate.getText().toString();
            param1Empty = ssYearFrom;
            param2Empty = ssYearTo;
            param3Empty = ssYear;
            param4Empty = endEffectiveDate;
            param5Empty = strExpireDate;
            param6Empty = "";
            param7Empty = "";
            param8Empty = "";
            param9Empty = "";
            param10Empty = "";
            // Position 0 is the placeholder row added by NothingSelectedSpinnerAdapter, and -1
            // means nothing is selected, e.g. before the types load; the check covers both.
            if (spinnerDocumentList.getSelectedItemPosition() <= 0) {
                didError((getString(R.string.select_bank_tax_document)));
                return;
            }

            // The selected type's labels choose the source per slot: param1 takes effective date
            // or year-from, param2 and param3 take expiry date or year-to and year.
            param1Empty = paramValue(taxDocumentList.getParam1(), endEffectiveDate, ssYearFrom);
            param2Empty = paramValue(taxDocumentList.getParam2(), strExpireDate, ssYearTo);
            param3Empty = paramValue(taxDocumentList.getParam3(), strExpireDate, ssYear);
            fileUpload = selectedFilePath;
            // Validation stops at the first failure and checks in this order: file, then
            // param1, param2 and param3. Param4 and param5 are never required here.
            if (fileUpload.isEmpty()) {
                didError("Document file is required");
            } else if (param1Empty.equals("")) {
                didError("Assess year from required");
            } else if (param2Empty.equals("")) {
                didError("Assess year to required");
            } else if (param3Empty.equals("")) {
                didError("Assess year required");
            } else {
                param1Empty = paramValue(taxDocumentList.getParam1(), endEffectiveDate, ssYearFrom);
                param2Empty = paramValue(taxDocumentList.getParam2(), strExpireDate, ssYearTo);
                param3Empty = paramValue(taxDocumentList.getParam3(), strExpireDate, ssYear);
                param4Empty = endEffectiveDate;
                param5Empty = strExpireDate;
                param6Empty = "";
                param7Empty = "";
                param8Empty = "";
                param9Empty = "";
                param10Empty = "";

                Boolean flag = true;
                uploadDocument = new DocTypeTax();
                // The document is the File from the last pick, while the emptiness check above
                // used selectedFilePath.
                uploadDocument.docTypeID = docTypeID;
                uploadDocument.documnet = file;
                uploadDocument.param1 = param1Empty;
                uploadDocument.param2 = param2Empty;
                uploadDocument.param3 = param3Empty;
                uploadDocument.param4 = param4Empty;
                uploadDocument.param5 = param5Empty;
                uploadDocument.param6 = param6Empty;
                uploadDocument.param7 = param7Empty;
                uploadDocument.param8 = param8Empty;
                uploadDocument.param9 = param9Empty;
                uploadDocument.param10 = param10Empty;
                System.out.println("uploadDocument: " + uploadDocument);

                Log.d("mkdmnnsf", docTypeID);
                Log.d("mkdmnnsf", param1Empty);
                Log.d("mkdmnnsf", param2Empty);
                Log.d("mkdmnnsf", param3Empty);

                // Asynchronous; success or failure is reported to dataListener.
                manager.requestSaveDocument("Bearer " + accessToken,
                        uploadDocument, dataListener);
            }
        }
    };
    private List<TaxDocument> taxDocuments = new ArrayList<>();
    @Override
    public void onFetchData(List<TaxDocument> resp, APIStatus status, String message) {
        taxDocuments = resp;

        TaxDocAdapter adapter = new TaxDocAdapter(getContext(), resp);
        NothingSelectedSpinnerAdapter adapter1 = new NothingSelectedSpinnerAdapter(getContext(), adapter, getString(R.string.select_bank_tax_document));
        spinnerDocumentList.setAdapter(adapter1);
        Log.e("Value", String.valueOf(taxDocumentList));
    }

    @Override
    public void didError(String message) {
        // Shared by the OnErrorListener callback and local validation, so both show the same
        // alert.
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * Case-sensitive test: ("Issue Date", d, y) gives d; ("Assessment Year", d, y), ("issue date",
     * d, y) and (null, d, y) all give y.
     */
    private static String paramValue(String label, String dateValue, String yearValue) {
        return label != null && label.contains("Date") ? dateValue : yearValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with non-null data and URI is used; a cancelled pick keeps the earlier
        // file and path.
        if (requestCode == REQUEST_CODE) {
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        // The copy runs at once on this thread. If it fails, File("") turns into
                        // "", so selectedFilePath is empty and submit reports the file as
                        // required.
                        file = new File(getRealPathFromURI(uri, getContext()));
                        selectedFilePath = String.valueOf(file);
                        String path = uri.getPath();
                        int charLimit = 20;
                        // Shows at most the last 20 characters: a 35-character path starts at
                        // index 15, while a shorter one is shown whole because of max(..., 0).
                        String displayedText = selectedFilePath.substring(Math.max(selectedFilePath.length() - charLimit, 0));
                        uploadDocumentFile.setText(displayedText);
                    }


                }
            }
        }
    }
}
