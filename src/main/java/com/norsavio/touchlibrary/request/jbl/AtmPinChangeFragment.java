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
 * Shows the PIN change site in a WebView. For JBL it sets the layout toolbar as the action bar.
 */
public class AtmPinChangeFragment extends Fragment {
    WebView webView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_atm_pin_change2, container, false);
        // The page load is started before settings change, and JavaScript and the client take
        // effect for that load.
        webView = view.findViewById(R.id.webview);
        // Load a URL into the web view
        webView.loadUrl("https://greenpin.bank.example/");
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Set a WebViewClient to handle page navigation
        webView.setWebViewClient(new WebViewClient());

        // Find and set up the custom action bar
        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);

        // Set the action bar to make it functional
        if(getString(R.string.verifid_bank_name).equals("JBL")) {
            // Toolbar visibility is forced only on the JBL branch.
            toolbar.setVisibility(View.VISIBLE);
            // The host must be an AppCompatActivity, otherwise this cast throws.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The HTML font tag provides the green title colour.
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>ATM PIN CHANGE</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                // set action bar background color
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
                // White background to contrast with the green title and icon.
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }
        return view;
    }
}
