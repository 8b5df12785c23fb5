/*
 * Presents account-opening details as a full-screen list of KeyValue rows, with an open-account
 * button and a cancel button. The details and the OnAccOpeningCallBackListener arrive through the
 * constructor and live in fields, not in arguments, so they are not restored when the system
 * recreates the dialog. Confirming calls onOpenAccount and then closes; cancelling just closes.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.OnAccOpeningCallBackListener;
import com.norsavio.touchlibrary.acsummary.adapters.AccOpeningDetailsAdapter;
import com.norsavio.touchlibrary.acsummary.models.KeyValue;

import java.util.List;

public class AccOpeningDetailsDialog extends DialogFragment {
    private final List<KeyValue> dataSet;
    private final OnAccOpeningCallBackListener listener;
    private RecyclerView recyclerView;
    private AccOpeningDetailsAdapter detailsAdapter;

    /**
     * Used by the system to recreate the dialog, which then has neither details nor listener and
     * closes itself in onCreate.
     */
    public AccOpeningDetailsDialog() {
        this(null, null);
    }

    public AccOpeningDetailsDialog(List<KeyValue> dataSet, OnAccOpeningCallBackListener listener) {
        this.dataSet = dataSet;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dataSet == null) {
            dismiss();
        }
        // The adapter is built here, before onViewCreated attaches it to the list.
        detailsAdapter = new AccOpeningDetailsAdapter(dataSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogview_openaccount_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recylerview_acc_opening_details);
        // Fixed size tells RecyclerView that its own bounds do not change with the item content,
        // so adapter updates skip a re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(detailsAdapter);
        view.findViewById(R.id.btn_openaccount).setOnClickListener(v -> {
            // The listener runs before dismiss, so it is called while the dialog is still
            // attached.
            listener.onOpenAccount();
            dismiss();
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart, after the dialog window exists, to stretch it to the full screen
            // width and height. The null check covers a fragment that is not shown as a dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
