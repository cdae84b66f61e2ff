/*
 * Date helpers working on yyyy-MM-dd strings. getWeekDates places the given date in a seven-slot
 * Monday-to-Sunday array using getDayOfWeek. It fills the other slots by parsing each neighbour,
 * shifting it one day with formatShiftedDate and formatting it back. A new SimpleDateFormat is
 * built on every parse and format call, using the default locale and time zone.
 */
package net.bravatra.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeekDateUtils {
    /**
     * 传入任意时间（格式: yyyy-MM-dd），返回该日期所在周（周一至周日）的日期
     *
     * @throws ParseException
     */
    public static String[] getWeekDates(String date) throws ParseException {
        String[] week = new String[7];
        // The input must have three dash-separated numeric parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = date.split("-");
        int dayWeek = WeekDateUtils.getDayOfWeek(split[0], split[1], split[2]);

        // Sunday (1) takes the last slot, so the six earlier slots are filled walking backwards
        // from it.
        if (1 == dayWeek) {
            week[6] = date;
            for (int i = 5; i >= 0; i--) {
                week[i] = WeekDateUtils.formatShiftedDate(WeekDateUtils.parseDate(date, "yyyy-MM-dd"), -1, "yyyy-MM-dd");
                date = week[i];
            }
        } else {
            // Monday (2) maps to slot 0 and Saturday (7) to slot 5. Example: a Wednesday gives
            // dayWeek 4 and index 2; slots 1 and 0 get the two previous days, and slots 3 to 6 get
            // the next four.
            int index = dayWeek - 2;
            week[index] = date;

            for (int i = index - 1; i >= 0; i--) {
                week[i] = WeekDateUtils.formatShiftedDate(WeekDateUtils.parseDate(date, "yyyy-MM-dd"), -1, "yyyy-MM-dd");
                date = week[i];

            }
            // Resets the cursor to the input date, because the backward loop left it on Monday.
            date = week[index];
            for (int i = index + 1; i < 7; i++) {
                week[i] = WeekDateUtils.formatShiftedDate(WeekDateUtils.parseDate(date, "yyyy-MM-dd"), 1, "yyyy-MM-dd");
                date = week[i];
            }
        }
        return week;

    }

    /**
     * return the day of week
     * <p/>
     * <pre>
     *  SUNDAY	 1
     * MONDAY	 2
     * TUESDAY	 3
     * WEDNESDAY 4
     * THURSDAY	 5
     * FRIDAY	 6
     * SATURDAY	 7
     * </pre>
     */
    public static int getDayOfWeek(String year, String month, String day) {
        // Calendar months are zero-based, hence the minus one. The calendar is lenient, so a month
        // of 13 rolls into the next year instead of failing.
        return new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * reset the date
     * <p/>
     * <pre>
     *  int num=1 -> add +1
     * int num=-1 -> add -1
     * </pre>
     */
    public static String formatShiftedDate(Date date, int num, String format) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, so one day before the first of a month
        // gives the previous month's last day.
        calendar.add(Calendar.DATE, num);
        Date date2 = calendar.getTime();
        return formatDate(date2, format);
    }

    /**
     * format date
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * 字符串转化成date
     */
    public static Date parseDate(String date, String format) throws ParseException {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.parse(date);
    }
}
