/*
 * Formats times for display. formatTime renders epoch milliseconds as yyyy-MM-dd HH:mm:ss in the
 * default time zone. formatDate turns "MM-dd" text into month and day without zero padding, for
 * example "03-05" becomes "3月5日". Empty or unparsable input returns "", and a parse error is also
 * logged.
 */
package com.symerio.app.main.module.me.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    static SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String formatDate(String source) {
        String result = "";
        if (TextUtils.isEmpty(source))
            return result;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
        try {
            // Only month and day are read, so the year falls back to 1970. The output prints only
            // month and day, so that year is never shown.
            Date date = format.parse(source);
            result = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
