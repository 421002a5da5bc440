// Stand-in for JazzyViewPager's page wrapper; this JazzyViewPager never wraps its pages, so callers see the page itself.
package com.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Draws no outline, unlike JazzyViewPager's.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
