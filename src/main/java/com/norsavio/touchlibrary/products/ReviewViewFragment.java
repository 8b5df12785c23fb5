/*
 * Displays one product review read-only and hands it back to the host activity when the user taps
 * edit. The review arrives through newInstance's arguments, is copied into mReview in onCreate and
 * is drawn in onCreateView. showReview can later replace it, and the edit click passes whatever
 * mReview then holds to the host through OnReviewViewFragmentInteraction.
 */
package com.norsavio.touchlibrary.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.models.ProductReview;

public class ReviewViewFragment extends Fragment {

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    OnReviewViewFragmentInteraction mListener;



    public interface OnReviewViewFragmentInteraction{
        public void editThisReview(ProductReview review);
    }


    private ProductReview productReview;

    public ReviewViewFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the review in the arguments bundle rather than in a field lets the framework hand it
     * back when it recreates the fragment.
     */
    public static ReviewViewFragment newInstance(ProductReview productReview) {
        ReviewViewFragment fragment = new ReviewViewFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(BundleKeys.Review.name(),productReview);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args=getArguments();
        if(args!=null){
            mReview=this.productReview= (ProductReview) args.getSerializable(BundleKeys.Review.name());
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement the interface. Attaching to any other context fails at once
        // instead of on the first edit tap.
        if(context instanceof OnReviewViewFragmentInteraction){
            this.mListener=(OnReviewViewFragmentInteraction)context;
        }
        else{
            throw new RuntimeException(context.toString()+" must implement OnReviewViewFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener=null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_review_view, container, false);
        this.ratingBar=view.findViewById(R.id.ratingBar);
        this.ratingTextView=view.findViewById(R.id.ratingTextView);
        this.commentTextView=view.findViewById(R.id.commentTextView);

        this.editTextView=view.findViewById(R.id.editTextView);

        this.editTextView.setOnClickListener(editClick);

        // Runs after the views are bound; with no review argument nothing is filled in.
        showReview(mReview);
        return view;
    }
    ProductReview mReview=null;
    /**
     * Needs the views from onCreateView. A null review is ignored, leaving the previous one both
     * on screen and in mReview.
     */
    public void showReview(final ProductReview productReview) {
        if(productReview!=null){
            this.ratingBar.setRating((float)productReview.Rating);
            this.ratingTextView.setText(""+productReview.Rating+".0");
            this.commentTextView.setText(productReview.Comment);
            mReview=productReview;
        }
    }

    private RatingBar ratingBar;
    private TextView ratingTextView;
    private TextView commentTextView;
    private TextView editTextView;

    private final View.OnClickListener editClick=new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // mReview is null when no review was ever given, so the host receives null in that
            // case.
            mListener.editThisReview(mReview);
        }
    };


}
