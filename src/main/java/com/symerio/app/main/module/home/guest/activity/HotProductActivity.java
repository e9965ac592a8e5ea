/*
 * Shows a paged list of hot-sale products from the sales API, one page per request, appending each
 * page to the shared products list. Two handlers registered on the refresh layout drive paging
 * through the page and maxPage fields: one restarts at page 1 with an emptied list, and the other
 * advances the page and loads only while it stays within maxPage. Each completed request either
 * reveals the empty view or rebuilds the adapter over the whole list. Tapping a row opens a plugin
 * web activity, chosen by whether the product URL contains "noShare".
 */
package com.symerio.app.main.module.home.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.bean.AnnuityB;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.ui.adapter.BusinessPlanAdapter;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 首页热销产品页面
 */

public class HotProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible in onCompleted when a finished load leaves the product list empty.
     */
    private View noDataView;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new instance on every showList call, always wrapping the same products list.
     */
    BusinessPlanAdapter adapter;

    /**
     * Shared warning dialog, used for both non-"0" response codes and request errors, each with
     * the dialog_verify layout.
     */
    private ProportionalDialog dialog;

    // 总页数
    private double maxPage = 1;
    // 当前页数
    private int page = 1;

    // 产品列表
    List<BaseBusiness> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is created before loadData because the response and error callbacks use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_product);
        dialog = new ProportionalDialog(this);

        // Views must be bound before the first load, since the callbacks touch noDataView,
        // listView and refreshLayout.
        initViews();
        loadData();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_order)).setOnClickListener(this);
        noDataView = findViewById(R.id.include_no);
         /*下拉刷新*/
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_layout);
        refreshLayout.a(new d() {
            @Override
            public void b(@NonNull i layout) {
                refreshLayout.e(false);
                // Products is cleared because handleResponse only appends; without this, page 1
                // would appear twice after a reload.
                page = 1;
                products.clear();
                // Detaching the adapter stops the list showing rows from the emptied list until
                // showList installs a new adapter.
                listView.setAdapter(null);
                loadData();
                refreshLayout.g();
            }
        });
        refreshLayout.a(new b() {
            @Override
            public void a(@NonNull i layout) {
                // Example: with pageNums "3", maxPage is 3; a request on page 3 moves page to 4,
                // which fails the check, so no request is sent until the other handler resets page
                // to 1.
                page += 1;
                if (page <= maxPage) {
                    loadData();
                } else {
                    refreshLayout.e(true);
                }
                refreshLayout.h();
            }
        });
        listView = (ListView) findViewById(R.id.lv_hot_product);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes products directly, which matches the adapter because that
                // adapter is built over this same list.
                BaseBusiness product = products.get(position);
                // URLs containing "noShare" go to H5WebActivity with only the URL; all others open
                // WebViewActivity with type 1000 and the product's fields.
                if (!TextUtils.isEmpty(product.getUrl()) && product.getUrl().contains("noShare")){
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", product.getUrl());
                    RePlugin.startActivity(HotProductActivity.this, intent);
                }else {
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.oldwebview.WebViewActivity");
                    intent.putExtra("type", 1000);
                    intent.putExtra("is_hot_recommend_product", true);
                    intent.putExtra("title", product.getTitle());
                    intent.putExtra("riskCode", product.getRiskCode());
                    intent.putExtra("content", product.getContent());
                    intent.putExtra("url", product.getUrl());
                    intent.putExtra("imgUrl", product.getImgUrl());
                    intent.putExtra("id", product.getId());
                    RePlugin.startActivity(HotProductActivity.this, intent);
                }
            }
        });
    }

    private void showList() {
        // Makes the refresh layout visible, then attaches a fresh adapter covering every page
        // loaded so far.
        refreshLayout.setVisibility(View.VISIBLE);
        adapter = new BusinessPlanAdapter(this, products);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        showProgressDialog();
        // The page number is sent as a string, together with the app channel and the current
        // user's channel.
        ApiClient.subscribe2(ApiClient.isalesApi().getHotProducts(App.channel, App.currentUser.getChannel(),
                page + ""), new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The cast assumes this endpoint emits an AnnuityB.
                handleResponse((AnnuityB) o);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // This runs after handleResponse has appended the new page, so the check sees the
                // updated list.
                if (products == null || products.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    showList();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Under the Rx contract onCompleted does not follow onError, so a failed request
                // leaves the list and the empty view as they were.
                dismissProgressDialog();
                dialog.showCentered(R.layout.dialog_verify);
                TextView tvWarn = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                tvWarn.setText(e.getMessage());
                dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                DebugLog.log("热销产品列表数据----------------------------", "onEroor");
            }

            public void handleResponse(AnnuityB annuityB) {
                DebugLog.log("dev_b", "热销产品列表：" + annuityB.toString());
                // If the activity is closing, neither maxPage nor the list is changed.
                if (isFinishing()) return;
                // maxPage is set before rspCode is checked, so error responses also update it; a
                // non-numeric pageNums makes parseInt throw.
                maxPage = Integer.parseInt(annuityB.getPageNums());
                switch (annuityB.getRspCode()) {
                    case "0":
                        // A null or empty result leaves the list unchanged, so onCompleted may
                        // then reveal the empty view.
                        List<BaseBusiness> results = annuityB.getInfo().getInfo();
                        if (results != null && results.size() > 0) {
                            products.addAll(results);
                        }
                        break;
                    default:
                        // The server's rspDesc is shown, and onCompleted still runs afterwards
                        // with whatever the list already held.
                        dialog.showCentered(R.layout.dialog_verify);
                        TextView tvWarn = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                        tvWarn.setText(annuityB.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 订单管理
            case R.id.tv_order:
                // Opens the order management activity in the custom plugin.
                RePlugin.startActivity(HotProductActivity.this, RePlugin.createIntent("app.custom", "com.symerio.app.custom.module.custom.ui.OrderManagementActivity"));
                break;
        }
    }
}
