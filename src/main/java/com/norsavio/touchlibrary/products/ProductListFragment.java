/*
 * Lists the bank products of one product type. onCreate takes the type id and name from the
 * container item in the host intent, onCreateView starts loadBankProducts with that id and a
 * language flag, and didLoadProducts installs the list adapter. Tapping a row opens
 * ProductDetailsActivity with the chosen product under the product key, the key
 * ProductDetailsFragment reads. For one configured bank name a header card with back actions
 * leading to the products menu is shown; otherwise the card is hidden and the action bar gets the
 * type name.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.products.adapters.ProductListAdapter;
import com.norsavio.touchlibrary.products.business.ProductsManager;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.BankProductType;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class ProductListFragment extends Fragment implements ProductsManager.BankProductListListenerOn, Serializable {
    /**
     * Stays 0 when the intent has no container item, and that 0 is then passed to
     * loadBankProducts.
     */
    private int mProductTypeId;
    private String mProductTypeName;
    private ProductsManager productsManager;
    /**
     * Set only in didLoadProducts; rows exist only once the adapter is built from this same list,
     * so click positions index it directly.
     */
    private List<BankProduct> bankProductList;
    private ListView productListView;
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
            // The container's payload must be a BankProductType for this cast to succeed.
            BankProductType bankProductType = (BankProductType)commonContainerItem.getSerializableItem();
            mProductTypeId = bankProductType.TypeId;
            mProductTypeName = bankProductType.TypeName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        cardview = (CardView) rootView.findViewById(R.id.cardview);
        backTextView = (ImageView) rootView.findViewById(R.id.backTextView);
        fragmentTitleTextView = (TextView)rootView.findViewById(R.id.fragmentTitleTextView);
        // The bank name comes from a string resource, so which branch runs is fixed per build.
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            cardview.setVisibility(View.VISIBLE);
            // The back icon and the title both open CommonDisplayFragmentActivity with the
            // PRODUCTS menu item.
            backTextView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
                AppMenuItem appMenuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.PRODUCTS);
                intent.putExtra(BundleKeys.MenuItem.name(), appMenuItem);
                startActivity(intent);
            });
            fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
                    AppMenuItem appMenuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.PRODUCTS);
                    intent.putExtra(BundleKeys.MenuItem.name(), appMenuItem);
                    startActivity(intent);
                }
            });
        }else{
            cardview.setVisibility(View.GONE);
            // Without a type name the action bar keeps its current title.
            if (mProductTypeName != null)
            {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mProductTypeName);
            }
        }
        productListView = (ListView) rootView.findViewById(R.id.productListView);
        productListView.setDivider(null);
        productListView.setDividerHeight(0);

        // True only when the locale string is exactly "bn"; a locale with a region, such as bn_BD,
        // gives "bn_BD" and so false.
        boolean isBangla = getResources().getConfiguration().locale.toString().equals("bn");
        productsManager = new ProductsManager(getActivity(), AppBaseController.get().getUserSettings());
        productsManager.loadBankProducts(this, mProductTypeId, isBangla);

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i matches the list because the adapter was built from bankProductList.
                BankProduct selectedProduct = bankProductList.get(i);
                Intent productDetailsIntent = new Intent(getActivity(), ProductDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.product.name(), selectedProduct);
                productDetailsIntent.putExtras(bundle);
                startActivity(productDetailsIntent);
            }
        });
        return rootView;
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didLoadProducts(List<BankProduct> bankProducts) {
        bankProductList = bankProducts;
        // Each load replaces any earlier adapter with a new one over the delivered list.
        productListView.setAdapter(new ProductListAdapter(getActivity(), bankProductList));
    }

}
