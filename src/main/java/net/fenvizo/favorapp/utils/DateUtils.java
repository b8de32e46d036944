package net.fenvizo.favorapp.utils;

import android.content.Context;
import android.text.format.DateFormat;

import net.fenvizo.favorapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times as the screens show them. Times follow the device's 12/24-hour setting. The
 * event variants take epoch milliseconds and the event's offset from UTC in minutes, and show the
 * time as it is where the event takes place.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;

    private static String timePattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String format(String pattern, long tzOffsetMinutes, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(new java.util.SimpleTimeZone((int) (tzOffsetMinutes * MINUTE), "event"));
        return dateFormat.format(new Date(time));
    }

    /** Whole days between the date and today, on the device's calendar (0 today, 1 yesterday). */
    private static int daysAgo(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * 60 * MINUTE));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A plain date, e.g. "12 Mar 2021". */
    public static String formatDate(Date date, Context context) {
        return format("dd MMM yyyy", date);
    }

    /** Chat list and last-seen stamp: the time today, "Yesterday", the weekday within a week, else the date. */
    public static String formatDateForChat(Context context, Date date) {
        int days = daysAgo(date);
        if (days <= 0) {
            return format(timePattern(context), date);
        } else if (days == 1) {
            return context.getString(R.string.yesterday);
        } else if (days < 7) {
            return format("EEEE", date);
        }
        return format("dd/MM/yy", date);
    }

    /** The date header between chat messages: "Today", "Yesterday" or the date. */
    public static String formatDateTodayYesterday(Date date, Context context) {
        int days = daysAgo(date);
        if (days <= 0) {
            return context.getString(R.string.today);
        } else if (days == 1) {
            return context.getString(R.string.yesterday);
        }
        return format("dd MMM yyyy", date);
    }

    /** A circle post or comment: the time today, "Yesterday" and the time, else the date and time. */
    public static String formatDateForCircle(Context context, Date date) {
        int days = daysAgo(date);
        if (days <= 0) {
            return format(timePattern(context), date);
        } else if (days == 1) {
            return context.getString(R.string.yesterday) + " " + format(timePattern(context), date);
        }
        return format("dd MMM yyyy", date) + " " + format(timePattern(context), date);
    }

    /** A secret message's lifetime in seconds, e.g. "15s", "1m", "1m 30s". */
    public static String makeDisplaySecretTime(long seconds) {
        if (seconds < 60) {
            return seconds + "s";
        }
        long minutes = seconds / 60;
        long rest = seconds % 60;
        return rest == 0 ? minutes + "m" : minutes + "m " + rest + "s";
    }

    public static String makeEventDate(Context context, Date date) {
        return format("dd MMM yyyy", date);
    }

    public static String makeEventDate(Context context, long tzOffset, long time) {
        return format("dd MMM yyyy", tzOffset, time);
    }

    public static String makeEventTime(Context context, Date date) {
        return format(timePattern(context), date);
    }

    public static String makeEventTime(Context context, long tzOffset, long time) {
        return format(timePattern(context), tzOffset, time);
    }

    /** An agenda time with its period, e.g. "09:30 AM". */
    public static String makeEventTimeFormat(Context context, long tzOffset, long time) {
        return format("hh:mm a", tzOffset, time);
    }

    /** An event date with the weekday, and the time when withTime is set. */
    public static String makeEventDateAndTimeFormat(Context context, long tzOffset, long time, boolean withTime) {
        String date = format("EEE, dd MMM yyyy", tzOffset, time);
        return withTime ? date + " " + format(timePattern(context), tzOffset, time) : date;
    }
}
