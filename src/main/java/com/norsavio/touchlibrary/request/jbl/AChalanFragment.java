package com.norsavio.touchlibrary.request.jbl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;

/**
 * Hosts the A-Challan site in a WebView. For JBL it also turns the layout's toolbar into the
 * activity's action bar.
 */
public class AChalanFragment extends Fragment {
    WebView webView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_a_chalan, container, false);
        // The URL is loaded before JavaScript and the client are set up. Both are applied before
        // the page finishes loading.
        webView = view.findViewById(R.id.webview);
        // Load a URL into the web view
        webView.loadUrl("https://ibas.finance.gov.bd/acs/general/sales#/home/dashboard");
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Set a WebViewClient to handle page navigation
        webView.setWebViewClient(new WebViewClient());

        // Find and set up the custom action bar
        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);

        // Set the action bar to make it functional
        if(getString(R.string.verifid_bank_name).equals("JBL")) {
            // The toolbar is shown only for JBL, otherwise it keeps the layout's visibility.
            toolbar.setVisibility(View.VISIBLE);
            // This assumes the host activity is an AppCompatActivity, or the cast fails.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The title is coloured through HTML font markup, not through a style.
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>A-CHALAN</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                // set action bar background color
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
                // A white background is set so the green title and back arrow stay visible.
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }
        return view;
    }
}
