/*
 * Alias that returns exactly what DateUtils.formatDisplayTime returns.
 */
package com.dalvero.caffeed.util;

public class DateUtil {

    public static String format(String time) {
        return DateUtils.formatDisplayTime(time);
    }
}
