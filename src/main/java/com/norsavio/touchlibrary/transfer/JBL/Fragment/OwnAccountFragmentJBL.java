/*
 * Shows own-bank transfer types as a two-column grid and opens the fund transfer screen for the
 * tapped type. onCreateView styles the host's action bar for the "JBL" build, requests entries
 * from AccountManager with the argument "1", and adds the grid dividers. The grid is filled only
 * when AccountManager calls back: fetchedBeneficiaryList maps each entry's id to a TransferType
 * and installs a fresh adapter, while didError shows an alert.
 */
package com.norsavio.touchlibrary.transfer.JBL.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.transfer.FundTransferActivity;
import com.norsavio.touchlibrary.transfer.JBL.Adapter.TransferTypeOwnBankAdapterJBL;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferType;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OwnAccountFragmentJBL extends Fragment implements AccountManager.OnFetchBeneficiaryListListener {

    /**
     * Rebuilt on each callback, with one own-bank TransferType per fetched entry, in the order
     * received and with duplicates kept.
     */
    List<Itemable> transferTypesOthersBankJBL;

    TransferTypeOwnBankAdapterJBL typeOtherBankAdapter;
    RecyclerView recyclerView;

    AccountManager accountManager;

    public OwnAccountFragmentJBL() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_own_account_j_b_l, container, false);

        // The cast assumes the host is an AppCompatActivity with a support action bar.
        if(Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();

            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.menu_title_transfer)+"</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

        }



        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The answer comes back through fetchedBeneficiaryList or didError, not as a return value.
        accountManager.fetchBeneficiaryList(this, "1");

        recyclerView = (RecyclerView) view.findViewById(R.id.transferTypeList_JBL);
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);
        // Dividers go on at view creation; the layout manager and adapter wait for the fetch.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));



        return view;
    }



    /**
     * A null list yields an empty grid. For example, ids matching the names of JBL_TO_JBL and
     * JBL_OWN_TO_OWN give those two tiles in that order.
     */
    @Override
    public void fetchedBeneficiaryList(List<? extends BeneficiaryFTListJBL> benList) {
        // getting Transfer types from API
        transferTypesOthersBankJBL = new ArrayList<>();

        if (benList != null) {
            for (BeneficiaryFTListJBL transferType : benList) {

                TransferTypeConstant typeConstant = getTransferTypeConstantForId(transferType.getId());
                transferTypesOthersBankJBL.add(new TransferType(typeConstant));
            }
        }

        initializeTransferTypeAdapter();
    }

    private void initializeTransferTypeAdapter() {
        // Each callback builds a new adapter, so the grid shows only the latest list.
        typeOtherBankAdapter = new TransferTypeOwnBankAdapterJBL(getContext(), transferTypesOthersBankJBL);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(typeOtherBankAdapter);

        typeOtherBankAdapter.setOnItemClickListener(new TransferTypeOwnBankAdapterJBL.OnItemClickListener() {
            @Override
            public void onItemClick(TransferType transferType, int pos) {
                // Only JBL_TO_JBL and JBL_OWN_TO_OWN start FundTransferActivity, with the enum's
                // name as the extra; other constants are ignored.
                switch (transferType.getEnum()) {
                    case JBL_TO_JBL:
                    case JBL_OWN_TO_OWN:
                        Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                        intent.putExtra(TransferBundleKeys.TransferType.name(), transferType.getEnum().name());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Compares the id with each constant's getTransferForName() value, not with a literal. Any
     * unmatched id falls back to JBL_OWN_TO_OWN, and a null id throws NullPointerException.
     */
    private TransferTypeConstant getTransferTypeConstantForId(String id) {

        if (id.equals(TransferTypeConstant.JBL_TO_JBL.getTransferForName())) {
            return TransferTypeConstant.JBL_TO_JBL;
        } else if (id.equals(TransferTypeConstant.JBL_OWN_TO_OWN.getTransferForName())) {
            return TransferTypeConstant.JBL_OWN_TO_OWN;
        } else {
            return TransferTypeConstant.JBL_OWN_TO_OWN;
        }
    }

    @Override
    public void didError(String error) {
        // Shows the fetch error as an alert; on a first failure the grid stays without an adapter.
        AlertMessage.show(getActivity(), error, false);
    }
}
