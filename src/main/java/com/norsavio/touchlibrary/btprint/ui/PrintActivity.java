/*
 * Screen that shows a prepared block of text read from its launching Intent. It offers only an Up
 * arrow, which closes the screen.
 */
package com.norsavio.touchlibrary.btprint.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Shows the text handed over under the Print key (a transaction or a statement) as it would be
 * printed.
 */
public class PrintActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // Shows the Up arrow; tapping it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.printTextView)).setText(getIntent().getStringExtra(BundleKeys.Print.name()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this screen and returns to whatever was below it. Every other item is
        // left to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
