/*
 * Shows a configurable dialog built from a Builder, whose values are copied into fields at
 * construction and applied when the dialog is created. onCreate sets the window gravity, the
 * animation and a width of 80% of the display, then calls initView. initView hides whichever of
 * icon, title, content and buttons has no value. It also styles a range of the content as coloured
 * or clickable, according to the span mode. Tapping a button or the clickable range dismisses the
 * dialog first, then reports an action code to the OnItemClickListener.
 */
package com.symerio.app.main.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerio.app.main.R;

import java.lang.ref.WeakReference;

/**
 * 自定义弹出框 Custom Dialog
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private WeakReference<Context> contextWeak;
    private Context context;
    /**
     * Window animation style resource; the Builder defaults it to R.style.dialog_custom_animation.
     */
    private int animId;
    /**
     * Gravity constant used to place the window; Gravity.CENTER unless the Builder sets another.
     */
    private int gravity;
    /**
     * Drawable resource for the icon; 0 hides the icon view.
     */
    private int iconId;
    private String title;
    private String content;
    private String cancel;
    private String confirm;
    /**
     * Drives both setCanceledOnTouchOutside and setCancelable, so false also ignores the back key.
     */
    private boolean outCancel; // Click elsewhere to Cancel dialog
    /**
     * SINGLE makes the dialog_p_top and dialog_p_buttom views visible; MULTI leaves the layout as
     * inflated.
     */
    private DialogMode mode = DialogMode.MULTI;
    private SpanMode spanMode = SpanMode.NORMAL;
    private int spanColor;
    /**
     * 0 keeps the layout's text colour; the value is applied only in BG span mode.
     */
    private int contentColor = 0;
    /**
     * Character range of the span within content: start inclusive, end exclusive.
     */
    private int start;
    private int end;
    private OnItemClickListener listener;

    public CustomDialog(Builder builder) {
        // builder.context must be set before build(), since it is the Dialog's context and later
        // drives the Activity cast in onCreate.
        super(builder.context, R.style.dialog_custom);
        this.contextWeak = new WeakReference<Context>(builder.context);
        this.context = contextWeak.get();
        this.animId = builder.animId;
        this.gravity = builder.gravityFlag;
        this.iconId = builder.iconId;
        this.title = builder.title;
        this.content = builder.content;
        this.cancel = builder.cancel;
        this.confirm = builder.confirm;
        this.outCancel = builder.outCancel;
        this.mode = builder.mode;
        this.spanMode = builder.spanMode;
        this.spanColor = builder.spanColor;
        this.contentColor = builder.contentColor;
        this.start = builder.start;
        this.end = builder.end;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_dialog_custom);
        Window window = getWindow();
        //位置(这里位居中，默认是CENTER)
        window.setGravity(gravity);
        //进入或退出动画
        window.setWindowAnimations(animId);
        //宽度（如果换成MATCH_PARENT是充满屏幕）
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a display 1080 pixels wide gives
        // 1080 * 8 / 10 = 864.
        p.width = d.getWidth() * 8 / 10;
        getWindow().setAttributes(p);
        initView();
    }

    private void initView() {
        if (context != null) {
            //icon可为空
            ImageView ivIcon = (ImageView) findViewById(R.id.dialog_icon);
            if (iconId != 0) {
                ivIcon.setImageResource(iconId);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            //标题为空时隐藏
            TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvContent = (TextView) findViewById(R.id.dialog_content);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the content view.
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                if (spanMode == SpanMode.NORMAL) {
                    tvContent.setText(content);
                } else if (spanMode == SpanMode.BG) {
                    if (contentColor != 0) {
                        tvContent.setTextColor(contentColor);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // Example: content "Read terms" with start 5 and end 10 colours "terms"; a
                    // range outside the text makes setSpan throw IndexOutOfBoundsException.
                    style.setSpan(new ForegroundColorSpan(spanColor), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(style);
                } else if (spanMode == SpanMode.CLICK) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The dialog closes before the listener runs, so the listener receives
                            // a dialog that is already dismissed.
                            dismiss();
                            if (null != listener) {
                                listener.OnItemClick(CustomDialog.this, OnItemClickListener.ACTION_SPAN);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Draws the range without the default link underline, in spanColor
                            // instead of the theme's link colour.
                            ds.setUnderlineText(false);
                            ds.setColor(spanColor);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));//设置点击后的颜色为透明，否则会一直出现高亮
                    tvContent.setText(ssb);
                    // A ClickableSpan only receives taps when its TextView has a
                    // LinkMovementMethod.
                    tvContent.setMovementMethod(new LinkMovementMethod());//开始响应点击事件
                }
            }
            if (mode == DialogMode.SINGLE) {
                findViewById(R.id.dialog_p_top).setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_p_buttom).setVisibility(View.VISIBLE);
            }
            //如果全部为空，底部按钮也堆一块省略
            if (TextUtils.isEmpty(cancel) && TextUtils.isEmpty(confirm)) {
                findViewById(R.id.dialog_buttom).setVisibility(View.GONE);
            } else {
                TextView tvCancel = (TextView) findViewById(R.id.dialog_cancel);
                TextView tvConfirm = (TextView) findViewById(R.id.dialog_confirm);
                View v = findViewById(R.id.dialog_line);
                if (!TextUtils.isEmpty(cancel)) {
                    tvCancel.setText(cancel);
                    tvCancel.setOnClickListener(this);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    // The divider between the two buttons is hidden whenever either button is
                    // missing.
                    v.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(confirm)) {
                    tvConfirm.setText(confirm);
                    tvConfirm.setOnClickListener(this);
                } else {
                    tvConfirm.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                }
            }
            //Click the blank space can close the dialog
            setCanceledOnTouchOutside(outCancel);
            setCancelable(outCancel);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses on every click before dispatching; with no listener, a click only closes the
        // dialog.
        dismiss();
        if (listener != null) {
            if (view.getId() == R.id.dialog_cancel) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CANCEL);
            } else if (view.getId() == R.id.dialog_confirm) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CONFIRM);
            } else {
                listener.OnItemClick(this, OnItemClickListener.ACTION_OTHER);
            }
        }
    }

    /**
     * Action codes passed with the dialog: 0 cancel, 1 confirm, 2 a tap on the clickable range, 3
     * any other clicked view.
     */
    public interface OnItemClickListener {
        int ACTION_CANCEL = 0;
        int ACTION_CONFIRM = 1;
        int ACTION_SPAN = 2;
        int ACTION_OTHER = 3;

        void OnItemClick(CustomDialog dialog, int action);
    }

    public enum DialogMode {SINGLE, MULTI}

    public enum SpanMode {NORMAL, CLICK, BG}


    /**
     * Collects settings through chained setters; build() passes the builder itself to the
     * CustomDialog constructor, which copies the values the dialog uses.
     */
    public static class Builder {
        private Context context;
        public static final int ANIMID = R.style.dialog_custom_animation;
        private int animId = ANIMID;
        private int gravityFlag = Gravity.CENTER;
        private int iconId;
        private int titleSize;
        private int titleColor;
        private String title;
        private String content;
        private String cancel;
        private String confirm;
        /**
         * Defaults to false, so the dialog cannot be cancelled by touch or back key unless this is
         * set.
         */
        private boolean outCancel; // 点击空白处取消 Click elsewhere to Cancel dialog
        private DialogMode mode = DialogMode.MULTI;
        private SpanMode spanMode = SpanMode.NORMAL;
        private int spanColor;
        private int contentColor;
        private int start;
        private int end;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAnim(int animId) {
            this.animId = animId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravityFlag = gravity;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setoutCancel(boolean outCancel) {
            this.outCancel = outCancel;
            return this;
        }

        public Builder setMode(DialogMode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * The span setters overwrite each other's content, range, colour and mode, so the last one
         * called decides the mode.
         */
        public Builder setClickSpan(String text, int start, int end, int color) {
            this.content = text;
            this.start = start;
            this.end = end;
            this.spanColor = color;
            this.spanMode = SpanMode.CLICK;
            return this;
        }

        /**
         * @param text  原文本
         * @param start 起始位置（从0开始）
         * @param end   终止位置
         * @param color 颜色
         * @return Builder
         */
        public Builder setBgSpan(String text, int start, int end, int color) {
            // Leaves contentColor unchanged, so a value set by the five-argument overload stays in
            // effect.
            this.content = text;
            this.start = start;
            this.end = end;
            this.spanColor = color;
            this.spanMode = SpanMode.BG;
            return this;
        }

        /**
         * @param text         原文本
         * @param start        起始位置（从0开始）
         * @param end          终止位置
         * @param spanColor    颜色
         * @param contentColor 原文本颜色
         * @return Builder
         */
        public Builder setBgSpan(String text, int start, int end, int spanColor, int contentColor) {
            this.contentColor = contentColor;
            this.content = text;
            this.start = start;
            this.end = end;
            this.spanColor = spanColor;
            this.spanMode = SpanMode.BG;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomDialog build() {
            // Constructing does not show the dialog; the settings are applied in onCreate, which
            // Dialog runs on the first show().
            return new CustomDialog(this);
        }
    }
}
