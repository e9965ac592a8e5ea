/*
 * Shows the permissions a sales tool requests and sends the user's grant or refusal for the
 * authorization id from the launching intent. With an id, onCreate fetches the request info. Its
 * onNext keeps a successful result, and its onCompleted fills the title and list and, when the
 * server asks for automatic confirmation, confirms at once. confirmOauth posts the id and the
 * result flag; on success the returned target URL opens inside the app or in the browser,
 * depending on the intent's "in" flag, and the page closes. Without an id, nothing is loaded and
 * back simply closes the page.
 */
package com.symerio.app.main.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.IsalesOauthChange;
import com.symerio.app.main.commom.bean.IsalesOauthConfirmBean;
import com.symerio.app.main.commom.bean.IsalesOauthConfirmReq;
import com.symerio.app.main.commom.bean.IsalesOauthInfoListBean;
import com.symerio.app.main.commom.bean.IsalesOauthInfoListBean.InfoBean;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 销售工具（即各iSales）开启授权页面
 */

public class IsalesOauthActivity extends BaseActivity {
    private View backButton;
    private TextView titleText;
    private ListView listView;
    private Button confirmButton;
    private ProportionalDialog dialog;
    private String id = null;
    /**
     * Read from the intent's "in" extra; it chooses in-app opening of the target URL over the
     * browser.
     */
    private boolean inApp = false;

