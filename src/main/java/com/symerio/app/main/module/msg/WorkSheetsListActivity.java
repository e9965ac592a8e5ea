/*
 * Shows a paged list of work sheets fetched for the current user's staff number, ten records per
 * request. Pull-down, pull-up and the empty-view click set refreshMode and pageIndex and then call
 * loadWorkSheets. Its subscriber replaces or extends workSheets, recomputes totalPages from the
 * reported total, and on completion either shows the empty view or rebuilds the adapter through
 * showWorkSheets. The fields pageIndex, refreshMode, totalPages and firstVisiblePosition are
 * shared state read by these callbacks, so each trigger must set them before it loads.
 */
package com.symerio.app.main.module.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.adapter.WorkSheetsAdapter;
import com.symerio.app.main.module.msg.bean.WorkSheetsList;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class WorkSheetsListActivity extends BaseActivity {
    private ProportionalDialog warnDialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.lv_worksheetslist)
    ListView lvWorksheetslist;
    @BindView(R.id.srl_worksheetslist)
    SmartRefreshLayout srlWorksheetslist;

    private WorkSheetsAdapter adapter;
    /**
     * Holds every loaded page in order. It is replaced by a new list when page 1 arrives and
     * appended to for later pages.
     */
    private List<WorkSheetsList.InfoBean.ArrayBean> workSheets = new ArrayList<>();
    private int firstVisiblePosition = 0;    //ListView滑动的位置
    private int pageIndex = 1;    //页数  默认为1
    /**
     * Kept as a double so the ceiling of the total divided by 10 is taken on a fractional value.
     */
    private double totalPages = 1;    //总页数
    private int refreshMode = 0; //刷新模式 0:初始加载  1:下拉刷新  2:上拉加载更多
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheetslist);
        ButterKnife.bind(this);
        warnDialog = new ProportionalDialog(this);
        initListeners();
        // The first load runs with refreshMode 0 and pageIndex 1, so neither mode-specific
        // refresh-layout call is made when it finishes.
        loadWorkSheets();
    }
    @Override
    protected void onResume() {
        super.onResume();

        srlWorksheetslist.i();  //自动刷新
    }
    /**
     * 初始化监听器
     */
    private void initListeners() {
        srlWorksheetslist.a(new d() {
            //下拉刷新
            @Override
            public void b(i refreshlayout) {
                refreshMode = 1;
                pageIndex = 1;
                loadWorkSheets();
            }
        });
        srlWorksheetslist.a(new b() {
            //上拉加载
            @Override
            public void a(i refreshlayout) {
                refreshMode = 2;
                // The page number is raised before the check. If it now exceeds totalPages, no
                // request is made and pageIndex keeps the raised value; for example, totalPages 3
                // and pageIndex 3 gives 4, and nothing loads.
                pageIndex++;
                if (totalPages >= pageIndex){
                    loadWorkSheets();
                }
            }
        });
        lvWorksheetslist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state. Recording the top position only when scrolling stops
                // lets showWorkSheets restore it after the adapter is replaced.
                if (scrollState == 0){
                    firstVisiblePosition = lvWorksheetslist.getFirstVisiblePosition();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        rlMsgNoMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Empties and redraws the list before requesting page 1 again. refreshMode keeps
                // whatever the last pull set, so completion handling follows that mode.
                workSheets.clear();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                loadWorkSheets();
            }
        });
    }
    /**
     * 加载数据
     */
    private void loadWorkSheets(){
        // Without a staff number no request is sent, and the current mode's refresh-layout call is
        // made with false.
        if (!TextUtils.isEmpty(App.currentUser.getStaffNumber())){
            // The page number is sent as a string and the page size as "10". That size must match
            // the divisor in handleResponse and the threshold in showWorkSheets.
            ApiClient.subscribe2(ApiClient.basicApi().getWorkSheetsList(App.currentUser.getStaffNumber(), String.valueOf(pageIndex), "10", App.channel), new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((WorkSheetsList) o);
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    if (refreshMode == 1){
                        srlWorksheetslist.f(true);
                    }else if (refreshMode == 2){
                        srlWorksheetslist.g(true);
                    }
                    if (workSheets == null || workSheets.size() == 0){
                        srlWorksheetslist.setVisibility(View.GONE);
                        rlMsgNoMsg.setVisibility(View.VISIBLE);
                    }else {
                        srlWorksheetslist.setVisibility(View.VISIBLE);
                        rlMsgNoMsg.setVisibility(View.GONE);
                        showWorkSheets();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    if (refreshMode == 1){
                        srlWorksheetslist.f(false);
                    }else if (refreshMode == 2){
                        srlWorksheetslist.g(false);
                        // A failed load-more steps pageIndex back, so the next pull asks for the
                        // same page again.
                        if (pageIndex > 1){
                            pageIndex--;
                        }
                    }
                    // Shows the empty view without hiding the list.
                    rlMsgNoMsg.setVisibility(View.VISIBLE);
                }

                public void handleResponse(WorkSheetsList response) {
                    if ("0".equals(response.getRspCode())) {
                        // Page 1 replaces the list reference, which is why showWorkSheets builds a
                        // fresh adapter instead of only notifying the old one.
                        if (pageIndex == 1) {
                            workSheets = response.getInfo().getArray() != null ? response.getInfo().getArray() : new ArrayList<>();
                        } else {
                            workSheets.addAll(response.getInfo().getArray());
                        }
                        String totalAmount = response.getInfo().getTotalAmount();
                        if (!TextUtils.isEmpty(totalAmount)){
                            // Dividing as a double keeps the fraction: a total of "25" gives 2.5,
                            // which rounds up to 3 pages, where integer division would give 2.
                            double total = Integer.parseInt(totalAmount);
                            totalPages = Math.ceil(total / 10);
                        }
                    } else {
                        // A code other than "0" leaves the list unchanged and shows the response
                        // description in a dialog that its confirm view closes.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tvWarnMsg = (TextView)warnDialog.findViewById(R.id.tv_warn_msg);
                        tvWarnMsg.setText(response.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                    }
                }
            });
        } else {
            dismissProgressDialog();
            if (refreshMode == 1){
                srlWorksheetslist.f(false);
            }else if (refreshMode == 2){
                srlWorksheetslist.g(false);
            }
        }
    }
    /**
     * 显示数据
     */
    private void showWorkSheets(){
        // Fewer than 10 items means a single partial page, so true is passed. Otherwise the flag
        // is pageIndex >= totalPages: 25 items with pageIndex 2 and totalPages 3 gives false, and
        // pageIndex 3 gives true.
        if (workSheets.size() >= 10){
            if (pageIndex >= totalPages){
                srlWorksheetslist.e(true);
            }else {
                srlWorksheetslist.e(false);
            }
        }else {
            srlWorksheetslist.e(true);
        }
        adapter = new WorkSheetsAdapter(this,workSheets);
        lvWorksheetslist.setAdapter(adapter);
        // Restores the position saved when scrolling last stopped.
        lvWorksheetslist.setSelection(firstVisiblePosition);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
