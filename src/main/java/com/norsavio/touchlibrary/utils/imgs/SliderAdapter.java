/*
 * Feeds a slider view with images given as Base64 strings. Every string is decoded into a bitmap
 * once, in the constructor, so binding a page only looks up the stored bitmap by position, and the
 * page count equals the number of strings passed in.
 */
package com.norsavio.touchlibrary.utils.imgs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsavio.touchlibrary.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.Holder> {

    List<Bitmap> bitmaps = new ArrayList<>();

    public SliderAdapter(List<String> images) {

        for (int i = 0; i < images.size(); i++) {
            // Base64.decode throws IllegalArgumentException on malformed text, which aborts
            // construction. BitmapFactory returns null for bytes it cannot decode, and that null
            // is stored and later shown as an empty image.
            byte[] decodedByteArray = Base64.decode(images.get(i), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
            bitmaps.add(bitmap);
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int position) {
        viewHolder.imageView.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    public class Holder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
