/*
 * Searches reminders by a keyword typed into a field and shows the matches in a pull-to-refresh
 * list whose rows open a web page in a plugin. A search click stores the trimmed keyword and calls
 * loadData. The subscriber's onNext stores the page count and list from the response, and
 * onCompleted calls showResult, which swaps the visible views, rebuilds the adapter and attaches
 * the refresh and item listeners. The keyword, pageIndex, pageCount and infoList fields are shared
 * by the click handler, the list listener and the subscriber.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.module.msg.adapter.YkRemindAdapter;
import com.symerio.app.main.module.msg.bean.YkRemind;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class YkRemindSearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout rootLayout;
    private EditText etSearch;
    private Button btnSearch;
    private ImageView ivBack;
    /**
     * pageCount is parsed from each response; pageIndex starts at 1 and is the page the list
     * treats as shown.
     */
    private int pageCount;
    private int pageIndex = 1;
    private List<YkRemind.InfoBean> infoList = new ArrayList<>();
    private XListView searchList;
    private LinearLayout llNoMsg, llNoSearch;
    private YkRemindAdapter adapter;
    private ProportionalDialog dialog;
    private String keyword;
    /**
     * This listener is attached only in showResult, so refresh and load-more can fire only after a
     * first result has created the adapter.
     */
    private XListView.XListViewListener xListViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // The rows are cleared and the adapter notified before the request, so the list shows
            // empty while the reload runs.
            infoList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData(keyword);

        }

        @Override
        public void onLoadMore() {
            // The index is raised before the check. With pageCount 3 and pageIndex 3, it becomes 4
            // and no request is made, and the index stays at 4.
            pageIndex++;
            if (pageCount >= pageIndex) {
                loadData(keyword);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yk_remind_serach);
        initViews();
        dialog = new ProportionalDialog(this);
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search_search);
        btnSearch = (Button) findViewById(R.id.btn_search_search);
        searchList = (XListView) findViewById(R.id.search_xlistview);
        llNoMsg = (LinearLayout) findViewById(R.id.ll_no_msg);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        ivBack.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        llNoSearch = (LinearLayout) findViewById(R.id.ll_no_serach);
        llNoSearch.setOnClickListener(this);
        // The screen starts with only the no-search view visible; showResult is what hides it.
        llNoSearch.setVisibility(View.VISIBLE);
        llNoMsg.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);
    }

    private void loadData(final String keyword) {
        // showResult runs only from onCompleted. After an error, the list and empty views are left
        // as they were, the spinners stop and a short message is shown.
        ApiClient.subscribe2(ApiClient.isalesApi().queryYkRemind(keyword, "17", App.userId,App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                showResult(keyword);
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("dddd", "onError" + e.getMessage());
                searchList.stopRefresh();
                searchList.stopLoadMore();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object o) {
                handleRemind((YkRemind) o);
            }

            public void handleRemind(YkRemind response) {
                // pageCount is set before the response code is checked, so it is updated for every
                // code.
                pageCount = Integer.parseInt(response.getPageNums());
                DebugLog.log("mht", pageCount + "qq");

                switch (response.getRspCode()) {
                    case "0":
                        DebugLog.log("mht", pageCount + "zz");
                        // Code "0" replaces infoList with the response list instead of appending
                        // to it.
                        infoList = response.getInfo();
                        break;
                    case "-100":
                        DebugLog.log("mht", pageCount + "aa");

                        // Code "-100" sets infoList to null, so showResult shows the no-message
                        // view. It also shows a dialog with the response description, which the
                        // confirm view dismisses.
                        infoList = null;
                        dialog.showCentered(R.layout.dialog_verify);

                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());
                        dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    // Any other code shows the same dialog but leaves infoList as it was, so
                    // showResult redisplays the previous results.
                    default:
                        dialog.showCentered(R.layout.dialog_verify);
                        ((TextView) dialog.findViewById(R.id.tv_warn_msg)).setText(response.getRspDesc());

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

    private void showResult(String keyword) {
        // Load-more is enabled first and then turned off below when the end of the data is
        // reached.
        searchList.setPullRefreshEnable(true);
        searchList.setPullLoadEnable(true);
        if (infoList == null || infoList.size() == 0) {
            llNoSearch.setVisibility(View.GONE);
            llNoMsg.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else {
            llNoSearch.setVisibility(View.GONE);
            llNoMsg.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
        // Ten rows count as a full page. For example, 7 rows stop loading at once, and 10 rows
        // stop it only when pageIndex equals pageCount, such as 2 of 2. A null list stops it too.
        if (infoList == null || infoList.size() < 10 || pageIndex == pageCount) {
            searchList.setFooterText("没有更多了");
            searchList.setPullLoadEnable(false);
        }
        searchList.stopRefresh();
        searchList.stopLoadMore();
        searchList.finishLoad();
        // A new adapter is built on each result, so it always wraps the current infoList object.
        searchList.setXListViewListener(xListViewListener);
        //显示列表数据
        adapter = new YkRemindAdapter(this, infoList, keyword);
        searchList.setAdapter(adapter);
        // This scrolls to the first row of the current page: with pageIndex 3, the selection goes
        // to row 20.
        searchList.setSelection((pageIndex - 1) * 10);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code takes position 1 as infoList index 0, counting one list row before the
                // data. Rows with an empty url do nothing.
                if (!TextUtils.isEmpty(infoList.get(position - 1).getUrl())) {
                    Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    intent.putExtra("url", (infoList.get(position - 1).getUrl()));
                    // Share extras are added only when the share flag is exactly the string
                    // "true".
                    if ("true".equals(infoList.get(position - 1).getShareInfo().getShare())) {
                        intent.putExtra("shareTitle", infoList.get(position - 1).getShareInfo().getShareTitle());
                        intent.putExtra("shareUrl", infoList.get(position - 1).getShareInfo().getShareUrl());
                        intent.putExtra("shareDesc", infoList.get(position - 1).getShareInfo().getShareDesc());
                        intent.putExtra("shareImg", infoList.get(position - 1).getShareInfo().getShareImg());
                    }
                    RePlugin.startActivity(YkRemindSearchActivity.this, intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids without a case, such as the search field and the empty-search view that are also
        // registered here, fall through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search_search:
                onSearchClick();
                break;
        }
    }

    private void onSearchClick() {
        // An empty or all-space entry only shows a toast. Otherwise the paging restarts at page 1,
        // and infoList is replaced when the response arrives.
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(YkRemindSearchActivity.this, "请输入保单号", Toast.LENGTH_SHORT).show();
        } else {
            pageIndex = 1;
            loadData(keyword);
        }
    }
}
