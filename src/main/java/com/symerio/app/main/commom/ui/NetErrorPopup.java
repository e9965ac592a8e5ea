/*
 * Popup shown on network errors: a full-width, content-height bar that opens the Wi-Fi settings
 * screen when tapped. The constructor inflates and configures it, then measures the content once.
 * showAnchored uses that measured width to right-align the popup under an anchor view.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.symerio.app.main.R;

public class NetErrorPopup extends PopupWindow {


    private View rootView;

    private int contentWidth;
    private int contentHeight;

    private FragmentActivity activity;

    public NetErrorPopup(FragmentActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout params on the root of dialog_neterror are
        // not applied.
        rootView = mInflater.inflate(R.layout.dialog_neterror, null);
        setContentView(rootView);

        rootView.findViewById(R.id.rl_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen is launched first, and the popup is dismissed afterwards in
                // the same tap.
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with outside-touchable and focusable, lets
        // taps outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));


        measureContent();
    }

    /**
     * 测量弹出的PopupWindow的宽高
     */
    private void measureContent() {
        // MeasureSpec value 0 is UNSPECIFIED, so the view reports its natural size; contentWidth
        // is then used for alignment in showAnchored.
        rootView.measure(0, 0);
        contentWidth = rootView.getMeasuredWidth();
        contentHeight = rootView.getMeasuredHeight();
    }


    /**
     * 在参照控件下方显示，右边与控件对齐；控件隐藏时显示在屏幕左上角
     *
     * @param anchor
     */
    public void showAnchored(View anchor) {
        // A GONE anchor has no useful position, so the popup falls back to the top-left corner of
        // the screen.
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Example: an anchor at x=100 that is 200 wide, with contentWidth 150, gives x=150, so
            // both right edges sit at 300; y is the anchor's bottom edge.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() - contentWidth,
                    location[1] + anchor.getHeight());
        }
    }

}
