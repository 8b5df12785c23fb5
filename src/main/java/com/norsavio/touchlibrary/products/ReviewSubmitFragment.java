/*
 * Lets the user rate a bank product and write a comment, then submits it through ReviewManager.
 * The product comes from the host activity's intent in onCreate. onCreateView binds the views and
 * asks ReviewManager for the user's existing review, which arrives in didFetchReview and fills the
 * form and mReview. The rating listener keeps the number and word labels in step with the bar. The
 * submit click builds a ProductReview, or reuses the fetched one, and passes it to submitReview;
 * onSubmitProductReview then shows the returned message and closes the screen on success.
 */
package com.norsavio.touchlibrary.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.business.ReviewManager;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.ProductReview;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class ReviewSubmitFragment extends Fragment implements ReviewManager.OnReviewFetchListener {


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }



    private BankProduct bankProduct;
    private EditText commentEditText;
    private Button submitButton;
    private RatingBar ratingBar;
    private TextView ratingTextView;
    private TextView raticonTextView;
    /**
     * Callbacks for submitReview. Both return early when the fragment is no longer added, because
     * requireActivity throws once it is detached and a response can arrive after the user has
     * left.
     */
    private final ReviewManager.OnSubmitProductReview onSubmitProductReview=new ReviewManager.OnSubmitProductReview() {
        @Override
        public void didSubmitReview(ProductReview review, String message) {
            if (!isAdded()) return;
            Toast.makeText(requireActivity(),message,Toast.LENGTH_SHORT).show();
            // Only success leaves the screen; on error the form stays filled so the user can try
            // again.
            requireActivity().onBackPressed();
        }

        @Override
        public void didError(String message) {
            if (!isAdded()) return;
            Toast.makeText(requireActivity(),message,Toast.LENGTH_SHORT).show();
        }
    };

    public ReviewSubmitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Reads the host activity's intent extras, not the fragment arguments. Without a product
        // extra, bankProduct stays null and the fetch in onCreateView is skipped.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            this.bankProduct = (BankProduct) extras.getSerializable(BundleKeys.product.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_review_submit, container, false);
        this.ratingBar = view.findViewById(R.id.ratingBar);
        this.ratingTextView=view.findViewById(R.id.ratingTextView);
        this.raticonTextView=view.findViewById(R.id.raticonTextView);
        this.ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
        this.commentEditText=view.findViewById(R.id.commentEditText);
        this.submitButton=view.findViewById(R.id.submitButton);
        this.submitButton.setOnClickListener(submitClickListener);

        final ReviewManager reviewManager=new ReviewManager(getActivity(), AppBaseController.get().getUserSettings());

        // The fragment itself is the fetch listener, so the outcome lands in didFetchReview or
        // didError.
        if(bankProduct!=null)reviewManager.fetchUserReview(this,bankProduct.ProductId);

        return view;

    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(),message,false);
    }

    @Override
    public void didFetchReview(ProductReview review) {
        if(review!=null){
            // Setting the bar fires ratingChangeListener, which sets the word label. For a rating
            // of 4 the listener writes "4.0" and liked_it, and the next line writes "4.0" again.
            ratingBar.setRating((float)review.Rating);
            ratingTextView.setText(""+review.Rating+".0");
            commentEditText.setText(review.Comment);
            // Keeping the fetched review lets the submit click update that same object instead of
            // creating a new one.
            mReview=review;
        }
    }

    public interface OnReviewSubmitFragmentInteraction{
        public void submitReview(ProductReview review);
    }
    ProductReview mReview=null;
    private final View.OnClickListener submitClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reuses the fetched review when there is one. The rating is cut to a whole number, so
            // 3.5 stars is sent as 3.
            ProductReview review=mReview==null?new ProductReview():mReview;
            review.ProductId=bankProduct.ProductId;
            review.Comment=commentEditText.getText().toString();
            review.Rating=(int)ratingBar.getRating();
            review.ReviewId=0;
            ReviewManager reviewManager=new ReviewManager(getActivity(),AppBaseController.get().getUserSettings());
            reviewManager.submitReview(onSubmitProductReview,review);
        }
    };
    private final RatingBar.OnRatingBarChangeListener ratingChangeListener=new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            ratingTextView.setText(""+rating);
            // Half-star values are cut to their whole part, so 2.5 shows disliked_it; any value
            // outside 0 to 5 shows none.
            switch ((int)rating){
                case 5:
                    raticonTextView.setText(R.string.loved_it);
                    break;
                case 4:
                    raticonTextView.setText(R.string.liked_it);
                    break;
                case 3:
                    raticonTextView.setText(R.string.it_is_good);
                    break;
                case 2:
                    raticonTextView.setText(R.string.disliked_it);
                    break;
                case 1:
                    raticonTextView.setText(R.string.hated_it);
                    break;
                case 0:
                    raticonTextView.setText(R.string.hated_it);
                    // Zero is raised to one star. setRating calls this listener again with 1,
                    // which sets the number label to "1.0" and keeps hated_it.
                    ratingBar.setRating(1f);
                    break;
                default:
                    raticonTextView.setText(R.string.none);
                    break;
            }
        }
    };
}
