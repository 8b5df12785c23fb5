/*
 * Inflates the transfer-type list from AppBaseController's configured types and, on a tap, starts
 * FundTransferActivity for the chosen type. The type is passed as the enum constant's name string
 * under the TransferType key, not as the object itself.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.adapters.TransferTypeListAdapter;
import com.norsavio.touchlibrary.transfer.models.TransferType;

/**
 * The transfer menu: the app's transfer types under their section headers; a type opens the
 * transfer screen for it.
 */
public class TransferTypeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_type_m_f_s, container, false);
        // The layout's second list is hidden, so only transferTypeList shows.
        view.findViewById(R.id.transferTypeList_JBL).setVisibility(View.GONE);
        ListView listView = view.findViewById(R.id.transferTypeList);
        listView.setAdapter(new TransferTypeListAdapter(getActivity(), AppBaseController.get().getTransferTypes()));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The cast assumes the adapter returns a TransferType for any tapped row.
            TransferType transferType = (TransferType) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), FundTransferActivity.class);
            intent.putExtra(TransferBundleKeys.TransferType.name(), transferType.getEnum().name());
            startActivity(intent);
        });
        return view;
    }
}
