package com.norsavio.touchlibrary.acsummary.AccOpening.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.norsavio.touchlibrary.acsummary.AccOpening.Models.CoreProduct;

import java.util.List;

/**
 * Adapter for core products; it overrides no view methods, so ArrayAdapter's own view creation
 * runs with the platform's simple list item layout.
 */
public class ProductGroupAdapter extends ArrayAdapter<CoreProduct> {

        private final LayoutInflater inflater;

        public ProductGroupAdapter(Context context, List<CoreProduct> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        inflater = LayoutInflater.from(getContext());
        }
    }
