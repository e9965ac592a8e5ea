/*
 * Shows a two-button dialog with a message whose button labels and click callbacks the caller sets
 * beforehand. The setters only store values in fields. onCreate runs when the dialog is first
 * shown: it finds the views, copies any non-null stored text onto them and attaches click handlers
 * that forward to the stored listeners. Taps outside the dialog do not close it.
 */
package com.symerio.app.main.module.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symerio.app.main.R;

public class BindWeixinDialog extends Dialog {

    private OnYesClickListener yesListener;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;
    private OnNoClickListener noListener;

    /**
     * Pending texts are copied to the views only in applyTexts during onCreate, so text set after
     * the dialog has been created never reaches the screen.
     */
    private String messageText;
    private String titleText;
    private String yesText;
    private String noText;

    /**
     * A null text keeps the earlier label or the layout's default. The listener is always
     * replaced, so passing null removes any earlier callback.
     */
    public void setNoButton(String text, OnNoClickListener onNoClickListener) {
        if (null != text) {
            noText = text;
        }
        noListener = onNoClickListener;
    }

    public void setYesButton(String text, OnYesClickListener onYesClickListener) {
        if (null != text) {
            yesText = text;
        }
        yesListener = onYesClickListener;
    }

    public BindWeixinDialog(Context context) {
        super(context, R.style.MyDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews must fill the view fields before applyTexts and initListeners
        // dereference them.
        setContentView(R.layout.dialog_bindweixin_layout);
        setCanceledOnTouchOutside(false);
        initViews();
        applyTexts();
        initListeners();
    }

    private void initListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setYesButton can swap it even after the
                // dialog is shown. The click does not dismiss the dialog; the listener must do
                // that if needed.
                if (null != yesListener) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != noListener) {
                    noListener.onNoClick();
                }
            }
        });
    }

    private void applyTexts() {
        if (null != titleText) {
            titleView.setText(titleText);
        }
        if (null != messageText) {
            messageView.setText(messageText);
        }
        if (null != yesText) {
            yesButton.setText(yesText);
        }
        if (null != noText) {
            noButton.setText(noText);
        }
    }

    private void initViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
    }

    /**
     * A null string leaves the layout's message untouched, because applyTexts skips null values.
     */
    public void setMessage(String string) {
        messageText = string;
    }

    public interface OnYesClickListener {
        public void onYesClick();
    }

    public interface OnNoClickListener {
        public void onNoClick();
    }
}
