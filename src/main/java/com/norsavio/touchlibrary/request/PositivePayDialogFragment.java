/*
 * Shows a positive-pay form for one unused cheque leaf and submits it through RequestManager, with
 * the fragment itself acting as that manager's error and result listener. newInstance packs the
 * account, leaf and cheque-book model into the arguments, onCreate reads them back and creates the
 * manager and one shared PositivePayRequestParams, and onCreateDialog builds the form. The yes
 * button fills and validates that params object and sends it; when the server answers with an OTP
 * prompt, didSendOTP opens a second dialog that sets the OTP on the same object and sends it
 * again. A successful submit is passed on to the listener given to setListener.
 */
package com.norsavio.touchlibrary.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf;
import com.norsavio.touchlibrary.request.params.PositivePayRequestParams;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.UIUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

public class PositivePayDialogFragment extends DialogFragment implements OnErrorListener, OnCustomerRequestListener {

    /**
     * Use this factory rather than the constructor: onCreate reads all three values back from the
     * arguments bundle, which the fragment framework keeps across recreation.
     */
    public static PositivePayDialogFragment newInstance(BankAccount bankAccount, UnusedChequeLeaf chequeLeaf,
                                                        ChequeBookJsonModel chequeBookJsonModel) {
        PositivePayDialogFragment dialog = new PositivePayDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ITEM_UNUSED_LEAF, chequeLeaf);
        args.putSerializable(ITEM_BANK_ACCOUNT, bankAccount);
        args.putSerializable(CHEQUE_BOOK_MODEL, chequeBookJsonModel);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Bundle keys shared by newInstance and onCreate; they only have to match each other.
     */
    private static final String ITEM_BANK_ACCOUNT = "item_bank_account";
    private static final String ITEM_UNUSED_LEAF = "ttem_unused_leaf";
    private static final String CHEQUE_BOOK_MODEL = "cheque_book_model";
    /**
     * One request object reused for the first submission and the OTP resend, so the cheque details
     * set on the first click are still present when the OTP is added.
     */
    private PositivePayRequestParams reqParams;

    private RequestManager requestManager;
    /**
     * Created in onCreateDialog; the date pickers deliver chosen dates to these masks, and their
     * getDate results are checked for null before a request is sent.
     */
    private DateEditMask chequeDateImputMask;
    private DateEditMask expireDateInputMask;
    private ImageButton btnChangeDate, btnExpireDate;
    private UnusedChequeLeaf mUnusedChequeLeaf;
    private ChequeBookJsonModel mChequeBookJsonModel;
    private BankAccount mChequeBankAccount;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        Bundle args = getArguments();

        mChequeBankAccount =(BankAccount) args.getSerializable(ITEM_BANK_ACCOUNT);
        mUnusedChequeLeaf = (UnusedChequeLeaf)args.getSerializable(ITEM_UNUSED_LEAF);
        mChequeBookJsonModel = (ChequeBookJsonModel)args.getSerializable(CHEQUE_BOOK_MODEL);

        // Built here because it needs a Context, which the fragment doesn't have yet inside
        // newInstance.
        requestManager = new RequestManager(getContext(), AppBaseController.get().getUserSettings());

        reqParams = new PositivePayRequestParams();

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialog_main = inflater.inflate(R.layout.fragment_positive_pay_dialog, null);

        EditText amountEditText = (EditText) dialog_main.findViewById(R.id.amountEditText);
        EditText beneficiaryNameEditText = (EditText) dialog_main.findViewById(R.id.beneficiaryNameEditText);
        EditText stopReasonEditText = (EditText) dialog_main.findViewById(R.id.stopReasonEditText);
        EditText tPinEditText = (EditText) dialog_main.findViewById(R.id.tPinEditText);
        EditText chequeDateEditText = (EditText) dialog_main.findViewById(R.id.chequeDateEditText);
        EditText expireDateEditText = (EditText) dialog_main.findViewById(R.id.expireDateEditText);

        chequeDateImputMask = new DateEditMask(chequeDateEditText);
        expireDateInputMask = new DateEditMask(expireDateEditText);

        btnChangeDate = (ImageButton) dialog_main.findViewById(R.id.btnChangeDate);
        btnExpireDate = (ImageButton) dialog_main.findViewById(R.id.btnExpireDate);

        // Tapping a date field or the image button beside it (see setListenerOnDateButton) opens
        // the same picker for that field.
        chequeDateEditText.setOnClickListener(changeDateClickListener);
        expireDateEditText.setOnClickListener(expireDateClickListener);




        TextView leafNoTextView = (TextView) dialog_main.findViewById(R.id.leafNoTextTv);
        TextView accountNoTextView = (TextView) dialog_main.findViewById(R.id.accountNoTextTv);
        // For two specific bank-name resource values the account number is shown alone; otherwise
        // the branch id is prefixed with no separator, e.g. branch "001" and account "12345"
        // display as "00112345".
        if(getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")|| getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            accountNoTextView.setText(mChequeBankAccount.accountNo());
        }
        else {
            accountNoTextView.setText(mChequeBankAccount.branchId() + mChequeBankAccount.accountNo());
        }
        TextView branchNoTextView =(TextView) dialog_main.findViewById(R.id.branchNameTextTv);
        branchNoTextView.setText(mChequeBankAccount.branchName());
        leafNoTextView.setText(mUnusedChequeLeaf._CHQ_PREFIX + " " + mUnusedChequeLeaf._LEAF_NO);

