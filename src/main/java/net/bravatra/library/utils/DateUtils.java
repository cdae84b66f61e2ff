/*
 * Formats a date picker's year, month and day as text through a GregorianCalendar in the default
 * time zone.
 */
package net.bravatra.library.utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 日期选择器的年、月（从0开始）、日转成yyyy-MM-dd
     */
    public static String formatDate(int year, int month, int day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new GregorianCalendar(year, month, day).getTime());
    }
}
