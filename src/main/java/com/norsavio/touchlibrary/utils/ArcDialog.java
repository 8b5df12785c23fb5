/*
 * Shows and hides a SimpleArcDialog loading spinner in the complete-arc style with the please_wait
 * text. Colours depend on the verifid_bank_name string resource: "JBL" gets one green used twice,
 * and any other value gets an orange and blue pair. show must run before dismiss, because mDialog
 * is created only in show.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.graphics.Color;

import com.norsavio.touchlibrary.R;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import java.util.Objects;

public class ArcDialog {

    Context context;
    SimpleArcDialog mDialog;


    public ArcDialog(Context context) {
        this.context = context;
    }

    public void show(){
        // Each call builds a new dialog and replaces the reference, so dismiss acts only on the
        // most recently shown one.
        mDialog = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);

        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);

        if (Objects.equals(context.getString(R.string.verifid_bank_name), "JBL")){
            configuration.setText(context.getString(R.string.please_wait));
            configuration.setColors(new int[] {Color.parseColor("#0c8854"), Color.parseColor("#0c8854")});
        }else {
            configuration.setText(context.getString(R.string.please_wait));
            configuration.setColors(new int[] {Color.parseColor("#E07C24"), Color.parseColor("#3944F7")});
        }

        mDialog.setConfiguration(configuration);
        mDialog.show();

    }

    public void dismiss(){
        mDialog.dismiss();
    }

}
