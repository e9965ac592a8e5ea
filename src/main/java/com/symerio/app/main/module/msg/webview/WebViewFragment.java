/*
 * Hosts the message to-do web page in a WebView and bridges it to native code. onCreateView builds
 * the view, configures the WebView and loads a fixed address. loadUrl installs the clients and
 * registers WebViewJsInterface under the name "android". Bridge calls arrive off the UI thread and
 * post codes to messageHandler, which does the native work. When the user comes back from a native
 * page opened by the bridge, onResume calls the JavaScript function the page asked for. An
 * EventBus event can also force a reload.
 */
package com.symerio.app.main.module.msg.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.ChangeWebviewBean;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.webview.handler.MessageCanceller;
import com.symerio.app.main.module.msg.webview.function.H5UserInfoFunction;
import com.symerio.app.main.utils.MsgUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {
    /**
     * Public and static, so every instance and any other class share one value; nothing in this
     * fragment reads it.
     */
    public static String defaultUrl = "";
    private TXXCommonSPUtils spUtils;
    private WebView webView;
    private ProportionalDialog verifyDialog;
    public TextView statusBarView;
    private View rootView;
    private WebViewJsInterface jsInterface;
    private JsCallbackHelper jsCallbackHelper;
    /**
     * Set true only when a finished page's URL equals initialUrl, or when loading fails; set false
     * for any other finished page.
     */
    private boolean isInitialPage = false;
    private String pendingUrl = null;
    private String initialUrl = null;
    private String currentPageUrl = null;
    /**
     * Lets reloadwebview ignore events delivered before the WebView exists.
     */
    private boolean viewCreated = false;// Fragment是否已创建

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept between calls and cleared only in onDestroyView, so inflation happens
        // once per view lifetime.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        }
        statusBarView = (TextView) rootView.findViewById(R.id.frag_msg_tv);
        statusBarView.setHeight(getStatusBarHeight());
        spUtils = new TXXCommonSPUtils(getActivity(), "autoLogin");
        verifyDialog = new ProportionalDialog(getActivity());
        webView = (WebView) rootView.findViewById(R.id.webview);
        configureWebSettings();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoading();
        String url = "https://isales.insurer.example/isales/isales-msg/static/html/todo/index.html?hasTitle=y";
        loadUrl(url);

        viewCreated = true;
        return rootView;
    }
    private void loadUrl(String url) {
        // The host of the first address is captured once, and shouldOverrideUrlLoading compares
        // every later link against it.
        final String startHost = Uri.parse(url).getHost();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                // JavaScript alerts are shown in the app's own dialog. Calling result.cancel() and
                // returning true tells the WebView the alert is handled, so its default dialog
                // never appears and the page's script continues.
                verifyDialog.showCentered(R.layout.dialog_verify);
                ((TextView) verifyDialog.findViewById(R.id.tv_warn_msg)).setText(message);
                verifyDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialog.dismiss();
                    }
                });
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理微信支付
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if ((url.startsWith("http://") || url.startsWith("https://"))
                        && !startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Every navigation shows the loading state again; onPageFinished or
                // onReceivedError hides it.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 检查是否是初始页面
                if (url.equals(initialUrl)) {
                    isInitialPage = true;
                } else {
                    isInitialPage = false;
                }

                // 保存当前页面URL
                currentPageUrl = url;

                dismissLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissLoading();

                // 加载失败时也标记为初始页面
                isInitialPage = true;
            }
        });
        webView.loadUrl(url);

        // The bridge and the callback helper are rebuilt each time loadUrl runs. Both hold this
        // WebView, and onResume reads them, so they must exist before the fragment resumes.
        jsInterface = new WebViewJsInterface(initialUrl, WebViewFragment.this, webView, getActivity());
        jsCallbackHelper = new JsCallbackHelper(webView);
        webView.addJavascriptInterface(jsInterface,"android");
    }

    /**
     * Runs on the main thread because it touches the WebView. Only state "1" triggers a reload;
     * every other state is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadwebview(ChangeWebviewBean bean) {
        DebugLog.log("Webview", bean.getState());
        if (!viewCreated) {
            return;
        }
        String urlType = bean.getState();

        if ("1".equals(urlType)) {
            webView.reload();
        }

    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Bridge
     * methods run on a WebView background thread, so they send codes here to move the work onto
     * that looper.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    //向H5回传用户信息
                    H5UserInfoFunction.getInstance().sendUserInfo(WebViewFragment.this);
                    break;
                case 1004:
                    //收到新消息通知
                    MsgUtil.getInstance().receiveNewMsg();
                    break;
            }
        }
    };

    /**
     * 当页面从后台返回前台时检查并处理pendingCallBackName
     */
    @Override
    public void onResume() {
        super.onResume();

        // 检查是否有待处理的回调名称
        if (!TextUtils.isEmpty(jsInterface.pendingCallBackName)) {
            DebugLog.log("mhtWebview", "" + jsInterface.pendingCallBackName);
            // 调用JS回调
            jsCallbackHelper.callJs(jsInterface.pendingCallBackName);
            jsInterface.pendingCallBackName = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false); // 去掉水平方向滚动条

        //不支持缩放
        webSettings.setSupportZoom(false);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //页面缩放至适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //无需用户手势即可播放媒体
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        //设置自定义的User-Agent
        String userAgent = webSettings.getUserAgentString();//原ua,后面拼上自定义的ua
        webSettings.setUserAgentString(userAgent + "/isales/TXX-Android");

        //禁止通过file url加载的Javascript访问其他file url的内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        //禁止通过file url加载的Javascript访问任意来源的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        // These names are JavaScript objects some WebView versions inject by themselves. Removing
        // them leaves only the "android" bridge exposed to the page.
        if (Build.VERSION.SDK_INT > 10) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            //移除辅助功能注入的Javascript对象
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public JsCallbackHelper getJsCallbackHelper() {
        return jsCallbackHelper;
    }

    public WebViewJsInterface getJsInterface() {
        return jsInterface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
        rootView = null;
        EventBus.getDefault().unregister(this);

        MessageCanceller.cancelPendingMessages(this);
    }

    /**
     * 反射来获取状态栏高度
     */
    public int getStatusBarHeight() {
        // -1 is returned whenever any reflection step or the lookup fails; the exception is only
        // printed.
        int statusBarHeight = -1;
        try {
            //反射获取内部 R.dimen 类
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            //获取 status_bar_height 资源的 ID
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            //根据资源 ID 获取对应的尺寸值
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
