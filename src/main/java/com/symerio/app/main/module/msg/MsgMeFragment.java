package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.HasMsg;
import com.symerio.app.main.commom.bean.PullExpress;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.MsgMeAdapter;
import com.symerio.app.main.module.msg.bean.MeMsg;
import com.symerio.app.main.module.msg.chird.BirthRemindActivity;
import com.symerio.app.main.module.msg.chird.ChengbaoRemindActivity;
import com.symerio.app.main.module.msg.chird.ContractRemindActivity;
import com.symerio.app.main.module.msg.chird.HyperBodyRemindActivity;
import com.symerio.app.main.module.msg.chird.LoanRemindActivity;
import com.symerio.app.main.module.msg.chird.MsgWandanActivity;
import com.symerio.app.main.module.msg.chird.RenewalRemindActivity;
import com.symerio.app.main.module.msg.chird.ServiceEvaluationActivity;
import com.symerio.app.main.module.msg.chird.VisitRemindActivity;
import com.symerio.app.main.module.msg.msgBase.MsgBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 消息中心 代办提醒
 */
public class MsgMeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    Unbinder unbinder;

    @BindView(R.id.lv_msg_me) ListView mLv_msg_me;
    private ProportionalDialog warnDialog;
    private List<MeMsg.InfoBean.ListBean> msgList;
    private MsgMeAdapter adapter;
    private Message pendingMessage;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_msg_me, container, false);

        }
        unbinder = ButterKnife.bind(this, rootView);
        warnDialog = new ProportionalDialog(getActivity(), R.layout.dialog_verify);
        msgList = new ArrayList<>();
        initAdapter();
        loadMsgList();
        loadUnreadCount();
        return rootView;
    }


    private void loadMsgList() {
        ApiClient.subscribe2(ApiClient.isalesApi().getMeMsgList(App.channel), new Subscriber() {


            @Override
            public void onCompleted() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((MeMsg) o);
            }

            public void handleResult(MeMsg data) {
                String rspCode = data.getRspCode();
                switch (rspCode) {
                    case "0":
                        msgList.addAll(data.getInfo().getList());
                        break;
                    case "-100":
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) (warnDialog.findViewById(R.id.tv_warn_msg))).setText(data.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new MsgMeAdapter(getActivity(), msgList);
        mLv_msg_me.setAdapter(adapter);
        mLv_msg_me.setOnItemClickListener(this);
    }


    /**
     * 代办提醒消息 各个类型数目查询
     */
    public void loadUnreadCount() {
        ApiClient.subscribe2(ApiClient.isalesApi().getUnreadCount(App.userId, App.channel), new Subscriber() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject json = new JSONObject(s);
                    JSONObject info = json.optJSONObject("info");
                    String rspCode = json.optString("rspCode");
                    switch (rspCode) {
                        case "0":
                            //更新未读数
                            if (msgList != null && msgList.size() != 0) {
                                for (MeMsg.InfoBean.ListBean bean : msgList) {
                                    bean.setUnReadCount(info.optInt(bean.getUnReadKey()));
                                    if (App.pendingList != null && !App.pendingList.contains(bean.getUnReadKey())) {
                                        App.pendingList.add(bean.getUnReadKey());
                                    }

                                }
                                adapter.notifyDataSetChanged();
                            }


                            break;
                        default:
                            warnDialog.showCentered(R.layout.dialog_verify);
                            ((TextView) (warnDialog.findViewById(R.id.tv_warn_msg))).setText(json.optString("rspDesc"));
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    warnDialog.dismiss();
                                }
                            });
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MeMsg.InfoBean.ListBean bean = msgList.get(position);
        if ("native".equalsIgnoreCase(bean.getTargetType())) {
            openMsgDetail(bean);
        } else {

            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
            String url = "";
            if (!TextUtils.isEmpty(bean.getTarget())) {
                if (bean.getTarget().contains("?")) {
                    url = bean.getTarget() + "&staffNumber=" + App.userId;
                } else {
                    url = bean.getTarget() + "?staffNumber=" + App.userId;
                }
               url=  url+ "&msgType=" + bean.getMsgType()  + "&token=" + App.channel;
                try {
                    url =url+ "&title="+ URLEncoder.encode(bean.getMsgTypeName(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("url", url);
            intent.putExtra("title", bean.getMsgTypeName());
            RePlugin.startActivity(getActivity(), intent);
        }

        pendingMessage = handler.obtainMessage();
        pendingMessage.what = 0;

        if (msgList != null && msgList.size() > position) {
            msgList.get(position).setUnReadCount(0);
        }
        adapter.notifyDataSetChanged();

        // the key is removed from the pending list a few seconds later
        pendingMessage.obj = bean.getUnReadKey();
        handler.sendMessageDelayed(pendingMessage, 5000);
    }

    private void openMsgDetail(MeMsg.InfoBean.ListBean bean) {
        Intent intent = new Intent();

        switch (bean.getMsgType()) {
            case 1: //生日提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_BIRTH_REMIND, null);
                intent.setClass(getActivity(), BirthRemindActivity.class);
                startActivity(intent);
                break;
            case 2: //合同止期提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_CONTRACT_REMIND, null);
                intent.setClass(getActivity(), ContractRemindActivity.class);
                startActivity(intent);
                break;
            case 3: //续保提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_RENEWAL_REMIND, null);
                intent.setClass(getActivity(), RenewalRemindActivity.class);
                startActivity(intent);
                break;
            case 4: //贷款提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_LOAN_REMIND, null);
                intent.setClass(getActivity(), LoanRemindActivity.class);
                startActivity(intent);
                break;
            case 5: //双录提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_DOUBLE_RECORDING, null);
                Intent intent1 = RePlugin.createIntent("app.doublerecording", "com.symerio.app.doublerecording.module.MsgShuangLuActivity");
                RePlugin.startActivity(getActivity(), intent1);
                break;
            case 7: //亲访提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_VISIT_REMIND, null);
                intent.setClass(getActivity(), VisitRemindActivity.class);
                startActivity(intent);
                break;
            case 9://承保提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_CHENGBAO_REMIND, null);
                intent.setClass(getActivity(), ChengbaoRemindActivity.class);
                startActivity(intent);
                break;
            case 10://挽单提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_WANDAN_REMIND, null);
                intent.setClass(getActivity(), MsgWandanActivity.class);
                startActivity(intent);
                break;

            case 11://理赔提醒
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_LIPEI_REMIND, null);
                intent.setClass(getActivity(), LipeiRemindActivity.class);
                startActivity(intent);
                break;

            case 12:
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_HYPER_BODY_REMIND, null);
                intent.setClass(getActivity(), HyperBodyRemindActivity.class);
                startActivity(intent);
                break;

            case 14: //待审批提醒
                intent.setClass(getActivity(), MsgBaseActivity.class);
                intent.putExtra("TYPE", 14);
                intent.putExtra("DELETE", 0);
                intent.putExtra("TITLE", "待审批提醒");
                startActivity(intent);
                break;
            case 15: //流转中提醒
                intent.setClass(getActivity(), MsgBaseActivity.class);
                intent.putExtra("TYPE", 15);
                intent.putExtra("DELETE", 0);
                intent.putExtra("TITLE", "流转中提醒");
                startActivity(intent);
                break;
            case 16://服务评价
                intent.setClass(getActivity(), ServiceEvaluationActivity.class);
                startActivity(intent);

                break;
            case 19: //团队生日
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_TEAM_BIRTH, null);
                intent.setClass(getActivity(), TeamBirthActivity.class);
                startActivity(intent);
                break;
            case 20: //客户生日
                EventTracker.onEvent(getActivity(), ClickLabels.EVENT_CLICK, ClickLabels.LABEL_CUSTOM_BIRTH, null);
                intent.setClass(getActivity(), CustomBirthManagerActivity.class);
                startActivity(intent);
                break;
        }
    }

    private  void  removeUnreadKey(String key){
        if (App.pendingList != null && App.pendingList.contains(key)) {
            App.pendingList.remove(key);
            if (App.pendingList.size() == 0) {
                EventBus.getDefault().post(new HasMsg(true));
                EventBus.getDefault().post(new PullExpress(true));
            }
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeUnreadKey((String)msg.obj);
                    break;


                default:

                    break;

            }

        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeMessages(0);
        }
                unbinder.unbind();
    }

}
