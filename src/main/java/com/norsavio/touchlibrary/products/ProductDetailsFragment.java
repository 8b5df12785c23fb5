/*
 * Shows one bank product taken from the host activity's intent, with its title, descriptions and
 * web address, plus a rating pane that is filled in later through a review callback. onCreate must
 * run first because it sets bankProduct, which the view setup, the options menu and every click
 * handler read. When user settings exist, the user's own review is requested and didFetchReview
 * adds either a review view or a submit form into the rating container. Tapping the address opens
 * it in a browser, the apply button hands the product to the application form, and a share item is
 * offered only when the product has a web address.
 */
package com.norsavio.touchlibrary.products;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.business.ReviewManager;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.ProductReview;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;

public class ProductDetailsFragment extends Fragment implements Serializable, ReviewManager.OnReviewFetchListener {
    /**
     * Null when the intent has no product under the product key; each handler checks it or passes
     * it on unchanged.
     */
    private BankProduct bankProduct = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the share item can never appear.
        setHasOptionsMenu(true);
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            bankProduct = (BankProduct) bundle.getSerializable(BundleKeys.product.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_details, container, false);

        FrameLayout ratingFragmentContainer = (FrameLayout)rootView.findViewById(R.id.ratingFragmentContainer);
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        // With no user settings the rating pane is hidden and no review is requested, so
        // didFetchReview is never reached.
        if(userSettings == null) {
            ratingFragmentContainer.setVisibility(View.GONE);
        } else {
            ratingFragmentContainer.setVisibility(View.VISIBLE);
            ReviewManager reviewManager = new ReviewManager(getActivity(), userSettings);
            if(bankProduct != null){
                // The result comes back through didFetchReview or didError on this fragment, after
                // the view has been returned.
                reviewManager.fetchUserReview(this, bankProduct.ProductId);
            }
        }

        TextView titleTextView = (TextView)rootView.findViewById(R.id.titleTextView);
        TextView shortDescTextView = (TextView)rootView.findViewById(R.id.shortDescTextView);
        TextView longDescTextView = (TextView)rootView.findViewById(R.id.longDescTextView);
        TextView urlLoaderTextView = (TextView)rootView.findViewById(R.id.urlLoaderTextView);
        Button applyButton = (Button) rootView.findViewById(R.id.applyButton);
        // Taps on the rating summary go to ratingClickListener, which checks login before opening
        // the summary screen.
        rootView.findViewById(R.id.ratingSummaryFragment).setOnClickListener(ratingClickListener);

        if(bankProduct != null){
            titleTextView.setText(bankProduct.Title);
            shortDescTextView.setText(bankProduct.ShortDesc);
            longDescTextView.setText(bankProduct.LongDesc);
        // With no web address the text view keeps its layout text, and the click handler below
        // does nothing.
        if (bankProduct.WebUrl != null)
        {
                urlLoaderTextView.setText(bankProduct.WebUrl);
        }
        }


        /***** urlLoaderTextView click listener*************/

        urlLoaderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Nothing is opened when the product was missing from the intent.
                if (bankProduct != null && bankProduct.WebUrl != null)
                {
                    Uri webpage = Uri.parse(bankProduct.WebUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(i);
                }
            }
        });
        /******** Apply Button Listener *****/
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent formActivityIntent = new Intent(getActivity(), ApplyProductFormActivity.class);
                    Bundle bundle = new Bundle();
                    // The product is passed as it is, even when it is null.
                    bundle.putSerializable(BundleKeys.product.name(), bankProduct);
                    formActivityIntent.putExtras(bundle);
                    startActivity(formActivityIntent);
                }catch (Exception e)
                {
                    // Any exception from building or starting the intent is only printed, so the
                    // tap has no visible effect.
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated only when there is a web address, so otherwise no share
        // item exists to be selected.
        if (bankProduct != null && bankProduct.WebUrl != null)
        {
            inflater.inflate(R.menu.menu_product_details_fragment, menu);}

        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is reported as handled even when nothing was shared; any other item
        // returns false so other handlers can take it.
        if (item.getItemId() == R.id.menu_share) {
            if (bankProduct != null && bankProduct.WebUrl != null)
            {
                ActivityUtility.shareThisApp(getActivity(), bankProduct.WebUrl);
            }

            return true;}
        return false;
    }

    @Override
    public void didError(String error) {

    }

    @Override
    public void didFetchReview(ProductReview review) {
        // A null review means the user has not reviewed this product yet, so the submit form is
        // shown instead of the review view. A pane restored with a re-created activity stays, and
        // no second one is added over it.
        if(getActivity() == null || getActivity().getSupportFragmentManager().findFragmentById(R.id.ratingFragmentContainer) != null) return;
        // The fetched review is handed to the view fragment.
        if(review != null) {
            ActivityUtility.addFragment((AppCompatActivity)getActivity(), ReviewViewFragment.newInstance(review), R.id.ratingFragmentContainer);
        } else {
            ActivityUtility.addFragment((AppCompatActivity)getActivity(), new ReviewSubmitFragment(), R.id.ratingFragmentContainer);
        }
    }

    /**
     * Login is checked at tap time, not when the view is built, so logging in later takes effect
     * without rebuilding the view.
     */
    private final View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AppBaseController.get().isUserLogin()) {
                Intent reviewSummaryIntent = new Intent(getActivity(), ReviewSummaryDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.product.name(), bankProduct);
                reviewSummaryIntent.putExtras(bundle);
                startActivity(reviewSummaryIntent);
            }
            else {
                AlertMessage.show(getContext(), "Please login first!", false);
            }
        }
    };
}
