/*
 * Activity that hosts the product details and answers the review view's edit action. onCreate adds
 * ProductDetailsFragment only on first creation. editThisReview puts a fresh ReviewSubmitFragment
 * into the review container.
 */
package com.norsavio.touchlibrary.products;

import android.os.Bundle;
import android.view.MenuItem;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.products.models.ProductReview;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

/**
 * Hosts ProductDetailsFragment, which reads the product from this activity's intent, and the
 * user's review of it (ReviewViewFragment), whose edit link opens the review form in its place.
 */
public class ProductDetailsActivity extends AutoLogoutHandler implements ReviewViewFragment.OnReviewViewFragmentInteraction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Skipped after recreation, because the fragment manager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            ActivityUtility.addFragment(this, new ProductDetailsFragment(), R.id.content_frame);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replacing rather than adding removes the review view from its container, so only the form
     * shows there and the details fragment in the content frame stays.
     */
    @Override
    public void editThisReview(ProductReview review) {
        // The form loads the user's review itself (ReviewSubmitFragment.didFetchReview).
        ActivityUtility.replaceFragment(this, new ReviewSubmitFragment(), R.id.ratingFragmentContainer);
    }
}
