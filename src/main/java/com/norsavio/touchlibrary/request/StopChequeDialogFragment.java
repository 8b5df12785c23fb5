/*
 * Shows a confirmation dialog for stopping one unused cheque leaf and sends the stop request.
 * newInstance packs the account, leaf and cheque-book model into the arguments, onCreate reads
 * them back, and onCreateDialog fills in the labels and wires the Yes and No buttons. Yes builds
 * StopChequeRequestParams from the models and the typed fields, validates them, and sends them
 * through a new RequestManager with this fragment as the listener. The reply either asks for an
 * OTP, in which case didSendOTP opens a prompt that resends the same params with the OTP filled
 * in, or completes, in which case didSubmit hands the message to the listener given through
 * setListener.
 */
package com.norsavio.touchlibrary.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf;
import com.norsavio.touchlibrary.request.params.StopChequeRequestParams;
import com.norsavio.touchlibrary.utils.UIUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.Objects;

public class StopChequeDialogFragment extends DialogFragment implements
        OnErrorListener, OnCustomerRequestListener {
    /**
     * Argument keys: newInstance and onCreate must use the same constants, or onCreate reads null.
     */
    private static final String ITEM_UNUSED_LEAF = "ttem_unused_leaf";
    private static final String ITEM_BANK_ACCOUNT = "item_bank_account";
    private static final String CHEQUE_BOOK_MODEL = "cheque_book_model";
    private UnusedChequeLeaf mUnusedChequeLeaf;
    private BankAccount mChequeBankAccount;
    private ChequeBookJsonModel mChequeBookJsonModel;
    /**
     * Created on each Yes click and reused by the OTP prompt, which can only open after such a
     * request has been sent.
     */
    RequestManager requestManager;
    String otp = "";
    private OnStopChequeDialogListener mStopChequeDialogListener;
    /**
     * The params last built by Yes; didSendOTP passes this same object to popupVerification, so
     * the second submission carries every first-round value plus the OTP.
     */
    StopChequeRequestParams reqParams;

    /**
     * Passing the models through the argument Bundle, rather than a constructor, lets them survive
     * fragment re-creation; each model must be Serializable for this to work.
     */
    public static StopChequeDialogFragment newInstance(
            BankAccount mChequeBankAccount,
            UnusedChequeLeaf mUnusedChequeLeaf,ChequeBookJsonModel mChequeBookJsonModel) {
        final StopChequeDialogFragment f = new StopChequeDialogFragment();

        final Bundle args = new Bundle();
        args.putSerializable(ITEM_UNUSED_LEAF, mUnusedChequeLeaf);
        args.putSerializable(ITEM_BANK_ACCOUNT, mChequeBankAccount);
        args.putSerializable(CHEQUE_BOOK_MODEL, mChequeBookJsonModel);

        f.setArguments(args);

        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        Bundle arguements = getArguments();
        mChequeBankAccount = (BankAccount) arguements
                .getSerializable(ITEM_BANK_ACCOUNT);
        mUnusedChequeLeaf = (UnusedChequeLeaf) arguements
                .getSerializable(ITEM_UNUSED_LEAF);
        mChequeBookJsonModel = (ChequeBookJsonModel) arguements
                .getSerializable(CHEQUE_BOOK_MODEL);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_stop_cheque_dialog, null);

        final EditText amountEditText = (EditText) view
                .findViewById(R.id.amountEditText);

        final EditText beneficiaryNameEditText = (EditText) view
                .findViewById(R.id.beneficiaryNameEditText);

        final EditText stopReasonEditText = (EditText) view
                .findViewById(R.id.stopReasonEditText);

        final EditText tPinEditText = (EditText) view
                .findViewById(R.id.tPinEditText);

        TextInputLayout tPinInputLayout = (TextInputLayout) view
                .findViewById(R.id.tPinInputLayout);


        // The TPIN field is made visible only for one bank-name value, but reqParams.TPIN always
        // reads the field, whatever it holds.
        if (Objects.equals(getContext().getString(R.string.verifid_bank_name), "FSIBL")) {

            tPinInputLayout.setVisibility(View.VISIBLE);

        }

        final TextView leafNoTextView = (TextView) view
                .findViewById(R.id.leafNoTextTv);

        // Default label is prefix, a space, then the leaf number; for example, prefix "CQ" and
        // leaf "0001234" give "CQ 0001234". One bank-name branch below replaces this with the bare
        // leaf number.
        leafNoTextView.setText(mUnusedChequeLeaf._CHQ_PREFIX + " "
                + mUnusedChequeLeaf._LEAF_NO);

        final TextView accountNoTextView = (TextView) view
                .findViewById(R.id.accountNoTextTv);

        // Two bank-name values show the bare account number. Any other value joins branch ID and
        // account number with no separator, so branch "0101" and account "12345" display as
        // "010112345".
        if(getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {

            accountNoTextView.setText(mChequeBankAccount.accountNo());

        }
        else if(getContext().getString(R.string.verifid_bank_name).equals("JBL")){

            accountNoTextView.setText(mChequeBankAccount.accountNo());
            leafNoTextView.setText(mUnusedChequeLeaf._LEAF_NO);
        }
        else {

            accountNoTextView.setText(mChequeBankAccount.branchId() + mChequeBankAccount.accountNo());
        }

        final TextView branchNameTextView = (TextView) view
                .findViewById(R.id.branchNameTextTv);

        branchNameTextView.setText(mChequeBankAccount.branchName());

        final View yesButton;
        final View noButton;
        yesButton = view.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reqParams = new StopChequeRequestParams();
                // The start and end leaf cover the whole cheque book; the single leaf being
                // stopped goes separately into stopChequeNo.
                reqParams.startLeafNo = mChequeBookJsonModel.START_LEAF_NO;
                reqParams.endLeafNo = mChequeBookJsonModel.END_LEAF_NO;
                // An empty amount field becomes 0 rather than failing in Double.valueOf; text that
                // is not a number is refused.
                try {
                    reqParams.chqAmount = Double
                            .valueOf(UIUtility.EmptyTextToZeroString(amountEditText));
                } catch (NumberFormatException e) {
                    didError("Cheque amount is invalid.");
                    return;
                }
                reqParams.chqDate = mChequeBookJsonModel.ISSUE_DATE;
                reqParams.ChequePrefix = mUnusedChequeLeaf._CHQ_PREFIX;
                reqParams.reasonToStop = stopReasonEditText.getText().toString();
                reqParams.accountNo = mChequeBankAccount.accountNo();
                reqParams.branchId = mChequeBankAccount.branchId();
                reqParams.BENIFICIARY = beneficiaryNameEditText.getText().toString();

                reqParams.TPIN = tPinEditText.getText().toString();

                // The OTP is empty on the first submission; popupVerification fills it in for the
                // second.
                reqParams.OTP="";
                // The leaf number must be plain decimal digits, because Integer.parseInt reads it.
                reqParams.stopChequeNo= Integer.parseInt(mUnusedChequeLeaf._LEAF_NO);
                // validate gets this fragment as its error listener, so a failure shows through
                // didError and no request is sent.
                if (reqParams.validate(StopChequeDialogFragment.this)) {
                    requestManager = new RequestManager(getContext(), AppBaseController
                            .get().getUserSettings());
                    requestManager.RequestToStopCheque(StopChequeDialogFragment.this,
                            reqParams);
                }
            }
        });

        noButton = view.findViewById(R.id.noButton);
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The on-show listener comes from AlertDialogUtils; taps outside the dialog do not close
        // it.
        final DialogInterface.OnShowListener showListener = AlertDialogUtils
                .newInstance(getContext()).showListener;
        dialog.setOnShowListener(showListener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Must be called before a request completes, because didSubmit calls the listener directly.
     */
    public void setListener(OnStopChequeDialogListener listener) {
        mStopChequeDialogListener = listener;
    }


    @Override
    public void didError(String error) {
        // Shows both validation errors and request errors; the dialog stays open, so the user can
        // correct the fields and press Yes again.
        AlertMessage.show(getContext(), error, false);
    }

    public interface OnStopChequeDialogListener {
        public void onStopCheque(String message);
    }

    @Override
    public void didSubmit(String token, String message) {
        // Forwards the success message; this relies on setListener having been called.
        mStopChequeDialogListener.onStopCheque(message);
    }

    @Override
    public void didSendOTP(String token, String message) {
        popupVerification(message, reqParams);
    }
    /**
     * Opens an OTP prompt with a centred text field. Submit copies the typed text into params.OTP
     * and resends through the same requestManager, after which didSendOTP or didSubmit may follow
     * again. Cancel closes only the prompt and leaves the stop dialog open.
     */
    public void popupVerification(String message, final StopChequeRequestParams params) {
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));
        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        alert.setMessage(message);
        alert.setTitle(getString(R.string.otp));
        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The entered OTP is also kept in the otp field.
                otp = edittext.getText().toString();

                params.OTP = otp;

                requestManager.RequestToStopCheque(StopChequeDialogFragment.this,
                        params);
                dialog.dismiss();
            }
        });

        alert.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        alert.show();
    }


}
