// Stand-in for the android-wheel library's (kankan.wheel) AbstractWheelTextAdapter: the items' count and text.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Text only; the library's version also builds item views.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The text that WheelView draws for the item at index. */
    public CharSequence getItemLabel(int index) {
        return getItemText(index);
    }
}
