/*
 * Runs an IVAC bill payment form inside a fragment, moving the user from an inquiry phase to a
 * submit phase. On creation it loads the customer's accounts and the utility bill list. getList
 * then finds the IVAC entry's ppvCode and uses it to request the zone and center lists, each of
 * which fills a spinner. The inquiry button validates the form and sends an inquiry. Its listener
 * turns the returned slots into chained date and time spinners and parses the payable amount.
 * Submit opens a confirmation dialog whose Yes starts the payment, and the manager can also ask
 * for two-factor input through askFor2fa and didType2Fa. All callbacks share state through the
 * fragment's fields.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.ConfirmationDialogListener;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.IvacCenterCategoryList;
import com.norsavio.touchlibrary.bills.models.IvacResponse;
import com.norsavio.touchlibrary.bills.models.IvacScheduleSlots;
import com.norsavio.touchlibrary.bills.models.IvacUtilityServiceInquiry;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.models.UtilityZoneList;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.request.adapters.IvacCenterCategoryListAdapter;
import com.norsavio.touchlibrary.request.adapters.UtilityZoneListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implements the listener interfaces of AccountManager, UtilityBillManager and the authentication
 * dialog, so that one instance receives every asynchronous result and keeps the form state between
 * them.
 */
public class IVACFragment extends Fragment implements ConfirmationDialogListener, AccountManager.OnAccountListListener,
        OnSubmissionListener, UserAccountManager.AuthenticationDialogFragmentListener, UtilityBillManager.OnIvacSubmissionListenerJBL,
        UtilityBillListListener, AccountManager.OnFetchUtilityZoneListListener, AccountManager.OnFetchIvacCenterCategoryListListener {

    private Spinner accountListSpinner, ivacCenterListSpinner, visaTypeListSpinner, scheduleListSpinner, slotTimeListSpinner;
    private TextInputEditText webFileNumberEditTextView, customerNameEditTextView, tpinEditText, billAmountEditText, billMobileNumberEditText;
    /**
     * ppvCode is filled by getList, billZone and billCategory come from the spinner listeners,
     * branchId and sourceAccountNo come from the account spinner, and amount is set by didInquiry
     * from the inquiry text.
     */
    private String sourceAccountNo, sourceAccountBalance = "", zoneName, groupTypeId = "8", ppvCode = "", utilityServiceBillType = "", comments = "", billZone = "", billCategory = "", amount = "", branchId;
    private TextView amountTextView;
    /**
     * These hold the text captured on the last inquiry click; submit validates these cached values
     * rather than the current text fields.
     */
    String customerName = "", customerid = "", billMobileNumber = "";

    private UtilityBillManager utilityBillManager;

    private AccountManager accountManager;
    private List<UtilityZoneList> UtilityZoneLists;
    private List<IvacCenterCategoryList> ivacCenterCategoryList;

    private Button inquiryButton, submitButton;

    /**
     * Each spinner gets its own prompt-wrapping adapter, but this one field is reassigned every
     * time, so it only refers to the most recently built adapter.
     */
    private NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private ArrayList<UtilityBillList> utilityBillLists;

    /**
     * The inquiry object is built on each inquiry click and reused by the confirmation dialog and
     * the payment call; the response is stored by FetchInquiry.
     */
    private IvacUtilityServiceInquiry ivacUtilityServiceInquiry;
    private IvacResponse ivacResponseList;

    /**
     * selectedDate and selectedTimeDisplay come from the schedule spinners, operatorId is the slot
     * id matched by updateSlotId, and requestId is copied from the inquiry response.
     */
    private String selectedDate = "";
    private String selectedTimeDisplay = "";
    private String operatorId = "";
    private String requestId = "";

    /**
     * The schedule controls stay hidden until an inquiry returns an amount, and clearUi hides them
     * again.
     */
    private LinearLayout scheduleLayout;

    public IVACFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v_a_c, container, false);

        // When the configured bank-name string equals this particular value, the title is set
        // through HTML so that it renders white; otherwise it is set as plain text.
        if (Objects.equals(getString(R.string.verifid_bank_name), "FSIBL")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.ivac) + "</font>"));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.ivac));
        }

        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);

        // The TPIN field is only shown when TPIN is enabled globally, and submit only requires a
        // TPIN in that same case.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }

        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        visaTypeListSpinner = view.findViewById(R.id.visaTypeListSpinner);
        ivacCenterListSpinner = view.findViewById(R.id.ivacCenterListSpinner);
        scheduleListSpinner = view.findViewById(R.id.scheduleListSpinner);
        slotTimeListSpinner = view.findViewById(R.id.slotTimeListSpinner);
        amountTextView = view.findViewById(R.id.availableBalanceTextTv);
        billAmountEditText = view.findViewById(R.id.billAmountEditText);
        webFileNumberEditTextView = view.findViewById(R.id.webFileNumberEditTextView);
        customerNameEditTextView = view.findViewById(R.id.customerNameTextView);
        billMobileNumberEditText = view.findViewById(R.id.billMobileNumberEditText);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        submitButton = view.findViewById(R.id.submitButton);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        scheduleLayout = view.findViewById(R.id.scheduleLayout);


        inquiryButton.setOnClickListener(inquiryBtnListener);
        submitButton.setOnClickListener(submitBtnListener);

        // Stores the chosen account's number, branch and available balance and shows the balance.
        // If the cast or a getter throws, for example on a non-account row, the exception is
        // printed and the earlier values are kept.
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                try {
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    amountTextView.setText(sourceAccountBalance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The visa type spinner is backed by UtilityZoneList items, and the selected item's zone
        // code becomes billZone for the inquiry.
        visaTypeListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                try {
                    UtilityZoneList utilityZoneList = (UtilityZoneList) parent.getSelectedItem();
                    billZone = utilityZoneList.zonE_CODE;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The selected center's category code becomes billCategory for the inquiry.
        ivacCenterListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                try {
                    IvacCenterCategoryList ivacCenterCategoryList = (IvacCenterCategoryList) parent.getSelectedItem();
                    billCategory = ivacCenterCategoryList.catgorY_CODE;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both managers are built from the current user settings. The account fetch answers
        // through didFetchBankAccounts, and GetUtilityBillList answers through getList, which
        // starts the zone and center loads.
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        utilityBillManager.GetUtilityBillList(this);


        return view;
    }

    /**
     * Passes this fragment as both result listener and 2FA listener. The last argument is always
     * the current text of the TPIN field, whatever is passed as tpin or otp.
     */
    private void transferPayment(IvacUtilityServiceInquiry ivacUtilityServiceInquiry, String requestId, String operatorId, String amount, String tpin, String otp) {

        this.utilityBillManager.paymentIVACBill(this, this, ivacUtilityServiceInquiry, requestId, operatorId, amount, tpin, tpinEditText.getText().toString());

    }


    private final View.OnClickListener inquiryBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // A fresh inquiry object is created on every click, so nothing set by an earlier
            // inquiry carries over.
            ivacUtilityServiceInquiry = new IvacUtilityServiceInquiry();

            customerName = customerNameEditTextView.getText().toString();
            customerid = webFileNumberEditTextView.getText().toString();
            billMobileNumber = billMobileNumberEditText.getText().toString();
            // The selected account's branch id fills both the transaction source and the payment
            // branch.
            ivacUtilityServiceInquiry.transactionSourceId = branchId;
            ivacUtilityServiceInquiry.paymentBranchId = branchId;
            ivacUtilityServiceInquiry.customerName = customerName;
            ivacUtilityServiceInquiry.customerid = customerid;
            ivacUtilityServiceInquiry.billMobileNumber = billMobileNumber;
            ivacUtilityServiceInquiry.paymentAccountNumber = sourceAccountNo;
            ivacUtilityServiceInquiry.ppvCode = ppvCode;
            ivacUtilityServiceInquiry.billZone = billZone;
            ivacUtilityServiceInquiry.billCategory = billCategory;

            // Every spinner is wrapped in a prompt adapter, so position 0 is the prompt. The
            // checks below therefore treat 0, and also -1 when nothing is selected, as no choice
            // made.
            int positionBankAccount = accountListSpinner.getSelectedItemPosition();
            int positionUtilityService = visaTypeListSpinner.getSelectedItemPosition();
            int positionBank = ivacCenterListSpinner.getSelectedItemPosition();

            // Only the first failed check is reported through didError as an alert; the request is
            // sent only when all of them pass.
            if (customerName.isEmpty() || customerid.isEmpty() || billMobileNumber.isEmpty()) {
                didError("Please fillup the above fields!");
            } else if (positionBankAccount <= 0) {
                didError(getString(R.string.bank_account_number_required));
            } else if (positionUtilityService <= 0) {
                didError(getString(R.string.visa_type_required));
            } else if (positionBank <= 0) {
                didError(getString(R.string.visa_center_required));
            } else {
                // Results go to the listener field, not to this fragment, so the slot list reaches
                // FetchInquiry and the bill text reaches didInquiry.
                utilityBillManager.inquiryIVAC(listener, ivacUtilityServiceInquiry);
            }
        }
    };

    private final View.OnClickListener submitBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty TPIN blocks submit only while TPIN is enabled; otherwise the field may stay
            // empty.
            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
                return;
            }

            int positionBankAccount = accountListSpinner.getSelectedItemPosition();
            int positionUtilityService = visaTypeListSpinner.getSelectedItemPosition();
            int positionBank = ivacCenterListSpinner.getSelectedItemPosition();


            // These values were captured when inquiry was last clicked, so edits made after the
            // inquiry are neither validated nor sent.
            if (customerName.isEmpty() || customerid.isEmpty() || billMobileNumber.isEmpty()) {
                didError("Please fillup the above fields!");
            } else if (positionBankAccount <= 0) {
                didError(getString(R.string.bank_account_number_required));
            } else if (positionUtilityService <= 0) {
                didError(getString(R.string.visa_type_required));
            } else if (positionBank <= 0) {
                didError(getString(R.string.visa_center_required));
            } else {
                // The confirmation always receives empty comments and TPIN; the TPIN is read from
                // the field later, inside transferPayment.
                showConfirmationDialog(getString(R.string.confirm_msg), ivacResponseList, ivacUtilityServiceInquiry,
                        requestId, operatorId, amount, "", "");
            }


        }
    };

    /**
     * Looks through every slot in the last inquiry response for one whose date and time label both
     * match. The last match wins, and if none matches, operatorId keeps its previous value. For
     * example, once a date is picked but no time yet, selectedTimeDisplay is still "", which
     * usually matches no slot. This only runs from spinners that FetchInquiry builds, so
     * ivacResponseList is set by then.
     */
    private void updateSlotId() {
        if (selectedDate != null && selectedTimeDisplay != null) {
            for (IvacScheduleSlots slot : ivacResponseList.getIvacSlotListList()) {
                if (slot.getDate().equals(selectedDate) && slot.getTime_display().equals(selectedTimeDisplay)) {
                    operatorId = slot.getSlot_id();
                    Log.i("selectedSlotId: ", operatorId);
                }
            }
        }
    }

    /**
     * Handles inquiry results. FetchInquiry builds the schedule choices from the slot list, and
     * didInquiry takes the payable amount from the bill text.
     */
    private final UtilityBillManager.UtilityBillInquiryIVACListener listener = new UtilityBillManager.UtilityBillInquiryIVACListener() {
        @Override
        public void FetchInquiry(IvacResponse response) {
            // The response is kept for the confirmation dialog and slot lookup, and its request id
            // is kept for the payment.
            ivacResponseList = response;
            requestId = ivacResponseList.requestid;
            // Extract unique dates from your response

            List<IvacScheduleSlots> slotList = response.getIvacSlotListList();
            // The dates come from a HashSet, so the spinner shows each date once but in no
            // guaranteed order, neither sorted nor in response order.
            List<String> uniqueDates = getUniqueDates(slotList);


            ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, uniqueDates);
            dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    getContext(),
                    dateAdapter,
                    getString(R.string.select_schedule_date)
            );
            // Set the adapter to the Spinner
            scheduleListSpinner.setAdapter(nothingSelectedSpinnerAdapter);


            // Every date selection rebuilds the time spinner's adapter and listener, so the time
            // choices always belong to the current date.
            scheduleListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // The schedule spinner is wrapped in NothingSelectedSpinnerAdapter, so
                    // position 0 is the prompt row and position - 1 indexes uniqueDates.
                    if (position > 0 && position <= uniqueDates.size()) {
                        selectedDate = uniqueDates.get(position - 1);
                        // Runs right away with the new date and the time label already chosen. If
                        // the same time exists on the new date, that slot becomes operatorId
                        // without picking the time again.
                        updateSlotId();
                        // Time labels come from this date's slots in response order, and
                        // duplicates are kept; e.g. two slots at the same time give two identical
                        // rows.
                        List<IvacScheduleSlots> filteredSlots = filterSlotsByDate(slotList, selectedDate);
                        List<String> timeSlots = getTimeSlots(filteredSlots);
                        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, timeSlots);
                        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                                getContext(),
                                timeAdapter,
                                getString(R.string.select_schedule_time)
                        );
                        slotTimeListSpinner.setAdapter(nothingSelectedSpinnerAdapter);

                        slotTimeListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // Same rule as the date spinner: position 0 is the prompt row
                                // and position - 1 indexes timeSlots.
                                if (position > 0 && position <= timeSlots.size()) {
                                    selectedTimeDisplay = timeSlots.get(position - 1);
                                    updateSlotId();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }

        @Override
        public void didInquiry(String response) {

            // The full inquiry text is shown to the user before the amount is taken from it.
            AlertMessage.showBillDetails(getContext(), response, true);
            // Lines are split on CRLF, and the first line containing "Total Amount" is split on
            // colons. For example "Total Amount: 1500" gives parts "Total Amount" and " 1500", so
            // amount becomes "1500". Text after a second colon is dropped, and if no such line
            // exists, amount keeps its previous value.
            String[] lines = response.split("\r\n");
            // Iterate over each line to find the "Total Amount" line
            for (String line : lines) {
                if (line.contains("Total Amount")) {
                    String[] parts = line.split(":");
                    if (parts.length > 1) {
                        amount = parts[1].trim();
                    }
                    break;
                }
            }

            if (amount != null) {
                billAmountEditText.setText(amount);
                // Switches the form to the submit phase by hiding inquiry and showing submit, TPIN
                // and the schedule controls.
                inquiryButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                tpinEditText.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.VISIBLE);


            } else {
                billAmountEditText.setText(amount);
            }
        }

        @Override
        public void didError(String errorString) {

        }
    };


    /**
     * Collapses repeated dates, e.g. slots dated A, A and B give two entries. Order follows the
     * HashSet, not the input.
     */
    private List<String> getUniqueDates(List<IvacScheduleSlots> slotList) {
        Set<String> uniqueDates = new HashSet<>();
        for (IvacScheduleSlots slot : slotList) {
            uniqueDates.add(slot.getDate());
        }
        return new ArrayList<>(uniqueDates);
    }

    /**
     * Keeps slots whose date string equals the given one exactly, so differently formatted copies
     * of the same day do not match.
     */
    private List<IvacScheduleSlots> filterSlotsByDate(List<IvacScheduleSlots> slotList, String date) {
        List<IvacScheduleSlots> filteredSlots = new ArrayList<>();
        for (IvacScheduleSlots slot : slotList) {
            if (slot.getDate().equals(date)) {
                filteredSlots.add(slot);
            }
        }
        return filteredSlots;
    }

    /**
     * Maps each slot to its display label, one per slot, preserving order.
     */
    private List<String> getTimeSlots(List<IvacScheduleSlots> slotList) {
        List<String> timeSlots = new ArrayList<>();
        for (IvacScheduleSlots slot : slotList) {
            timeSlots.add(slot.getTime_display());
        }
        return timeSlots;
    }

    /**
     * Wraps the accounts in a prompt adapter so that position 0 is the prompt row and real
     * accounts start at 1; the list is cast unchecked to List<BankAccount>.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys type) {
        AccountListSpinnerAdapter sourceAccountListAdapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) accounts);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), sourceAccountListAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Returns the form to the inquiry phase. setSelection(0) selects each spinner's prompt row.
     * The cached customer values, amount, requestId and operatorId fields are not reset here; they
     * are overwritten by the next inquiry or slot choice.
     */
    private void clearUi() {
        webFileNumberEditTextView.setText("");
        billMobileNumberEditText.setText("");
        billAmountEditText.setText("");
        customerNameEditTextView.setText("");
        tpinEditText.setText("");
        amountTextView.setText("");
        accountListSpinner.setSelection(0);
        slotTimeListSpinner.setSelection(0);
        visaTypeListSpinner.setSelection(0);
        ivacCenterListSpinner.setSelection(0);
        scheduleListSpinner.setSelection(0);
        inquiryButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        tpinEditText.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);

    }

    /**
     * Called when a payment succeeds: the server message is shown and logged, then the form is
     * reset for a new payment.
     */
    @Override
    public void didSubmit(String response) {
        AlertMessage.show(getActivity(), response, true);
        Log.i("message", response);
        clearUi();
    }

    /**
     * Shared by the form validation and the manager callbacks, and shows the message as a failure
     * alert.
     */
    @Override
    public void didError(String errorString) {
        AlertMessage.show(getContext(), errorString, false);
    }


