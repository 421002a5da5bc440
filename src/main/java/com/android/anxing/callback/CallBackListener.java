/*
 * Base listener for clicks on left, right and center images and texts; every method has an empty
 * body, so a subclass overrides only the clicks it needs.
 */
package com.android.anxing.callback;

import android.view.View;

public abstract class CallBackListener {
    //左侧箭头点击回调
    public void onImageViewLeftClick(View view) {}
    public void onImageViewLeftSClick(View view) {}

    //右侧箭头点击回调
    public void onImageViewRightClick(View view) {
    }
    public void onImageViewRightSClick(View view) {
    }
    public void onImageViewCenterClick(View view) {
    }

    //左侧文字点击回调

    public void onTextLeftClick(View view) {
    }

    //右侧文字点击回调
    public void onTextRightClick(View view) {
    }
    //中间文字点击回调
    public void onTextCenterClick(View view) {
    }
}
