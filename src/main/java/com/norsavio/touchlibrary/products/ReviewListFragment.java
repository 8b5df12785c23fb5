/*
 * Lists the reviews of the product named in the host intent. onCreate reads the product,
 * onCreateView starts fetchReviews for its id, and the result arrives later on didFetchReviews,
 * which installs an adapter, or on didError, which shows an alert.
 */
package com.norsavio.touchlibrary.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.adapters.ProductReviewListAdapter;
import com.norsavio.touchlibrary.products.business.ReviewManager;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.ProductReview;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class ReviewListFragment extends Fragment implements ReviewManager.OnFetchProductReviewsListener {

    /**
     * Assigned in onCreateView before the fetch starts, so the callback always finds it set.
     */
    private ListView reviewListView;
    private BankProduct bankProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            bankProduct = (BankProduct) bundle.getSerializable(BundleKeys.product.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review_list, container, false);

        reviewListView = (ListView) rootView.findViewById(R.id.reviewListView);

        ReviewManager reviewManager = new ReviewManager(getActivity(), AppBaseController.get().getUserSettings());
        // With no product in the host intent no reviews are fetched and the list stays empty.
        if (bankProduct != null) reviewManager.fetchReviews(this, bankProduct.ProductId);

        return rootView;
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didFetchReviews(List<ProductReview> reviews) {
        // The reviews are given to the adapter exactly as received, replacing any earlier adapter.
        reviewListView.setAdapter(new ProductReviewListAdapter(getActivity(), reviews));
    }
}
