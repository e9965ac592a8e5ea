/*
 * Fetches the account's device list once at creation and shows it in an XListView with
 * pull-to-refresh and load-more turned off. Tapping a row opens DeviceDetailActivity for that
 * device. The edit label toggles a delete marker on every item. The deviceList field is the shared
 * state: the server response replaces it, and the adapter, the row click handler and the edit
 * toggle all read that same list object. A NetWorkChange event shows or removes a connection popup
 * anchored to the title bar.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.NetWorkChange;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.NetErrorPopup;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.adapter.DeviceAdapter;
import com.symerio.app.main.module.me.bean.DeviceList;
import com.symerio.app.main.ui.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_device_edit)
    TextView tvDeviceEdit;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.lv_device)
    XListView lvDevice;
    private DeviceAdapter adapter;
    /**
     * Starts as an empty, non-null list. On a "0" response it is replaced by the server's list
     * reference, so the item flags set by the edit toggle are the ones the adapter draws.
     */
    private List<DeviceList.InfoBean.ListBean> deviceList = new ArrayList<>();
    NetErrorPopup networkDialog;
    private ProportionalDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        loadingDialog = new ProportionalDialog(this);
        ButterKnife.bind(this);
        lvDevice.setPullLoadEnable(false);
        lvDevice.setPullRefreshEnable(false);
        loadDeviceList();
    }

    private void loadDeviceList() {
        // onNext stores the list and onCompleted builds the adapter. RxJava delivers either
        // onCompleted or onError, never both, so after a failed request only the toast appears and
        // no adapter is set.
        ApiClient.subscribe2(ApiClient.isalesApi().getDeviceList(App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                // If the request succeeds but the code is not "0", the empty initial list is
                // shown. If the server's list is null, no adapter is created at all.
                if (deviceList != null) {
                    showDeviceList();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object o) {
                // This local variable shadows the field, which is why the assignment below
                // qualifies the field with DeviceListActivity.this.
                DeviceList deviceList = (DeviceList) o;
                handleDeviceList(deviceList);
            }

            public void handleDeviceList(DeviceList deviceList) {
                if ("0".equals(deviceList.getRspCode())) {
                    DeviceListActivity.this.deviceList = deviceList.getInfo().getList();
                }
            }
        });
    }

    private void showDeviceList() {

        // Each call builds a new adapter over the current list.
        adapter = new DeviceAdapter(this, deviceList);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                // Positions from the list view are one ahead of deviceList indices, so tapping
                // position 1 opens deviceList.get(0). The Serializable cast is required by
                // putExtra and matches how DeviceDetailActivity reads the extra.
                intent.putExtra("device", (Serializable) deviceList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupNetWorkWindow(NetWorkChange netWorkChange) {
        // Any popup already showing is removed first, so at most one is on screen. When
        // connectivity returns, this removal is the only thing that happens.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
            networkDialog = null;
        }
        if (!netWorkChange.isConnected()) {
            networkDialog = new NetErrorPopup(this);
            networkDialog.showAnchored(rlDevice);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_device_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_device_edit:
                // The label text itself holds the mode. "编辑" switches to "完成" and turns on
                // showDelete for every item; any other text switches back and turns the flags off.
                // notifyDataSetChanged then redraws the rows.
                if (deviceList != null && deviceList.size() != 0) {
                    if ("编辑".equals(tvDeviceEdit.getText().toString())) {
                        tvDeviceEdit.setText("完成");
                        for (DeviceList.InfoBean.ListBean listBean : deviceList) {
                            listBean.setShowDelete(true);
                        }
                    } else {
                        tvDeviceEdit.setText("编辑");
                        for (DeviceList.InfoBean.ListBean listBean : deviceList) {
                            listBean.setShowDelete(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // With no devices, the only action is to reset a "完成" label to "编辑", so edit
                    // mode cannot be entered on an empty list.
                    if("完成".equals(tvDeviceEdit.getText().toString())){
                        tvDeviceEdit.setText("编辑");
                    }
                }
                break;
        }
    }
}
