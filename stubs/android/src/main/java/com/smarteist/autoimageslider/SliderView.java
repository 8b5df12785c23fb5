// Stands in for com.smarteist.autoimageslider.SliderView of smarteist AutoImageSlider (not served by
// any registry): pages through its adapter's views, by swipe or on its own every 2 seconds once
// auto cycling starts, with a dot for each page.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Pages a ViewPager and paints grey dots with a white current dot straight onto the canvas in
 * dispatchDraw; only WORM stretches the current dot here, whereas the library offers further
 * indicator animations.
 */
public class SliderView extends FrameLayout {
    /**
     * Fixed at 2 seconds with no setter, unlike the library's SliderView, whose cycle time
     * setScrollTimeInSec sets.
     */
    private static final long CYCLE_MILLIS = 2000;
    private final ViewPager mPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAnimationType mIndicatorAnimation;
    private boolean mAutoCycle;
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(generateViewId());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                invalidate();
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        mPager.setAdapter(adapter);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        mIndicatorAnimation = animation;
        invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        mPager.setPageTransformer(false, animation.transformer);
    }

    public void startAutoCycle() {
        mAutoCycle = true;
        removeCallbacks(mCycle);
        if (isAttachedToWindow()) {
            postDelayed(mCycle, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoCycle) {
            postDelayed(mCycle, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float left = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() - radius * 4;
        mDotPaint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, mDotPaint);
        }
        // The current dot; with WORM it stretches towards the next page while the page slides.
        float current = left + mPager.getCurrentItem() * gap;
        float stretch = mIndicatorAnimation == IndicatorAnimationType.WORM ? pageOffset() * gap : 0;
        mDotPaint.setColor(Color.WHITE);
        canvas.drawCircle(current, y, radius, mDotPaint);
        if (stretch != 0) {
            mDotPaint.setStrokeWidth(radius * 2);
            mDotPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(current, y, current + stretch, y, mDotPaint);
        }
    }

    private float pageOffset() {
        int width = mPager.getWidth();
        return width == 0 ? 0 : (mPager.getScrollX() - mPager.getCurrentItem() * width) / (float) width;
    }
}
