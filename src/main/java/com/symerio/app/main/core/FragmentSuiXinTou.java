/*
 * Fragment that lists risks fetched from the sales API for the current staff number and opens H5
 * pages for a chosen risk or for the right-hand title link. onCreateView reads the arguments and
 * binds views, registers with EventBus, then sets up the title bar and the pull-to-refresh list.
 * loadRisks is called from onResume, pull-to-refresh, error-layout taps, the search button, and a
 * hidden-state change after a staff-number event. loadRisks refills the shared riskList and sets
 * sessionId, and the item and title clicks then use sessionId to build signed URLs before
 * launching the webview plugin activity.
 */
package com.symerio.app.main.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseFragment;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.suixintou.adapter.SuiXinTouAdapter;
import com.symerio.app.main.module.suixintou.bean.SuiXinTouBean;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.ui.xlistview.XListView.XListViewListener;
import com.symerio.app.main.utils.IpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FragmentSuiXinTou extends BaseFragment implements OnClickListener {

    public View rootView;

    public XListView listView;
    public SuiXinTouAdapter adapter;
    /**
     * Backing list shared with every adapter instance; loadRisks clears and refills it, and item
     * clicks index into it.
     */
    private List<SuiXinTouBean.InfoBean.OpMajorRisksBean> riskList;
    private ProportionalDialog riskDialog;

    public TextView mainTextView;
    public ImageView backImageView;
    public TextView titleRightView;
    public TextView rightTextView;
    public TextView errorMsgView;
    public LinearLayout bottomLayout;
    public LinearLayout errorLayout;
    public RelativeLayout noMsgLayout;
    /**
     * Set only by a successful response that has at least one risk; while it is empty, item clicks
     * and right-title clicks do nothing.
     */
    public String sessionId;
    public String customId;
    public String customType;
    private String webUrl;
    private String insureStatementUrl;
    /**
     * Set by the staff-number event and consumed by the next onHiddenChanged call.
     */
    private boolean needRefresh;
    /**
     * True only when the is_act argument equals "is"; it shows the back arrow and hides the bottom
     * bar, and it also serves as the isCustomer flag for insure URLs.
     */
    public boolean isActMode = false;
    /**
     * First visible row saved when scrolling stops; it is restored after each reload.
     */
    public int scrollPosition = 0;

    private EditText searchEdit;
    private LinearLayout searchLayout;
    private Button searchButton;
    /**
     * Passed to each new adapter, so the list is rendered against the most recent search text.
     */
    private String searchKeyword = "";
    // 搜索关键字

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflating with a null parent drops the root layout params of frag_suixintou.
        rootView = inflater.inflate(R.layout.frag_suixintou, null);

        // bindViews must run first, because initTitleBar and initListView use the views and the
        // list it creates.
        bindViews();
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initTitleBar();
        initListView();

        return rootView;
    }


    /**
     * 加载险种列表
     */
    private void loadRisks(String name) {
        // The list is emptied before the request, so it stays empty if the response neither fills
        // it nor succeeds.
        riskList.clear();
        String channel = App.channel;
        Log.i("ipAddress" , "ipAddress: "+ IpUtils.getIPAddress(getContext()));
        showLoading();
        JSONObject object = new JSONObject();
        RequestBody body = null;
        try {
            object.put("staffNumber", App.userId);

            TXXCommonSPUtils sp = new TXXCommonSPUtils(App.getContext(), "autoLogin");
            // The autoLogin preference flag decides whether the current user's receipt number or
            // an empty string is sent.
            boolean yinbao_change = sp.getBoolean("yinbao_change_staffnumber");
            if (yinbao_change){
                object.put("receiptno",App.currentUser.getReceiptno());
            }else{
                object.put("receiptno","");
            }
            object.put("riskName", name);

            String commentString = object.toString();
            // If building the JSON fails, body stays null and the request is still sent.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commentString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.subscribe2(ApiClient.isalesApi().querySuiXinTou(channel, body), new Subscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((SuiXinTouBean) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Views are touched only while attached and the activity is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissLoading();
                    errorLayout.setVisibility(View.VISIBLE);
                    errorMsgView.setText("对不起，可能遇到了未知错误");
                    // Tapping the error area reloads with an empty risk name, ignoring any search
                    // text.
                    errorLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRisks("");
                        }
                    });
                    listView.setVisibility(View.GONE);
                }
            }

            public void handleResponse(SuiXinTouBean bean) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissLoading();

                    // Only codes "0" and "-100" change the views; any other code leaves riskList
                    // as it was cleared at the start, so the list is shown empty.
                    switch (bean.getRspCode()) {

                        case "0":
                            // A success with a null or empty risk list shows the no-content
                            // message instead of the list, and sessionId keeps its previous value.
                            if (bean.getInfo().getOpMajorRisks() != null && bean.getInfo().getOpMajorRisks().size() != 0) {
                                errorLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                riskList.clear();
                                riskList.addAll(bean.getInfo().getOpMajorRisks());
                                sessionId = bean.getInfo().getSessionId();
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                errorLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadRisks("");

                                    }
                                });
                                errorMsgView.setText("暂无相关内容呦~");
                            }
                            break;
                        case "-100":
                            // Code -100 shows the server's description in a centred dialog whose
                            // confirm button only dismisses it, and also shows the error layout.
                            riskDialog.showCentered(R.layout.dialog_verify);
                            ((TextView) riskDialog.findViewById(R.id.tv_warn_msg)).setText(bean.getRspDesc());
                            riskDialog.findViewById(R.id.tv_warn_true)
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            riskDialog.dismiss();

                                        }
                                    });
                            errorLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            errorLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRisks("");

                                }
                            });
                            errorMsgView.setText("对不起，可能遇到了未知错误");
                            break;
                        default:
                            break;
                    }


                    // A new adapter is created on every response, so the current searchKeyword is
                    // passed to it each time.
                    adapter = new SuiXinTouAdapter(getContext(), riskList,searchKeyword);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Restores the saved position and ends the pull-refresh indicator, whichever
                    // case ran above.
                    listView.setSelection(scrollPosition);
                    listView.stopRefresh();
                }

            }
        });
    }

    /**
     * Signs hasTitle=y and the current sessionId into a token and builds webUrl with the same
     * values in its query. The second signature, over hasTitle and customType=NEW, is only written
     * to the log.
     */
    private void buildWebUrl() {
        ArrayList<KeyValue> params = new ArrayList<>();
        KeyValue hasTitle = new KeyValue("hasTitle", "y");
        KeyValue sessionId = new KeyValue("sessionId", this.sessionId);

        params.add(hasTitle);
        params.add(sessionId);
        String token = SignUtils.sign(params);

        webUrl = "https://h5.insurer.example/app/index.html#/?hasTitle=y&sessionId=" + this.sessionId + "&token=" + token;

        ArrayList<KeyValue> list = new ArrayList<>();
        KeyValue hasTitles = new KeyValue("hasTitle", "y");
        KeyValue customType = new KeyValue("customType", "NEW");

        list.add(hasTitles);
        list.add(customType);
        String s = SignUtils.sign(list);

        Log.i("initXiaoShouJiLu", "initXiaoShouJiLu333: " + s);
    }

    /**
     * Builds insureStatementUrl by signing hasTitle, sessionId, riskCode, customId and customType
     * in that order and appending the token. When isCustomer is false, customId and customType are
     * forced to -1 and NEW and written back to the fields, so the URL carries the same values that
     * were signed. Example: riskCode R1 in non-customer mode signs hasTitle=y, sessionId,
     * riskCode=R1, customId=-1 and customType=NEW.
     */
    private void buildInsureUrl(boolean isCustomer, String riskCode) {
        ArrayList<KeyValue> params = new ArrayList<>();
        KeyValue hasTitle = new KeyValue("hasTitle", "y");
        KeyValue sessionId = new KeyValue("sessionId", this.sessionId);
        KeyValue riskCode1 = new KeyValue("riskCode", riskCode);
        KeyValue customId;
        if (isCustomer) {
            customId = new KeyValue("customId", this.customId);
        } else {
            customId = new KeyValue("customId", "-1");
            this.customId = "-1";
        }
        KeyValue customType;
        if (isCustomer) {
            customType = new KeyValue("customType", this.customType);
        } else {
            customType = new KeyValue("customType", "NEW");
            this.customType = "NEW";
        }

        params.add(hasTitle);
        params.add(sessionId);
        params.add(riskCode1);
        params.add(customId);
        params.add(customType);

        String token = SignUtils.sign(params);

        insureStatementUrl = "https://h5.insurer.example/app/index.html#/insure/statement?hasTitle=y&" +
                "sessionId=" +this.sessionId +
                "&riskCode=" + riskCode +
                "&customId=" + this.customId +
                "&customType=" + this.customType +
                "&token=" + token;
    }

    /**
     * Delivered on the main thread; only the exact string change_staffnumber marks the list for
     * reloading, and the reload itself waits for the next hide or show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(String string) {
        if ("change_staffnumber".equals(string)) {
            needRefresh = true;
        }
    }

    /**
     * Runs on both hiding and showing; when a refresh is pending it reloads with an empty name and
     * clears the flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (needRefresh) {
            loadRisks("");
            needRefresh = false;
        }
    }

    /**
     * Every resume reloads the full list with an empty name, which also replaces any earlier
     * search results.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("onResume", "onresume");
        loadRisks("");
    }

    /**
     * Sizes the top spacer to the status bar height, which is -1 if the reflective lookup fails,
     * and wires the back button and the title clicks.
     */
    private void initTitleBar() {
        mainTextView.setHeight(getStatusBarHeight());
        backImageView.setVisibility(View.GONE);
        backImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleRightView.setText("易投");

        if (isActMode) {
            //需要返回键
            backImageView.setVisibility(View.VISIBLE);
            mainTextView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sessionId)) {

        }

        rightTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The right title link does nothing until a successful load has set sessionId.
                if (!TextUtils.isEmpty(sessionId)) {
                    Log.i("xiaoshoujilu", "onClick1");
                    buildWebUrl();
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", webUrl);
                    intent.putExtra("back_to_h5", true);
                    intent.putExtra("share_back_2_json", true);
                    RePlugin.startActivity(getActivity(), intent);
                }
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from riskList, so row n maps to riskList.get(n -
                // 1); the check skips the header row 0 and bounds the upper end.
                if (!TextUtils.isEmpty(sessionId) && position >= 1 && position <= riskList.size()) {
                    // A risk whose off-shelf tip equals the fixed off-shelf text only shows a
                    // toast; any other risk opens the insure page for its riskCode.
                    if ("该产品已下架".equals(riskList.get(position - 1).getOffShelfDateTip())) {
                        ToastUtils.showLong("产品已下架");
                    } else {
                        buildInsureUrl(isActMode, riskList.get(position - 1).getRiskCode());
                        Log.i("xiaoshoujilu", "onClick2");
                        Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                        intent.putExtra("url", insureStatementUrl);
                        intent.putExtra("back_to_h5", true);
                        intent.putExtra("share_back_2_json", true);
                        RePlugin.startActivity(getActivity(), intent);
                    }

                }
            }
        });
    }

    private void initListView() {
        // Load-more is off, so only pull-down refresh triggers a reload, always with an empty
        // name.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListViewListener() {

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadRisks("");

            }
        });

        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  // 停止滚动时记录位置
                    // Saving only when scrolling goes idle keeps the position from changing during
                    // a fling.
                    scrollPosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    private void bindViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any is_act value other than "is" turns act mode off. If there are no arguments at
            // all, customId and customType stay null.
            if ("is".equals(bundle.getString("is_act"))) {
                isActMode = true;
            } else {
                isActMode = false;
            }
            customId = bundle.getString("custom_id");
            if (TextUtils.isEmpty(customId)) {
                // A missing or empty custom_id defaults to -1, and a missing custom_type defaults
                // to an empty string.
                customId = "-1";
            }
            customType = bundle.getString("custom_type");
            if (TextUtils.isEmpty(customType)) {
                customType = "";
            }
        }
        // The dialog and the list are created here, before any loadRisks call can use them.
        riskDialog = new ProportionalDialog(getContext());
        riskList = new ArrayList<>();

        listView = (XListView) rootView.findViewById(R.id.xlistview);
        mainTextView = (TextView) rootView.findViewById(R.id.frag_main_tv);
        backImageView = (ImageView) rootView.findViewById(R.id.iv_back_right);
        titleRightView = (TextView) rootView.findViewById(R.id.tv_title_right);
        rightTextView = (TextView) rootView.findViewById(R.id.tv_right_right);
        errorMsgView = (TextView) rootView.findViewById(R.id.tv_error_msg);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.frag_suixintou_bottom_ll);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error);
        noMsgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_msg_noMsg);

        // The first adapter shows the empty list until the first response replaces it.
        adapter = new SuiXinTouAdapter(getContext(), riskList,searchKeyword);
        listView.setAdapter(adapter);

        //searchView
        searchEdit = (EditText) rootView.findViewById(R.id.et_search_search);
        // The search field and layout share this listener, but onClick only acts on the search
        // button.
        searchEdit.setOnClickListener(this);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
    }

    public int getStatusBarHeight() {
        int result = -1;
        try {
            // Reads the internal status_bar_height dimen id by reflection and resolves it to
            // pixels; any exception leaves the result at -1.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int sid = Integer.parseInt(field.get(o).toString());
            result = getActivity().getResources().getDimensionPixelSize(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than btn_search fall through the switch without any action.
        switch (v.getId()) {
            case R.id.btn_search:
                onSearch();
                break;
        }
    }

    // 查询险种
    private void onSearch() {
        // The trimmed text becomes the new keyword for the adapter and is sent as riskName; an
        // empty keyword sends an empty name, the same as the other reload paths.
        searchKeyword = searchEdit.getText().toString().trim();
        if (riskList != null) {
            riskList.clear();
        }
        loadRisks(searchKeyword);
    }

}
