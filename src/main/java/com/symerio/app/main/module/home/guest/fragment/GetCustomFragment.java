/*
 * Shows a pull-to-refresh list of items fetched over the network for the category stored in the
 * arguments under "type", and opens a tapped item's page in a web-view plugin activity. A load
 * runs only once the view is created and the fragment is visible, so both onCreateView and
 * setUserVisibleHint call loadGuestList and whichever comes second sends the request. Each load
 * clears dataList, posts a JSON request built from the current user, and refills dataList, which
 * the adapter shares, from the Rx callback.
 */
package com.symerio.app.main.module.home.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.net.NetworkUtils;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.module.home.guest.adapter.GetCustomAdapter;
import com.symerio.app.main.module.home.guest.bean.GetCustomBean;
import com.symerio.app.main.module.home.guest.bean.GuestListRequest;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 获客列表及详情
 */

public class GetCustomFragment extends BaseFragment {

    public XListView listView;
    public GetCustomAdapter adapter;
    private ProportionalDialog dialog;
    /**
     * The adapter is built around this same list, so changes to it appear after
     * notifyDataSetChanged.
     */
    private List<GetCustomBean.InfoBean> dataList;
    /**
     * readArguments copies the value stored under this key into classify, which goes into each
     * request.
     */
    private static String typeKey = "type";

    /**
     * 0-全部 1-产品 2-活动
     */
    public String[] tabTitles = {"全部", "产品", "活动"};
    /**
     * Null if the arguments lack the key; sent unchanged as the request's classify.
     */
    private String classify;
    private View rootView;
    private boolean visible;//是否可见状态（处理viewpager+fragment的懒加载）
    private boolean viewCreated;//view是否已创建（处理viewpager+fragment的懒加载）

    public static GetCustomFragment newInstance(Bundle bundle) {
        GetCustomFragment fragment = new GetCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** viewPager时能够实现懒加载 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        DebugLog.log("获客中心_GetCustomFragment", "fragment是否可见" + isVisibleToUser);
        // Becoming visible triggers a load attempt; loadGuestList still returns early if
        // onCreateView has not run yet, and that later onCreateView call does the load instead.
        if (isVisibleToUser) {
            visible = true;
            loadGuestList();
        } else {
            visible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached in rootView, so a recreated view reuses the same hierarchy,
        // while initView still rebuilds dataList and the adapter each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_get_custom, container, false);
        }
        viewCreated = true;
        // Order matters: initView creates the listView, dataList and adapter that loadGuestList
        // uses, and readArguments must set classify before loadGuestList builds the request.
        initView();
        readArguments();
        loadGuestList();
        initListener();

        return rootView;
    }


