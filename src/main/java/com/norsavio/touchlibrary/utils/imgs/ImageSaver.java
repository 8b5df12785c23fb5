package com.norsavio.touchlibrary.utils.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and loads one PNG image in the app's private "images" folder.
 */
public class ImageSaver {

    private final Context context;
    private String fileName = "image";

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    private File getFile() {
        File directory = new File(context.getFilesDir(), "images");
        directory.mkdirs();
        return new File(directory, fileName + ".png");
    }

    public boolean save(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getFile())) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the saved image and returns it; with none saved shows the placeholder and returns null.
     */
    public Bitmap load(ImageView imageView, int placeholderResId) {
        File file = getFile();
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholderResId);
        }
        return bitmap;
    }
}
