/*
 * Shows other-bank transfer types as a two-column grid and opens the fund transfer screen for the
 * tapped type. onCreateView styles the host's action bar when the bank-name string is "JBL". It
 * then asks AccountManager for entries with the argument "2" and adds the grid dividers. The grid
 * gets its content only later: AccountManager calls fetchedBeneficiaryList, which turns each
 * entry's id into a TransferType and installs a fresh adapter, or calls didError, which shows the
 * message as an alert.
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
import com.norsavio.touchlibrary.transfer.JBL.Adapter.TransferTypeOtherBankAdapter;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferType;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OtherAccountFragmentJBL extends Fragment implements AccountManager.OnFetchBeneficiaryListListener {

    /**
     * Rebuilt on each callback, with one TransferType per fetched entry, in the order received and
     * with duplicates kept.
     */
    List<Itemable> transferTypesOthersBankJBL;

    TransferTypeOtherBankAdapter typeOtherBankAdapter;
    RecyclerView recyclerView;

    AccountManager accountManager;

    public OtherAccountFragmentJBL() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_account_j_b_l, container, false);

        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        if(Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();

            ActionBar actionBar = activity.getSupportActionBar();
            // Html.fromHtml renders the font tag, so the title shows green on the white bar set on
            // the next line.
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.menu_title_transfer)+"</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

        }



        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The result is not returned here but delivered to fetchedBeneficiaryList or didError; the
        // own-account and MFS fragments pass "1" and "3" instead.
        accountManager.fetchBeneficiaryList(this, "2");

        recyclerView = (RecyclerView) view.findViewById(R.id.transferTypeList_JBL);
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);
        // Decorations are attached once per created view, while the layout manager and adapter are
        // set only after the fetch answers.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));



        return view;
    }


    /**
     * A null list gives an empty grid rather than an error. For example, ids ["EFT", "XYZ"] give
     * two tiles, EFT then RTGS, because unknown ids fall back to RTGS.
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
        // A new adapter replaces any earlier one, so a repeated callback shows only the latest
        // list instead of appending.
        typeOtherBankAdapter = new TransferTypeOtherBankAdapter(getContext(), transferTypesOthersBankJBL);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(typeOtherBankAdapter);

        typeOtherBankAdapter.setOnItemClickListener(new TransferTypeOtherBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TransferType transferType, int pos) {
                // Only EFT, RTGS and NPSB open FundTransferActivity, passing the enum's name under
                // the key TransferBundleKeys.TransferType.name(); any other constant does nothing.
                switch (transferType.getEnum()) {
                    case EFT:
                    case RTGS:
                    case NPSB:
                        Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                        intent.putExtra(TransferBundleKeys.TransferType.name(), transferType.getEnum().name());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Matches exactly and case-sensitively, so "eft" maps to RTGS. A null id throws
     * NullPointerException because equals is called on it.
     */
    private TransferTypeConstant getTransferTypeConstantForId(String id) {

        if (id.equals("EFT")) {
            return TransferTypeConstant.EFT;
        } else if (id.equals("NPSB")) {
            return TransferTypeConstant.NPSB;
        } else if (id.equals("RTGS")) {
            return TransferTypeConstant.RTGS;
        } else {
            return TransferTypeConstant.RTGS;
        }
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }
}
