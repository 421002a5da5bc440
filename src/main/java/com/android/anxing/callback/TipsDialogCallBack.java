/*
 * Confirm and cancel hooks with empty defaults; a subclass overrides either one as needed.
 */
package com.android.anxing.callback;

public abstract class TipsDialogCallBack {
    public void sure() {
    }

    public void cancle() {
    }
}
