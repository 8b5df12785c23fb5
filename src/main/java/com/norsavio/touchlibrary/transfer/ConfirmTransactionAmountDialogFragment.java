package com.norsavio.touchlibrary.transfer;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

/**
 * Shows the transfer's confirmation text and reports the user's choice to the listener.
 */
public class ConfirmTransactionAmountDialogFragment extends DialogFragment {

    public interface ConfirmFragmentListener {
        void didConfirm(Transfer transfer);

        void cancelConfirm();
    }

    public Transfer transfer;
    private ConfirmFragmentListener mListener;
    private TransferTypeConstant mTransferType;

    public void setConfirmFragmentListener(ConfirmFragmentListener listener, TransferTypeConstant transferType) {
        mListener = listener;
        mTransferType = transferType;
    }

    /**
     * A dialog recreated by the system (a turned phone) has neither the transfer nor the listener,
     * so it closes itself and the form is still there to submit again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (transfer == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.confirm_transfer_title)
                .setMessage(transfer.confirmMessage(mTransferType))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.didConfirm(transfer))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mListener.cancelConfirm())
                .create();
    }
}
