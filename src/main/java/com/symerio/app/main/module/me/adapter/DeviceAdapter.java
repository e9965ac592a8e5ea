/*
 * Lists devices by name and login date and lets the user delete one of them on the server. getView
 * reuses row views through a ViewHolder kept in each view's tag, shows the delete icon only for
 * items flagged isShowDelete, and wires that icon to deleteDevice. deleteDevice posts the item's
 * seqNo as JSON through ApiClient. Only a response code "0" removes the item from the held list
 * and refreshes the rows, and a request error shows a toast. The constructor stores the caller's
 * list reference, so removals here also change the caller's list.
 */
package com.symerio.app.main.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.bean.DeviceList;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class DeviceAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceList.InfoBean.ListBean> devices;
    private LayoutInflater inflater;

    public DeviceAdapter(Context context, List<DeviceList.InfoBean.ListBean> devices) {
        this.context = context;
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches yield size(), so this is simply the list size, and devices must not be
        // null.
        return devices.size() == 0 ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift after a device is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A freshly inflated row gets its ViewHolder stored as the tag, so a recycled
            // convertView skips the id lookups in the else branch.
            convertView = inflater.inflate(R.layout.item_lv_device, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvDeviceTitle.setText(devices.get(position).getDeviceName());
        holder.tvDeviceTime.setText(devices.get(position).getLoginDate());
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state.
        if (devices.get(position).isShowDelete())
            holder.ivDeviceDelete.setVisibility(View.VISIBLE);
        else
            holder.ivDeviceDelete.setVisibility(View.GONE);
        // The listener is replaced on every bind and captures this call's position, so a recycled
        // row never acts on the item it showed before.
        holder.ivDeviceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDevice(devices.get(position));
            }
        });
        return convertView;
    }

    /**
     * Builds a body of the form {"seqNoList":[seqNo]} for a single device. A JSONException from
     * put is only logged, which leaves an empty object as the body.
     */
    private void deleteDevice(final DeviceList.InfoBean.ListBean device) {
        JSONObject body = new JSONObject();
        JSONArray seqNos = new JSONArray();
        seqNos.put(device.getSeqNo());
        try {
            body.put("seqNoList", seqNos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        // The request carries App.channel next to the body, and its outcome arrives through the
        // Subscriber below.
        ApiClient.subscribe2(ApiClient.isalesApi().deleteDevices(requestBody, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("删除失败");
            }

            @Override
            public void onNext(Object data) {
                onResponse((BaseBean) data);
            }

            public void onResponse(BaseBean bean) {
                // Any code other than "0" leaves the list unchanged and shows no message.
                // remove(device) takes out the first entry equal to the clicked bean.
                if ("0".equals(bean.getRspCode())) {
                    devices.remove(device);
                    // Makes the list view re-read getCount and rebind the rows, so the deleted row
                    // disappears.
                    notifyDataSetChanged();
                }
            }
        });

    }

    static class ViewHolder {
        @BindView(R.id.iv_device_delete)
        ImageView ivDeviceDelete;
        @BindView(R.id.tv_device_title)
        TextView tvDeviceTitle;
        @BindView(R.id.tv_device_time)
        TextView tvDeviceTime;
        @BindView(R.id.iv_device_right)
        ImageView ivDeviceRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
