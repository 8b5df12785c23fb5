// Stands in for com.leo.simplearcloader.SimpleArcLoader of SimpleArcLoader (not served by any
// registry): a spinning ring of coloured arcs.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SimpleArcLoader extends View {

    public enum STYLE {
        /** One ring split into an arc of each colour. */
        COMPLETE_ARC
    }

    private static final float STEP_DEGREES = 6f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int[] mColors;
    private float mAngle;

    public SimpleArcLoader(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        mColors = configuration.getColors();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColors == null || mColors.length == 0) {
            return;
        }
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float sweep = 360f / mColors.length;
        for (int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawArc(mBounds, mAngle + i * sweep, sweep - STEP_DEGREES * 2, false, mPaint);
        }
        mAngle = (mAngle + STEP_DEGREES) % 360f;
        postInvalidateOnAnimation();
    }
}
