/*
 * Dialog sized from fractions of the default display, or from given pixel values, with a
 * transparent window background. Each show method follows the same order: it sets cancel rules,
 * calls show(), adjusts the window gravity and layout params, and only then sets the content
 * layout. Back dismisses the dialog, but touches outside it do not.
 */
package com.symerio.app.main.commom.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.symerio.app.main.R;

public class ProportionalDialog extends Dialog {

    public ProportionalDialog(Context context) {
        super(context);
        // Removes the title bar, so the dialog's content fills the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ProportionalDialog(Context context, int theme) {
        // Builds the dialog with the R.style.dialog theme.
        super(context, R.style.dialog);
    }

    /**
     * 居中显示
     *
     * @param layoutId
     */
    public void showCentered(int layoutId) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.mipmap.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = window.getWindowManager().getDefaultDisplay();
        // 宽度是屏幕的0.85
        lp.height = (int) (display.getHeight() * 0.24);
        lp.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(lp);
        setContentView(layoutId);
    }

    /**
     * 通过比例在屏幕居中显示Dialog
     *
     * @param height 屏幕高度比例
     * @param width  屏幕宽度比例
     */
    public void showWithScale(int layoutId, double height, double width) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.mipmap.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = window.getWindowManager().getDefaultDisplay();
        // A height fraction of exactly 0 means wrap the content height; for example, width 0.8 on
        // a 1080-pixel-wide display gives 864.
        if (height == 0) {
            lp.width = (int) (display.getWidth() * width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            // Both fractions are multiplied by the display size and truncated, so a 0.5 height on
            // 1921 pixels gives 960.
            lp.height = (int) (display.getHeight() * height);
            lp.width = (int) (display.getWidth() * width);
        }
        window.setAttributes(lp);
        setContentView(layoutId);
    }


    /**
     * 在指定位置显示dialog
     */
    public void showAtPosition(int layoutId, int height, int width, int x, int y) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.mipmap.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With CENTER_HORIZONTAL, lp.x moves the window sideways from the centre and lp.y moves it
        // down from the top, in pixels.
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.height = height;
        lp.width = width;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
        setContentView(layoutId);
    }
}
