/*
 * Minimal in-app browser. onCreate makes a WebView the whole content, sets the title from the
 * Title extra and loads the Url extra when it is present. With no Url extra, the view stays blank.
 */
package com.norsavio.touchlibrary.commons.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.commons.BundleKeys;

/**
 * Shows the page at the BundleKeys.Url extra, titled with the BundleKeys.Title extra; links open
 * in the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a WebViewClient, a tapped link would be handed to another app instead of loading
        // in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra(BundleKeys.Title.name()));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String url = getIntent().getStringExtra(BundleKeys.Url.name());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
