/*
 * Binds MainActivity's views from an inflated layout and clears them again. The constructor looks
 * up each required view by id, casts it to its field type and stores it on the target. The four
 * tab rows and the suixintou view also get a debouncing click listener that forwards to
 * target.onViewClicked. Those five clickable views are kept in private fields so unbind() can
 * detach their listeners. unbind() nulls the target's fields, removes the listeners and finally
 * drops the target, so a second call throws.
 */
package com.symerio.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() uses null to detect a repeated call.
     */
    protected T target;

    /**
     * These are the views that received click listeners. They are kept so unbind() can still
     * remove those listeners after the target's fields are cleared.
     */
    private View llMainView;
    private View llMsgView;
    private View llNewsView;
    private View llMeView;
    private View suixintouView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from source. The quoted text names
        // the field in that error message.
        target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
        target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
        // The view is looked up once as a plain View and then cast for the field. The same object
        // serves both the field and the listener.
        View view_main = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'onViewClicked'");
        target.llMain = Utils.castView(view_main, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        llMainView = view_main;
        // Repeat clicks are ignored until the listener re-enables itself on the main thread. Each
        // accepted click passes the clicked view on, so onViewClicked must tell the tabs apart by
        // the view's id.
        view_main.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        View view_msg = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
        target.llMsg = Utils.castView(view_msg, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
        llMsgView = view_msg;
        // Same forwarding as llMain. All four tabs and the suixintou view share a single handler.
        view_msg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
        View view_news = Utils.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'onViewClicked'");
        target.llNews = Utils.castView(view_news, R.id.ll_news, "field 'llNews'", LinearLayout.class);
        llNewsView = view_news;
        view_news.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
        View view_me = Utils.findRequiredView(source, R.id.ll_me, "field 'llMe' and method 'onViewClicked'");
        target.llMe = Utils.castView(view_me, R.id.ll_me, "field 'llMe'", LinearLayout.class);
        llMeView = view_me;
        view_me.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", RelativeLayout.class);
        target.ivEtou = Utils.findRequiredViewAsType(source, R.id.iv_etou, "field 'ivEtou'", ImageView.class);
        target.tvEtou = Utils.findRequiredViewAsType(source, R.id.tv_etou, "field 'tvEtou'", TextView.class);
        // Bound only for its click. No target field holds this view, so suixintouView is the only
        // reference kept to it.
        View view_etou = Utils.findRequiredView(source, R.id.act_frag_suixintou_ll, "method 'onViewClicked'");
        suixintouView = view_etou;
        view_etou.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), because target is set to null at the end of this
        // method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity release its view references after unbind.
        target.tvMsgCount = null;
        target.viewLine = null;
        target.rlContainer = null;
        target.ivMain = null;
        target.tvMain = null;
        target.tvMsg = null;
        target.tvNews = null;
        target.tvMe = null;
        target.llMain = null;
        target.ivMsg = null;
        target.llMsg = null;
        target.ivNews = null;
        target.llNews = null;
        target.ivMe = null;
        target.llMe = null;
        target.llBar = null;
        target.ivEtou = null;
        target.tvEtou = null;

        // Each anonymous listener holds the target. Leaving a listener attached would keep the
        // activity reachable from its view.
        llMainView.setOnClickListener(null);
        llMainView = null;
        llMsgView.setOnClickListener(null);
        llMsgView = null;
        llNewsView.setOnClickListener(null);
        llNewsView = null;
        llMeView.setOnClickListener(null);
        llMeView = null;

        suixintouView.setOnClickListener(null);
        suixintouView = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
