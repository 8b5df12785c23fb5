/*
 * Lets the user pick a transaction type and a date range, then fetches and lists the matching bill
 * receipt reports. On create it binds views and asks the bill manager for the type list, which
 * fills the spinner when it arrives. Selecting a type records its id. The done button checks that
 * id and both dates before requesting the report, whose result gets a fresh list adapter. Title,
 * up arrow and header card depend on the configured bank name resource.
 */
package com.norsavio.touchlibrary.bills.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.BillReportDetailsAdapter;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.TransactionTypeListener;
import com.norsavio.touchlibrary.bills.models.BillReceiptReport;
import com.norsavio.touchlibrary.bills.models.BillTypeList;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.DateMonth;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportHistory extends AutoLogoutHandler {
    /**
     * Set in billTypeListener in the same order as the spinner entries, so a spinner position
     * indexes straight into it.
     */
    private List<BillTypeList> mBillTypeList;

    private Spinner billTypeSpinner;
    private EditText startDateEditText;
    private ImageButton startDateImageView;
    private EditText endDateEditText;
    private ImageButton endDateImageView;
    private DateMonth dobDateMaskStart;
    private DateMonth dobDateMaskEnd;
    private Button doneButton;
    RecyclerView recyclerViewID;

    private UtilityBillManager mBillManager;
    /**
     * Holds the id of the most recent selection that had one; it is parsed as an int when done is
     * pressed.
     */
    private String typeServiceId = "";
    private String startDateId = "";
    private String endDateId = "";
    private BillReportDetailsAdapter adapter;
    /**
     * True only while the current selection has a non-null id; when false, pressing done hides the
     * list and shows a no-data toast.
     */
    private boolean isGetId;
    TextView backTextView;
    CardView cardview;
    TextView fragmentTitleTextView;

    private final TransactionTypeListener<List<BillTypeList>> billTypeListener
            = new TransactionTypeListener<List<BillTypeList>>() {


        @Override
        public void didFetch(List<BillTypeList> billTypeArrayList, String Message) {

            mBillTypeList = billTypeArrayList;

            List<String> billCategories = new ArrayList<>();
            for (BillTypeList category : billTypeArrayList) {
                billCategories.add(category.getTitle());
            }

            // The spinner shows the type titles in the order received, which keeps positions
            // aligned with mBillTypeList.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter(ReportHistory.this, android.R.layout.simple_spinner_dropdown_item, billCategories);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            billTypeSpinner.setAdapter(arrayAdapter);

        }

        @Override
        public void didError(String message) {
            AlertMessage.show(ReportHistory.this, message, false);
        }
    };
    private final TransactionTypeListener<List<BillReceiptReport>> billReceiptReportListener
            = new TransactionTypeListener<List<BillReceiptReport>>() {

        @Override
        public void didFetch(List<BillReceiptReport> mBillHistoryResponse, String Message) {

            // Each successful fetch resets the layout manager and builds a new adapter over the
            // result, so the list shows only the latest report.
            recyclerViewID.setHasFixedSize(true);

            recyclerViewID.setLayoutManager(new LinearLayoutManager(ReportHistory.this, RecyclerView.VERTICAL, false));
            adapter = new BillReportDetailsAdapter(ReportHistory.this, mBillHistoryResponse);
            recyclerViewID.setAdapter(adapter);

        }

        @Override
        public void didError(String message) {
            AlertMessage.show(ReportHistory.this, message, false);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);

        // Only when the bank name resource matches one of these two values does the screen set its
        // title and show the up arrow that onOptionsItemSelected handles.
        if (getString(R.string.verifid_bank_name).equals("FSIBL") || getString(R.string.verifid_bank_name).equals("SJIBL")) {
            setTitle(getString(R.string.history));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // findViews has to run before the listeners below are attached, because it assigns the
        // spinner, button and list they use.
        findViews();
        backTextView = findViewById(R.id.backTextView);
        cardview = findViewById(R.id.cardview);
        fragmentTitleTextView = findViewById(R.id.fragmentTitleTextView);
        // For one configured bank name, the header card is shown, and both its back text and its
        // title open the main activity and close this screen.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            cardview.setVisibility(View.VISIBLE);

            backTextView.setOnClickListener(view -> {
                Intent intent = new Intent(this, com.norsavio.touchlibrary.AppBaseController.get().getMainActivityClass());
                startActivity(intent);
                finish();
            });

            fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReportHistory.this, com.norsavio.touchlibrary.AppBaseController.get().getMainActivityClass());
                    startActivity(intent);
                    finish();
                }
            });

        }

        mBillManager = new UtilityBillManager(this, AppBaseController.get().getUserSettings());
        // The spinner has no entries until billTypeListener.didFetch gives it an adapter, and
        // mBillTypeList stays null until then.
        mBillManager.Get_FT_UT_TransactionTypeList(billTypeListener);


        billTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // If mBillTypeList is null or the position is out of range, the exception is
                    // printed and the previous id and flag stay as they were.
                    BillTypeList billCategory = mBillTypeList.get(position);
                    if (billCategory.getId() != null) {
                        isGetId = true;
                        typeServiceId = billCategory.getId();
                    } else {
                        isGetId = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        doneButton.setOnClickListener(view -> {
            if (isGetId) {
                recyclerViewID.setVisibility(View.VISIBLE);
                // Integer.parseInt runs before the date checks and throws NumberFormatException
                // for an id such as "A1", which nothing in this handler catches.
                int typeId = Integer.parseInt(typeServiceId);
                startDateId = startDateEditText.getText().toString();
                endDateId = endDateEditText.getText().toString();



                // A start date that is empty or still reads "MM/DD/YYYY" stops the request with a
                // toast; the end date is checked the same way next.
                if (startDateId.isEmpty()||startDateId==null || "MM/DD/YYYY".equals(startDateId)) {
                    Toast.makeText(ReportHistory.this, "Please Enter Start Date", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (endDateId.isEmpty()||endDateId==null || "MM/DD/YYYY".equals(endDateId)) {
                    Toast.makeText(ReportHistory.this, "Please Enter End Date", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Requests the report for the parsed type id with the fixed argument 10 and both
                // date strings as entered; the result arrives through billReceiptReportListener.
                mBillManager.GetTransactionReceiptReportDetails(billReceiptReportListener, typeId, 10, startDateId, endDateId);


            } else {
                // Without a selected id the manager is not called at all.
                recyclerViewID.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sorry No data available !!", Toast.LENGTH_SHORT).show();
            }


        });

    }

    private void findViews() {
        billTypeSpinner = findViewById(R.id.billTypeSpinner);
        startDateEditText = findViewById(R.id.startDateEditText);
        startDateImageView = findViewById(R.id.startDateImageView);
        endDateEditText = findViewById(R.id.endDateEditText);
        endDateImageView = findViewById(R.id.endDateImageView);
        doneButton = findViewById(R.id.doneButton);
        recyclerViewID = findViewById(R.id.recyclerViewID);

        // Each date field gets its own DateMonth object, which is later handed to the picker as
        // its listener, so start and end picks stay separate.
        dobDateMaskStart = new DateMonth(startDateEditText);
        dobDateMaskEnd = new DateMonth(endDateEditText);
        startDateImageView.setOnClickListener(startDateClickListener);
        endDateImageView.setOnClickListener(endDateClickListener);
    }

    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap opens a new picker that reports the chosen date to the start field's
            // DateMonth object.
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getSupportFragmentManager(), "datePicker");
            newFragment.setListener(dobDateMaskStart);
        }
    };

    private final View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same as the start picker, but the chosen date goes to the end field's DateMonth
            // object.
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getSupportFragmentManager(), "datePicker");
            newFragment.setListener(dobDateMaskEnd);
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up arrow finishes the screen; the item is then still passed to the superclass, which
        // handles every other item as well.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