        dialog_main.findViewById(R.id.yesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are read afresh on every click, so corrections made after a failed check
                // are picked up on the next try.
                reqParams.BranchId = mChequeBankAccount.branchId();
                reqParams.AccountNumber = mChequeBankAccount.accountNo();
                reqParams.ChequeNo = mUnusedChequeLeaf._LEAF_NO;
                // An empty or unreadable amount field leaves ChequeAmount null, so the amount
                // check below stops the request.
                try {
                    // The trim check treats whitespace-only input as empty; text that
                    // Double.valueOf can't read, such as "1,500", raises NumberFormatException and
                    // ends the same way, with a null amount.
                    reqParams.ChequeAmount = amountEditText.getText().toString().trim().isEmpty()
                            ? null : Double.valueOf(UIUtility.EmptyTextToZeroString(amountEditText));
                } catch (NumberFormatException e) {
                    reqParams.ChequeAmount = null;
                }
                reqParams.BeneficiaryName = beneficiaryNameEditText.getText().toString();
                reqParams.DateOnCheque = chequeDateImputMask.getDate();
                reqParams.ExpireDate = expireDateInputMask.getDate();

                // Checks run in a fixed order and stop at the first failure, so one click shows at
                // most one toast: beneficiary, cheque date, expiry date, then amount.
                if(reqParams.BeneficiaryName.isEmpty()) {
                    Toast.makeText(requireContext(), "Beneficiary name required", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(reqParams.DateOnCheque == null) {
                    Toast.makeText(requireContext(), "Cheque date required", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(reqParams.ExpireDate == null) {
                    Toast.makeText(requireContext(), "Expire date required", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(reqParams.ChequeAmount == null) {
                    Toast.makeText(requireContext(), "Cheque amount required", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The outcome comes back to this fragment through didError, didSendOTP or
                // didSubmit.
                requestManager.RequestPositivePay(PositivePayDialogFragment.this,reqParams);
            }
        });
        // Closes the form without sending any request.
        dialog_main.findViewById(R.id.noButton).setOnClickListener(v -> getDialog().dismiss());


        builder.setView(dialog_main);
        // Has to run after the two image buttons are looked up above, since it sets listeners on
        // them.
        setListenerOnDateButton();


        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(AlertDialogUtils.newInstance(getContext()).showListener);
        // Outside touches leave the form open; the no button or the back key close it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }



    /**
     * Each click opens a fresh picker in the child fragment manager and routes the chosen date to
     * the expiry-date mask.
     */
    private final View.OnClickListener expireDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.show(getChildFragmentManager(), "datePicker");
            datePickerFragment.setListener(expireDateInputMask);
        }
    };

    /**
     * Same as the expiry picker, but the chosen date goes to the cheque-date mask.
     */
    private final View.OnClickListener changeDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.show(getChildFragmentManager(), "datePicker");
            datePickerFragment.setListener(chequeDateImputMask);
        }
    };


    /**
     * didSubmit passes the email id to this callback as its reason argument.
     */
    public interface OnStopChequeDialogListener {
        void onStopCheque(String reason);
    }

    private OnStopChequeDialogListener mStopChequeDialogListener;

    public void setListener(OnStopChequeDialogListener listener) {
        this.mStopChequeDialogListener = listener;
    }

    public void setListenerOnDateButton() {

        btnChangeDate.setOnClickListener(changeDateClickListener);
        btnExpireDate.setOnClickListener(expireDateClickListener);
    }


    @Override
    public void didError(String errorMsg) {
        AlertMessage.show(getContext(), errorMsg, false);
    }

    @Override
    public void didSubmit(String reqRefId, String emailId) {
        // Only the email id is forwarded; reqRefId is not passed on.
        mStopChequeDialogListener.onStopCheque(emailId);
    }

    @Override
    public void didSendOTP(String reqRefId, String message) {
        // Passes the shared reqParams so the resend carries the same cheque details as the first
        // request.
        popupVerification(message, reqParams);
    }

    /**
     * Builds a plain alert whose only input is one centred EditText for the OTP, shown on top of
     * the form.
     */
    public void popupVerification(String alertMessage, PositivePayRequestParams requestParams) {

        final androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));
        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        alert.setMessage(alertMessage);
        alert.setTitle(getString(R.string.otp));

        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String otpStr = edittext.getText().toString();
                // Any text, empty included, is set as the OTP and the request is sent again; its
                // reply comes back through the same callbacks, so another didSendOTP opens another
                // prompt.
                requestParams.OTP = otpStr;
                requestManager.RequestPositivePay(PositivePayDialogFragment.this, requestParams);
                dialog.dismiss();
            }
        });

        // Cancel only closes the prompt; the form stays open and the OTP already on reqParams is
        // left unchanged.
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }
}
