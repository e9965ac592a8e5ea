/*
 * Shows a paged list of service evaluations for the current user. loadData requests the page in
 * pageNum. handleResponse replaces evaluationList on page 1 and appends to it on later pages. A
 * non-"0" response code shows the server's description in a dialog. Both completion and failure
 * end in refreshView, which rebuilds the adapter, sets the empty or list state and rewires the
 * pull listener. Pull-to-refresh and tapping the empty view restart at page 1, while load-more
 * raises pageNum.
 */
package com.symerio.app.main.module.msg.chird;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.ServiceEvaluationAdapter;
import com.symerio.app.main.module.msg.bean.ServiceEvaluationBean;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 服务评价列表
 */
public class ServiceEvaluationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_service_evaluation)
    XListView lvServiceEvaluation;
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    private ProportionalDialog warnDialog;
    /**
     * Rows on screen. A page-1 response swaps in a new list object, which is why refreshView
     * builds a new adapter each time.
     */
    private List<ServiceEvaluationBean.InfoBean> evaluationList=new ArrayList<>();
    private int totalPages;
    private ServiceEvaluationAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluation);
        ButterKnife.bind(this);
        warnDialog=new ProportionalDialog(this);
        loadData();
    }

    /**
     * Runs after every response completes or fails. The adapter is recreated because page 1
     * replaces evaluationList with a new list object.
     */
    private void refreshView() {
        lvServiceEvaluation.setPullRefreshEnable(true);
        lvServiceEvaluation.setPullLoadEnable(true);
        if (evaluationList==null||evaluationList.size()==0){
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // Once the last page is shown the footer shows an end-of-list text and load-more stops.
        // The calls above re-enable it on every refresh.
        if (pageNum==totalPages){
            lvServiceEvaluation.setFooterText("没有更多了");
            lvServiceEvaluation.setPullLoadEnable(false);
        }
        lvServiceEvaluation.stopRefresh();
        lvServiceEvaluation.stopLoadMore();
        lvServiceEvaluation.updateRefreshTime();
        lvServiceEvaluation.setXListViewListener(listListener);

        adapter=new ServiceEvaluationAdapter(this,evaluationList);
        lvServiceEvaluation.setAdapter(adapter);

        // Jumps to the first row of the page just loaded, e.g. page 2 gives position 10.
        lvServiceEvaluation.setSelection((pageNum-1)*10);
    }
    private XListView.XListViewListener listListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            evaluationList.clear();
            adapter.notifyDataSetChanged();
            pageNum=1;
            loadData();

        }

        @Override
        public void onLoadMore() {
            pageNum++;
            // The request only goes out while the advanced page number is within totalPages.
            if (totalPages>=pageNum) {
                loadData();
            }
        }
    };
    private int pageNum=1;
    private void loadData() {
        // Sends the user id, channel, a fixed 16 and the page number as an int.
        ApiClient.subscribe2(ApiClient.api().getServiceEvaluationList(App.userId, App.channel,16,pageNum), new Subscriber() {
            @Override
            public void onCompleted() {
                refreshView();
            }
            @Override
            public void onError(Throwable e) {
                // A failed load shows a short toast, steps a load-more page back so the next
                // attempt repeats it, and still refreshes the view.
                ToastUtils.showShort("加载失败");
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshView();

            }
            @Override
            public void onNext(Object o) {
                handleResponse((ServiceEvaluationBean)o);
            }
            public void handleResponse(ServiceEvaluationBean response){
                // Parsed before the response code is checked. A non-numeric value throws
                // NumberFormatException.
                totalPages= Integer.parseInt(response.getPageNums());
                switch (response.getRspCode()) {
                    case "0":
                        if (pageNum==1){
                            // A null info on page 1 becomes an empty list, so refreshView shows
                            // the empty state instead of failing on null.
                            evaluationList=response.getInfo() != null ? response.getInfo() : new ArrayList<ServiceEvaluationBean.InfoBean>();
                        }else {
                            evaluationList.addAll(response.getInfo());
                        }
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        ((TextView) warnDialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                        warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // Tapping the empty view retries from page 1.
                evaluationList.clear();
                adapter.notifyDataSetChanged();
                pageNum=1;
                loadData();
                break;
        }
    }
}
