/*
 * Shows utility bill groups as a two-column grid and opens the bill list for a chosen group.
 * onCreateView inflates the layout, sets up the toolbar when the bank-name string is JBL, asks
 * AccountManager for the groups with this fragment as listener, and adds dividers. The grid is
 * filled only later, in didUtilityTyGroupTypes. Tapping a group either shows a toast or replaces
 * the content frame with JBLUtilityDynamicBillListFragment, passing the group id under the key
 * groupTypeId.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.adapter.UtilityTyGroupTypesAdapter;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JBLUtilityBillGroupListFragment extends Fragment implements AccountManager.OnFetchUtilityTyGroupTypesListener {

    RecyclerView recyclerView;
    UtilityTyGroupTypesAdapter groupTypesAdapter;
    GetUtilityTyGroupTypes utilityTyGroupTypesJBL;
    private List<GetUtilityTyGroupTypes> groupTypesList =new ArrayList<>();
    /**
     * Id of the last tapped group; it stays empty until the first click.
     */
    private String billId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_j_b_l_utility_bill_list, container, false);
        // Gives the field a non-null value before any tap; each click overwrites it.
        utilityTyGroupTypesJBL = new GetUtilityTyGroupTypes();
        recyclerView = (RecyclerView) myView.findViewById(R.id.bill_pay_recyclerview_jbl);

            // Only the JBL build shows the custom toolbar and makes it the activity's action bar;
            // other builds skip this block and leave the activity's action bar untouched.
            if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
                Toolbar toolbar  = (Toolbar) myView.findViewById(R.id.custom_action_bar);
                toolbar.setVisibility(View.VISIBLE);

                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);
                final ActionBar ab = activity.getSupportActionBar();

                if (ab != null) {
                    ab.setDisplayHomeAsUpEnabled(true);
                    ab.setHomeButtonEnabled(true);
                    ab.setTitle(Html.fromHtml("<font color='#0c8854'>Bills Pay</font>"));
                    ab.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                    ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
                }
            }
        // The request is sent before any adapter exists, and the groups arrive through
        // didUtilityTyGroupTypes. Any exception here is only printed, which leaves the grid empty
        // and shows no error to the user.
        try {
            AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            AppBaseController.get().getUserSettings();
            accountManager.fetchBillPayUtilityCategoryList(this);
        }  catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //recyclerview divider
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration(verticalDivider);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration(horizontalDivider);
        // Both decorations are added each time the view is created, but the RecyclerView is
        // freshly inflated each time, so they do not pile up.
        recyclerView.addItemDecoration(verticalDividerItemDecoration);
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        return myView;
    }

    @Override
    public void didUtilityTyGroupTypes(List<? extends GetUtilityTyGroupTypes> getUtilityTyGroupTypes) {
        // Unchecked cast of the received list; no copy is made here.
        this.groupTypesList= (List<GetUtilityTyGroupTypes>) getUtilityTyGroupTypes;

        // The layout manager and adapter are set only once data arrives, so the grid has neither
        // until this callback runs. Each call builds a new adapter and click listener.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        groupTypesAdapter = new UtilityTyGroupTypesAdapter(getContext(), this.groupTypesList);
        recyclerView.setAdapter(groupTypesAdapter);

        groupTypesAdapter.setItemClickListener((ty, position) -> {
            utilityTyGroupTypesJBL = ty;
            billId = utilityTyGroupTypesJBL.getId();

            // Group ids 12, 11 and 9 only show a toast and do not navigate; other ids reach the
            // last branch, which opens the bill list for that group.
            if ("12".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("11".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("9".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if(Objects.equals(billId, utilityTyGroupTypesJBL.getId())){
                    JBLUtilityDynamicBillListFragment fragment2 = new JBLUtilityDynamicBillListFragment();
                    // The id travels in the fragment arguments under groupTypeId, the key
                    // JBLUtilityDynamicBillListFragment reads in onCreateView. setArguments has to
                    // run before the transaction is committed.
                    Bundle bundle = new Bundle();
                    bundle.putString("groupTypeId", ty.getId());
                    fragment2.setArguments(bundle);
                    setFragment(fragment2);
                }
        });
    }
    @Override
    public void didError(String error) {
    }

    /**
     * Swaps the given fragment into content_frame and pushes the transaction onto the back stack,
     * so Back returns to this group list.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