    //授权信息对象
    private InfoBean oauthInfo = null;
    //是否点击了确认授权
    private String result = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isales_oauth);
        backButton = findViewById(R.id.iv_isales_oauth_back);
        titleText = (TextView) findViewById(R.id.tv_isales_oauth);
        listView = (ListView) findViewById(R.id.lv_isales_oauth);
        confirmButton = (Button) findViewById(R.id.btn_isales_oauth);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset here because an earlier back press may have left it at "false" while the
                // page stayed open.
                result = "true";
                confirmOauth();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id there is no request to answer, so the icon just closes the page.
                // With an id, it sends a refusal through confirmOauth.
                if (TextUtils.isEmpty(id)) {
                    finish();
                } else {
                    result = "false";
                    confirmOauth();
                }
            }
        });

        Intent receiver = getIntent();
        id = receiver.getStringExtra("id");
        inApp = receiver.getBooleanExtra("in", false);
        DebugLog.log("dev", "oauth id:" + id);
        dialog = new ProportionalDialog(this);
        if (!TextUtils.isEmpty(id)) {
            loadOauthInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Like the back icon: with an id the page stays until the reply to the refusal.
        if (TextUtils.isEmpty(id)) {
            finish();
        } else {
            result = "false";
            confirmOauth();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress indicator left by a request still in flight when the page goes to the
        // background.
        dismissProgressDialog();
    }

    //获取iSales工具授权信息列表
    private void loadOauthInfo() {
        showProgressDialog();
        // The info arrives in two steps. onNext keeps it only for code "0" and shows the server's
        // message for "-100"; onCompleted, which runs after onNext, builds the view from whatever
        // was kept. Any other code leaves oauthInfo null, so nothing is shown. After an error
        // onCompleted is not called, so the list stays empty.
        ApiClient.subscribe2(ApiClient.isalesApi().requestOauthInfo(id, App.channel), new Subscriber<IsalesOauthInfoListBean>() {
            @Override
            public void onCompleted() {
                DebugLog.log("dev", "oauth授权信息列表completed");
                if (oauthInfo != null) {
                    String clientName = oauthInfo.getClientName();
                    if (!TextUtils.isEmpty(clientName)) {
                        titleText.setText(clientName + "需要授权以下权限：");
                    }
                    List<InfoBean.InfoListBean> infoList = oauthInfo.getInfoList();
                    InfoListAdapter listAdapter = new InfoListAdapter(infoList);
                    listView.setAdapter(listAdapter);

                    String autoConfirm = oauthInfo.getAutoConfirm();
                    // Automatic confirmation skips the user's choice and grants the request right
                    // after the list is set.
                    if ("true".equals(autoConfirm)) { //自动确认授权
                        result = "true";
                        confirmOauth();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dev", "oauth授权信息列表error:" + e.getMessage());
                dismissProgressDialog();
            }

            @Override
            public void onNext(IsalesOauthInfoListBean bean) {
                DebugLog.log("dev", "oauth授权信息列表:" + bean.toString());
                dismissProgressDialog();
                switch (bean.getRspCode()) {
                    case "-100":
                        dialog.showCentered(R.layout.dialog_verify);
                        TextView msgTv = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                        msgTv.setText(bean.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case "0": {
                        //请求结果是成功的
                        oauthInfo = bean.getInfo();
                    }
                    break;
                }
            }
        });
    }

    //确认授权
    private void confirmOauth() {
        showProgressDialog();
        IsalesOauthConfirmReq oauthConfirmReq = new IsalesOauthConfirmReq();
        oauthConfirmReq.setId(id);
        oauthConfirmReq.setResult(result);
        Gson gson = new Gson();
        //带上Json字符串转request-body
        String jsonString = gson.toJson(oauthConfirmReq);
        // The request bean is serialized with Gson and sent as a UTF-8 JSON body, along with
        // App.channel.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.subscribe2(ApiClient.isalesApi().requestOauthConfirm(requestBody, App.channel), new Subscriber<IsalesOauthConfirmBean>() {
            @Override
            public void onCompleted() {
                DebugLog.log("dev", "oauth确认授权结果completed");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dev", "oauth确认授权结果error:" + e.getMessage());
                dismissProgressDialog();
                // A failed confirmation closes the page with no further message.
                finish();
            }

            @Override
            public void onNext(final IsalesOauthConfirmBean bean) {
                DebugLog.log("dev", "oauth确认授权结果:" + bean.toString());
                dismissProgressDialog();
                switch (bean.getRspCode()) {
                    // The server's message is shown first, and the target URL opens only after the
                    // user taps the dialog's button. In-app opening here posts an
                    // IsalesOauthChange on EventBus instead of starting the plugin activity. If
                    // the reply has no info, the dialog just closes and the page stays.
                    case "-100":
                        dialog.showCentered(R.layout.dialog_verify);
                        TextView msgTv = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                        msgTv.setText(bean.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                IsalesOauthConfirmBean.InfoBean infoBean = bean.getInfo();
                                if (infoBean != null) {
                                    String url = infoBean.getTargetUrl();
                                    if (inApp) { //在APP内打开
                                        EventBus.getDefault().post(new IsalesOauthChange(url));
                                    } else { //在浏览器中打开
                                        SystemUtils.openBrowser(IsalesOauthActivity.this, url);
                                    }
                                    finish();
                                }
                            }
                        });
                        break;
                    case "0": { //请求结果是成功的
                        IsalesOauthConfirmBean.InfoBean infoBean = bean.getInfo();
                        // A success reply without info leaves the page open; with info, the page
                        // closes after the URL is opened.
                        if (infoBean != null) {
                            String url = infoBean.getTargetUrl();
                            if (inApp) { //在APP内打开
                                openInApp(url);
                            } else { //在浏览器中打开
                                SystemUtils.openBrowser(IsalesOauthActivity.this, url);
                            }
                            finish();
                        }
                    }
                    break;
                }
            }
        });
    }

    //用插件化打开App内部功能
    private void openInApp(String url) {
        // Starts the webview plugin's web page activity through RePlugin, passing the target URL
        // as the url extra.
        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
        intent.putExtra("url", url);
        RePlugin.startActivity(this, intent);
    }

    /**
     * Lists the permission items of the request. A null list keeps the initial empty list, so
     * getCount returns 0.
     */
    private class InfoListAdapter extends BaseAdapter {
        private List<InfoBean.InfoListBean> infoList = new ArrayList<>();

        public InfoListAdapter(List<InfoBean.InfoListBean> infoList) {
            if (infoList != null) {
                this.infoList = infoList;
            }
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        public InfoBean.InfoListBean getItemAt(int i) {
            return infoList.get(i);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (null == convertView) {
                holder = new ItemViewHolder();
                convertView = View.inflate(IsalesOauthActivity.this, R.layout.item_lv_isales_oauth, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.tv_item_isales_oauth);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            InfoBean.InfoListBean itemInfo = getItemAt(i);
            // The code and name are joined without a separator: code "01" and name "Location" show
            // as "01Location".
            String item = itemInfo.getInfoCode() + itemInfo.getInfoName();
            holder.itemText.setText(item);

            return convertView;
        }
    }

    /**
     * Holds a row's single text view, so recycled rows skip the lookup.
     */
    private class ItemViewHolder {
        private TextView itemText;
    }

}
