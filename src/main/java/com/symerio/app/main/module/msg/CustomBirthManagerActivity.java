/*
 * Lists customers with pending birthdays, one page at a time from getBirthTodoList, in a ListView
 * inside a SmartRefreshLayout with a separate empty view. loadData requests the current pageNum
 * with a page size of 50. onNext records maxPageNum and either replaces dataList (page 1) or
 * appends to it. onCompleted then toggles between the empty view and the list and rebinds a new
 * adapter. Two refresh-layout callbacks set refreshMode and pageNum before calling loadData, and
 * refreshMode tells the completion and error handlers which refresh-layout call to make. Each
 * row's present button may report a visit and then opens KnowledgeListActivity.
 */
package com.symerio.app.main.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.bean.BirthCustomBean;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 待处理生日消息
 */
public class CustomBirthManagerActivity extends BaseActivity {

    private View backButton;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView = null;

    /**
     * The first visible row, recorded whenever scrolling stops. updateList restores it after
     * rebinding, so a reload does not jump back to the top.
     */
    private int scrollPosition = 0;

    /**
     * Null until a response sets it. Page 1 replaces it with the server's list object, and later
     * pages append to it.
     */
    private List<BirthCustomBean.InfoBean.DATABean> dataList;
    private int pageNum = 1;
    /**
     * The last page number reported by the server. It starts at 1, so the second callback sends no
     * request until a response raises it.
     */
    private int maxPageNum = 1;
    /**
     * Stays 0 for the first load from onCreate, so neither handler calls the refresh layout for
     * that load.
     */
    private int refreshMode = 0; // 1：下拉刷新，2：上拉加载

