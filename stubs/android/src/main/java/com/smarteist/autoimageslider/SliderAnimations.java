// Stands in for com.smarteist.autoimageslider.SliderAnimations of smarteist AutoImageSlider (not
// served by any registry): the page transition of the slider.
package com.smarteist.autoimageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum SliderAnimations {
    /** The leaving page fades and shrinks while the next one slides over it. */
    DEPTHTRANSFORMATION(new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    });

    final ViewPager.PageTransformer transformer;

    SliderAnimations(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
    }
}
