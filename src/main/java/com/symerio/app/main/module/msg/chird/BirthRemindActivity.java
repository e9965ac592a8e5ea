/*
 * Shows a paged list of reminder messages loaded from the server, with pull-to-refresh, load-more,
 * long-press delete and tap-to-open in a web page plugin. loadMessages asks for the page in
 * pageIndex. Its onNext handler stores or appends the rows and records pageCount, and then
 * onCompleted or onError calls setupListView. setupListView switches the empty view, stops the
 * list indicators and builds a new adapter over messages. onCreate, refresh and a tap on the empty
 * view all start again at page 1, while load-more asks for another page only while pageIndex stays
 * within pageCount.
 */
package com.symerio.app.main.module.msg.chird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.msg.adapter.BirthRemindAdapter;
import com.symerio.app.main.module.msg.bean.BirthRemind;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.ui.activity.SearchActivity;
import com.symerio.app.main.ui.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 生日提醒
 */
public class BirthRemindActivity extends BaseActivity {

    /**
     * The bound fields are package-private rather than private so that
     * BirthRemindActivity_ViewBinding, in the same package, can assign them. The annotation
     * silences the visibility warning.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.rl_msg_noMsg)
    RelativeLayout rlMsgNoMsg;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.lv_birth)
    XListView lvBirth;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * warnDialog is created in onCreate before the first load, because both response handlers show
     * it for any code other than "0".
     */
    private ProportionalDialog warnDialog;
    private BirthRemindAdapter adapter;
    /**
     * A page-1 response replaces this reference with the list from the server, which is why
     * setupListView builds a new adapter after every load.
     */
    private List<BirthRemind.InfoBean> messages = new ArrayList<>();
    /**
     * This is overwritten from the pageNums of every "0" response, and onLoadMore compares against
     * it.
     */
    private int pageCount;
    /**
     * Each long press creates a new delete dialog and replaces this reference.
     */
    private ProportionalDialog deleteDialog;

