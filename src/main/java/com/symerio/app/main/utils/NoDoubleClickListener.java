/*
 * Forwards a click to onNoDoubleClick only when more than 1000 ms have passed since the last
 * forwarded click.
 */
package com.symerio.app.main.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Rejected clicks do not update lastClickTime. For clicks at t, t+600, t+1000 and t+1001,
        // only the first and last are forwarded.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