    /**
     * 读取Arguments变量
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classify = bundle.getString(typeKey);
        }
    }

    private void initView() {
        Bundle extras = getArguments();
        extras.getString(typeKey);
        dataList = new ArrayList<GetCustomBean.InfoBean>();

        listView = (XListView) rootView.findViewById(R.id.frag_get_custom_lv);
        adapter = new GetCustomAdapter(dataList, getActivity());
        listView.setAdapter(adapter);
        // One dialog instance is reused for every message the response handler shows.
        dialog = new ProportionalDialog(getContext());

        listView.setPullRefreshEnable(true);
        //设置“已无更多数据”
        listView.setFooterText("没有更多了");
        //隐藏“正在加载”
        listView.footerView.setEnabled(false);
        /**事件处理回调**/
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                //请求数据
                loadGuestList();
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends the loading state; the list is filled wholly by refresh.
                listView.stopLoadMore();
            }
        });

    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of dataList indexes: position 1 opens
                // dataList.get(0), and position 0 or any position past size is ignored.
                if (i >= 1 && i <= dataList.size()) {

                    // The tracked event carries the user's channel, org code and staff number plus
                    // the tapped item's product code.
                    Map<String, Object> queryMap = new HashMap<>();
                    queryMap.put("channel", App.currentUser.getChannel());
                    queryMap.put("orgCode", App.currentUser.getOrgCode());
                    queryMap.put("staffNumber", App.currentUser.getStaffNumber());
                    queryMap.put("productCode", dataList.get(i - 1).getProductCode());

                    //代码埋点
                    EventTracker.trackEvent(getActivity(),
                            ClickLabels.GET_CUSTOM_CATEGORY,
                            ClickLabels.GET_CUSTOM_ITEM,
                            queryMap);

                    //如果名字为空，则设置为"";
                    if (TextUtils.isEmpty(dataList.get(i - 1).getDetailTitle())) {
                        dataList.get(i - 1).setDetailTitle("");
                    }
                    // Targets H5WebActivity in the app.webview plugin by plugin and class name;
                    // each extra is the item's share field as stored, possibly null.
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", dataList.get(i - 1).getSharePageUrl());
                    intent.putExtra("productCode", dataList.get(i - 1).getProductCode());
                    intent.putExtra("shareTitle", dataList.get(i - 1).getShareTitle());
                    intent.putExtra("shareUrl", dataList.get(i - 1).getShareUrl());
                    intent.putExtra("shareDesc", dataList.get(i - 1).getShareText());
                    intent.putExtra("shareImg", dataList.get(i - 1).getShareImgUrl());
                    intent.putExtra("isShareCode", dataList.get(i - 1).getIsShareCode());
                    // The four extra share fields are added only when isShareQy is exactly "1";
                    // any other value, null included, leaves them out.
                    if ("1".equals(dataList.get(i - 1).getIsShareQy())) {
                        intent.putExtra("shareTitleQy", dataList.get(i - 1).getShareTitleQy());
                        intent.putExtra("shareResumeQy", dataList.get(i - 1).getShareResumeQy());
                        intent.putExtra("shareLinkQy", dataList.get(i - 1).getShareLinkQy());
                        intent.putExtra("shareImgUrlQy", dataList.get(i - 1).getShareImgUrlQy());
                    }
                    RePlugin.startActivity(getActivity(), intent);

                }
            }
        });
    }

    //加载数据
    private void loadGuestList() {
        //处理viewpager+fragment的懒加载
        if (!viewCreated || !visible) return;

        // With no connection the list is hidden and no request is sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);

            // Without a logged-in user nothing is cleared or sent.
            if (App.currentUser != null) {
                // Old rows are cleared and shown as empty before the request, so the list stays
                // empty if the request fails.
                dataList.clear();
                adapter.notifyDataSetChanged();
                GuestListRequest request = new GuestListRequest();
                request.setStaffNumber(App.userId);
                String type = App.currentUser.getChannel();
                // For channel "1" users whose roles do not contain "staff", the staff number
                // becomes userId_companyCode_employNo, e.g. u1, C9 and 007 give u1_C9_007; all
                // other users send the plain userId.
                if (type.equals("1") && !App.currentUser.getRoles().contains("staff")) {
                    request.setStaffNumber(App.userId + "_" +
                            App.currentUser.getUcmCompanyCode() + "_" +
                            App.currentUser.getUcmEmployNo());
                }
                request.setClassify(classify);
                request.setRoles(App.currentUser.getRoles());
                request.setOs("android_plugin");
                request.setVersion("" + RePlugin.getPluginVersion("app.main"));
                // Gson turns the request into the JSON body, posted with a UTF-8 JSON media type.
                String s = new Gson().toJson(request);

                Log.i("获客列表param：", s);
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), s);

                // The raw Subscriber receives each result as Object and casts it to GetCustomBean
                // before handling.
                ApiClient.subscribe2(ApiClient.sspApi().getGuestList(body, App.channel),
                        new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                GetCustomBean bean = (GetCustomBean) o;
                                handleResponse(bean);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                // A failure only logs and stops the refresh indicator, leaving the
                                // list empty from the earlier clear.
                                DebugLog.log("zq", "获客中心请求失败:" + e.getMessage());
                                listView.stopRefresh();

                            }

                            public void handleResponse(GetCustomBean bean) {
                                switch (bean.getRspCode()) {
                                    // "0" means success: items are appended to the emptied
                                    // dataList, or the list is hidden when info is missing.
                                    case "0":
                                        if (bean == null || bean.getInfo() == null) {
                                            listView.setVisibility(View.GONE);
                                            listView.stopRefresh();
                                            return;
                                        }
                                        listView.setVisibility(View.VISIBLE);
                                        dataList.addAll(bean.getInfo());
                                        adapter.notifyDataSetChanged();
                                        break;
                                    // "-100" hides the list and shows the description in a dialog
                                    // whose confirm button only closes it; other codes show the
                                    // same dialog but keep the list visible.
                                    case "-100":
                                        listView.setVisibility(View.GONE);
                                        dialog.showCentered(R.layout.dialog_verify);
                                        TextView msg = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                        if (msg.getWidth() < bean.getRspDesc().length()) {

                                        }
                                        msg.setText(bean.getRspDesc());
                                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        break;
                                    default:
                                        dialog.showCentered(R.layout.dialog_verify);
                                        TextView msg1 = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                                        msg1.setText(bean.getRspDesc());
                                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        break;

                                }
                                // Every path except the missing-info return reaches this call,
                                // which ends the pull-to-refresh animation; that early return
                                // stops the refresh itself.
                                listView.stopRefresh();
                            }
                        }
                );
            }

        }
    }


}
