/*
 * Shows a two-column grid of beneficiary transfer types for one category and opens the
 * destination-accounts screen for the type the user taps. onCreateView reads the category id from
 * the arguments, sets up the optional back controls, asks AccountManager to fetch the types for
 * that id with this fragment as listener, and adds the grid dividers. When the fetch reports its
 * list, fetchedGetBeneficiaryTypesIDInStringList builds the layout manager and adapter, then maps
 * each tapped item's id to a TransferTypeConstant whose name() is passed as the transfer type
 * extra. The recyclerView field is shared by both steps, so it is assigned before the fetch is
 * started.
 */
package com.norsavio.touchlibrary.beneficiary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.beneficiary.adapter.BeneficiaryManagementAdapter;
import com.norsavio.touchlibrary.beneficiary.model.GetBeneficiaryTypesIDInString;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.more.listeners.ItemClickListenerJBLNEw;
import com.norsavio.touchlibrary.transfer.DestinationAccountsActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JBLBeneficiaryManagementFragment extends Fragment implements AccountManager.OnFetchGetBeneficiaryTypesIDInStringListListener {


    /**
     * Replaced by the list delivered to the fetch callback; the adapter is given this same list
     * object.
     */
    private List<GetBeneficiaryTypesIDInString> transactionList = new ArrayList<>();
    private List<GetBeneficiaryTypesIDInString> transactionList2 = new ArrayList<>();
    RecyclerView recyclerView;
    BeneficiaryManagementAdapter adapter;

    public void method(){
        mTransferTypeConstant = TransferTypeConstant.fromString("JBL_OWN_TO_OWN");
        mTransferTypeConstant = TransferTypeConstant.fromString("EFT");
        mTransferTypeConstant = TransferTypeConstant.fromString("RTGS");
        mTransferTypeConstant = TransferTypeConstant.fromString("NPSB");
        mTransferTypeConstant = TransferTypeConstant.fromString("CREDITCARDBILLOTHER");
    }

    public TransferTypeConstant mTransferTypeConstant = TransferTypeConstant.NONE;
    /**
     * Copies of the enum constants; the click handler sends their name() string under the
     * TransferType key, so DestinationAccountsActivity learns which flow to run from that name.
     */
    public TransferTypeConstant JBL_OWN_TO_OWN = TransferTypeConstant.JBL_OWN_TO_OWN;
    public TransferTypeConstant EFT = TransferTypeConstant.EFT;
    public TransferTypeConstant RTGS = TransferTypeConstant.RTGS;
    public TransferTypeConstant ROCKET = TransferTypeConstant.ROCKET;
    public TransferTypeConstant NAGAD = TransferTypeConstant.NAGAD;
    public TransferTypeConstant BKASH = TransferTypeConstant.BKASH;
    public TransferTypeConstant NPSB = TransferTypeConstant.NPSB;
    public TransferTypeConstant TAP = TransferTypeConstant.TAP;
    public TransferTypeConstant UPAY = TransferTypeConstant.UPAY;
    public TransferTypeConstant CREDIT_CARD_BILL = TransferTypeConstant.CREDIT_CARD_BILL;

    /**
     * Category id read from the fragment arguments. It selects what the fetch returns and is
     * handed to the adapter, which compares it with "3" to decide icon tinting, so it must be
     * non-null by the time rows are bound.
     */
    private String clickedId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_category_list_j_b_l, container, false);

        recyclerView = view.findViewById(R.id.transferTypeList_JBL);

        ImageView backView = view.findViewById(R.id.backTextView);
        TextView titleView = view.findViewById(R.id.fragmentTitleTextView);
        RelativeLayout actionBarLayout = view.findViewById(R.id.jbl_actionBar_LinearLayout);
        // The action bar and its back handling are turned on only when the verifid_bank_name
        // string resource equals "JBL"; otherwise the layout's own visibility stands and neither
        // view gets a click listener.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            actionBarLayout.setVisibility(View.VISIBLE);
            backView.setOnClickListener(view1 -> {

                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 0) {
                    // If there are fragments in the back stack, pop the current one
                    fragmentManager.popBackStackImmediate();
                } else {
                    // If no fragments on the back stack, finish the activity
                    requireActivity().finish();
                }
            });
            // Tapping the title behaves exactly like the back icon: pop one back-stack entry if
            // any exist, otherwise finish the host activity.
            titleView.setOnClickListener(view1 -> {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    requireActivity().finish();
                }
            });
        }


        // The fragment must be created with an arguments bundle holding "clickedId"; it is read
        // before the fetch so the request and later the adapter use the same id.
        clickedId = getArguments().getString("clickedId");

        // Any exception from building the manager or starting the fetch is only printed, so the
        // view is still returned with its dividers but no adapter is set.
        try {
            AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            // Passes this fragment as the listener; a list arrives in
            // fetchedGetBeneficiaryTypesIDInStringList and a failure in didError.
            accountManager.fetchUniversalGetBeneficiaryTypesIDInStringList(this, clickedId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dividers are attached here rather than in the callback, so each view creation adds them
        // once whether or not a list ever arrives.
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

        recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));

        return view;
    }
    /**
     * Runs when the fetch delivers its list. The wildcard list is cast without copying, so the
     * adapter reads the list the caller passed. GridLayoutManager with span count 2 lays items out
     * in pairs: 5 items fill 3 rows, the last holding one tile.
     */
    @Override
    public void fetchedGetBeneficiaryTypesIDInStringList(List<? extends GetBeneficiaryTypesIDInString> transactions) {
        transactionList = (List<GetBeneficiaryTypesIDInString>) transactions;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new BeneficiaryManagementAdapter(getContext(), transactionList,clickedId);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new ItemClickListenerJBLNEw() {
            @Override
            public void onItemClick(GetBeneficiaryTypesIDInString paymentMethod, int position) {

                // Routing is by exact id string and getId() must be non-null. Most ids open
                // DestinationAccountsActivity with the matching constant's name(); "TAP" shows a
                // toast instead, and ids not listed here, such as "OWNBANK" or "BANGLAQR", do
                // nothing when tapped.
                if (paymentMethod.getId().equals("BKASH")){

                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), BKASH.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("NAGAD")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), NAGAD.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("TAP")) {
                    Toast.makeText(getContext(), "This feature will be coming soon!", Toast.LENGTH_SHORT).show();
                } else if (paymentMethod.getId().equals("ROCKET")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), ROCKET.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().replace("UAPY", "UPAY").equals("UPAY")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), UPAY.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("NPSB")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), NPSB.name());
                    startActivity(intent);

                }
                else if (paymentMethod.getId().equals("RTGS")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), RTGS.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("EFT")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), EFT.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("OWNBANKOTHERACC")) {
                    // One of two cases where the id differs from the constant sent:
                    // "OWNBANKOTHERACC" goes out as JBL_OWN_TO_OWN, and "CREDITCARDBILLOTHER"
                    // below goes out as CREDIT_CARD_BILL.
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), JBL_OWN_TO_OWN.name());
                    startActivity(intent);

                } else if (paymentMethod.getId().equals("CREDITCARDBILLOTHER")) {
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), CREDIT_CARD_BILL.name());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Errors are not shown to the user; the grid keeps whatever adapter it had, which after a
     * first failed fetch means none.
     */
    @Override
    public void didError(String errorMessage) {

    }
}
