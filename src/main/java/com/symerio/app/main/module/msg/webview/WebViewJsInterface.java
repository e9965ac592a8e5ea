/*
 * Is the object the web page calls as "android" to reach native code. Methods annotated with
 * @JavascriptInterface run on a WebView background thread, so user info and notification requests
 * are forwarded as message codes to the fragment's handler. Navigation requests start Activities
 * directly, some of them through RePlugin. They can also store a callback name that the fragment
 * calls in onResume once the user returns.
 */
package com.symerio.app.main.module.msg.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.commom.ui.DebugLog;

import org.json.JSONObject;

/**
 * JavaScript接口类
 * 负责处理WebView中JavaScript调用Android方法的桥接
 */
public class WebViewJsInterface {
    private Context context;
    private String logTag = "JSInteractAndroid";
    private WebViewFragment fragment;
    private WebView webView;
    private String initialUrl;

    // JS回调相关成员变量
    public String userInfoCallBackName;
    /**
     * Written by jumpToNativePage and read then cleared by WebViewFragment.onResume, so it holds
     * at most the latest request.
     */
    public String pendingCallBackName;

    public WebViewJsInterface(String initialUrl, WebViewFragment fragment, WebView webView, Context context) {
        this.initialUrl = initialUrl;
        this.fragment = fragment;
        this.webView = webView;
        this.context = context;
    }

    /**
     * 获取用户信息接口
     * 从JavaScript调用此方法获取用户信息
     */
    @JavascriptInterface
    public void getUserInfoByNative(String json) {
        // If the JSON cannot be parsed or has no "callBackName" key, getString throws, the
        // exception is only printed, and no message is sent.
        try {
            JSONObject jsonObject = new JSONObject(json);
            userInfoCallBackName = jsonObject.getString("callBackName");

            // An instanceof check is true whenever fragment is non-null, so this guards only
            // against a null fragment.
            if (fragment instanceof WebViewFragment) {
                // Code 1003 makes the handler run H5UserInfoFunction.sendUserInfo on the handler's
                // thread.
                fragment.messageHandler.sendEmptyMessage(1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知接口
     * 处理来自JavaScript的通知请求
     */
    @JavascriptInterface
    public void postNotification(String json) {
        try {
            // Parsing only validates the input: malformed JSON throws here, so code 1004 is not
            // sent.
            JSONObject object = new JSONObject(json);
            DebugLog.log(logTag, json);

            if (fragment instanceof WebViewFragment) {
                fragment.messageHandler.sendEmptyMessage(1004);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至原生页面接口
     * 根据页面标识跳转到不同的原生页面
     */
    @JavascriptInterface
    public void jumpToNativePage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            DebugLog.log("mhtMainrefresh", json);

            if (fragment instanceof WebViewFragment) {
                String page = object.getString("page");

                // Unknown page values match no case and are ignored.
                switch (page) {
                    case "29": {
                        String remindType = object.getString("remindType");
                        // callBackName is read before navigation, so when it is missing the
                        // JSONException skips the route entirely and leaves any earlier pending
                        // name unchanged.
                        pendingCallBackName = object.getString("callBackName");
                        ReminderRouter.routeToReminder(context, remindType);
                        break;
                    }

                    case "32": {
                        // Page "32" opens an arbitrary "url" from the request in the webview
                        // plugin and remembers the callback for the user's return.
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        String url = object.getString("url");
                        intent.putExtra("url", url);
                        pendingCallBackName = object.getString("callBackName");
                        RePlugin.startActivity(context, intent);
                        break;
                    }

                    case "33": {
                        String remindType = object.getString("remindType");
                        pendingCallBackName = object.getString("callBackName");
                        ReminderNavigator.openReminderPage(context, remindType);
                        break;
                    }

                    case "34": {
                        // Page "34" stores no callback, so returning from this screen calls
                        // nothing in the page.
                        Intent intent = RePlugin.createIntent("app.policy",
                                "com.symerio.app.policy.commom.confirmation_letter.ConfirmationLetterApplicationActivity");
                        RePlugin.startActivity(context, intent);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
