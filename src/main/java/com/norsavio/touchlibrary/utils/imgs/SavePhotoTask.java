/*
 * Saves a bitmap under a file name on a background thread while a waiting dialog covers the
 * screen. onPreExecute shows the dialog on the UI thread, doInBackground hands the bitmap to
 * ImageSaver, and onPostExecute closes the dialog and then notifies the listener.
 */
package com.norsavio.touchlibrary.utils.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norsavio.touchlibrary.utils.WaitingDialog;

public class SavePhotoTask extends AsyncTask<Void, Void, Boolean> {

    private final Bitmap bitmap;
    private final Context context;
    private final String fileName;
    private final OnSavePhotoListener listener;
    private WaitingDialog waitingDialog;

    public SavePhotoTask(Context context, OnSavePhotoListener listener, Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        waitingDialog = WaitingDialog.show(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return new ImageSaver(context).setFileName(fileName).save(bitmap);

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The Boolean result is not read, so the listener is called whether the save reported true
        // or false.
        waitingDialog.dismiss();
        listener.didSavedPhoto();
    }

    public interface OnSavePhotoListener {
        void didSavedPhoto();
    }
}
