/*
 * Thin wrappers over android.util.Log, most of them aliases: the debug-level methods lead into
 * log, while the error methods call Log.e directly with the fixed tag or one given by the caller.
 */
package net.bravatra.library.utils;

import android.util.Log;

import cn.com.ixvemex.kids.BuildConfig;

/**
 * 日志工具类，输出到android.util.Log；调试日志只在debug时输出，错误日志总是输出
 */
public class LogUtils {

    private static final String TAG = "kids";

    /**
     * Three names for the same build flag; only debug is read inside this class.
     */
    public static final boolean debug = BuildConfig.DEBUG;
    public static final boolean DEBUG = BuildConfig.DEBUG;
    public static final boolean isDebug = BuildConfig.DEBUG;

    /**
     * 有参数时按String.format格式化
     */
    public static void log(String format, Object... args) {
        if (debug) {
            // With no arguments the text is logged as is, so a message containing % is not treated
            // as a format.
            Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void debug(String format, Object... args) {
        log(format, args);
    }

    public static void debugFormat(String format, Object... args) {
        log(format, args);
    }

    public static void d(String format, Object... args) {
        log(format, args);
    }

    public static void print(String msg) {
        // No varargs are passed, so msg never goes through String.format.
        log(msg);
    }

    public static void logTag(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String format, Object... args) {
        if (debug) {
            Log.i(TAG, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    /**
     * A call with exactly two Strings picks this overload over the varargs one, so the first
     * string becomes the tag.
     */
    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
