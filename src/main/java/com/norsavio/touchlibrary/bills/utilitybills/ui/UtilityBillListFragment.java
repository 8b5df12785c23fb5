/*
 * Shows the utility bill providers and sends a tap on one to the matching payment screen.
 * onCreateView inflates one layout that holds both a ListView and a RecyclerView. It then reads
 * the bank-name string resource to pick which one to show. One value gets a two-column grid from
 * ProviderListAdapterJBL plus a back link to the main activity. Every other value gets the list
 * from ProviderListAdapter plus a bill-history button. Both widgets load the same provider list
 * from AppBaseController, and both click listeners send a credit-card provider to
 * FundTransferActivity and every other provider to UtilityPaymentActivity.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.ProviderListAdapter;
import com.norsavio.touchlibrary.bills.adapters.ProviderListAdapterJBL;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.listeners.OnItemClickListener;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.reports.ReportHistory;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.transfer.FundTransferActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import java.util.List;
import java.util.Objects;

public class UtilityBillListFragment extends Fragment {



    /**
     * Asks AppBaseController for the provider menu on each call, using the fragment's current
     * context. onCreateView calls it once for whichever adapter it builds. getContext() is null
     * while the fragment is not attached, so this is meant to be called from onCreateView onward.
     */
    public List<UtilityServiceProviderType> getProviderList() {

        return AppBaseController.get().getUtilityMenus(getContext());
    }

    /**
     * Instantiates a new Utility bill list fragment.
     */
    public UtilityBillListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_top_up_list, container, false);
        Bundle bundle = getArguments();

        // Arguments are optional, and the groupTypeId entry is only logged; it does not change
        // what is shown.
        if (bundle != null) {
            String grpid = bundle.getString("groupTypeId");

            // Log.e rejects a null message, so a missing "groupTypeId" entry is logged as "null".
            Log.e("ID", String.valueOf(grpid));
        }
        TextView mBackTextView = rootview.findViewById(R.id.backTextView);
        LinearLayout jbl_actionBar_linearLayout = rootview.findViewById(R.id.jbl_actionBar_LinearLayout);
        // The back link and its bar appear only in the grid variant. The handler finishes the
        // hosting activity after starting the main activity, so pressing back from there does not
        // land here again.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            jbl_actionBar_linearLayout.setVisibility(View.VISIBLE);
            mBackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());

                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }
        ListView mListView = (ListView) rootview.findViewById(R.id.topUpListView);
        RecyclerView recyclerView = rootview.findViewById(R.id.bill_pay_recyclerview_jbl);
        Button mBillHistoryBttn = (Button) rootview.findViewById(R.id.billHistory);
        LinearLayout BillHistoryLayout = (LinearLayout) rootview.findViewById(R.id.billHistoryLayout);
        // For these three values the history row and button are hidden here. The else branch below
        // sets the row visible again, so in the end only the button stays hidden for them.
        if(Objects.equals(getString(R.string.verifid_bank_name), "CitizensBank") ||Objects.equals(getString(R.string.verifid_bank_name), "SJIBL") || Objects.equals(getString(R.string.verifid_bank_name), "FSIBL")){
            BillHistoryLayout.setVisibility(View.GONE);
            mBillHistoryBttn.setVisibility(View.GONE);
        }
        // Grid variant: hide the list and history row and show the RecyclerView. If building the
        // grid throws, the exception is printed and swallowed, and the screen keeps the visibility
        // already set but has no adapter.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            try {
                mListView.setVisibility(View.GONE);
                BillHistoryLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);

                Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

                ProviderListAdapterJBL providerListAdapterJBL=new ProviderListAdapterJBL(getContext(), itemClickListener, getProviderList());
                // Two cells per row; the two divider decorations draw the lines between columns
                // and between rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
                recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));
                recyclerView.setAdapter(providerListAdapterJBL);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // List variant: the RecyclerView is hidden and the list and history row are shown, and
            // a failure here is swallowed the same way.
            try {
                recyclerView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                BillHistoryLayout.setVisibility(View.VISIBLE);

                // The click handler is on the ListView itself. listViewItemClickListener reads the
                // tapped item back through getItemAtPosition, so ProviderListAdapter must return
                // UtilityServiceProviderType items.
                mListView.setOnItemClickListener(listViewItemClickListener);
                mListView.setAdapter(
                        new ProviderListAdapter(getContext(), getProviderList()));
                // Opens ReportHistory with no extras.
                mBillHistoryBttn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ReportHistory.class);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootview;
    }

    /**
     * Provider grid item click listener.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {

        // Gets the provider enum straight from the grid adapter, so no position lookup is needed.
        @Override
        public void onItemClick(UtilityServiceProviderType type) {

            // Credit-card bills do not go through UtilityPaymentActivity. The transfer type is
            // passed as the enum constant's name string under the TransferType key's name.
            if (type == UtilityServiceProviderType.CREDITCARD) {

                // Start credit card bill transfer fragment inside the FundTransfer Controller
                final Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                intent.putExtra(TransferBundleKeys.TransferType.name(), TransferTypeConstant.CREDIT_CARD_BILL.name());
                startActivity(intent);

            } else {

                // Other providers: the enum goes into a Bundle as a Serializable under
                // BundleKeys.Provider. UtilityPaymentActivity reads it back under the same key and
                // asks it for the fragment to show.
                final Intent intent = new Intent(getActivity().getApplicationContext(), UtilityPaymentActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.Provider.toString(), type);
// Put bundle in the intent
                intent.putExtras(bundle);

                startActivity(intent);

            }

        }
    };
    /**
     * Same routing as itemClickListener, but for the ListView path, so both copies need the same
     * change when provider routing changes.
     */
    private final AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The cast throws ClassCastException if an adapter item is not a
            // UtilityServiceProviderType.
            UtilityServiceProviderType type = (UtilityServiceProviderType) parent.getItemAtPosition(position);

            if (type == UtilityServiceProviderType.CREDITCARD) {

                // Start credit card bill transfer fragment inside the FundTransfer Controller
                final Intent intent = new Intent(getActivity(), FundTransferActivity.class);
                intent.putExtra(TransferBundleKeys.TransferType.name(), TransferTypeConstant.CREDIT_CARD_BILL.name());
                startActivity(intent);

            } else {

                final Intent intent = new Intent(getActivity().getApplicationContext(), UtilityPaymentActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.Provider.toString(), type);
// Put bundle in the intent
                intent.putExtras(bundle);

                startActivity(intent);

            }

        }
    };
}
