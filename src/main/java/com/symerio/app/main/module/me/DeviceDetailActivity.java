/*
 * Shows one device's name, login date and type, read from the Serializable "device" extra that
 * DeviceListActivity attaches when a row is tapped. The back icon closes the screen.
 */
package com.symerio.app.main.module.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.module.me.bean.DeviceList;

public class DeviceDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedetail);
        ButterKnife.bind(this);
        // The key "device" and the ListBean cast must match what DeviceListActivity puts on the
        // intent. The fields are read once, so the screen shows a snapshot of the item as it was
        // passed.
        DeviceList.InfoBean.ListBean deviceBean = (DeviceList.InfoBean.ListBean) getIntent().getSerializableExtra("device");
        tvDeviceName.setText(deviceBean.getDeviceName());
        tvDeviceTime.setText(deviceBean.getLoginDate());
        tvDeviceType.setText(deviceBean.getDeviceType());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
