/*
 * Shows a product's rating as a star bar and, for every bank name but one, also as text. The
 * product is read from the host intent under the product key, the same key ProductDetailsFragment
 * reads, so both show the same product.
 */
package com.norsavio.touchlibrary.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.models.BankProduct;

public class RatingSummaryFragment extends Fragment {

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
        View rootView = inflater.inflate(R.layout.fragment_rating_summary, container, false);

        TextView ratingTextView = (TextView) rootView.findViewById(R.id.ratingTextView);
        RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);

        // With no product in the intent both views keep their layout defaults.
        if (bankProduct != null) {
            // For that configured bank name only the star bar is shown.
            if (getContext().getString(R.string.verifid_bank_name).equals("SFIL")) {
                ratingTextView.setVisibility(View.GONE);
            } else {
                // Concatenating with an empty string turns the rating value into its text form.
                ratingTextView.setText("" + bankProduct.Rating);
            }

            ratingBar.setRating(bankProduct.Rating);
        }

        return rootView;
    }
}
