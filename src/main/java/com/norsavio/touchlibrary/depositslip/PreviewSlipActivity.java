/*
 * Full-screen slip preview. onCreate reads both a File extra and a Url extra and shows the file
 * when both are present. The up arrow closes the screen through onOptionsItemSelected.
 */
package com.norsavio.touchlibrary.depositslip;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows a deposit slip image: the chosen photo (File extra) or an uploaded slip (Url extra).
 */
public class PreviewSlipActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_slip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView slipImageView = findViewById(R.id.slipImageView);
        File file = (File) getIntent().getSerializableExtra(BundleKeys.File.name());
        String url = getIntent().getStringExtra(BundleKeys.Url.name());
        if (file != null) {
            // A file that cannot be decoded gives a null drawable, which leaves the view empty.
            slipImageView.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
        } else if (url != null) {
            // Picasso downloads and decodes the image off the main thread and sets it once loaded.
            Picasso.get().load(url).into(slipImageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
