/*
 * Callback contract that hands a clicked view to its listener.
 */
package com.android.anxing.callback;

import android.view.View;

public interface AdapterItemClickCallback {
    void itemClick(View view);
}
