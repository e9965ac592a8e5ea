/*
 * One global time gate for clicks, shared by every caller and every button.
 */
package com.symerio.app.main.commom.ui;

/**
 * @Description:防止快速重复点击
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * @return 距上一次被接受的点击超过1000ms时为true，并记下本次时间
     */
    public static synchronized boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. If a click is accepted at 5000, a call at
        // 5600 fails and one at 6000 passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
