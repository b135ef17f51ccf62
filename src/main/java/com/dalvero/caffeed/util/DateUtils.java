/*
 * formatDisplayTime turns the string into a Date with parse, then chooses a label by comparing its
 * age with fixed spans and with local midnight. parse accepts the first 19 characters plus an
 * optional fraction and zone. Labels are formatted in the device's time zone.
 */
package com.dalvero.caffeed.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 把服务器的 ISO-8601 时间（如 2016-05-01T12:00:00.123456Z、2016-05-01T20:00:00+08:00）
 * 转成列表里显示的时间：刚刚 / N分钟前 / N小时前 / 昨天 HH:mm / MM-dd / yyyy-MM-dd。
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 解析不了的时间原样返回，null 返回空串
     */
    public static String formatDisplayTime(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A future time gives a negative diff and so also shows as just now.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Example: 150,000 ms gives 2 minutes, because the division truncates.
            return diff / MINUTE + "分钟前";
        }
        // Midnight today in the device's zone separates hours ago from yesterday.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Example: 5 h 30 min ago, still today, shows 5 hours ago.
        if (!date.before(today.getTime())) {
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (!date.before(yesterday.getTime())) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Older than yesterday: the same calendar year shows month-day, otherwise the full date.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        // The space-to-T swap lets yyyy-MM-dd HH:mm:ss parse too; under 19 characters there is no
        // full date and time.
        String s = time.trim().replace(' ', 'T');
        if (s.length() < 19) {
            return null;
        }
        // Example: with .123456Z after the seconds, the digits are skipped and Z remains; the
        // fraction is dropped, not rounded.
        String zone = s.substring(19);
        if (zone.startsWith(".")) {
            int i = 1;
            while (i < zone.length() && Character.isDigit(zone.charAt(i))) {
                i++;
            }
            zone = zone.substring(i);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        if (zone.equals("Z")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else if (zone.matches("[+-]\\d\\d:?\\d\\d")) {
            format.setTimeZone(TimeZone.getTimeZone("GMT" + zone));
        } else if (!zone.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // fail.
            return format.parse(s.substring(0, 19));
        } catch (ParseException e) {
            return null;
        }
    }
}
