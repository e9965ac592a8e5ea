/*
 * onCreate binds an observable item list to the adapter and requests page 1 under a refresh
 * status; the scroll listener requests later pages under a load-more status. The presenter answers
 * through showLoading, onDataLoaded, onResultCode or showErrorDialog. The activity keeps the page
 * number, a loading flag, a has-more flag and that status, which onDataLoaded reads to replace or
 * append rows in the list it shares with the adapter.
 */
package com.symerio.app.main.module.msg.msgBase;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.module.msg.msgBase.adpter.MsgBaseAdapter;
import com.symerio.app.main.module.msg.msgBase.base.Core_BaseActivity;
import com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean;
import com.symerio.app.main.module.msg.msgBase.bean.ReflashTypes;
import com.symerio.app.main.module.msg.msgBase.bean.RequestBaseBean;
import com.symerio.app.main.module.msg.msgBase.callback.ListChangedAdapterCallback;

import java.util.List;

import rx.Subscriber;

/**
 * 审批/流转消息列表：extras TYPE (14 待审批, 15 流转中) and TITLE. Pages load as the list is scrolled to
 * its end; a tap opens the message through MessageNavigator.
 */
public class MsgBaseActivity extends Core_BaseActivity<MsgBaseActivity.MsgPresenter>
        implements MsgBaseContract.MsgBaseView<List<MsgBaseInfoBean>>, MsgBaseAdapter.ItemClickListener {

    private int msgType;
    private int page = 1;
    /**
     * Set by showLoading, which the presenter calls with true before each request and with false
     * when the request ends, so no second request starts in the meantime.
     */
    private boolean loading;
    /**
     * Cleared by the first empty reply; nothing sets it back to true afterwards, so loading then
     * stops for good.
     */
    private boolean hasMore = true;
    /**
     * Set before each request and read by onDataLoaded to choose between replacing and appending.
     */
    private final ReflashTypes reflashTypes = new ReflashTypes();
    private final ObservableArrayList<MsgBaseInfoBean> items = new ObservableArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_base);
        msgType = getIntent().getIntExtra("TYPE", 14);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MsgBaseAdapter adapter = new MsgBaseAdapter(this, items);
        adapter.setListener(this);
        // ObservableArrayList reports each add and clear on items to this callback, which is given
        // the adapter.
        items.addOnListChangedCallback(new ListChangedAdapterCallback<MsgBaseInfoBean>(adapter));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The end of the list is reached: the next page, until one comes back empty.
                if (!loading && hasMore && !view.canScrollVertically(1)) {
                    reflashTypes.setCurrentStatus(ReflashTypes.LOAD_MORE);
                    // The request asks for page + 1, not page; page itself moves only once the
                    // reply arrives, so a failed request leaves it unchanged.
                    presenter.loadMessages(msgType, page + 1);
                }
            }
        });
        // The status is set before the first request so that its reply replaces the list and
        // resets page to 1.
        reflashTypes.setCurrentStatus(ReflashTypes.REFLASH);
        presenter.loadMessages(msgType, 1);
    }

    @Override
    public void onDataLoaded(RequestBaseBean<List<MsgBaseInfoBean>> result) {
        List<MsgBaseInfoBean> list = result.getInfo();
        // A null info and an empty one both count as no more pages; for example, a load-more of
        // page 3 that returns [] leaves page at 2 and adds nothing.
        hasMore = list != null && !list.isEmpty();
        // A refresh drops the old rows and restarts at page 1; a load-more advances page only when
        // it brought items.
        if (reflashTypes.getCurrentStatus() == ReflashTypes.REFLASH) {
            page = 1;
            items.clear();
        } else if (hasMore) {
            page++;
        }
        if (hasMore) {
            items.addAll(list);
        }
        reflashTypes.setCurrentStatus(ReflashTypes.NONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResultCode(int code) {
        // A load that failed: the status is reset so that scrolling can try again.
        reflashTypes.setCurrentStatus(ReflashTypes.NONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A network error arrives here as -1, so the message reads 数据加载失败(-1).
        showError("数据加载失败(" + code + ")");
    }

    @Override
    public void showLoading(boolean load) {
        loading = load;
        if (load) {
            showDialog();
        } else {
            dissmissDialog();
        }
    }

    @Override
    public void onItemClick(View anchorView, int position) {
        MessageNavigator.openMessage(this, msgType, items.get(position), position);
    }

    @Override
    public boolean onItemLongClick(View anchorView, int position) {
        return false;
    }

    /** Loads one page of the messages of a type from isales/msg/childMsg. */
    public static class MsgPresenter extends MsgBaseContract.MsgBasePresenter {

        public void loadMessages(int msgType, int page) {
            view.showLoading(true);
            ApiClient.subscribe2(ApiClient.isalesApi().getMessageList(App.userId, App.channel, "" + msgType, "" + page),
                    new Subscriber<RequestBaseBean<List<MsgBaseInfoBean>>>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.showLoading(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showLoading(false);
                                // onError is not followed by onCompleted, so loading is cleared
                                // here as well before the code is passed on.
                                view.onResultCode(-1);
                            }
                        }

                        @Override
                        public void onNext(RequestBaseBean<List<MsgBaseInfoBean>> result) {
                            if (view == null) {
                                return;
                            }
                            // Only a code of "0" counts as success; any other code shows rspDesc
                            // in a dialog and skips onDataLoaded, so the status stays LOAD_MORE,
                            // page stays put and the next scroll asks for the same page again.
                            if ("0".equals(result.getRspCode())) {
                                view.onDataLoaded(result);
                            } else {
                                view.showErrorDialog(result.getRspDesc());
                            }
                        }
                    });
        }
    }
}
