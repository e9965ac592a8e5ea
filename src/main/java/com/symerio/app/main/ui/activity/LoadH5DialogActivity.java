/*
 * Shows a web page on a dialog-style screen and carries the page's requests into native code.
 * onCreate reads the target type, URLs, path and share fields from the intent, sets up the
 * WebView, loads dialogUrl and registers a JsBridge under the name "android". The page calls
 * openPageByNative to open a web page through the plugin manager or a module by path,
 * closeByNative to close the screen, posting an event for a "signed" close, and
 * getUserInfoByNative to get the current user back through a named JS function. Load errors, SSL
 * errors and a failed plugin start each finish the activity.
 */
package com.symerio.app.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.plugin.TXXPluginManager;
import com.seldavia.function.txxpluginsdk.plugin.interfaces.OnPluginOpenListener;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.H5GetUserInfoResult;
import com.symerio.app.main.commom.bean.H5UserInfoBean;
import com.symerio.app.main.commom.bean.SignChangeImage;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.permission.PermissionModules;
import com.symerio.app.main.utils.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadH5DialogActivity extends BaseActivity {

    private static String TAG = "LoadH5DialogActivity";
    private String type;//跳转类型
    private WebView webView; //内嵌Webview
    private String dialogUrl;//弹窗页面Url
    private String gotoUrl;//点击后跳转的Url
    private String gotoType; //点击后Url类型，link、h5和path
    private String path; //内层path
    private boolean closeDialog; //打开Web页面成功后关闭当前页面
    private ProportionalDialog loadingDialog;
    private String isShare;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareLogoUrl;
    private boolean finishOnEmptyGoto = false; //打开时gotoUrl为空
    /**
     * Created with the activity on the main thread, so tasks posted from bridge calls, which
     * arrive on a WebView background thread, run on the main thread where the WebView may be used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_h5_dialog);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        dialogUrl = intent.getStringExtra("dialogUrl");
        gotoUrl = intent.getStringExtra("gotoUrl");
        gotoType = intent.getStringExtra("gotoType");
        if (TextUtils.isEmpty(gotoUrl)) {
            finishOnEmptyGoto = true;
        }
        path = intent.getStringExtra("path");

        shareTitle = intent.getStringExtra("shareTitle");
        isShare = intent.getStringExtra("isShare");
        shareLogoUrl = intent.getStringExtra("shareLogoUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        shareDesc = intent.getStringExtra("shareDesc");

        // When the extra is missing, the screen closes after the web page opens.
        closeDialog = intent.getBooleanExtra("closeDialog",true);

        loadingDialog = new ProportionalDialog(this);

        webView = (WebView) findViewById(R.id.wv_load_activity);
        configWebView();
        // Loading comes after configWebView so JavaScript and the other settings are in force for
        // the first page.
        loadDialogUrl(dialogUrl);

    }

    /**
     * 配置Webview
     */
    private void configWebView() {

        WebSettings webSettings = webView.getSettings();

        //加入userAgent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/isales/" + "TXX-" + "Android");
        // JavaScript is needed for the page to reach the bridge.
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //将图片调整到合适的webView大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //关闭缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //用于视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Content and file access are allowed, but pages loaded from file URLs may not read other
        // files or other origins.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //删除系统隐藏接口
        if (Build.VERSION.SDK_INT > 10) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure content, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 加载dialog的url
     */
    private void loadDialogUrl(String url) {
        final String startHost = Uri.parse(url).getHost();
        // A fully transparent background lets the activity's layout show through the page, which
        // gives the dialog look.
        webView.setBackgroundColor(0x00000000);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // pages of other hosts open in the browser, out of reach of the bridge
                if ((url.startsWith("http://") || url.startsWith("https://"))
                        && !startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugLog.log("kmz","errorCode: " + errorCode + ",failingUrl: " + failingUrl);
                // A reported load error closes the screen instead of showing an error page.
                finish();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                DebugLog.log("kmz","sslError: " + error);
                // An SSL error closes the screen as well.
                finish();
            }
        });
        webView.loadUrl(url);
        JsBridge jsBridge = new JsBridge(url,this,webView);
        // Page script reaches the bridge methods as window.android.
        webView.addJavascriptInterface(jsBridge, "android");
    }

    /**
     * 打开支持分享的Web页面
     */
    private void openWebPage(String url) {
        // Builds an intent for an activity in the "app.webview" plugin. Share extras are added
        // only when isShare is "y", and the logo URL goes under the key "shareImg".
        Intent intent = RePlugin.createIntent("app.webview","com.symerio.app.webview.ui.H5WebActivity");
        intent.putExtra("url",url);
        if ("y".equals(isShare)) {
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("shareDesc", shareDesc);
            intent.putExtra("shareImg", shareLogoUrl);
        }
        // On success the screen closes only if closeDialog is true; on failure it always closes.
        TXXPluginManager.getInstance().startActivity(LoadH5DialogActivity.this, "app.webview", intent, new OnPluginOpenListener() {
            public void onSuccess() {
                if(closeDialog) {
                    finish();
                }
            }

            public void onFailure() {
                //打开模块失败，关闭页面
                finish();
            }
        });
    }

    /**
     * An empty path does nothing and the screen stays open. "feedbackPage" starts a feedback
     * activity in another package by explicit class name, and any other path is looked up as a
     * module and opened by PermissionModules. In both cases the screen then closes.
     */
    public void openPageByPath(String path){
        if (!TextUtils.isEmpty(path)) {
            if("feedbackPage".equals(path)) {
                Intent intent = new Intent();
                intent.setClassName("com.brasalio.isalessystem","com.brasalio.isalessystem.module.me.SuggestionFeedbackActivity");
                intent.putExtra("entrance_type",0);
                startActivity(intent);
            }else {
                PermissionModules.clickListenerEvents(this, PermissionModules.getModuleForPath(path));
            }
            finish();
        }
    }

    private Runnable userInfoTask;

    /**
     * 获取用户信息，并将结果回调给H5
     */
    public void fetchUserInfo(final String callBackName) {
        // Only the most recent task is kept in the field for onDestroy to remove.
        userInfoTask = new Runnable() {
            @Override
            public void run() {
                H5GetUserInfoResult userInfoResult = new H5GetUserInfoResult();
                // Success needs a current user with a non-empty staff number; otherwise the code
                // is "-100" with an empty user bean. Empty fields are replaced by "" because Gson
                // leaves null fields out of the JSON by default.
                if (null != App.currentUser && !TextUtils.isEmpty(App.currentUser.getStaffNumber())) {
                    userInfoResult.setCode("0");
                    userInfoResult.setDesc("成功获取用户信息");
                    H5UserInfoBean h5User = new H5UserInfoBean();
                    // staffNumber is taken from App.userId, the user's staff number goes to
                    // userCode, and token is filled from App.channel.
                    h5User.setStaffNumber(TextUtils.isEmpty(App.userId) ? "" : App.userId);
                    h5User.setChannel(TextUtils.isEmpty(App.currentUser.getChannel()) ? "" : App.currentUser.getChannel());
                    h5User.setCompanyCode(TextUtils.isEmpty(App.currentUser.getOrgCode()) ? "" : App.currentUser.getOrgCode());
                    // roles has no "" fallback, so when it is null the key is left out of the
                    // JSON.
                    h5User.setRoles(App.currentUser.getRoles());
                    h5User.setUserCode(TextUtils.isEmpty(App.currentUser.getStaffNumber()) ? "" : App.currentUser.getStaffNumber());
                    h5User.setUserName(TextUtils.isEmpty(App.currentUser.getName()) ? "" : App.currentUser.getName());
                    h5User.setUcmCompanyCode(TextUtils.isEmpty(App.currentUser.getUcmCompanyCode())?"":App.currentUser.getUcmCompanyCode());
                    h5User.setUcmEmployNo(TextUtils.isEmpty(App.currentUser.getEmployeeNumber())?"":App.currentUser.getEmployeeNumber());
                    h5User.setPhone(TextUtils.isEmpty(App.currentUser.getMobile())?"":App.currentUser.getMobile());
                    h5User.setBranchType((TextUtils.isEmpty(App.currentUser.getBranchType())?"":App.currentUser.getBranchType()));
                    h5User.setToken((TextUtils.isEmpty(App.channel)?"":App.channel));
                    h5User.setImei(SystemUtils.getDeviceImei());
                    userInfoResult.setMsg(h5User);
                } else {
                    userInfoResult.setCode("-100");
                    userInfoResult.setDesc("获取用户信息失败");
                    H5UserInfoBean h5User = new H5UserInfoBean();
                    userInfoResult.setMsg(h5User);
                }
                callJsFunction(callBackName,userInfoResult);
            }
        };
        handler.post(userInfoTask);
    }

    public void callJsFunction(String callBackName, final H5GetUserInfoResult userInfoResult) {
        Gson gson = new Gson();
        // 结果中含有token等敏感信息，不写入日志
        Log.e(TAG,"H5获取用户信息回调");
        // The result is serialized and passed as one single-quoted string argument, so the page
        // function receives JSON text, for example cb('{"code":"0",...}').
        String script = "javascript:" + callBackName + "('" + gson.toJson(userInfoResult) + "')";
        // From KitKat on, evaluateJavascript runs the script without a navigation and returns its
        // result to the callback, where it is logged; older versions load the javascript: URL
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e(TAG,"H5获取用户信息回调,高版本");
            Log.e(TAG,"H5获取用户信息回调,callBackName=" + callBackName);
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    logValue((String) value);
                }

                public void logValue(String value) {
                    Log.e(TAG,"H5获取用户信息回调_onReceiveValue,value=" + value);
                }
            });
        } else {
            Log.e(TAG,"H5获取用户信息回调,低版本");
            webView.loadUrl(script);
        }
    }

    /**
     * 供H5调用的JS接口
     */
    private class JsBridge {
        private String url;
        private Activity activity;
        private WebView webView;
        public JsBridge(String url,Activity activity,WebView webView) {
            this.url = url;
            this.activity = activity;
            this.webView = webView;
        }

        @android.webkit.JavascriptInterface
        public void openPageByNative(String goToUrl) {
            // With gotoType set, gotoUrl from the intent is used and the argument is ignored;
            // nothing happens if gotoUrl is empty. With gotoType unset and gotoUrl set, type
            // decides, and a "path" type opens the intent's path rather than gotoUrl. Only when
            // both are empty is the argument read as JSON.
            if (!TextUtils.isEmpty(gotoType)) {
                if (!TextUtils.isEmpty(gotoUrl)) {
                    if ("link".equals(gotoType) || "h5".equals(gotoType)) {
                        openWebPage(gotoUrl);
                    } else if ("path".equals(gotoType)) {
                        openPageByPath(gotoUrl);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(gotoUrl)) {
                    if ("link".equals(type) || "h5".equals(type)) {
                        openWebPage(gotoUrl);
                    } else if ("path".equals(type)) {
                        openPageByPath(path);
                    }
                } else {
                    //gotoType和gotoUrl都为空
                    if (TextUtils.isEmpty(goToUrl)) {
                        DebugLog.log(TAG,"json :为空");
                        return;
                    }
                    DebugLog.log(TAG,"json :" + goToUrl);
                    try {
                        JSONObject jsonObject = new JSONObject(goToUrl);
                        gotoUrl = jsonObject.getString("gotoUrl");
                        DebugLog.log(TAG,"gotoUrl : " + gotoUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        gotoUrl = "";
                    }
                    try {
                        JSONObject jsonObject2 = new JSONObject(goToUrl);
                        path = jsonObject2.getString("path");
                        DebugLog.log(TAG,"path : " + path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        path = "";
                    }
                    // With an empty path and a type other than link or h5, nothing opens and the
                    // screen stays.
                    if (TextUtils.isEmpty(path)) {
                        if ("link".equals(type) || "h5".equals(type)) {
                            openWebPage(gotoUrl);
                        }
                    } else {
                        openPageByPath(path);
                    }
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void closeByNative(String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String closeType = jsonObject.getString("type");
                // Only "signed" posts SignChangeImage(1). Any other type, a missing "type" key or
                // bad JSON goes on to the finally block.
                switch (closeType) {
                    case "signed":
                        EventBus.getDefault().post(new SignChangeImage(1));
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // The screen closes whatever the parse result was.
                activity.finish();
            }
        }

        @android.webkit.JavascriptInterface
        public void getUserInfoByNative(String params) {
            try {
                // A missing callBackName or bad JSON is caught and printed, and the page gets no
                // callback.
                JSONObject jsonObject = new JSONObject(params);
                String callBackName = jsonObject.getString("callBackName");
                fetchUserInfo(callBackName);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removes a user-info task that has not run yet, so it cannot reach the WebView after the
        // activity is destroyed.
        if(null != handler && null != userInfoTask) {
            handler.removeCallbacks(userInfoTask);
        }
        super.onDestroy();
    }
}