    private ProportionalDialog warnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_todo);

        warnDialog = new ProportionalDialog(this);
        backButton = findViewById(R.id.iv_birth_todo_back);
        backButton.setOnClickListener(backClickListener);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_birth_todo);
        listView = (ListView) findViewById(R.id.lv_birth_todo);
        emptyView = findViewById(R.id.no_birth_todo);

        initListeners();
        loadData();
    }

    private void initListeners() {
        // Resetting to page 1 makes the next response replace dataList instead of appending to it.
        refreshLayout.a(new d() {
            @Override
            public void b(i scRefreshLayout) {
                refreshMode = 1;
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.a(new b() {
            @Override
            public void a(i scRefreshLayout) {
                // pageNum is advanced before the check. For example, with maxPageNum 3 and pageNum
                // 3, it becomes 4 and no request is sent.
                refreshMode = 2;
                pageNum ++;

                if (maxPageNum >= pageNum) {
                    loadData();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 停止滚动时记录第一个可见条目的位置
                    scrollPosition = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void updateList() {

        // Passes true when fewer than 10 rows are loaded or pageNum has reached maxPageNum. For
        // example, 120 rows on page 2 of 3 passes false, and page 3 of 3 passes true.
        if (dataList.size() < 10 || pageNum >= maxPageNum) {
            refreshLayout.e(true);
        } else {
            refreshLayout.e(false);
        }

        // A new adapter is set on every update, which would show the top of the list, so the saved
        // scrollPosition is reapplied right after.
        BirthListAdapter adapter = new BirthListAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setSelection(scrollPosition);
    }

    private void loadData() {
        // The progress dialog is closed in handleResult or onError, not in onCompleted.
        showProgressDialog();

        Subscriber subscriber = new rx.Subscriber<BirthCustomBean>() {
            @Override
            public void onCompleted() {
                DebugLog.log("lmn","待办生日提醒completed");

                // refreshMode 0 (the first load) skips both calls.
                if (refreshMode == 1) {
                    refreshLayout.f(true);
                } else if (refreshMode == 2) {
                    refreshLayout.g(true);
                }

                // This runs after onNext, so dataList already includes the response. A null or
                // empty list switches to the empty view.
                if (dataList == null || dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    updateList();
                }

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("lmn","待办生日提醒error:"+e.getMessage());
                dismissProgressDialog();

                if (refreshMode == 1) {
                    refreshLayout.f(false);
                } else if (refreshMode == 2) {
                    // Undoes the page advance made by the callback, so the same page is requested
                    // again on the next attempt.
                    pageNum--;
                    refreshLayout.g(false);
                }
            }

            @Override
            public void onNext(BirthCustomBean birthCustomBean) {
                handleResult(birthCustomBean);
            }

            public void handleResult(BirthCustomBean model){
                DebugLog.log("lmn","待办生日提醒:"+model.toString());
                dismissProgressDialog();
                // Response codes other than "0" leave dataList unchanged, and onCompleted still
                // redraws the view from it.
                switch (model.getRspCode()){
                    case "0": //结果
                        BirthCustomBean.InfoBean info = model.getInfo();
                        if(info != null){
                            maxPageNum = info.getMaxPageNum();

                            List<BirthCustomBean.InfoBean.DATABean> datas = info.getDATA();
                            // An empty later page leaves dataList as it was; an empty page 1
                            // replaces it so the empty view is shown.
                            if((datas == null || datas.size() == 0) && 1 != pageNum){
                                return;
                            }

                            if(1 == pageNum){
                                // Page 1 takes the server's list object itself, which may be null
                                // or empty; onCompleted then shows the empty view.
                                dataList = datas;
                            }else{
                                dataList.addAll(datas);
                            }
                        }

                        break;
                    // The dialog only shows the server's description and closes on confirm;
                    // nothing else changes.
                    case "-100": //请重新登录
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView warnContent = (TextView) warnDialog.findViewById(R.id.tv_warn_msg);
                        warnContent.setText(model.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        };

        // The page size is fixed at 50, and pageNum is sent as text.
        ApiClient.subscribe2(ApiClient.sspApi().getBirthTodoList(String.valueOf(pageNum), "50",App.channel), subscriber);
    }

    private class BirthListAdapter extends BaseAdapter {

        /**
         * Empty by default, so a null list passed in still gives zero rows.
         */
        private List<BirthCustomBean.InfoBean.DATABean> items = new ArrayList<>();

        public BirthListAdapter(Context context, List<BirthCustomBean.InfoBean.DATABean> item) {
            if (item != null) {
                // The adapter keeps the activity's own list rather than a copy, so its rows are
                // whatever dataList holds.
                items = item;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemData(position);
        }

        public BirthCustomBean.InfoBean.DATABean getItemData(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BirthItemHolder holder = null;

            View view;

            // Views are looked up once when a row is inflated and kept in the holder tag for later
            // reuse.
            if (convertView == null) {
                holder = new BirthItemHolder();
                view = View.inflate(CustomBirthManagerActivity.this, R.layout.item_list_birth_todo, null);

                holder.nameView = (TextView) view.findViewById(R.id.tv_birth_todo_name);
                holder.personView = (TextView) view.findViewById(R.id.tv_birth_todo_person);
                holder.dateView = (TextView) view.findViewById(R.id.tv_birth_todo_date);
                holder.dayView = (TextView) view.findViewById(R.id.tv_birth_todo_day);
                holder.dayNumView = (TextView) view.findViewById(R.id.tv_birth_todo_day_num);
                holder.presentView = view.findViewById(R.id.tv_birth_todo_present);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (BirthItemHolder) view.getTag();
            }

            final BirthCustomBean.InfoBean.DATABean item = getItemData(position);

            final String custName = item.getCustname();
            // Each empty text field shows an em-dash placeholder instead.
            if (TextUtils.isEmpty(custName)) {
                holder.nameView.setText("——");
            } else {
                holder.nameView.setText(custName);
            }

            String custType = item.getCusttype();
            if (TextUtils.isEmpty(custType)) {
                holder.personView.setText("——");
            } else {
                holder.personView.setText(custType);
            }

            final String birthday = item.getBirthday();
            if (TextUtils.isEmpty(birthday)) {
                holder.dateView.setText("——");
            } else {
                holder.dateView.setText(birthday);
            }

            final String days = item.getDays();
            // An empty days value or "0" hides the day label and shows 今天. Otherwise, for example,
            // days "5" shows 5天.
            if (TextUtils.isEmpty(days) || days.equals("0")) {
                holder.dayView.setVisibility(View.GONE);
                holder.dayNumView.setText("今天");
            } else {
                holder.dayView.setVisibility(View.VISIBLE);
                holder.dayNumView.setText(days + "天");
            }

            // A new listener is set on every bind and captures this row's item and values, so a
            // recycled view acts on the row it currently shows.
            holder.presentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A visit is reported only when days is empty or at most 3. For example, "2"
                    // reports and "7" does not; the card list opens either way.
                    if (TextUtils.isEmpty(days) || Integer.parseInt(days) <= 3) {
                        saveBirthVisit(item.getCustnum(), custName, birthday, days);
                    }

                    // 跳转
                    Intent intent = new Intent(CustomBirthManagerActivity.this, KnowledgeListActivity.class);
                    intent.putExtra("moduleId", "1");
                    intent.putExtra("scdClassId", "34");
                    intent.putExtra("moduleName", "");
                    intent.putExtra("scdClassName", "贺卡中心");
                    intent.putExtra("mssFlag", "0");
                    startActivity(intent);
                }
            });

            return view;
        }

        class BirthItemHolder {
            private TextView nameView;
            private TextView personView;
            private TextView dateView;
            private TextView dayView;
            private TextView dayNumView;
            private View presentView;
        }
    }

    /**
     * 上报客户生日完成访问量
     */
    private void saveBirthVisit(String clntNum, String clntName, String birthday, String period) {
        // Builds a JSON body with type 102 and doneCount 1 for each call; period carries the row's
        // days string.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "102");
        map.put("doneCount", 1);
        map.put("clntNum", clntNum);
        map.put("clntName", clntName);
        map.put("birthday", birthday);
        map.put("period", period);
        RequestBody formData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        // The result is only logged. Errors are ignored and do not affect the list.
        Subscriber subscriber = new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                handleResult(baseBean);
            }

            public void handleResult(BaseBean baseBean) {
                DebugLog.log("pqr", "客户生日增加完成访量结果：" + baseBean.toString());
            }
        };

        ApiClient.subscribe2(ApiClient.sspApi().addBirthVisitCount(formData, App.channel), subscriber);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes the activity only when the clicked view is the back button.
            if (v == backButton) {
                finish();
            }
        }
    };
}
