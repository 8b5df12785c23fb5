/*
 * Holds the shared parts of a bitmap loader: a loading placeholder, an optional memory cache sized
 * from the heap, a pause flag that load work can wait on, and a sampled decode helper. Subclasses
 * supply processBitmap to turn a data item into a bitmap of getImageSize(). addImageCache must run
 * before the cache is used, since memoryCache stays null until then.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

import java.io.FileDescriptor;

/**
 * Base of a contact photo loader: the subclass turns a data item into a bitmap of getImageSize().
 */
public abstract class ImageLoader {

    private final Context context;
    private final int imageSize;
    private Bitmap loadingBitmap;
    private LruCache<String, Bitmap> memoryCache;
    private final Object pauseWorkLock = new Object();
    /**
     * Guarded by pauseWorkLock; waiters are woken only when it turns false.
     */
    private boolean pauseWork = false;

    public ImageLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    protected abstract Bitmap processBitmap(Object data);

    public int getImageSize() {
        return imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A memory cache of the given share of the heap; it lives as long as this loader.
     */
    public void addImageCache(FragmentManager fragmentManager, float memCacheSizePercent) {
        // The cache limit is in kilobytes: 0.25 of a 64 MB heap gives 16384.
        int kiloBytes = Math.round(memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, kiloBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // At least 1, so even tiny bitmaps count against the limit.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * Paused while a list flings; resuming wakes the waiting loads.
     */
    public void setPauseWork(boolean pause) {
        synchronized (pauseWorkLock) {
            pauseWork = pause;
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Decodes the image scaled down by a power of two to no less than the requested size.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        int sampleSize = 1;
        // Doubles while the next halving still meets both targets: 4000x3000 asked for 1000x750
        // goes 1, 2, 4 and stops, since 3000/8 is below 750.
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }
}
