/*
 * Calls a named JavaScript function in the fragment's WebView, with no argument or with one object
 * serialized to JSON. Each call builds a "javascript:" script string and picks how to run it from
 * the Android API level. Any value the script returns is only logged.
 */
package com.symerio.app.main.module.msg.webview;

import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.symerio.app.main.commom.bean.H5GetUserInfoResult;

/**
 * JavaScript回调辅助类
 * 负责处理Android向JavaScript的回调请求
 */
public class JsCallbackHelper {
    /**
     * Set once in the constructor, and every script runs in this view, so it must still be alive
     * when a call is made.
     */
    private WebView webView;
    private final String logTag = "TXXJSCallBack";

    public JsCallbackHelper(WebView webView) {
        this.webView = webView;
    }

    /**
     * 简单的JavaScript回调
     * @param functionName 回调函数名
     */
    public void callJs(String functionName) {
        Gson gson = new Gson();
        // For functionName "cb" this yields "javascript:cb()", calling a global page function with
        // no arguments.
        String script = "javascript:" + functionName + "()";

        // From API 19 evaluateJavascript runs the script and delivers its result asynchronously to
        // the callback. Older versions fall back to loadUrl with the javascript: URL, which
        // returns nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            Log.e(logTag, "H5获取用户信息回调,高版本");
            Log.e(logTag, "H5获取用户信息回调,script=" + script);

            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    logValue((String) o);
                }

                public void logValue(String value) {
                    Log.e(logTag, "H5获取用户信息回调_onReceiveValue,value=" + value);
                }
            });
        } else {
            Log.e(logTag, "H5获取用户信息回调,低版本");
            webView.loadUrl(script);
        }
    }

    /**
     * 带参数的JavaScript回调
     * @param functionName 回调函数名
     * @param result 回调参数
     */
    public void callJsWithResult(String functionName, H5GetUserInfoResult result) {
        Gson gson = new Gson();
        Log.e(logTag, "H5获取用户信息回调,gson=" + gson.toJson(result));
        // The JSON is wrapped in single quotes, so the page gets a string it must parse itself,
        // not an object. For example, a result serializing to {"a":1} gives
        // javascript:cb('{"a":1}').
        String script = "javascript:" + functionName + "(" + "'" + gson.toJson(result) + "'" + ")";

        if (Build.VERSION.SDK_INT >= 19) {
            Log.e(logTag, "H5获取用户信息回调,高版本");
            Log.e(logTag, "H5获取用户信息回调,script=" + script);

            // 需要API 19支持
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    logValue((String) o);
                }

                public void logValue(String value) {
                    Log.e(logTag, "H5获取用户信息回调_onReceiveValue,value=" + value);
                }
            });
        } else {
            Log.e(logTag, "H5获取用户信息回调,低版本");
            webView.loadUrl(script);
        }
    }
}
