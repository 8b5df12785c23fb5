/*
 * Shows beneficiary categories from AccountManager's universal type list in a two-column grid and
 * opens a management screen for the tapped category. onCreateView inflates the layout, wires the
 * optional action bar, starts the fetch with this fragment as the listener and adds dividers.
 * fetchedBeneficiaryGroupTypeList then installs the grid and adapter on the stored RecyclerView. A
 * tap replaces the content frame with JBLBeneficiaryManagementFragment and passes the category id
 * under the "clickedId" argument key.
 */
package com.norsavio.touchlibrary.beneficiary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.beneficiary.adapter.BeneficiaryCategoryAdapter;
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JBLBeneficiaryCategoryFragment extends Fragment implements AccountManager.OnFetchBeneficiaryGroupTypeListListener {

    RecyclerView recyclerView;
    BeneficiaryCategoryAdapter mainJBLAdapter;
    List<BeneficiaryFTListJBL> transactionList = new ArrayList<>();
    /**
     * Id of the last tapped category; it is overwritten on each tap and copied into the next
     * fragment's arguments.
     */
    String clickedId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_new_beneficiary_j_b_l, container, false);
        recyclerView = view.findViewById(R.id.transferTypeList_JBL);

        ImageView backTextView = view.findViewById(R.id.backTextView);
        TextView fragmentTitleTextView = view.findViewById(R.id.fragmentTitleTextView);

        RelativeLayout actionBar = view.findViewById(R.id.jbl_actionBar_LinearLayout);
        // Only when the bank-name resource matches this literal does the action bar show and do
        // the back image and title get handlers. Each handler starts the main activity class and
        // finishes the current activity.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            actionBar.setVisibility(View.VISIBLE);
            backTextView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                getActivity().startActivity(intent);
                getActivity().finish();
            });

            fragmentTitleTextView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                getActivity().startActivity(intent);
                getActivity().finish();
            });
        }

        // Errors from creating the manager or starting the fetch are only printed, so the view is
        // returned with a grid that has no adapter.
        try {
            AccountManager bm = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            bm.fetchUniversalBeneficiaryTypeList(this);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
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
    public void fetchedBeneficiaryGroupTypeList(List<? extends BeneficiaryFTListJBL> response) {
        // Stores the response itself, not a copy, and the adapter below is built on it.
        transactionList = (List<BeneficiaryFTListJBL>) response;
        recyclerView.setHasFixedSize(true);

        // use a two-column grid layout manager
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),2);

        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mainJBLAdapter = new BeneficiaryCategoryAdapter(transactionList, itemClickListener, requireContext());
        recyclerView.setAdapter(mainJBLAdapter);

    }


    /**
     * Created with the fragment, so it exists before fetchedBeneficiaryGroupTypeList hands it to
     * the adapter. It receives a list and the tapped item, and uses only the item's id.
     */
    BeneficiaryCategoryAdapter.OnItemClickListener itemClickListener = new BeneficiaryCategoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(List<BeneficiaryFTListJBL> item, BeneficiaryFTListJBL clickedItemName) {
            clickedId = clickedItemName.getId();
            Log.e("clickedId",clickedId);

            JBLBeneficiaryManagementFragment jblBeneficiaryManagementFragment = new JBLBeneficiaryManagementFragment();

            // Pass clickedId to the new fragment
            Bundle bundle = new Bundle();
            bundle.putString("clickedId", clickedId);
            jblBeneficiaryManagementFragment.setArguments(bundle);

            // The cast requires the host context to be an AppCompatActivity; any other host throws
            // ClassCastException.
            FragmentTransaction transaction = ((AppCompatActivity)getContext()).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, jblBeneficiaryManagementFragment);
            // Adding to the back stack lets Back pop the management fragment and bring this
            // category grid back into content_frame.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    };


    @Override
    public void didError(String error) {

    }
}
