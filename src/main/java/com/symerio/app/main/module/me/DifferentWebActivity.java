/*
 * Shows a staff report web page inside a WebView, keyed by the current App.userId, with a
 * title-bar back icon that closes the screen. onCreate lays out the views, configures the WebView,
 * binds the back listener and then starts the load. loadUrl either swaps in the no-network view or
 * installs the chrome and page clients and loads the page. The page clients drive the progress
 * dialog: it is shown before loading and on each page start, and hidden on finish or on error,
 * when the WebView is hidden in favour of the no-network or error view. JavaScript alerts appear
 * in a native dialog, and page scripts can reach a bridge object named "android".
 */
package com.symerio.app.main.module.me;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.NetworkUtils;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;

public class DifferentWebActivity extends BaseActivity {
    private TextView tvTitleRight;
    private ImageView ivBack;
    private WebView webView;
    private View noNetworkView;
    private boolean pageError=false;
    private View errorView;
    private ProportionalDialog verifyDialog;
    private ProportionalDialog progressDialog;
    private ImageView ivShare;
    private String staffNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_different_web);
        initViews();
        bindListeners();
        // Must run after initViews, because loadUrl uses webView, noNetworkView and errorView,
        // which initViews assigns.
        loadStaffPage();
    }

    private void loadStaffPage() {
        // A null or empty userId skips the load entirely, and no progress dialog is shown.
        staffNumber = App.userId;
        if (!TextUtils.isEmpty(staffNumber)) {
            String outh="https://ssp.insurer.example/agentcenter/html/eSaleTwo/pages/tsr.html?staffNumber="+staffNumber;
            // Shown before loadUrl runs. loadUrl hides it again when offline, and onPageStarted
            // shows it again once the page begins loading.
            showProgressDialog();
            loadUrl(outh);
        }

    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        // The progress dialog and verifyDialog are separate instances, so a page alert is shown
        // and dismissed independently of the loading indicator.
        progressDialog = new ProportionalDialog(this);
        ivShare = (ImageView) findViewById(R.id.iv_share);//分享按钮
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitleRight.setText("个性化报告");
        ivBack = (ImageView) findViewById(R.id.iv_back_right);
        webView = (WebView) findViewById(R.id.webview);
        // Depends on webView already being assigned on the line above.
        initWebView();
        noNetworkView = findViewById(R.id.include_no);
        errorView = findViewById(R.id.include_error);

        verifyDialog = new ProportionalDialog(this);

    }
    private void initWebView() {
        android.webkit.WebSettings webSetting = webView.getSettings();
        // Every request from this WebView carries the default user agent with this suffix
        // appended.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "/isales/TXX-Android");
        webSetting.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // With LOAD_NO_CACHE every resource comes from the network, so the page cannot be shown
        // offline from cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //允许自动播放媒体
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        WebSettings setting = webView.getSettings();
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > 10) {
            // These names are removed from the WebView's injected JavaScript objects; platforms at
            // API 10 or below skip the removal.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when the WebView has history to return to; returning false
                // lets the activity handle back and finish.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void loadUrl(String url) {
        // Offline, no clients are installed and no load is attempted; only the no-network view
        // remains visible.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            dismissProgressDialog();
        } else {

            noNetworkView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The clients are set anew on each call that passes the network check, replacing any
            // set before.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    DebugLog.log("webview", "url:" + url);
                    DebugLog.log("webview", "message:" + message);
                    DebugLog.log("webview", "result:" + result.toString());
                    verifyDialog.showCentered(R.layout.dialog_verify);
                    TextView tvWarnMsg = (TextView) verifyDialog.findViewById(R.id.tv_warn_msg);
                    tvWarnMsg.setText(message);
                    verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyDialog.dismiss();
                        }
                    });
                    // cancel completes the alert at once, so the page's script resumes without
                    // waiting for the dialog's button. Returning true suppresses the WebView's
                    // default alert dialog.
                    result.cancel();
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The default returns false, so the WebView itself loads every URL the page
                    // navigates to.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The WebView is hidden and connectivity is checked again to pick the view: no
                    // network shows noNetworkView, otherwise errorView.
                    webView.setVisibility(View.GONE);
                    dismissProgressDialog();
                    pageError = true;
                    if (!NetworkUtils.isNetworkAvailable(DifferentWebActivity.this)) {
                        noNetworkView.setVisibility(View.VISIBLE);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Refuse pages whose certificate fails validation
                    handler.cancel();
                }
            });
            webView.loadUrl(url);
            // Registered after loadUrl in each call. Page scripts use the global name "android" to
            // call getShareId.
            webView.addJavascriptInterface(new ShareJsBridge(), "android");
        }
    }
    private class ShareJsBridge {
        @JavascriptInterface
        public void getShareId(String id) {
            DebugLog.log("share", "shareId=" + id);
        }
    }
}
