/*
 * Two-part switch built in code. The constructor reads the two side labels from XML attributes,
 * falls back to string resources, adds two equal-width TextViews and paints them. A tap goes
 * through select, which ignores the side already selected, flips leftSelected, repaints and then
 * reports left or right. Colours are derived from leftSelected only in render, so render must run
 * after every change of that flag.
 */
package com.norsavio.touchlibrary.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsavio.touchlibrary.R;

/**
 * Two labelled sides, "left" and "right", one of them selected. Tapping the other side selects it
 * and tells the listener which side is now selected.
 */
public class ToggleSwitch extends LinearLayout {

    /**
     * This nested type hides View.OnClickListener inside the class. The setOnClickListener below
     * takes this type, not a View listener.
     */
    public interface OnClickListener {
        void onClick(String selection);
    }

    private final TextView leftView;
    private final TextView rightView;
    private OnClickListener listener;
    /**
     * Starts as true, so a new switch shows the left side selected until setDefaultLanguage or a
     * tap changes it.
     */
    private boolean leftSelected = true;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch);
        String left = a.getString(R.styleable.ToggleSwitch_toggleLeftText);
        String right = a.getString(R.styleable.ToggleSwitch_toggleRightText);
        // Recycled once both strings are read; the TypedArray must not be used after this.
        a.recycle();
        leftView = addSide(left != null ? left : context.getString(R.string.toggle_switch_left), true);
        rightView = addSide(right != null ? right : context.getString(R.string.toggle_switch_right), false);
        render();
    }

    private TextView addSide(String text, boolean left) {
        TextView side = new TextView(getContext());
        side.setText(text);
        side.setGravity(Gravity.CENTER);
        // Converts 8dp to pixels. At a density of 2.0, this gives 16px of padding at the sides and
        // 8px at the top and bottom.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        side.setPadding(padding, padding / 2, padding, padding / 2);
        side.setOnClickListener(v -> select(left));
        // Zero width with a weight of 1 makes the two sides split the width equally.
        addView(side, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return side;
    }

    private void select(boolean left) {
        // Tapping the selected side does nothing, so the listener only hears real changes.
        if (left == leftSelected) return;
        leftSelected = left;
        render();
        if (listener != null) listener.onClick(left ? "left" : "right");
    }

    private void render() {
        int on = ContextCompat.getColor(getContext(), R.color.toggle_switch_selected);
        int off = ContextCompat.getColor(getContext(), R.color.toggle_switch_unselected);
        int onText = ContextCompat.getColor(getContext(), R.color.toggle_switch_selected_text);
        int offText = ContextCompat.getColor(getContext(), R.color.toggle_switch_unselected_text);
        leftView.setBackgroundColor(leftSelected ? on : off);
        leftView.setTextColor(leftSelected ? onText : offText);
        rightView.setBackgroundColor(leftSelected ? off : on);
        rightView.setTextColor(leftSelected ? offText : onText);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * English selects the left side, any other language the right; the listener is not told.
     */
    public void setDefaultLanguage(String language) {
        leftSelected = "en".equals(language);
        render();
    }
}
