/*
 * Shows every mobile operator in a two-column grid under a white "Top up" action bar, and opens
 * the top-up transaction screen for the operator the user taps. onCreateView inflates the layout
 * and makes its toolbar the host activity's support action bar. It then builds the grid with
 * divider decorations and an adapter that receives all MobileOperator values and the listener
 * field.
 */
package com.norsavio.touchlibrary.bills.topup.ui.jbl;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.topup.ui.jbl.Adapter.OperatorsRecyclerAdapterJBL;
import com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners.OperatorSelectedListenerJBL;

import java.util.Arrays;

public class JBLTopUpFragment extends Fragment {

    /**
     * The adapter reports a tap through this callback. The operator and its position are passed on
     * as extras under "operator" and "position".
     */
    public final OperatorSelectedListenerJBL listener = (operator,position) -> {
        Intent intent = new Intent(getContext(), TopUpTransactionActivity.class);
        intent.putExtra("operator", operator);
        intent.putExtra("position", position);
        startActivity(intent);
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_j_b_l_top_up, container, false);

        Toolbar topToolBar = view.findViewById(R.id.custom_action_bar);

        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // The toolbar must be installed first so that getSupportActionBar returns a bar wrapping
        // it.
        activity.setSupportActionBar(topToolBar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The Spanned result from Html.fromHtml carries the green colour, since setTitle
            // accepts a CharSequence.
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Top up</font>"));
            actionBar.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_btn_green, null));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }

        RecyclerView operatorsRecyclerViewJBL = view.findViewById(R.id.transferTypeList_JBL);
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

        operatorsRecyclerViewJBL.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        operatorsRecyclerViewJBL.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));

        // Arrays.asList wraps the values array, so the grid lists every constant in declaration
        // order.
        OperatorsRecyclerAdapterJBL adapter = new OperatorsRecyclerAdapterJBL(getContext(), Arrays.asList(MobileOperator.values()), listener);
        // A span count of 2 puts two operators per row; five operators give three rows, the last
        // holding one cell.
        operatorsRecyclerViewJBL.setLayoutManager(new GridLayoutManager(getContext(), 2));
        operatorsRecyclerViewJBL.setAdapter(adapter);

        return view;
    }
}
