// Stand-in for JazzyViewPager: a ViewPager with the Stack transition, optional fading, and pages looked up by position.
package com.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class JazzyViewPager extends ViewPager {

    /** Stack: the next page slides in over the current one, which stays in place. */
    public enum TransitionEffect { Stack }

    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private TransitionEffect effect;
    private boolean fadeEnabled;

    /**
     * attrs goes only to ViewPager, so no effect or fading is set until the setters run;
     * JazzyViewPager reads its style and fade settings from XML attributes.
     */
    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /** Remembers the adapter's object for a position, for findViewFromObject. */
    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /** The child view that holds the object set for position, or null. */
    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        if (object == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    /** position: the page's offset from the current one, in pages (-1 left, 0 current, 1 right). */
    private void transform(View page, float position) {
        boolean leaving = position < 0 && position > -1;
        // Stack keeps the leaving page where it was, so the next one covers it.
        page.setTranslationX(effect == TransitionEffect.Stack && leaving ? -position * (page.getWidth() + getPageMargin()) : 0);
        page.setAlpha(fadeEnabled && leaving ? 1 + position : 1);
    }
}
