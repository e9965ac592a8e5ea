/*
 * Feeds a list view with rows built from LoanRemind.InfoBean entries, reusing row views through a
 * ViewHolder kept in each view's tag. A tap on the whole row, or on a fixed phrase in the
 * description that is turned into a link, sends the entry's identification to the getApplyIdInfo
 * call, but only when internalGoto is not empty. When the response code is anything but "0", one
 * shared ProportionalDialog shows the response description with a button that closes it.
 */
package com.symerio.app.main.module.msg.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.DebugLog;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.module.msg.bean.ApplyIDInfo;
import com.symerio.app.main.module.msg.bean.LoanRemind;

import java.util.List;

import rx.Subscriber;

public class LoanRemindAdapter extends BaseAdapter {
    private Context context;
    private List<LoanRemind.InfoBean> infos;
    private LayoutInflater inflater;
    /**
     * Created once in the constructor and reused for every response dialog, so repeated taps show
     * the same dialog instance.
     */
    private ProportionalDialog dialog;

    public LoanRemindAdapter(Context context, List<LoanRemind.InfoBean> infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
        dialog = new ProportionalDialog(context);
    }

    @Override
    public int getCount() {
        return infos == null || infos.size() == 0 ? 0 : infos.size();
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds only the description of the row built most recently; each getView call replaces it
     * before it is used.
     */
    SpannableString spannable;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_lv_daiban, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The whole content becomes the description text, whether or not a link is added below.
        spannable = new SpannableString(infos.get(position).getContent());
        // The trigger phrase is six characters long; the link is placed on its first occurrence.
        if (infos.get(position)!=null&&infos.get(position).getContent().contains("点击进行补充")){
            // the link covers the six characters of the phrase
            int phraseStart = infos.get(position).getContent().indexOf("点击进行补充");
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The link follows the same rule as the row tap: nothing is sent unless
                    // internalGoto is non-empty.
                    if(!TextUtils.isEmpty(infos.get(position).getInternalGoto())){
                        submitApply(infos.get(position).getIdentification());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The phrase is drawn in the colorff5722 color and underlined, in place of the
                    // default link look.
                    ds.setColor(context.getResources().getColor(R.color.colorff5722));
                    ds.setUnderlineText(true);
                }
            }, phraseStart, phraseStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method the TextView does not pass taps on to the
            // ClickableSpan.
            holder.itemTvDaibanDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.itemTvDaibanDescription.setText(spannable);
        // Logs the whole list each time a row is bound.
        DebugLog.log("data",infos.toString());
        // A new listener is set on every bind, so a recycled row always acts on the position it
        // currently shows.
        holder.rlDaibanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(infos.get(position).getInternalGoto())){
                    submitApply(infos.get(position).getIdentification());
                }
            }
        });
        holder.itemTvDaibanTitle.setText(infos.get(position).getTitle());
        // The time shows the first 16 characters of createDate.
        holder.itemTvDaibanTime.setText(infos.get(position).getCreateDate().substring(0, 16));
        return view;
    }

    /**
     * Sends the identification together with App.userId and App.channel through
     * ApiClient.subscribe2. onCompleted and onError do nothing, so a failed request leaves the
     * screen unchanged.
     */
    private void submitApply(String identification) {
        ApiClient.subscribe2(ApiClient.sspApi().getApplyIdInfo(identification,
                App.userId, App.channel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to ApplyIDInfo before showResult reads it.
                showResult((ApplyIDInfo)o);

            }

            public void showResult(ApplyIDInfo info) {
                // A "0" code shows nothing. Any other code, including a null one, opens the
                // dialog.
                if (!"0".equals(info.getRspCode())) {
                    dialog.showCentered(R.layout.dialog_verify);
                    // The title and button are looked up after showCentered receives the
                    // dialog_verify layout, so they are read from that layout.
                    TextView title = (TextView) dialog.findViewById(R.id.tv_warn_msg);
                    title.setText(info.getRspDesc());
                    // The button only dismisses the dialog, and it is wired again each time the
                    // dialog is shown.
                    dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.item_tv_daiban_time)
        TextView itemTvDaibanTime;
        @BindView(R.id.item_tv_daiban_title)
        TextView itemTvDaibanTitle;
        @BindView(R.id.item_tv_daiban_description)
        TextView itemTvDaibanDescription;
        @BindView(R.id.rl_daiban_item)
        RelativeLayout rlDaibanItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
