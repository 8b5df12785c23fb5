// Stands in for com.kyanogen.signatureview.SignatureView of kyanogen SignatureView (not served by any
// registry): records the finger's strokes in black on white and returns them as a bitmap.
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStroke = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private boolean mEmpty = true;
    private float mLastX;
    private float mLastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.WHITE);
        mCanvas = new Canvas(mBitmap);
        if (old != null) {
            mCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mStroke.reset();
                mStroke.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mStroke.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move still leaves a dot.
                mStroke.lineTo(x == mLastX && y == mLastY ? x + 0.1f : x, y);
                if (mCanvas != null) {
                    mCanvas.drawPath(mStroke, mPaint);
                    mEmpty = false;
                }
                mStroke.reset();
                break;
            default:
                return false;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mStroke, mPaint);
    }

    public void clearCanvas() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.WHITE);
        }
        mStroke.reset();
        mEmpty = true;
        invalidate();
    }

    public boolean isBitmapEmpty() {
        return mEmpty;
    }

    /** A copy of the signature drawn so far; null before the view has a size. */
    public Bitmap getSignatureBitmap() {
        return mBitmap == null ? null : mBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
