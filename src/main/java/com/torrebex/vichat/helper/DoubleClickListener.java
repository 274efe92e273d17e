/*
 * Splits clicks into single and double by the time since the previous click on the same listener
 * instance: a click within 300 ms calls onDoubleClick, and any other click calls onSingleClick.
 */
package com.torrebex.vichat.helper;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            this.onDoubleClick(v);
        } else {
            this.onSingleClick(v);
        }
        // Updated on every click, so the first click of a pair has already fired onSingleClick,
        // and a third quick click also counts as a double.
        lastClickTime = clickTime;
    }

    public abstract void onSingleClick(View v);
    public abstract void onDoubleClick(View v);
}
