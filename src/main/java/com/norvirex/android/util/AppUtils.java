package com.norvirex.android.util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Shows a toast. type: 1 error, 2 success, 3 information; long shows it for longer.
     */
    public static void showToast(Context context, String message, int type, boolean isLong) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** True for null and for "". */
    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    /** Re-formats a date from one pattern to another; a value that does not parse comes back as it is. */
    public static String changeDateFormat(String value, String inPattern, String outPattern) {
        if (isEmptyString(value)) {
            return value;
        }
        try {
            return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
