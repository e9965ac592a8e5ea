/*
 * Application subclass that keeps process-wide state in public static fields and wires global
 * services at startup. A static block runs once at class load, before onCreate, and installs the
 * default header and footer factories for every SmartRefreshLayout. onCreate stores the instance
 * and registers two receivers. One handles Wi-Fi and connectivity broadcasts. The other handles
 * the "finishTxx" action, which finishes all activities through AppActivityManager. The static
 * flags are plain mutable fields with no synchronization.
 */
package com.symerio.app.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.a;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.i;
import com.symerio.app.main.commom.receiver.NetWorkChangedReceiver;
import com.symerio.app.main.commom.ui.AppActivityManager;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.ui.smartRefresh.MyRefreshFooter;
import com.symerio.app.main.ui.smartRefresh.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;
import static android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION;
import static android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION;

public class App extends Application {
    /**
     * app实例
     */
    private static App instance;
    /**
     * Activity任务堆栈
     */
    private static Stack<FragmentActivity> activityStack = new Stack<>();

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new b() {
            // This is the global default factory. The layout argument is ignored, and each call
            // returns a new MyRefreshHeader.
            @Override
            public f a(Context context, i layout) {
                return new MyRefreshHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new a() {
            // This is the global footer factory. Like the header factory, it ignores the layout
            // and builds a new MyRefreshFooter on every call.
            @Override
            public e a(Context context, i layout) {
                return new MyRefreshFooter(context);
            }
        });
    }

    /**************************************************************** 配置参数  ********************************************************/
    /**
     * channel
     */
    public static String channel = "";
    /**
     * 是否debug模式
     */
    public static boolean debugMode = false;
    /**
     * 是否登录了
     */
    public static boolean loggedIn = false;
    /**
     * 网络是否连接
     */
    public static boolean netConnected = false;
    /**
     * APP是否在前台
     */
    public static boolean isForeground = false;
    /**
     * APP是否初始化完成
     */
    public static boolean ready = false;
    /**
     * 当前插件
     */
    public static String currentPlugin = null;
    /**
     * 运行中的插件
     */
    public static List<String> pendingList = new ArrayList<>();
    /**
     * 当前用户
     */
    public static TXXUser currentUser;
    /**
     * 当前用户id
     */
    public static String userId;

    /**
     * 保存选择的地区资料
     */
    public static String region = "";
    public static String language = "";

    public static void setPluginPath(String pluginPath) {
        App.pluginPath = pluginPath;
    }

    /**
     * This field is private, so it changes only through setPluginPath. Its initial value is an
     * empty string.
     */
    private static String pluginPath = "";

    public static void setReady(boolean ready) {
        App.ready = ready;
    }

    public static String getCurrentPlugin() {
        return currentPlugin;
    }

    public static void setCurrentPlugin(String currentPlugin) {
        App.currentPlugin = currentPlugin;
    }

    /**
     * Returns the context that RePlugin reports for the host, not this Application instance.
     */
    public static Context getContext() {
        return RePlugin.getHostContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() works for anything triggered by the registrations that
        // follow.
        instance = this;
        registerNetWorkReceiver();
        registerFinishReceiver();
    }


    private NetWorkChangedReceiver netWorkChangedReceiver;

    private void registerNetWorkReceiver() {
        netWorkChangedReceiver = new NetWorkChangedReceiver();
        // One registration covers three actions: Wi-Fi enabled state, Wi-Fi network state and
        // general connectivity changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WIFI_STATE_CHANGED_ACTION);
        filter.addAction(NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(CONNECTIVITY_ACTION);
        // Registered on the Application context, so the receiver lives as long as the process
        // rather than any one Activity.
        registerReceiver(netWorkChangedReceiver, filter);
    }

    private FinishStackReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishStackReceiver();
        IntentFilter filter = new IntentFilter();
        // Senders must broadcast this exact action string, and onReceive checks it again.
        filter.addAction("finishTxx");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing App.
     */
    public class FinishStackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared first, so a null action yields false instead of throwing.
            if ("finishTxx".equals(intent.getAction())) {
                DebugLog.log("action_main", intent.getAction());
                AppActivityManager.getInstance().finishAllActivity();
            }
        }
    }

}
