package com.evrotia.goscreenlock.theme.sky.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a date in the host's date pattern, such as yyyy-MM-dd.
 */
public final class DateFormatter {

    /**
     * Pattern letters are those of android.text.format.DateFormat; dd/MM/yyyy puts the day first.
     */
    public static CharSequence format(String pattern, Date date, Context context) {
        return DateFormat.format(pattern, date);
    }
}
