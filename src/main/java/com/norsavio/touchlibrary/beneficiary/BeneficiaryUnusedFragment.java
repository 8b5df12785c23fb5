/*
 * Builds a screen that fetches a beneficiary list through AccountManager and shows it as a
 * two-column grid, where taps open DestinationAccountsActivity for a chosen transfer type.
 * onCreateView inflates the layout, stores the RecyclerView, wires the optional action bar, starts
 * the fetch with this fragment as the listener and adds the dividers. fetchedBeneficiaryList then
 * installs the layout manager and adapter, so it depends on onCreateView having set recyclerView
 * first. The tap handler picks a transfer type from the grid position alone and passes its name as
 * an intent extra.
 */
package com.norsavio.touchlibrary.beneficiary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.beneficiary.adapter.BeneficiaryListAdapterJBL;
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.more.listeners.ItemClickListener;
import com.norsavio.touchlibrary.transfer.DestinationAccountsActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BeneficiaryUnusedFragment extends Fragment implements AccountManager.OnFetchBeneficiaryListListener{

    RecyclerView recyclerView;
    BeneficiaryListAdapterJBL mainJBLAdapter;
    /**
     * Replaced by the response list in fetchedBeneficiaryList, and the adapter is built on that
     * same list.
     */
    private List<BeneficiaryFTListJBL> beneficiaryTypeList = new ArrayList<>();
    /**
     * Passed unchanged to fetchBeneficiaryList; nothing in this class reassigns it.
     */
    String groupID ="";

    /**
     * Starts as NONE and is changed only by method().
     */
    public TransferTypeConstant mTransferTypeConstant = TransferTypeConstant.NONE;
    /**
     * Constants read by the tap handler, which sends the chosen one's name() as the transfer-type
     * extra.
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



    // Usage Example
    public void method() {
        // Each assignment overwrites the one before it, so the field ends with whatever fromString
        // returns for the last string passed.
        mTransferTypeConstant = TransferTypeConstant.fromString("JBL_OWN_TO_OWN");
        mTransferTypeConstant = TransferTypeConstant.fromString("EFT");
        mTransferTypeConstant = TransferTypeConstant.fromString("RTGS");
        mTransferTypeConstant = TransferTypeConstant.fromString("NPSB");

    }

    public BeneficiaryUnusedFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beneficiary_management, container, false);
        recyclerView = view.findViewById(R.id.transferTypeList_JBL);

        TextView backTextView = view.findViewById(R.id.backTextView);
        TextView fragmentTitleTextView = view.findViewById(R.id.fragmentTitleTextView);

        LinearLayout actionBar = view.findViewById(R.id.jbl_actionBar_LinearLayout);
        // The action bar is made visible only when the bank-name string resource equals the
        // literal checked here. Otherwise its visibility stays as the layout sets it.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            actionBar.setVisibility(View.VISIBLE);
            // Both the back text and the title start the host's main activity class and then
            // finish the current activity, so that activity is removed rather than left behind the
            // new one.
            backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });

            fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }

        // A failure while creating the manager or starting the fetch is printed and swallowed. The
        // view is still returned, just without a grid adapter.
        try {
            AccountManager bm = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            bm.fetchBeneficiaryList(this, groupID);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        }

        // Set up the dividers
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

        // Add item decorations to the RecyclerView
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));


        return view;

    }

    @Override
    public void fetchedBeneficiaryList(List<? extends BeneficiaryFTListJBL> response) {
        // The wildcard list is cast so it can be stored and handed to the adapter; no copy is
        // made.
        beneficiaryTypeList = ( List<BeneficiaryFTListJBL>) response;
        // Set before the adapter is installed; it tells RecyclerView that adapter changes do not
        // change its own size.
        recyclerView.setHasFixedSize(true);

        // use a two-column grid layout manager
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),2);

        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mainJBLAdapter = new BeneficiaryListAdapterJBL(getContext(), beneficiaryTypeList);
        recyclerView.setAdapter(mainJBLAdapter);

        // The handler ignores the clicked item, whose parameter shadows the list field, and
        // decides by position alone.
        mainJBLAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BeneficiaryFTListJBL beneficiaryTypeList, int position) {
                // Positions map to fixed actions: 0, 1 and 3 to 6 start
                // DestinationAccountsActivity with a transfer type, 2 and 7 to 10 show a toast,
                // and any higher position does nothing. For example, position 5 puts RTGS.name()
                // under the key TransferBundleKeys.TransferType.name().
                if(position==0){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), NAGAD.name());
                    startActivity(intent);
                }else if (position ==1){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), BKASH.name());
                    startActivity(intent);
                }else if (position ==2){
                    // Position 2 opens nothing and only shows a message that the option is not
                    // needed for own accounts.
                    Toast.makeText(getContext(), "This is not required for Own Account", Toast.LENGTH_SHORT).show();
                }else if (position ==3){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), JBL_OWN_TO_OWN.name());
                    startActivity(intent);
                }else if (position ==4){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), EFT.name());
                    startActivity(intent);
                }else if (position ==5){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), RTGS.name());
                    startActivity(intent);
                }else if (position ==6){
                    Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
                    intent.putExtra(TransferBundleKeys.TransferType.name(), NPSB.name());
                    startActivity(intent);
                }else if (position ==7){
                    Toast.makeText(getContext(), "This Feature Will be Coming soon!", Toast.LENGTH_SHORT).show();
                }else if (position ==8){
                    Toast.makeText(getContext(), "This Feature Will be Coming soon!", Toast.LENGTH_SHORT).show();
                }else if (position ==9){
                    Toast.makeText(getContext(), "This Feature Will be Coming soon!", Toast.LENGTH_SHORT).show();
                }else if (position ==10){
                    Toast.makeText(getContext(), "This Feature Will be Coming soon!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    @Override
    public void didError(String error) {


    }

}
