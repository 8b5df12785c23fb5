/*
 * Shows the top-level fund transfer menu as a two-column grid built from the transfer types held
 * by AppBaseController. Each tile leads onward. The own-account and other-account tiles start
 * their own activities. The MFS tile swaps TransferTypeFragmentMFS into the host's content frame
 * on the back stack, so back navigation returns here. Unlike the sibling fragments, it fetches
 * nothing, so the grid is ready as soon as the view is created.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.transfer.JBL.Activity.OtherBankActivitySectionJBL;
import com.norsavio.touchlibrary.transfer.JBL.Activity.OwnBankActivityJBL;
import com.norsavio.touchlibrary.transfer.JBL.Adapter.TransferTypeSectionAdapterJBL;
import com.norsavio.touchlibrary.transfer.models.TransferType;

import java.util.List;

public class TransferTypeFragmentSectionJBL extends Fragment {

    public TransferTypeFragmentSectionJBL() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_type_section_j_b_l, container, false);

        // The layout's toolbar becomes the action bar on every build, not only "JBL".
        Toolbar customActionBar = view.findViewById(R.id.custom_action_bar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // This must precede getSupportActionBar so the title, up arrow and background apply to
        // this toolbar. When the MFS fragment is popped, this view is recreated and this line
        // restores the toolbar.
        activity.setSupportActionBar(customActionBar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Fund Transfer</font>"));
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }


        // Local data, so the adapter can be set right away instead of waiting for a callback.
        List<Itemable> transferTypes = AppBaseController.get().getTransferTypes();
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.transferTypeList_JBL);
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);
        rv.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        rv.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));


        TransferTypeSectionAdapterJBL transferTypeListAdapter = new TransferTypeSectionAdapterJBL(getContext(), transferTypes);

        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(transferTypeListAdapter);

        transferTypeListAdapter.setOnItemClickListener(new TransferTypeSectionAdapterJBL.OnItemClickListener() {
            @Override
            public void onItemClick(TransferType transferType, int pos) {
                // Types other than OWN_AC, OTHER_ACCOUNT and MFS are ignored on tap.
                switch (transferType.getEnum()) {
                    case OWN_AC:
                        Intent intent1 = new Intent(getActivity(), OwnBankActivityJBL.class);
                        startActivity(intent1);
                        break;

                    case OTHER_ACCOUNT:
                        Intent intent2 = new Intent(getActivity(), OtherBankActivitySectionJBL.class);
                        startActivity(intent2);
                        break;

                    case MFS:
                        // The host activity's layout must contain R.id.content_frame, or the
                        // transaction fails when it runs.
                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        TransferTypeFragmentMFS fragment = new TransferTypeFragmentMFS();
                        transaction.replace(R.id.content_frame, fragment);
                        // Adding to the back stack lets the MFS fragment's back arrow pop it and
                        // return to this menu.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        break;
                }
            }
        });

        return view;
    }


}
