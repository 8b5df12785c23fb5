// Stands in for com.github.dhaval2404.imagepicker.ImagePicker of dhaval2404 ImagePicker (not served
// by any registry): builds the intent of ImagePickerActivity, which returns the chosen image's file
// uri as the result's data.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {
    static final String EXTRA_SAVE_DIR = "extra.save_directory";
    static final String EXTRA_MIME_TYPES = "extra.mime_types";
    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_MAX_SIZE_KB = "extra.image_max_size";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_ERROR = "extra.error";

    /** Kotlin's companion object, as Java callers of the real library reach it. */
    public static final Companion Companion = new Companion();

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error!";
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity mActivity;
        private final Intent mIntent;

        Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder saveDir(File dir) {
            mIntent.putExtra(EXTRA_SAVE_DIR, dir == null ? null : dir.getAbsolutePath());
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            mIntent.putExtra(EXTRA_MIME_TYPES, mimeTypes);
            return this;
        }

        /** The user marks the part of the image to keep before it is returned. */
        public Builder crop() {
            mIntent.putExtra(EXTRA_CROP, true);
            return this;
        }

        /** The saved image's greatest size, in kilobytes. */
        public Builder compress(int maxSizeKb) {
            mIntent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            mIntent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
            return this;
        }

        public void createIntent(Function1<? super Intent, Unit> onResult) {
            onResult.invoke(new Intent(mIntent));
        }
    }
}
