/*
 * Shows short or long toast messages through one Toast object that is shared across calls and
 * built from App.getContext().
 */
package com.symerio.app.main.commom.ui;

import android.widget.Toast;

import com.symerio.app.main.App;

public class ToastUtils {

    /**
     * One Toast is shared; each call sets its text and duration before showing it.
     */
    static Toast toast = null;

    /**
     * The first call creates the toast with makeText; later calls only change its text and
     * duration and then show it again.
     */
    public static void showShort(String msg) {
        if (null == toast) {
            toast = Toast.makeText(App.getContext(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Same as showShort, except it uses LENGTH_LONG, whether the toast is newly created or reused.
     */
    public static void showLong(String msg) {
        if (null == toast) {
            toast = Toast.makeText(App.getContext(), msg,
                    Toast.LENGTH_LONG);

        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

}
