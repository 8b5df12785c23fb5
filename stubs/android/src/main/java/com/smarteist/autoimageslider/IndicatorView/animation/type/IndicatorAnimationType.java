// Stands in for com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType of
// smarteist AutoImageSlider (not served by any registry): how the page dots move.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /** The current page's dot stretches towards the next one as the page slides. */
    WORM
}