    /**
     * The list only gets this listener inside setupListView, after the first load has completed or
     * failed, so adapter is already set whenever these methods run.
     */
    private XListView.XListViewListener listener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh empties the shown rows before asking for page 1, so old rows never sit
            // beside the new page.
            messages.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadMessages();
        }

        @Override
        public void onLoadMore() {
            // pageIndex goes up before the check. With pageCount 3 and pageIndex 3 it becomes 4
            // and no request is sent.
            pageIndex++;
            if (pageCount >= pageIndex) {
                loadMessages();
            }
        }
    };

    /**
     * 1-based number of the last page requested. onError steps it back after a failed load-more,
     * so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_remind);
        ButterKnife.bind(this);
        warnDialog = new ProportionalDialog(this);
        // This first load runs before any adapter or list listener exists; setupListView creates
        // them once the request completes or fails.
        loadMessages();
    }

    private void setupListView() {
        // Load-more is turned on again on every call, and turned off below once the last page has
        // been reached.
        lvBirth.setPullRefreshEnable(true);
        lvBirth.setPullLoadEnable(true);
        if (messages == null || messages.size() == 0) {
            llContainer.setVisibility(View.GONE);
            rlMsgNoMsg.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            rlMsgNoMsg.setVisibility(View.GONE);
        }
        // Only an exact match marks the end. After page 2 of pageCount 2 loads, the footer reads
        // no more and load-more is turned off.
        if (pageIndex == pageCount) {
            lvBirth.setFooterText("没有更多了");
            lvBirth.setPullLoadEnable(false);
        }
        // Stops both indicators, whichever gesture started the load.
        lvBirth.stopRefresh();
        lvBirth.stopLoadMore();
        lvBirth.updateRefreshTime();
        lvBirth.setXListViewListener(listener);
        // A new adapter is built on every load because messages may now refer to a different list
        // object.
        adapter = new BirthRemindAdapter(this, messages);
        lvBirth.setAdapter(adapter);
        // Jumps to the first row of the page just loaded, counting ten rows per page: pageIndex 3
        // selects position 20.
        lvBirth.setSelection((pageIndex - 1) * 10);
        lvBirth.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is passed on unchanged to deleteMessage, which maps it to the index
                // position - 1 in messages and ignores it if it is out of range.
                deleteDialog = new ProportionalDialog(BirthRemindActivity.this);
                deleteDialog.showCentered(R.layout.dialog_delmsg);
                deleteDialog.findViewById(R.id.dialog_delmsg_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage(position);
                        // The dialog closes as soon as the request is sent; the row is only
                        // removed when the response arrives.
                        deleteDialog.cancel();
                    }
                });
                deleteDialog.findViewById(R.id.dialog_delmsg_false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.cancel();
                    }
                });
                // The long press is consumed, so no item click follows when the finger is
                // released.
                return true;
            }
        });
        lvBirth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than indices into messages, so position 1 is
                // messages[0]. Rows with an empty url do nothing when tapped.
                if (!TextUtils.isEmpty(messages.get(position - 1).getUrl())) {
                    Map<String, String> m = new HashMap<>();
                    m.put("messageId", "" + messages.get(position - 1).getId());
                    // The web page screen lives in the app.webview RePlugin plugin, so the intent
                    // is built and started through RePlugin.
                    Intent i = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
                    i.putExtra("title", "客户提醒");
                    String url = messages.get(position - 1).getUrl();
                    // Only URLs with this prefix get the manager parameters. If no user is logged
                    // in, the URL opens unchanged and back_to_h5_single is not set.
                    if (url.contains("https://operation.mobile.insurer.example/physical/")) {
                        TXXUser user = App.currentUser;
                        if (user != null) {
                            List<KeyValue> keyValues = new ArrayList<>();
                            String comCode = user.getOrgCode();
                            String number = user.getStaffNumber();
                            String channle = user.getChannel();
                            keyValues.add(new KeyValue("managerCompany", comCode));
                            keyValues.add(new KeyValue("managerNo", number));
                            keyValues.add(new KeyValue("managerChannel", channle));
                            keyValues.add(new KeyValue("channelId", "3"));
                            // The token is signed over the same four values that are appended to
                            // the URL, with channelId fixed at 3 in both places.
                            String token = SignUtils.sign(keyValues);
                            url = url + "&managerCompany=" + comCode + "&managerNo=" + number + "&managerChannel=" + channle + "&channelId=3" + "&hasTitle=y" + "&token=" + token;
                            i.putExtra("back_to_h5_single", true);
                        }
                    }
                    i.putExtra("url", url + "");
                    i.putExtra("share_Title", messages.get(position - 1).getTitle());
                    i.putExtra("messageId", "" + messages.get(position - 1).getId());
                    RePlugin.startActivity(BirthRemindActivity.this, i);
                }
            }
        });
    }

    private void deleteMessage(final int position) {
        // Valid positions run from 1 to messages.size(). With 5 rows, positions 0 and 6 return
        // without a request.
        if (position < 1 || position > messages.size()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // One message id is sent per request, and staffNumber is taken from App.userId.
        map.put("msgIds", "" + messages.get(position - 1).getId());
        map.put("staffNumber", App.userId);
        map.put("msgType", "1");
        // The row is removed locally only when the server answers "0". Any other code shows
        // rspDesc in the warning dialog, and a transport error shows a failure message.
        ApiClient.subscribe2(ApiClient.isalesApi().deleteMsg(map, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {
                DebugLog.log("aaa", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("aaa", "onError" + e.getMessage());
                ToastUtils.showShort("删除失败");
            }

            @Override
            public void onNext(Object o) {
                handleDeleteResult(((DeleteMsg) o));
            }

            public void handleDeleteResult(DeleteMsg deleteMsg) {
                String rspCode = deleteMsg.getRspCode();
                switch (rspCode) {
                    case "0":
                        DebugLog.log("aaa", "onNext");
                        // The row is removed at the index worked out from the long-pressed
                        // position.
                        messages.remove(position - 1);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv = ((TextView) warnDialog.findViewById(R.id.tv_warn_msg));
                        tv.setText(deleteMsg.getRspDesc());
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

    private void loadMessages() {
        // Asks for page pageIndex for App.userId. onNext stores the rows, and setupListView runs
        // afterwards from onCompleted or onError.
        ApiClient.subscribe2(ApiClient.isalesApi().getMsgList(App.userId, App.channel, 1, pageIndex), new Subscriber() {
            @Override
            public void onCompleted() {
                setupListView();
                DebugLog.log("eee", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.log("eee", "onError" + e.getMessage());
                // A failed load-more undoes its increment, so pageIndex 3 goes back to 2 and the
                // next pull asks for page 3 again. Page 1 is never stepped back.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // setupListView still runs, so the indicators stop and the empty view matches the
                // rows already held.
                setupListView();
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(Object o) {
                handleRemindResult(((BirthRemind) o));
            }

            public void handleRemindResult(BirthRemind remind) {
                DebugLog.log("eee", remind.getInfo().toString());
                String rspCode = remind.getRspCode();
                switch (rspCode) {
                    case "0":
                        // pageCount is taken only from a "0" response.
                        pageCount = Integer.parseInt(remind.getPageNums());
                        // Page 1 replaces the list reference with the list from the server; later
                        // pages are appended to the existing list.
                        if (pageIndex == 1) {
                            messages = remind.getInfo();
                        } else {
                            List<BirthRemind.InfoBean> info = remind.getInfo();
                            messages.addAll(info);
                        }
                        break;
                    default:
                        // Any other code leaves messages and pageCount untouched and shows rspDesc
                        // in the warning dialog.
                        warnDialog.showCentered(R.layout.dialog_verify);
                        TextView tv = ((TextView) warnDialog.findViewById(R.id.tv_warn_msg));
                        tv.setText(remind.getRspDesc());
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

    /**
     * BirthRemindActivity_ViewBinding routes clicks on back, the empty-message area and search to
     * this method.
     */
    @OnClick({R.id.iv_back, R.id.rl_msg_noMsg, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_msg_noMsg:
                // Tapping the empty-message area reloads from page 1, with the same steps as
                // pull-to-refresh.
                messages.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadMessages();
                break;
            case R.id.iv_search:
                // Opens the search screen with the birth_message_search key and no further
                // argument.
                SearchActivity.start(this, "birth_message_search", null);
                break;
            default:
                break;
        }
    }
}
