/*
 * Displays a bundled QR code image scaled to the screen width and lets the user send it through
 * WeChatShare from the title bar's right button. onCreate sizes the image first, then binds views,
 * attaches click handling and loads the picture. The bitmap decoded in loadQrcode is the one
 * passed on when the right button is tapped.
 */
package com.symerio.app.main.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.module.me.util.DisplayUtils;
import com.symerio.app.main.module.me.util.WeChatShare;

public class ShareQrcodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView rightButton;
    private ImageView qrcodeImage;
    /**
     * Decoded copy of the same resource shown in qrcodeImage, kept because the share call needs a
     * Bitmap. It is null if decoding fails, which makes saveQrcode do nothing.
     */
    private Bitmap qrcodeBitmap;
    private int qrcodeSize;
    private ImageView shareIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_qrcode);
        // Must run before initViews, which reads qrcodeSize to size the image.
        computeQrcodeSize();
        initViews();
        setListeners();
        loadQrcode();
    }

    private void initViews() {
        qrcodeImage = (ImageView) this.findViewById(R.id.icon_iv);
        // The image is made square, qrcodeSize by qrcodeSize pixels.
        ViewGroup.LayoutParams vlp = qrcodeImage.getLayoutParams();
        vlp.width = qrcodeSize;
        vlp.height = qrcodeSize;
        qrcodeImage.setLayoutParams(vlp);

        backButton = (ImageView) this.findViewById(R.id.iv_back_right);

        titleView = (TextView) this.findViewById(R.id.tv_title_right);
        titleView.setText("下载二维码");

        rightButton = (ImageView) this.findViewById(R.id.iv_right_right);
        rightButton.setVisibility(View.VISIBLE);


        // The layout's share icon is hidden; sending goes through the right button instead.
        shareIcon = (ImageView) this.findViewById(R.id.iv_share);
        shareIcon.setVisibility(View.GONE);

    }

    private void loadQrcode() {
        qrcodeBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.product_qrcode_icon);
        // The view loads the resource itself rather than showing qrcodeBitmap, so the resource is
        // decoded twice.
        qrcodeImage.setImageResource(R.mipmap.product_qrcode_icon);
    }

    private void computeQrcodeSize() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // Example: on a 1080-pixel-wide screen where dp2px gives 150 for 50, the size is 1080 - 2
        // * 150 = 780.
        qrcodeSize = screenWidth - DisplayUtils.dp2px(this, 50.0F) * 2;
        // If the margins use up the whole width (a result of zero or less), the full screen width
        // is used instead.
        qrcodeSize = qrcodeSize > 0 ? qrcodeSize : screenWidth;
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids given listeners in setListeners are handled; other views never reach
        // this method.
        int viewId = v.getId();
        if (viewId == R.id.iv_right_right) {
            saveQrcode();
        } else if (viewId == R.id.iv_back_right) {
            finish();
        }
    }

    private void saveQrcode() {
        if (null != qrcodeBitmap) {
            // Hands the decoded bitmap to the WeChatShare instance for this activity; nothing is
            // written to storage here.
            WeChatShare.getInstance(this).shareImage(qrcodeBitmap, 0);
        }
    }

}
