// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * TimePickerView, as a date picker: a dialog with the builder's custom layout above a platform
 * DatePicker. returnData hands the picked date to the listener.
 */
public class a_2 {

    /** OnTimeSelectListener */
    public interface b {
        void a(Date date, View v);
    }

    /** Builder */
    public static class a {
        private final Context context;
        private final b listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private com.bigkoo.pickerview.b.a customListener;

        public a(Context context, b listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setDate */
        public a a(Calendar date) {
            this.date = date;
            return this;
        }

        /** setRangDate */
        public a a(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** setLayoutRes */
        public a a(int layoutRes, com.bigkoo.pickerview.b.a customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** setType (year, month, day, hour, minute, second): the DatePicker shows the date only. */
        public a a(boolean[] type) {
            return this;
        }

        /** isCenterLabel: wheel labels, which the DatePicker does not have. */
        public a a(boolean centerLabel) {
            return this;
        }

        /** The remaining wheel styling (colours, text sizes, line spacing): the DatePicker keeps its own look. */
        public a c(int color) {
            return this;
        }

        public a b(int size) {
            return this;
        }

        public a a(int size) {
            return this;
        }

        public a a(float lineSpacing) {
            return this;
        }

        public a d(int color) {
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(this);
        }
    }

    private final Dialog dialog;
    private final DatePicker picker;
    private final b listener;
    private final View customView;

    private a_2(a builder) {
        listener = builder.listener;
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        customView = builder.layoutRes == 0 ? null
                : LayoutInflater.from(builder.context).inflate(builder.layoutRes, content, false);
        if (customView != null) {
            content.addView(customView);
            if (builder.customListener != null) {
                builder.customListener.a(customView);
            }
        }
        picker = new DatePicker(builder.context);
        if (builder.end != null) {
            picker.setMaxDate(builder.end.getTimeInMillis());
        }
        if (builder.start != null) {
            picker.setMinDate(builder.start.getTimeInMillis());
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        content.addView(picker);
        dialog = new Dialog(builder.context);
        dialog.setContentView(content);
    }

    /** returnData: hands the picked date to the listener. */
    public void a() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        listener.a(picked.getTime(), customView);
    }

    /** show */
    public void e() {
        dialog.show();
    }

    /** dismiss */
    public void g() {
        dialog.dismiss();
    }
}
