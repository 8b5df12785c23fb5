/*
 * Lists the bills of one utility group in a two-column grid and starts payment for a tapped bill.
 * The group id arrives in the fragment arguments; onCreateView uses it to request the list from
 * AccountManager, and it is passed to the adapter once fetchedUtilityList delivers the data. A tap
 * either shows a toast for a fixed set of bill ids, or matches the id against
 * UtilityServiceProviderType and starts FundTransferActivity or UtilityPaymentActivity with the
 * provider in the extras. Toolbar navigation opens a new group list fragment.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.utilitybills.ui.UtilityPaymentActivity;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.adapter.UtilityBillTypeListAdapter;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.transfer.FundTransferActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JBLUtilityDynamicBillListFragment extends Fragment implements AccountManager.OnFetchUtilityListListener {

    RecyclerView recyclerView;
    UtilityBillTypeListAdapter billTypeListAdapter;
    /**
     * Rebuilt on each tap from the clicked item's id, title and ppvCode; only its id is read
     * afterwards.
     */
    UtilityBillList utilityBillListJBL;
    private List<UtilityBillList> utilityBillLists = new ArrayList<>();
    /**
     * Provider matched on the most recent tap; it is not reset between taps.
     */
    UtilityServiceProviderType utilityServiceProviderTypeJBL = null;
    /**
     * Stays empty unless the arguments hold groupTypeId. This value is sent to the fetch and to
     * the adapter.
     */
    private String groupTypeId = "";
    private String billId = "";
    private int providerCodeId = -1;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why data is passed through arguments instead.
     */
    public JBLUtilityDynamicBillListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View masterView = inflater.inflate(R.layout.fragment_j_b_l_utility_dynamic_bill_list, container, false);

        // Arguments are read here, before the fetch below uses groupTypeId. Without a bundle, the
        // empty string is requested.
        Bundle bundle  = this.getArguments();
        if(bundle != null){
            groupTypeId = bundle.getString("groupTypeId");
            Log.e("ID", groupTypeId);
        }

        recyclerView = (RecyclerView) masterView.findViewById(R.id.bill_pay_recyclerview_jbl);

        AppBarLayout appBarLayout = (AppBarLayout) masterView.findViewById(R.id.dynamic_app_bar);
        Toolbar toolbar  = (Toolbar) masterView.findViewById(R.id.dynamic_bill_toolbar);

        // Only the JBL build shows the app bar and makes its toolbar the support action bar.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            appBarLayout.setVisibility(View.VISIBLE);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            final ActionBar ab = activity.getSupportActionBar();

            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setTitle(Html.fromHtml("<font color='#0c8854'>Bills Pay</font>"));
                ab.setHomeAsUpIndicator(ResourcesCompat.getDrawable (getResources(), R.drawable.ic_left_btn_green, null));
                // Up navigation replaces the content with a fresh JBLUtilityBillGroupListFragment
                // and adds it to the back stack rather than popping, so the back stack grows with
                // each use.
                toolbar.setNavigationOnClickListener(v -> {
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();

                    JBLUtilityBillGroupListFragment billGroupListFragment = new JBLUtilityBillGroupListFragment();
                    fragmentTransaction.replace(R.id.content_frame,billGroupListFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                });
            }
        }

        // The grid is filled in fetchedUtilityList. An exception here is only printed, which
        // leaves the grid empty.
        try {
            AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            accountManager.fetchBillPayUtilityList(this, groupTypeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //recyclerview divider
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        // Dividers are added to the freshly inflated RecyclerView each time the view is created,
        // so they do not stack.
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration(verticalDivider);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration(horizontalDivider);
        recyclerView.addItemDecoration(verticalDividerItemDecoration);
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        return masterView;
    }

    @Override
    public void fetchedUtilityList(List<? extends UtilityBillList> utilityBillList) {
        // Unchecked cast; the list is stored here without a copy.
        this.utilityBillLists = (List<UtilityBillList>) utilityBillList;

        // The layout manager and a new adapter are attached only once data arrives, and
        // groupTypeId is handed to the adapter along with the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        billTypeListAdapter = new UtilityBillTypeListAdapter(getContext(), this.utilityBillLists, groupTypeId);
        recyclerView.setAdapter(billTypeListAdapter);

        billTypeListAdapter.setItemClickListener((billTypes, position) -> {
            utilityBillListJBL = new UtilityBillList();
            utilityBillListJBL.id = billTypes.getId();
            billId = utilityBillListJBL.id;
            utilityBillListJBL.title = billTypes.getTitle();
            utilityBillListJBL.ppvCode = billTypes.getPpvCode();

            // These eight bill ids show a toast and start nothing; other ids go on to the provider
            // lookup.
            if ("DPDCMISCELLANEOUS".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("PASCHIMANCHALGAS".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("EMUTATION".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("NSDA".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("EPORCHA".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("SSLTOPUP".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("BTCLMOTN".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            } else if ("NESCOPREPAID".equals(billId)) {
                Toast.makeText(getActivity(), "This feature will be available soon!", Toast.LENGTH_SHORT).show();
            }  else if(Objects.equals(billId, billTypes.getId())){
                // Searches every enum constant in order for one whose bill id equals the tapped
                // id, and the first match wins. If nothing matches, the field keeps the provider
                // from an earlier tap, or null on the first tap, and the branches below use that
                // value.
                UtilityServiceProviderType[] types = UtilityServiceProviderType.values();
                for (UtilityServiceProviderType type: types) {
                    if(type.getBillId().equals(billId)) {
                        utilityServiceProviderTypeJBL = type;
                        break;
                    }
                }

                // Credit card bills for other banks go to the fund transfer screen, tagged with
                // the CREDIT_CARD_BILL transfer type name; no provider is passed.
                if(utilityServiceProviderTypeJBL == UtilityServiceProviderType.CREDITCARDBILLOTHER) {
                    Intent fundTransferIntent = new Intent(getActivity(), FundTransferActivity.class);
                    fundTransferIntent.putExtra(TransferBundleKeys.TransferType.name(), TransferTypeConstant.CREDIT_CARD_BILL.name());
                    startActivity(fundTransferIntent);
                }

                else if(utilityServiceProviderTypeJBL == UtilityServiceProviderType.OWNBANKCREDITCARD) {
                    // Own-bank credit card payment carries both the provider and the
                    // OWN_BANK_CREDIT_CARD type name, which is stored as a Serializable String
                    // under the TransferType key.
                    Intent utilityPaymentIntent = new Intent(requireActivity().getApplicationContext(), UtilityPaymentActivity.class);
                    Bundle bundleData = new Bundle();
                    bundleData.putSerializable(BundleKeys.Provider.toString(), utilityServiceProviderTypeJBL);
                    bundleData.putSerializable(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OWN_BANK_CREDIT_CARD.name());
                    utilityPaymentIntent.putExtras(bundleData);
                    startActivity(utilityPaymentIntent);
                }

                else {
                    // All other providers open the payment screen with only the provider under
                    // BundleKeys.Provider; if the provider is null, that extra is null.
                    Intent utilityPaymentIntent = new Intent(getActivity().getApplicationContext(), UtilityPaymentActivity.class);
                    Bundle bundleData = new Bundle();
                    bundleData.putSerializable(BundleKeys.Provider.toString(), utilityServiceProviderTypeJBL);
                    utilityPaymentIntent.putExtras(bundleData);
                    startActivity(utilityPaymentIntent);
                }
            }
        });
    }
    @Override
    public void didError(String error) {
    }
}
