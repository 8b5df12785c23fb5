/*
 * Shows a product's title above two fragments, a rating summary and a review list, each placed in
 * its own frame layout. The product is read from the intent extras.
 */
package com.norsavio.touchlibrary.products;

import android.os.Bundle;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

public class ReviewSummaryDetailsActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_summary_details);
        // The title is set only when the extras carry a product; otherwise the title view is left
        // as inflated.
        BankProduct bankProduct = null;
        final Bundle extras = getIntent().getExtras();
        if(extras!=null){
            bankProduct= (BankProduct) extras.getSerializable(BundleKeys.product.name());
        }

        final TextView productTitleTextView=findViewById(R.id.productTitleTextView);
        if(bankProduct!=null)productTitleTextView.setText(bankProduct.Title);

        // Both fragments are added on first creation; re-creation from saved state restores them.
        if(savedInstanceState==null){
            ActivityUtility.addFragment(this,new RatingSummaryFragment(),R.id.ratingSummaryFrameLayout);
            ActivityUtility.addFragment(this,new ReviewListFragment(),R.id.reviewRatingListFrameLayout);
        }
    }
}
