/*
 * Static helpers for input fields, phone checks, content URI paths and amount formatting.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import java.text.DecimalFormat;

public class UIUtility {

    /**
     * The trimmed text, or "0" when the field is empty.
     */
    public static String EmptyTextToZeroString(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? "0" : text;
    }

    public static boolean isValidPhone(String phone) {
        // Null context and listener make the check silent: it only returns true or false.
        return Validator.isValidMobileNumberBD(null, null, phone);
    }

    /**
     * The file path behind a file or media content URI; the URI's own path when none is found.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // file URIs already hold the path. Other URIs are queried for the media DATA column, and
        // the cursor is closed by try-with-resources.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) return path;
            }
        } catch (Exception e) {
            // A missing column or a failed query is printed and falls back to the URI path.
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /**
     * An amount with thousands separators and two decimals ("12345.5" gives "12,345.50"); text
     * that is not a number comes back unchanged.
     */
    public static String getFormattedNumber(String number) {
        try {
            // A null number throws inside the try and so comes back as null.
            return new DecimalFormat("#,##0.00").format(Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }
}
