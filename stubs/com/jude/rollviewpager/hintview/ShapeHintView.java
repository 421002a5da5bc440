// Stand-in for RollViewPager's dot indicator: one dot a page, drawn with the subclass's normal and focus drawables.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ShapeHintView extends LinearLayout {

    private Drawable normal;
    private Drawable focus;
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable makeNormalDrawable();

    public abstract Drawable makeFocusDrawable();

    /** Shows count dots, none in focus. */
    public void initView(int count) {
        if (normal == null) {
            normal = makeNormalDrawable();
            focus = makeFocusDrawable();
        }
        removeAllViews();
        current = -1;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            dot.setLayoutParams(params);
            dot.setImageDrawable(normal);
            addView(dot);
        }
    }

    /** Puts the dot at position in focus. */
    public void setCurrent(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (current >= 0 && current < getChildCount()) {
            ((ImageView) getChildAt(current)).setImageDrawable(normal);
        }
        ((ImageView) getChildAt(position)).setImageDrawable(focus);
        current = position;
    }
}
