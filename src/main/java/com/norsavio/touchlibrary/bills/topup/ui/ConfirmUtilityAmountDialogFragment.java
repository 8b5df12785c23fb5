package com.norsavio.touchlibrary.bills.topup.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.params.topup.TopupPaymentBodyParamsUtility;

/**
 * Asks the user to confirm a recharge, showing the amount, number and account it is paid from.
 */
public class ConfirmUtilityAmountDialogFragment extends DialogFragment {

    public interface ConfirmBillFragmentListener {
        void didConfirm();

        void cancelConfirm();
    }

    private TopupPaymentBodyParamsUtility mBillPaymentBodyParams;
    private ConfirmBillFragmentListener mListener;

    public static ConfirmUtilityAmountDialogFragment newInstance(TopupPaymentBodyParamsUtility billPaymentBodyParams) {
        ConfirmUtilityAmountDialogFragment fragment = new ConfirmUtilityAmountDialogFragment();
        fragment.mBillPaymentBodyParams = billPaymentBodyParams;
        return fragment;
    }

    public void setConfirmFragmentListener(ConfirmBillFragmentListener listener) {
        mListener = listener;
    }

    /**
     * A dialog recreated by the system has neither the recharge nor the screen to call back, so it
     * closes itself and the screen's form asks again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBillPaymentBodyParams == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm_recharge)
                .setMessage(mBillPaymentBodyParams.confirmMessage(getActivity()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mListener.cancelConfirm())
                .create();
    }
}
