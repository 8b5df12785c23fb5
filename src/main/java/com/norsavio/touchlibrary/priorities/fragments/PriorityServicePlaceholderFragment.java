/*
 * One pager page that shows a ProductService's description rendered from HTML. newInstance stores
 * the service in the fragment's arguments, and onCreateView reads it back to fill the text view.
 * With no arguments, no service or no description, the page keeps the layout's own text.
 */
package com.norsavio.touchlibrary.priorities.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.priorities.models.ProductService;

/**
 * One page of the priority products and services: the service's description.
 */
public class PriorityServicePlaceholderFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_SERVICE = "product_service";

    public static PriorityServicePlaceholderFragment newInstance(ProductService productService) {
        PriorityServicePlaceholderFragment fragment = new PriorityServicePlaceholderFragment();
        Bundle args = new Bundle();
        // Stored as Serializable, which ProductService implements.
        args.putSerializable(ARG_SERVICE, productService);
        // The framework keeps arguments when it recreates the fragment, so the page still finds
        // its service after a rotation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_priority_service, container, false);
        ProductService service = getArguments() == null ? null : (ProductService) getArguments().getSerializable(ARG_SERVICE);
        if (service != null && service.Description != null) {
            ((TextView) view.findViewById(R.id.serviceDescriptionTextView)).setText(Html.fromHtml(service.Description));
        }
        return view;
    }
}
