/*
 * Saves QR cash-withdrawal teller details and a QR account number in two private SharedPreferences
 * files, "QR" and "QRACC". Static getters read each key back and return an empty string when
 * nothing is stored. clearPref empties only the "QR" file, so the saved account number survives
 * it.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsavio.touchlibrary.qrcash.models.QrCashWithdraw;

public class AppPreference {



    public static  void setQRAccount(Context context, QrCashWithdraw dto){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("QR", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("teller_id", dto.teller_id);
        // The branch id is stored as its string form, so getBranchId returns it as a String, for
        // example 12 becomes "12".
        editor.putString("teller_branch_id", String.valueOf(dto.teller_branch_id));
        editor.putString("teller_branch_name", dto.teller_branch_name);
        // apply makes the values visible to readers in this process at once and writes them to
        // disk in the background.
        editor.apply();

    }

    public static void setQRAccountNumber(Context context, String acc_no){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("QRACC", Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("qr_acc_no", acc_no);

        editor.apply();
    }

    public static String getTellerId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("QR", Context.MODE_PRIVATE);
        return sharedPreferences.getString("teller_id", "");
    }

    public static String getBranchId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("QR", Context.MODE_PRIVATE);
        return sharedPreferences.getString("teller_branch_id", "");
    }

    public static String getBranchName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("QR", Context.MODE_PRIVATE);
        return sharedPreferences.getString("teller_branch_name", "");
    }

    /**
     * Despite its name, this returns the stored account number from "QRACC".
     */
    public static String getQRAccName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("QRACC", Context.MODE_PRIVATE);
        return sharedPreferences.getString("qr_acc_no", "");
    }

    /**
     * Clears teller id, branch id and branch name together. The "QRACC" file is not touched.
     */
    public static void clearPref(Context context){
        SharedPreferences settings = context.getSharedPreferences("QR",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();

    }



}
