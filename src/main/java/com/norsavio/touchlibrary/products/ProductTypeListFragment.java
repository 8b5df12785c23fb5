/*
 * Shows one level of a tree of bank product types. The parent type comes from the container item
 * in the host intent, and its children are loaded through loadBankProductTypes, unless
 * mProductTypeList is already held, in which case the adapter is rebuilt from it without a reload.
 * Tapping a type opens CommonActivity with a container item holding either a ProductListFragment,
 * for a leaf, or another ProductTypeListFragment, plus the tapped type; that fragment's onCreate
 * then reads it as its own parent, so each tap descends one level. For one configured bank name a
 * header card replaces content_frame with MoreFeatureJBLFragment when tapped.
 */
package com.norsavio.touchlibrary.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.more.MoreFeatureJBLFragment;
import com.norsavio.touchlibrary.products.adapters.ProductTypeListAdapter;
import com.norsavio.touchlibrary.products.business.ProductsManager;
import com.norsavio.touchlibrary.products.models.BankProductType;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class ProductTypeListFragment extends Fragment implements ProductsManager.BankProductTypeListenerOn, Serializable {
    private int mParentId;
    private String mParentName;
    private ListView productListView;
    private ProductsManager productsManager;
    /**
     * Null until the first didLoadBankProductTypes; if onCreateView runs again on the same
     * instance, the held list is reused instead of loading again.
     */
    private List<BankProductType> mProductTypeList = null;
    CardView cardview;
    ImageView backTextView;
    TextView fragmentTitleTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host intent must carry extras; only the container item inside them is null-checked.
        Bundle bundle = getActivity().getIntent().getExtras();
        CommonContainerItem commonContainerItem = (CommonContainerItem) bundle.getSerializable(BundleKeys.Common.toString());
        if (commonContainerItem != null){
            BankProductType bankProductType = (BankProductType)commonContainerItem.getSerializableItem();
            mParentId = bankProductType.TypeId;
            mParentName = bankProductType.TypeName;
        }else{
            // With no container item, parent id 0 is what loadBankProductTypes receives.
            mParentId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_type_list, container, false);
        // Fetched for both branches but used only when the header card is hidden.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        cardview = (CardView) rootView.findViewById(R.id.cardview);
        backTextView = (ImageView) rootView.findViewById(R.id.backTextView);
        fragmentTitleTextView = (TextView)rootView.findViewById(R.id.fragmentTitleTextView);
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            cardview.setVisibility(View.VISIBLE);
            // The replace is added to the back stack, so Back returns to this list rather than
            // leaving the activity.
            backTextView.setOnClickListener(v -> {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                MoreFeatureJBLFragment moreFeatureJBLFragment = new MoreFeatureJBLFragment();
                fragmentTransaction.replace(R.id.content_frame, moreFeatureJBLFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            });
            fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    MoreFeatureJBLFragment moreFeatureJBLFragment = new MoreFeatureJBLFragment();
                    fragmentTransaction.replace(R.id.content_frame, moreFeatureJBLFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }else{
            cardview.setVisibility(View.GONE);
            if (mParentName != null)
            {
                actionBar.setTitle(mParentName);
            }
        }
        productListView = (ListView) rootView.findViewById(R.id.productTypeListView);
        // True only when the locale string is exactly "bn"; a regional locale such as bn_BD gives
        // false.
        boolean isBangla = getResources().getConfiguration().locale.toString().equals("bn");
        productsManager = new ProductsManager(getActivity(), AppBaseController.get().getUserSettings());
        if (mProductTypeList == null)
        {
            productsManager.loadBankProductTypes(this, mParentId,  isBangla);
        }
        else
        {
            productListView.setAdapter(new ProductTypeListAdapter(getActivity(), mProductTypeList));
        }

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only after the adapter is set from mProductTypeList, so the list is
                // non-null here and position i indexes it directly.
                BankProductType bankProductType = mProductTypeList.get(i);

                Intent commonIntent = new Intent(getActivity(), CommonActivity.class);
                Bundle bundle = new Bundle();

                CommonContainerItem item;
                // The IsLeaf flag alone decides whether the next screen lists products or another
                // level of types.
                if(bankProductType.IsLeaf) {
                    item = new CommonContainerItem(new ProductListFragment(), bankProductType);
                } else {
                    item =  new CommonContainerItem(new ProductTypeListFragment(), bankProductType);
                }

                bundle.putSerializable(BundleKeys.Common.toString(), item);
                commonIntent.putExtras(bundle);
                startActivity(commonIntent);
            }
        });
        return rootView;
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didLoadBankProductTypes(List<BankProductType> bankProductTypes) {
        // Stored even when null; a null result leaves the list without a new adapter, and a later
        // onCreateView loads again because the field is still null.
        mProductTypeList = bankProductTypes;

        if (bankProductTypes != null)
        {
            productListView.setAdapter(new ProductTypeListAdapter(getActivity(), mProductTypeList));
        }
    }
}
