/*
 * Loads an online prepaid-card page into a WebView with JavaScript turned on. Only when the
 * bank-name string resource matches the checked value does the fragment show its own toolbar. It
 * then makes that toolbar the host's action bar with an up arrow, a coloured title and a white
 * background.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.Fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;

public class NewPrepaidCardFragment extends Fragment {

    WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_prepaid_card, container, false);

        webView = view.findViewById(R.id.webview);
        webView.loadUrl("https://onlinecard.portal.example");
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, following links could open in a separate app instead of inside
        // this view.
        webView.setWebViewClient(new WebViewClient());

        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);

        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            // This cast assumes an AppCompatActivity host. Installing the toolbar replaces that
            // activity's current action bar while this fragment is shown.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>New Prepaid Card</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }

        return view;
    }

}
