// Stands in for com.theartofdev.edmodo.cropper.CropImageView of edmodo Android-Image-Cropper (not
// served by any registry): shows an image; dragging across it marks the crop rectangle, and
// getCroppedImage cuts that rectangle out (the whole image until one is marked).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * This stub extends ImageView, whereas the library's CropImageView is a FrameLayout holding an
 * image view and a separate crop overlay.
 */
public class CropImageView extends ImageView {

    /**
     * Only ON exists here; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        /** The rule-of-thirds lines always show inside the crop rectangle. */
        ON
    }

    private final Paint mShade = new Paint();
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCropRect = new Rect();
    private Bitmap mBitmap;
    private Guidelines mGuidelines;
    private float mStartX;
    private float mStartY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mShade.setColor(0x88000000);
        mLine.setColor(Color.WHITE);
        mLine.setStyle(Paint.Style.STROKE);
        mLine.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            mCropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        super.setImageBitmap(bitmap);
    }

    /** The crop rectangle in the image's pixels. */
    public Rect getCropRect() {
        return new Rect(mCropRect);
    }

    public void setCropRect(Rect rect) {
        mCropRect.set(rect);
        if (mBitmap != null && !mCropRect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            mCropRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float[] point = toImage(event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartX = point[0];
            mStartY = point[1];
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Each drag draws a new rectangle from its start point, unlike the library, where the
            // crop window is moved and resized by its edges and corners.
            Rect rect = new Rect(Math.round(Math.min(mStartX, point[0])), Math.round(Math.min(mStartY, point[1])),
                    Math.round(Math.max(mStartX, point[0])), Math.round(Math.max(mStartY, point[1])));
            if (rect.width() > 0 && rect.height() > 0) {
                setCropRect(rect);
            }
        }
        return true;
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF crop = new RectF(mCropRect);
        getImageMatrix().mapRect(crop);
        crop.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(0, 0, getWidth(), crop.top, mShade);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, mShade);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, mShade);
        canvas.drawRect(crop, mLine);
        if (mGuidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, mLine);
                canvas.drawLine(crop.left, y, crop.right, y, mLine);
            }
        }
    }
}
