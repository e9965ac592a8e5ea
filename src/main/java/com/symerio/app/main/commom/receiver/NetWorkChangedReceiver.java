/*
 * Turns connectivity broadcasts into EventBus events: a connected and available Wi-Fi or mobile
 * network posts NetWorkChange(true) and then a NetWorkStateChange carrying the network type, while
 * any other state posts NetWorkChange(false). Both cases also write a log line whose prefix comes
 * from describeNetwork.
 */
package com.symerio.app.main.commom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.symerio.app.main.commom.bean.NetWorkChange;
import com.symerio.app.main.commom.bean.NetWorkStateChange;
import com.symerio.app.main.commom.ui.DebugLog;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:网络状态改变广播
 */
public class NetWorkChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other actions fall through with nothing posted, so registering this receiver for more
        // actions has no effect.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo info = (NetworkInfo) intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            // A broadcast without network info posts neither event.
            if (info == null) {
                return;
            }

            if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                int netType = info.getType();
                // A connected network of any other type posts nothing, not even the false event.
                if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_MOBILE) {
                    EventBus.getDefault().post(new NetWorkChange(true));
                    EventBus.getDefault().post(new NetWorkStateChange(netType));
                    DebugLog.log("TAG", describeNetwork(netType) + "连上");
                }
            } else {
                // Any state other than connected-and-available lands here whatever the type,
                // including connecting or suspended, so listeners get false for those too.
                EventBus.getDefault().post(new NetWorkChange(false));
                DebugLog.log("TAG", describeNetwork(info.getType()) + "断开");
            }
        }
    }

    /**
     * 获取网络信息描述
     *
     * @param type 网络类型
     * @return 网络类型描述
     */
    private String describeNetwork(int type) {
        // Types other than mobile and Wi-Fi return an empty string, so their log line holds only
        // the suffix.
        String desc = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            desc = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            desc = "WIFI网络";
        }

        return desc;
    }
}
