/*
 * Static helpers for Universal Image Loader options, time and age text, phone number checks, date
 * parsing and file copying, plus many aliases that each pass straight to one core method. Every
 * option set caches in memory and on disk and decodes to RGB_565, and the rounded sets also add a
 * corner displayer. Relative time and age take epoch seconds, but formatTime(pattern, time) takes
 * milliseconds, so callers must pass the right unit.
 */
package net.bravatra.library.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示相关工具：图片加载选项、时间与年龄文字、尺寸换算（getDisplayMetrics、hideSoftInput继承自AppUtils）
 */
public class DisplayUtils extends AppUtils {

    public static DisplayImageOptions defaultOptions() {
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so transparent areas
        // lose their transparency.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions getImageOptions() {
        return defaultOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return defaultOptions();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return defaultOptions();
    }

    /**
     * 圆角图片，半径为边长一半时即为圆形
     */
    public static DisplayImageOptions roundedOptions(int radius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    public static DisplayImageOptions getImageOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions cornerOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions getCornerOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions createRoundedOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions getRoundImageOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions getRoundOptions(int radius) {
        return roundedOptions(radius);
    }

    public static DisplayImageOptions createCircleOptions(int radius) {
        return roundedOptions(radius);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static boolean isMobileNumber(String phone) {
        // matches requires the whole string to fit: a 1 followed by exactly ten digits, 11 in all;
        // null gives false.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 按格式显示时间，time为毫秒
     */
    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 显示相对时间，time为秒：刚刚、N分钟前、N小时前，一天以上显示日期
     */
    public static String formatTime(long time) {
        // time is in seconds, so the clock is divided by 1000 first; a time in the future gives a
        // negative difference and lands in the first branch.
        long seconds = System.currentTimeMillis() / 1000 - time;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            // Integer division rounds down: 119 seconds gives 1, and 11400 seconds (3 h 10 min)
            // gives 3 in the next branch.
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return formatTime("yyyy-MM-dd", time * 1000);
    }

    public static String convertTimestamp(long time) {
        // Resolves to the seconds overload because only one long argument is passed.
        return formatTime(time);
    }

    public static String applyBirthTimestamp(long time) {
        return formatTime(time);
    }

    /**
     * 由生日（秒）算出年龄：N岁N个月、N个月N天或N天
     */
    public static String formatAge(Long birthday) {
        Calendar birth = Calendar.getInstance();
        // birthday is in seconds and must be non-null, since it is unboxed here.
        birth.setTimeInMillis(birthday * 1000);
        Calendar now = Calendar.getInstance();
        // A whole-month difference taken from the year and month fields only; the day check below
        // corrects it.
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        // Borrows one month when today's day is earlier than the birth day and adds the length of
        // the month before now: birth on the 20th of January, now the 5th of March gives 2 months
        // and -15 days, then 1 month and -15 + 28 = 13 days in a non-leap year.
        if (days < 0) {
            months--;
            now.add(Calendar.MONTH, -1);
            days += now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A birthday in the future gives negative months.
        if (months < 0) {
            return "0天";
        } else if (months >= 12) {
            return months / 12 + "岁" + months % 12 + "个月";
        } else if (months > 0) {
            return months + "个月" + days + "天";
        }
        return days + "天";
    }

    public static long parseTime(String pattern, String text) {
        return CommonUtils.parseDate(pattern, text);
    }

    public static long parseTimeMillis(String pattern, String text) {
        return CommonUtils.parseDate(pattern, text);
    }

    public static long toMillis(String pattern, String text) {
        return CommonUtils.parseDate(pattern, text);
    }

    /**
     * 复制文件，失败时只打印异常
     */
    public static void copyFile(String from, String to) {
        File target = new File(to);
        // Creates missing parent folders before the output stream is opened.
        target.getParentFile().mkdirs();
        // try-with-resources closes both streams on every path; an IOException is printed and the
        // method returns without reporting it.
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyToPng(String from, String to) {
        // Copies the bytes unchanged; no image conversion happens.
        copyFile(from, to);
    }
}
