/*
 * Builds a QR code for one bank account off the main thread and puts it in an image view. The
 * account is turned into JSON with Gson, the "availableBalance" key is dropped, and the rest is
 * encoded at the given square size. AsyncTask runs onPostExecute on the main thread, where the
 * view is updated.
 */
package com.norsavio.touchlibrary.acsummary.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.utils.QRUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadQRImage extends AsyncTask<Void,Void,Bitmap> {

    private final ImageView imageView;
    private final BankAccount bankAccount;
    private final Context context;
    private final int squareSize;

    public LoadQRImage(Context c, BankAccount p, ImageView iv, int itemSize) {
        context = c;
        bankAccount = p;
        imageView = iv;
        squareSize = itemSize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(gson.toJson(bankAccount));

            // If the serialized account has no such key, remove does nothing and the full JSON
            // text is encoded.
            jsonObject.remove("availableBalance");

            return QRUtils.generateQR(jsonObject.toString(), squareSize);

        } catch (JSONException e) {

            e.printStackTrace();

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in building the payload or the QR code returns null, so the view keeps
        // whatever image it already showed.
        return null;
    }
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
