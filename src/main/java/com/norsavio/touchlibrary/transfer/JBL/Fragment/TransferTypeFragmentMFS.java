/*
 * Lists mobile financial service transfer types and starts a fund transfer for the chosen one,
 * along one of two paths picked by the bank-name string. For "JBL", it installs its own toolbar as
 * the action bar and requests entries from AccountManager with "3". It then fills a two-column
 * RecyclerView grid from the fetchedBeneficiaryList callback. Otherwise it hides nothing and shows
 * the locally held list from AppBaseController in a ListView handled by clickListener. The two
 * paths react differently to the same type: the grid shows a notice for TAP and ITCLBKASH, while
 * the list opens the transfer screen for them.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.norsavio.touchlibrary.transfer.JBL.Adapter.TransferTypeMFSAdapterJBL;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.adapters.TransferTypeListAdapter;
import com.norsavio.touchlibrary.transfer.models.TransferType;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransferTypeFragmentMFS extends Fragment implements AccountManager.OnFetchBeneficiaryListListener {
    /**
     * Set only on the "JBL" path, when the fetch callback arrives; rebuilt from scratch each time.
     */
    List<Itemable> transferTypesFromAPI;
    TransferTypeMFSAdapterJBL typeRecyclerAdapterJBL;
    RecyclerView transferTypeList_JBL;
    /**
     * Assigned only on the "JBL" path and null otherwise.
     */
    Toolbar customActionBar;
    AccountManager accountManager;

    public TransferTypeFragmentMFS() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transfer_type_m_f_s, container, false);

        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {

            // The toolbar is hidden in the layout by default and is shown only for this build.
            customActionBar = view.findViewById(R.id.custom_action_bar);
            customActionBar.setVisibility(View.VISIBLE);

            AppCompatActivity activity = (AppCompatActivity) getActivity();

            // This must come before getSupportActionBar so the settings that follow apply to this
            // toolbar rather than the previous bar.
            activity.setSupportActionBar(customActionBar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>MFS</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }

            customActionBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undoes the latest back-stack transaction, such as the one
                    // TransferTypeFragmentSectionJBL commits when it shows this fragment.
                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            });

        }

        // Read on both paths but handed to an adapter only in the non-"JBL" branch.
        List<Itemable> transferTypesMFS = AppBaseController.get().getTransferTypesMFS();
        ListView listView = (ListView) view.findViewById(R.id.transferTypeList);

        transferTypeList_JBL = (RecyclerView) view.findViewById(R.id.transferTypeList_JBL);

        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            // The grid is filled later by fetchedBeneficiaryList; until then it has no layout
            // manager or adapter.
            accountManager.fetchBeneficiaryList(this, "3");
            // Only one of the two list widgets is visible on each path.
            listView.setVisibility(View.GONE);
            transferTypeList_JBL.setVisibility(View.VISIBLE);
            Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
            Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

            transferTypeList_JBL.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
            transferTypeList_JBL.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));

        } else {
            listView.setAdapter(new TransferTypeListAdapter(getActivity(), transferTypesMFS));
            // clickListener is a field initialised at construction, so it is already set when this
            // line runs.
            listView.setOnItemClickListener(clickListener);
        }


        return view;
    }

    /**
     * Handles taps for the ListView path only. The cast assumes TransferTypeListAdapter returns
     * TransferType items from getItemAtPosition.
     */
    private final AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TransferType transferType = (TransferType) adapterView.getItemAtPosition(position);
            Intent intent;
            // On this path, all six listed types open FundTransferActivity with the enum's name as
            // the extra; other constants do nothing.
            switch (transferType.getEnum()) {
                case BKASH:
                case TAP:
                case ROCKET:
                case ITCLBKASH:
                case UPAY:
                case NAGAD:
                    intent = new Intent(getActivity(), FundTransferActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), transferType.getEnum().name());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * A null list gives an empty grid. For example, ids for BKASH and an unknown value give two
     * tiles, BKASH then UPAY.
     */
    @Override
    public void fetchedBeneficiaryList(List<? extends BeneficiaryFTListJBL> benList) {
        // getting Transfer types from API
        transferTypesFromAPI = new ArrayList<>();

        if (benList != null) {
            for (BeneficiaryFTListJBL transferType : benList) {

                TransferTypeConstant typeConstant = getTransferTypeConstantForId(transferType.getId());
                transferTypesFromAPI.add(new TransferType(typeConstant));
            }
        }

        initializeTransferTypeAdapter();
    }

    private void initializeTransferTypeAdapter() {
        // A new adapter per callback replaces the old one, so nothing is appended across fetches.
        typeRecyclerAdapterJBL = new TransferTypeMFSAdapterJBL(getContext(), transferTypesFromAPI);

        transferTypeList_JBL.setLayoutManager(new GridLayoutManager(getContext(), 2));
        transferTypeList_JBL.setAdapter(typeRecyclerAdapterJBL);

        // BKASH, ROCKET, UPAY and NAGAD open FundTransferActivity.
        typeRecyclerAdapterJBL.setOnItemClickListener((transferType, pos) -> {
            switch (transferType.getEnum()) {
                case BKASH:
                case ROCKET:
                case UPAY:
                case NAGAD:
                    Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), transferType.getEnum().name());
                    startActivity(intent);
                    break;

                // These two only show a short toast. FIRSTCASH, though the mapper can produce it,
                // matches no case and its tap does nothing.
                case ITCLBKASH:
                case TAP:
                    Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
                    break;
            }

        });

    }

    /**
     * Checks each constant's getTransferForName() in turn with an exact match. The first match
     * wins, and an unmatched id falls back to UPAY. A null id throws NullPointerException.
     */
    private TransferTypeConstant getTransferTypeConstantForId(String id) {

        if (id.equals(TransferTypeConstant.BKASH.getTransferForName())) {
            return TransferTypeConstant.BKASH;
        } else if (id.equals(TransferTypeConstant.NAGAD.getTransferForName())) {
            return TransferTypeConstant.NAGAD;
        } else if (id.equals(TransferTypeConstant.ROCKET.getTransferForName())) {
            return TransferTypeConstant.ROCKET;
        } else if (id.equals(TransferTypeConstant.TAP.getTransferForName())) {
            return TransferTypeConstant.TAP;
        } else if (id.equals(TransferTypeConstant.UPAY.getTransferForName())) {
            return TransferTypeConstant.UPAY;
        } else if (id.equals(TransferTypeConstant.ITCLBKASH.getTransferForName())) {
            return TransferTypeConstant.ITCLBKASH;
        } else if (id.equals(TransferTypeConstant.FIRSTCASH.getTransferForName())) {
            return TransferTypeConstant.FIRSTCASH;
        } else {
            return TransferTypeConstant.UPAY;
        }
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }
}
