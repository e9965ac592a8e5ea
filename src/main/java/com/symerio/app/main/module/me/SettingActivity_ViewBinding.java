/*
 * Binds SettingActivity's layout views to the activity's fields and routes clicks on eleven of
 * them to its single onViewClicked(View) handler, then undoes all of it in unbind. The constructor
 * looks up each id in the given source view, casts it to the declared widget type and assigns it
 * to the matching target field. For clickable views it also keeps the View in a private field so
 * unbind can later remove the listener. The layout must already be inflated when the constructor
 * runs, and unbind may run only once, after which both the activity fields and this object's
 * references are null.
 */
package com.symerio.app.main.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symerio.app.main.R;

/**
 * T is the activity type being bound; a subclass of SettingActivity is accepted, so its inherited
 * fields are filled the same way.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared, which is what unbind checks
     * to reject a second call.
     */
    protected T target;

    /**
     * Each private View field below exists only so unbind can detach the click listener set on
     * that view. Views bound without a listener have no such field.
     */
    private View ivBackView;

    private View tvSettingChangePhoneView;

    private View tvSettingHelpView;

    private View tvSettingAboutView;

    private View tvSettingDeviceView;

    private View tvSuggestionFeedbackView;

    private View rlSettingVersionupView;

    private View rlSettingBindView;

    private View tvSettingSafeView;

    private View btnSettingLogoutView;

    private View tvShareQrcodeView;

    /**
     * Must run on the main thread, since it reads views and sets listeners on them.
     */
    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field and method in that error. castView then throws if the view is not the
        // declared widget type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener forwards to doClick but drops a click that arrives before the
        // previous one has been released on the main thread, so a rapid double tap is handled
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls this same handler, so onViewClicked must tell the
                // views apart by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_help, "field 'tvSettingHelp' and method 'onViewClicked'");
        target.tvSettingHelp = Utils.castView(view, R.id.tv_setting_help, "field 'tvSettingHelp'", TextView.class);
        tvSettingHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_suggestion_feedback, "field 'tvSuggestionFeedback' and method 'onViewClicked'");
        target.tvSuggestionFeedback = Utils.castView(view, R.id.tv_suggestion_feedback, "field 'tvSuggestionFeedback'", TextView.class);
        tvSuggestionFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_safe, "field 'tvSettingSafe' and method 'onViewClicked'");
        target.tvSettingSafe = Utils.castView(view, R.id.tv_setting_safe, "field 'tvSettingSafe'", TextView.class);
        tvSettingSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_about, "field 'tvSettingAbout' and method 'onViewClicked'");
        target.tvSettingAbout = Utils.castView(view, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
        tvSettingAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvSettingState gets no click listener, so findRequiredViewAsType does lookup and cast in
        // one step and no View reference is kept for cleanup.
        target.tvSettingState = Utils.findRequiredViewAsType(source, R.id.tv_setting_state, "field 'tvSettingState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_bind, "field 'rlSettingBind' and method 'onViewClicked'");
        target.rlSettingBind = Utils.castView(view, R.id.rl_setting_bind, "field 'rlSettingBind'", RelativeLayout.class);
        rlSettingBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_logout, "field 'btnSettingLogout' and method 'onViewClicked'");
        target.btnSettingLogout = Utils.castView(view, R.id.btn_setting_logout, "field 'btnSettingLogout'", Button.class);
        btnSettingLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views like this one, tvSettingVersion1, swSettingLoad and
        // tv_setting_version are bound without listeners and so are absent from the listener
        // cleanup in unbind.
        target.tvSettingVersionup = Utils.findRequiredViewAsType(source, R.id.tv_setting_versionup, "field 'tvSettingVersionup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_versionup, "field 'rlSettingVersionup' and method 'onViewClicked'");
        target.rlSettingVersionup = Utils.castView(view, R.id.rl_setting_versionup, "field 'rlSettingVersionup'", RelativeLayout.class);
        rlSettingVersionupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSettingVersion1 = Utils.findRequiredViewAsType(source, R.id.tv_setting_version1, "field 'tvSettingVersion1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setting_device, "field 'tvSettingDevice' and method 'onViewClicked'");
        target.tvSettingDevice = Utils.castView(view, R.id.tv_setting_device, "field 'tvSettingDevice'", TextView.class);
        tvSettingDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qrcode, "field 'tvShareQrcode' and method 'onViewClicked'");
        target.tvShareQrcode = Utils.castView(view, R.id.tv_share_qrcode, "field 'tvShareQrcode'", TextView.class);
        tvShareQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.swSettingLoad = Utils.findRequiredViewAsType(source, R.id.sw_setting_load, "field 'swSettingLoad'", Switch.class);
        // The target field uses underscores, tv_setting_changePhone, while the private reference
        // here is tvSettingChangePhoneView; both hold the same view.
        view = Utils.findRequiredView(source, R.id.tv_setting_changePhone, "field 'tv_setting_changePhone' and method 'onViewClicked'");
        target.tv_setting_changePhone = Utils.castView(view, R.id.tv_setting_changePhone, "field 'tv_setting_changePhone'", TextView.class);
        tvSettingChangePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Reaching this point means all sixteen target fields are non-null; any missing or
        // mistyped view would have thrown above.
        target.tv_setting_version = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tv_setting_version'", TextView.class);
    }

    /**
     * Any override must call this method, so the fields and listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, instead of failing on the View
        // fields below that were nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's view fields are nulled first, so any later access through them sees null
        // rather than a detached view.
        target.ivBack = null;
        target.tvSettingHelp = null;
        target.tvSuggestionFeedback = null;
        target.tvSettingSafe = null;
        target.tvSettingAbout = null;
        target.tvSettingState = null;
        target.rlSettingBind = null;
        target.btnSettingLogout = null;
        target.tvSettingVersionup = null;
        target.rlSettingVersionup = null;
        target.tvSettingVersion1 = null;
        target.tvSettingDevice = null;
        target.tvShareQrcode = null;
        target.swSettingLoad = null;
        target.tv_setting_changePhone = null;
        target.tv_setting_version = null;

        // Removing each listener drops the anonymous listener that captured target, so the views
        // no longer hold a path back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSettingHelpView.setOnClickListener(null);
        tvSettingHelpView = null;
        tvSuggestionFeedbackView.setOnClickListener(null);
        tvSuggestionFeedbackView = null;
        tvSettingSafeView.setOnClickListener(null);
        tvSettingSafeView = null;
        tvSettingAboutView.setOnClickListener(null);
        tvSettingAboutView = null;
        rlSettingBindView.setOnClickListener(null);
        rlSettingBindView = null;
        btnSettingLogoutView.setOnClickListener(null);
        btnSettingLogoutView = null;
        rlSettingVersionupView.setOnClickListener(null);
        rlSettingVersionupView = null;
        tvSettingDeviceView.setOnClickListener(null);
        tvSettingDeviceView = null;
        tvShareQrcodeView.setOnClickListener(null);
        tvShareQrcodeView = null;
        tvSettingChangePhoneView.setOnClickListener(null);
        tvSettingChangePhoneView = null;

        // Cleared last so the check at the top can detect a repeated unbind.
        this.target = null;
    }
}
