// Stands in for com.leo.simplearcloader.SimpleArcDialog of SimpleArcLoader (not served by any
// registry): a dialog with the spinning arcs and the configured text.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {
    private ArcConfiguration mConfiguration;

    public SimpleArcDialog(Context context) {
        super(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        mConfiguration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(24);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        SimpleArcLoader loader = new SimpleArcLoader(context);
        if (mConfiguration == null) {
            mConfiguration = new ArcConfiguration(context);
        }
        loader.setConfiguration(mConfiguration);
        layout.addView(loader, new LinearLayout.LayoutParams(dp(56), dp(56)));
        if (mConfiguration.getText() != null) {
            TextView text = new TextView(context);
            text.setText(mConfiguration.getText());
            text.setTextColor(Color.DKGRAY);
            text.setPadding(0, padding / 2, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
