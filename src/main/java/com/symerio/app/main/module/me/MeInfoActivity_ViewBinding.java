/*
 * Wires the views of MeInfoActivity. Built with the activity and its root view, it looks up each
 * annotated view by id, writes it into the activity's fields and routes clicks on back and edit to
 * onViewClicked. unbind undoes this by clearing those fields and listeners, and it may be called
 * only once.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

public class MeInfoActivity_ViewBinding<T extends MeInfoActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View editView;

    @UiThread
    public MeInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the
        // description string is what appears in that error.
        target.ivMeHead = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'ivMeHead'", ImageView.class);
        target.ivMeGender = Utils.findRequiredViewAsType(source, R.id.iv_me_gender, "field 'ivMeGender'", ImageView.class);
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
        target.tvMeNickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tvMeNickname'", TextView.class);
        target.lvMe = Utils.findRequiredViewAsType(source, R.id.lv_me, "field 'lvMe'", ListView.class);
        target.ivMeRank = Utils.findRequiredViewAsType(source, R.id.iv_me_rank, "field 'ivMeRank'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener ignores further clicks until the previous one has been
        // handled, so one quick double tap cannot finish the page or start the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target null and throws, because the first call clears it at the
        // end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivMeHead = null;
        target.ivMeGender = null;
        target.tvMeName = null;
        target.tvMeNickname = null;
        target.lvMe = null;
        target.ivMeRank = null;
        target.ivBack = null;
        target.tv_edit = null;

        // Removing the listeners and dropping the view references means the views no longer hold
        // the activity through the listener closures.
        backView.setOnClickListener(null);
        backView = null;

        editView.setOnClickListener(null);
        editView = null;

        this.target = null;
    }
}
