// Stands in for com.github.dhaval2404.imagepicker.ImagePickerActivity of dhaval2404 ImagePicker (not
// served by any registry): lets the user pick an image of the given types, crops it when asked
// (through CropImageActivity), scales it to the largest size, saves it as JPEG under the size
// limit in the save folder and returns that file's uri as the result's data.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimeTypes = getIntent().getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES);
            if (mimeTypes != null) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finishWith(RESULT_CANCELED, "Task Cancelled");
        } else if (requestCode == PICK_IMAGE && getIntent().getBooleanExtra(ImagePicker.EXTRA_CROP, false)) {
            // The picked uri goes to CropImage's activity here. The library does its cropping
            // through a different crop library.
            startActivityForResult(CropImage.activity(data.getData()).getIntent(this),
                    CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        } else if (requestCode == PICK_IMAGE) {
            save(data.getData());
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            save(CropImage.getActivityResult(data).getUri());
        }
    }

    private void save(Uri source) {
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            bitmap = scaled(bitmap, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0),
                    getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0));
            long maxBytes = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024L;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int quality = 100; ; quality -= 10) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (maxBytes <= 0 || bytes.size() <= maxBytes || quality <= 10) {
                    break;
                }
            }
            String dir = getIntent().getStringExtra(ImagePicker.EXTRA_SAVE_DIR);
            File folder = dir != null ? new File(dir) : getCacheDir();
            folder.mkdirs();
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException | SecurityException e) {
            finishWith(RESULT_CANCELED, e.getMessage());
        }
    }

    /** Scales down to fit width x height, keeping the aspect ratio; 0 means no limit. */
    private static Bitmap scaled(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private void finishWith(int resultCode, String error) {
        setResult(resultCode, new Intent().putExtra(ImagePicker.EXTRA_ERROR, error));
        finish();
    }
}