// =========================== UTILITY BILL PART ===========================================//

    @Override
    public void getList(ArrayList utilityBillList) {
        // Takes the ppvCode of the first list entry whose id is "IVAC". If none exists, ppvCode
        // stays "" and both follow-up fetches are still sent with it.
        utilityBillLists = utilityBillList;

        for (UtilityBillList ubl : utilityBillLists) {
            if (Objects.equals(ubl.id, "IVAC")) {
                ppvCode = ubl.ppvCode;
                Log.e("ppvCode", ppvCode);
                break;
            }
        }
        // The zone and center requests are sent one after the other without waiting, and each
        // fills its own spinner when its callback arrives.
        accountManager.fetchUtilityZoneList(IVACFragment.this, ppvCode);
        accountManager.fetchIvacCenterCategoryList(IVACFragment.this, ppvCode);


    }

    @Override
    public void getErrorMessage(String error) {
        AlertMessage.show(getContext(), error, false);
    }

    /**
     * The zone list fills the visa type spinner, with a prompt row at position 0.
     */
    @Override
    public void fetchedUtilityZoneList(List<? extends UtilityZoneList> ZoneList) {
        UtilityZoneLists = (List<UtilityZoneList>) ZoneList;
        UtilityZoneListSpinnerAdapter sourceAccountListAdapter = new UtilityZoneListSpinnerAdapter(getActivity(), UtilityZoneLists);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), sourceAccountListAdapter, getString(R.string.select_ivac_zone));
        visaTypeListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * The center category list fills the center spinner behind a prompt row, so real centers start
     * at position 1.
     */
    @Override
    public void fetchedIvacCenterCategoryList(List<? extends IvacCenterCategoryList> ivacCenterCategoryList) {
        this.ivacCenterCategoryList = (List<IvacCenterCategoryList>) ivacCenterCategoryList;
        IvacCenterCategoryListAdapter ivacCenterCategoryListAdapter = new IvacCenterCategoryListAdapter(getActivity(), this.ivacCenterCategoryList);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), ivacCenterCategoryListAdapter, getString(R.string.select_ivac_center));
        ivacCenterListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * This overload shows only the transaction id as bill details and does not reset the form.
     */
    @Override
    public void didSubmit(String trxId, String stan) {
        AlertMessage.showBillDetails(getActivity(), trxId, true);
    }

    /**
     * Passes an empty anonymous SecurityCredential and this fragment as listener to the manager's
     * 2FA prompt; any exception is printed and the prompt is skipped.
     */
    @Override
    public void askFor2fa(String message, boolean retry) {
        try {
            SecurityCredential smsCardCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, smsCardCredential, message, retry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the payment after 2FA with the stored inquiry, request id, slot id and amount,
     * passing the entered OTP.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        transferPayment(ivacUtilityServiceInquiry, requestId, operatorId, amount, credential.getOtp(), tpinEditText.getText().toString());
    }

    /**
     * Re-enables submit when the 2FA prompt is cancelled.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        submitButton.setEnabled(true);
    }

    /**
     * Fills a custom confirmation layout from the inquiry and the last response. The shown amount
     * is response.billamount plus " BDT", while the payment itself sends the amount parsed in
     * didInquiry.
     */
    @Override
    public void showConfirmationDialog(String message, IvacResponse response, IvacUtilityServiceInquiry ivacUtilityServiceInquiry,
                                       String requestId, String operatorId, String amount, String
                                               comments, String tpin) {
        // Create an AlertDialog Builder

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.ivac_confirmation_dialog, null);
        builder.setView(dialogView);

        // Set message and bill details
        TextView messageTV = dialogView.findViewById(R.id.textMessage);
        messageTV.setText(message);
        TextView transactionIdTV = dialogView.findViewById(R.id.billPayTypeTV);
        transactionIdTV.setText(ivacUtilityServiceInquiry.utilityServiceBillType);
        TextView accountIdTV = dialogView.findViewById(R.id.fromAccountTV);
        accountIdTV.setText(ivacUtilityServiceInquiry.paymentAccountNumber);
        TextView webFileNoIdTV = dialogView.findViewById(R.id.webFileNumberTV);
        webFileNoIdTV.setText(ivacUtilityServiceInquiry.customerid);
        TextView amountIdTV = dialogView.findViewById(R.id.amountTV);
        amountIdTV.setText(response.billamount + " BDT");

        // Set buttons

        Button updateButton = dialogView.findViewById(R.id.buttonAction);
        Button cancelButton = dialogView.findViewById(R.id.buttonCancel);
        updateButton.setText("Yes");
        cancelButton.setText("Cancel");

        ImageView imageIcon = dialogView.findViewById(R.id.imageIcon);
        imageIcon.setImageResource(R.drawable.ic_alert);

        // Create the dialog
        AlertDialog alertDialog = builder.create();

        dialogView.findViewById(R.id.buttonAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the payment with empty tpin and otp arguments; transferPayment
                // still adds the TPIN field text. The dialog closes right after the call.
                transferPayment(ivacUtilityServiceInquiry, requestId, operatorId, amount, "", "");
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });


        // Make the dialog window background transparent
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Show the dialog
        alertDialog.show();
    }
}
