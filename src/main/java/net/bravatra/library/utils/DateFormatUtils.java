package net.bravatra.library.utils;

/**
 * 日期格式工具，formatDate见DateUtils
 */
public class DateFormatUtils extends DateUtils {
}
