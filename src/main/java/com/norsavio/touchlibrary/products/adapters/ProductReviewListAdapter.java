/*
 * Builds list rows for product reviews, each showing the rating as a number and as stars, plus the
 * comment when there is one.
 */
package com.norsavio.touchlibrary.products.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.products.models.ProductReview;

import java.util.List;

public class ProductReviewListAdapter extends ArrayAdapter<ProductReview> {

    private final  LayoutInflater vi;
    public ProductReviewListAdapter(@NonNull Context context, List<ProductReview> items) {
        super(context, 0, items);
        this.vi= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        // Reads through ArrayAdapter's own storage, so no separate list field is kept.
        final ProductReview item=getItem(position);

        final View view=vi.inflate(R.layout.product_review_list_item,null);
        final TextView ratingTextView=view.findViewById(R.id.ratingTextView);
        final RatingBar ratingBar=view.findViewById(R.id.ratingBar);
        final TextView commentTextView=view.findViewById(R.id.commentTextView);
        // The integer rating gets ".0" appended, so 4 reads "4.0".
        ratingTextView.setText(String.format("%s.0",item.Rating));
        ratingBar.setRating((float)item.Rating);
        // A null comment hides its view, while an empty string keeps it visible but blank. Because
        // every row is freshly inflated, a hidden comment never carries over to another review.
        if(item.Comment==null)commentTextView.setVisibility(View.GONE);
        else commentTextView.setText(item.Comment);
        //Return the view
        return view;
    }
}
