/*
 * Connects a MeFragment instance to the widgets of an already inflated view tree, and later
 * disconnects them. The constructor looks up each widget by resource id in the given root, stores
 * it into the fragment's matching field, and gives clickable widgets a debouncing listener that
 * forwards every click to the fragment's single onViewClicked method. It also keeps its own
 * reference to each clicked view, so unbind can remove the listeners after it has nulled the
 * fragment's fields. The expected order is one construction followed by one unbind; a second
 * unbind throws.
 */
package com.symerio.app.main.core;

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

import com.symerio.app.main.R;

/**
 * Generic over T so a subclass of MeFragment can reuse the same binding code. The fragment fields
 * assigned here are written directly, so they cannot be private in MeFragment.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and then treats null as the
     * already-cleared marker.
     */
    protected T target;

    /**
     * Each of these 24 fields holds a view that got a click listener in the constructor. They are
     * needed because unbind nulls the fragment's fields before detaching listeners, and because
     * two of them, rl_me_information and rl_me_help, have no fragment field at all.
     */
    private View viewIvMeHead;
    private View viewIvMeSetting;
    private View viewRlMeTaikang;
    private View viewTvMeKehu;
    private View viewTvMeHonor;
    private View viewTvMeJiazu;
    private View viewTvMePoster;
    private View viewTvMeHeka;
    private View viewTvMeCollect;
    private View viewTvMeDifferent;
    private View viewTvMeSign;
    private View viewTvMeJifen;
    private View viewIvMeSign;
    private View viewTvMeWeShop;
    private View viewTvMeFeedback;
    private View viewRlMeSuggestion;
    private View viewRlMeAc;
    private View viewTvChangeStaffNumber;
    private View viewRlJobPicture;
    private View viewTvMeMyCard;
    private View viewTvMeAttendance;
    private View viewTvMePersonalCard;
    private View viewRlMeInformation;
    private View viewRlMeHelp;

    /**
     * Must run on the main thread because it touches views. Every lookup is required: if an id is
     * missing from source, or the view's class does not match the field, the library throws
     * IllegalStateException quoting the description string. Any fields and listeners set before
     * that point stay in place. The target parameter is final so the anonymous listeners can
     * capture it.
     */
    @UiThread
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused scratch variable. Each clickable widget is fetched once as a plain View, cast for
        // the fragment field, kept for unbind, and then given its listener.
        View view;
        // The description string only matters when the id is absent. It names both the field and
        // the click method, so the error points at either binding.
        view = Utils.findRequiredView(source, R.id.iv_me_head, "field 'ivMeHead' and method 'onViewClicked'");
        // castView checks the runtime class against ImageView. For example, if iv_me_head were
        // laid out as a TextView, this line throws rather than assigning.
        target.ivMeHead = Utils.castView(view, R.id.iv_me_head, "field 'ivMeHead'", ImageView.class);
        // Kept so unbind can still reach this view after target.ivMeHead has been cleared.
        viewIvMeHead = view;
        // DebouncingOnClickListener uses an enabled flag shared by all such listeners and resets
        // it on the next main-loop pass. A double tap, or taps on two bound widgets in that
        // window, therefore reach doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable widget routes to this same method with the clicked view, so the
                // fragment can only tell them apart through v, such as by its id. A new clickable
                // widget needs a matching case there too.
                target.onViewClicked(v);
            }
        });
        // Display-only widgets use the combined find-and-cast helper and get no listener. They
        // have no matching view field here, and unbind only nulls them on the fragment.
        target.ivMeGender = Utils.findRequiredViewAsType(source, R.id.iv_me_gender, "field 'ivMeGender'", ImageView.class);
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
        target.tvMeNum = Utils.findRequiredViewAsType(source, R.id.tv_me_num, "field 'tvMeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_me_setting, "field 'ivMeSetting' and method 'onViewClicked'");
        target.ivMeSetting = Utils.castView(view, R.id.iv_me_setting, "field 'ivMeSetting'", ImageView.class);
        viewIvMeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same four-step pattern as iv_me_head, here cast to RelativeLayout. The rl_me_taikang
        // element in the layout must be a RelativeLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.rl_me_taikang, "field 'rlMeTaikang' and method 'onViewClicked'");
        target.rlMeTaikang = Utils.castView(view, R.id.rl_me_taikang, "field 'rlMeTaikang'", RelativeLayout.class);
        viewRlMeTaikang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_kehu, "field 'tvMeKehu' and method 'onViewClicked'");
        target.tvMeKehu = Utils.castView(view, R.id.tv_me_kehu, "field 'tvMeKehu'", TextView.class);
        viewTvMeKehu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_honor, "field 'tvMeHonor' and method 'onViewClicked'");
        target.tvMeHonor = Utils.castView(view, R.id.tv_me_honor, "field 'tvMeHonor'", TextView.class);
        viewTvMeHonor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_jiazu, "field 'tvMeJiazu' and method 'onViewClicked'");
        target.tvMeJiazu = Utils.castView(view, R.id.tv_me_jiazu, "field 'tvMeJiazu'", TextView.class);
        viewTvMeJiazu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_poster, "field 'tvMePoster' and method 'onViewClicked'");
        target.tvMePoster = Utils.castView(view, R.id.tv_me_poster, "field 'tvMePoster'", TextView.class);
        viewTvMePoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_heka, "field 'tvMeHeka' and method 'onViewClicked'");
        target.tvMeHeka = Utils.castView(view, R.id.tv_me_heka, "field 'tvMeHeka'", TextView.class);
        viewTvMeHeka = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_collect, "field 'tvMeCollect' and method 'onViewClicked'");
        target.tvMeCollect = Utils.castView(view, R.id.tv_me_collect, "field 'tvMeCollect'", TextView.class);
        viewTvMeCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_different, "field 'tvMeDifferent' and method 'onViewClicked'");
        target.tvMeDifferent = Utils.castView(view, R.id.tv_me_different, "field 'tvMeDifferent'", TextView.class);
        viewTvMeDifferent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_sign, "field 'tvMeSign' and method 'onViewClicked'");
        target.tvMeSign = Utils.castView(view, R.id.tv_me_sign, "field 'tvMeSign'", TextView.class);
        viewTvMeSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_jifen, "field 'tvMeJifen' and method 'onViewClicked'");
        target.tvMeJifen = Utils.castView(view, R.id.tv_me_jifen, "field 'tvMeJifen'", TextView.class);
        viewTvMeJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_me_sign, "field 'ivMeSign' and method 'onViewClicked'");
        target.ivMeSign = Utils.castView(view, R.id.iv_me_sign, "field 'ivMeSign'", ImageView.class);
        viewIvMeSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_weshop, "field 'tvMeWeShop' and method 'onViewClicked'");
        target.tvMeWeShop = Utils.castView(view, R.id.tv_me_weshop, "field 'tvMeWeShop'", TextView.class);
        viewTvMeWeShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_feedback, "field 'tvMeFeedback' and method 'onViewClicked'");
        target.tvMeFeedback = Utils.castView(view, R.id.tv_me_feedback, "field 'tvMeFeedback'", TextView.class);
        viewTvMeFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_suggestion, "field 'rlMeSuggestion' and method 'onViewClicked'");
        target.rlMeSuggestion = Utils.castView(view, R.id.rl_me_suggestion, "field 'rlMeSuggestion'", RelativeLayout.class);
        viewRlMeSuggestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_me_ac is bound for display only; the click listener is wired on rl_me_ac below.
        target.tvMeAc = Utils.findRequiredViewAsType(source, R.id.tv_me_ac, "field 'tvMeAc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_me_ac, "field 'rlMeAc' and method 'onViewClicked'");
        target.rlMeAc = Utils.castView(view, R.id.rl_me_ac, "field 'rlMeAc'", RelativeLayout.class);
        viewRlMeAc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_staffnumber, "field 'tvChangeStaffNumber' and method 'onViewClicked'");
        target.tvChangeStaffNumber = Utils.castView(view,R.id.tv_change_staffnumber,"field 'tvChangeStaffNumber'",TextView.class);
        viewTvChangeStaffNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike its neighbours, the fragment field here is named rl_job_picture, and both
        // description strings use that name. Renaming the field means updating this line, its cast
        // and the matching line in unbind.
        view = Utils.findRequiredView(source, R.id.rl_job_picture, "field 'rl_job_picture' and method 'onViewClicked'");
        target.rl_job_picture = Utils.castView(view, R.id.rl_job_picture, "field 'rl_job_picture'", RelativeLayout.class);
        viewRlJobPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llMeSign is display-only; of the sign-related widgets, only tv_me_sign and iv_me_sign
        // carry listeners.
        target.llMeSign = Utils.findRequiredViewAsType(source, R.id.ll_me_sign, "field 'llMeSign'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_me_my_card, "field 'tvMeMyCard' and method 'onViewClicked'");
        target.tvMeMyCard = Utils.castView(view, R.id.tv_me_my_card, "field 'tvMeMyCard'", TextView.class);
        viewTvMeMyCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_attendance, "field 'tvMeAttendance' and method 'onViewClicked'");
        target.tvMeAttendance = Utils.castView(view, R.id.tv_me_attendance, "field 'tvMeAttendance'", TextView.class);
        viewTvMeAttendance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_me_personal_card, "field 'tvMePersonalCard' and method 'onViewClicked'");
        target.tvMePersonalCard = Utils.castView(view, R.id.tv_me_personal_card, "field 'tvMePersonalCard'", TextView.class);
        viewTvMePersonalCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_me_information is looked up only for its click listener, and no fragment field
        // receives it. viewRlMeInformation is the only reference to it this class keeps, and
        // unbind relies on it to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_me_information, "method 'onViewClicked'");
        viewRlMeInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like rl_me_information, rl_me_help has no fragment field. As the last binding, it is
        // reached only if every earlier lookup succeeded.
        view = Utils.findRequiredView(source, R.id.rl_me_help, "method 'onViewClicked'");
        viewRlMeHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Annotated so overriding subclasses must call super. Reverses the constructor in passes: it
     * nulls the 27 fragment fields, then detaches and drops the 24 listener views, and finally
     * clears target. After it returns, the fragment's bound fields read as null.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so the null check and all the writes below use the same reference.
        T target = this.target;
        // Guards against a second call. After the first unbind, target is null, so calling again
        // throws here instead of failing on the already-null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only fields the constructor assigned are cleared here; the two listener-only views have
        // nothing to null on the fragment.
        target.ivMeHead = null;
        target.ivMeGender = null;
        target.tvMeName = null;
        target.tvMeNum = null;
        target.ivMeSetting = null;
        target.rlMeTaikang = null;
        target.tvMeKehu = null;
        target.tvMeHonor = null;
        target.tvMeJiazu = null;
        target.tvMePoster = null;
        target.tvMeHeka = null;
        target.tvMeCollect = null;
        target.tvMeDifferent = null;
        target.tvMeSign = null;
        target.tvMeJifen = null;
        target.ivMeSign = null;
        target.tvMeWeShop = null;
        target.tvMeFeedback = null;
        target.rlMeSuggestion = null;
        target.tvMeAc = null;
        target.rlMeAc = null;
        target.tvChangeStaffNumber = null;
        target.rl_job_picture = null;
        target.llMeSign = null;
        target.tvMeMyCard = null;
        target.tvMeAttendance = null;
        target.tvMePersonalCard = null;

        // Removing the listener detaches the anonymous listener, and with it the captured
        // fragment, from the view.
        viewIvMeHead.setOnClickListener(null);
        viewIvMeHead = null;
        viewIvMeSetting.setOnClickListener(null);
        viewIvMeSetting = null;
        viewRlMeTaikang.setOnClickListener(null);
        viewRlMeTaikang = null;
        viewTvMeKehu.setOnClickListener(null);
        viewTvMeKehu = null;
        viewTvMeHonor.setOnClickListener(null);
        viewTvMeHonor = null;
        viewTvMeJiazu.setOnClickListener(null);
        viewTvMeJiazu = null;
        viewTvMePoster.setOnClickListener(null);
        viewTvMePoster = null;
        viewTvMeHeka.setOnClickListener(null);
        viewTvMeHeka = null;
        viewTvMeCollect.setOnClickListener(null);
        viewTvMeCollect = null;
        viewTvMeDifferent.setOnClickListener(null);
        viewTvMeDifferent = null;
        viewTvMeSign.setOnClickListener(null);
        viewTvMeSign = null;
        viewTvMeJifen.setOnClickListener(null);
        viewTvMeJifen = null;
        viewIvMeSign.setOnClickListener(null);
        viewIvMeSign = null;
        viewTvMeWeShop.setOnClickListener(null);
        viewTvMeWeShop = null;
        viewTvMeFeedback.setOnClickListener(null);
        viewTvMeFeedback = null;
        viewRlMeSuggestion.setOnClickListener(null);
        viewRlMeSuggestion = null;
        viewRlMeAc.setOnClickListener(null);
        viewRlMeAc = null;
        viewTvChangeStaffNumber.setOnClickListener(null);
        viewTvChangeStaffNumber = null;
        viewRlJobPicture.setOnClickListener(null);
        viewRlJobPicture = null;
        viewTvMeMyCard.setOnClickListener(null);
        viewTvMeMyCard = null;
        viewTvMeAttendance.setOnClickListener(null);
        viewTvMeAttendance = null;
        viewTvMePersonalCard.setOnClickListener(null);
        viewTvMePersonalCard = null;
        // These two views are reachable only through this class's own fields, so these lines are
        // the only place their listeners are removed.
        viewRlMeInformation.setOnClickListener(null);
        viewRlMeInformation = null;
        viewRlMeHelp.setOnClickListener(null);
        viewRlMeHelp = null;

        // Marks the binding as cleared for the guard above and drops this object's reference to
        // the fragment.
        this.target = null;
    }
}
