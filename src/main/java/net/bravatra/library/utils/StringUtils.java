/*
 * Static string helpers with no shared state. They join collections, normalise URLs to end in one
 * slash, pull an int or the digits out of free text, check for null and length, convert full-width
 * characters to half-width, format durations, and check each character for Latin letters, digits
 * and common CJK ideographs. Methods taking a String throw NullPointerException on null, except
 * withTrailingSlash, isEmpty and nullToEmpty, and joinIterable accepts a null iterable.
 */
package net.bravatra.library.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Joins an array, using the given separator, into a String.
     */
    public static String joinArray(Object[] separated, CharSequence separator) {
        // Arrays.asList wraps the array without copying, and a null array throws here rather than
        // yielding an empty string.
        return joinIterable(Arrays.asList(separated), separator);
    }

    /**
     * Joins an iterable, using the given separator, into a String.
     */
    public static String joinIterable(Iterable<? extends Object> separated, CharSequence separator) {
        StringBuilder joinedString = new StringBuilder();
        if (separated != null) {
            Iterator<? extends Object> it = separated.iterator();
            // The first element is written without a separator and each later one follows it, so
            // ["a","b","c"] with "," gives "a,b,c". Null elements print as "null", and an empty or
            // null iterable gives "".
            if (it.hasNext()) {
                joinedString.append(it.next());
                while (it.hasNext()) {
                    joinedString.append(separator).append(it.next());
                }
            }
        }

        return joinedString.toString();
    }

    /**
     * Takes as input a String, and outputs a String with a trailing slash.
     */
    public static String withTrailingSlash(String url) {
        if (url == null) {
            url = "/";
        } else {
            // Trimming happens before the slash is added, so " a/ " becomes "a//" and is then
            // reduced to "a/".
            url = url.trim() + "/";
        }

        // Avoids a doubled trailing slash
        if (url.length() >= 2 && url.charAt(url.length() - 2) == '/') {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * Retrieves an integer from a string
     *
     * @param possibleInteger
     * @return an int
     */
    public static int parseIntFromString(String possibleInteger) throws NumberFormatException {
        int start = 0;
        int end = possibleInteger.length();

        // Ignore characters to the left that are non-numeric
        while (start < end && !Character.isDigit(possibleInteger.charAt(start))) {
            start++;
        }

        // Ignore characters to the right that are non-numeric
        while (start < end && !Character.isDigit(possibleInteger.charAt(end - 1))) {
            end--;
        }

        // Text containing no digit at all, including "", reaches this throw.
        if (end <= start) {
            throw new NumberFormatException();
        }

        // Non-digits between digits, as in "1a2", or a value beyond int range make parseInt fail.
        // The cause is logged and a new exception with no message is thrown.
        try {
            return Integer.parseInt(possibleInteger.substring(start, end));
        } catch (NumberFormatException e) {
            LogUtils.logException("convertToInt", e);
            throw new NumberFormatException();
        }
    }

    /**
     * Returns true if the supplied string is null or the empty string.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.equals("");
    }

    /**
     * Truncates strings. The resulting string will have length <= maxLength
     */
    public static String truncate(String string, int maxLength) {
        // maxLength at or above the length returns the same string, and a negative maxLength makes
        // substring throw.
        return string.length() > maxLength ? string.substring(0, maxLength) : string;
    }

    /**
     * 全角转半角
     *
     * @param input
     * @return
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 ideographic space becomes an ASCII space, and U+FF01 to U+FF5E are shifted
            // down by 65248 onto "!" to "~", e.g. 'Ａ' (65313) becomes 'A' (65).
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String get = new String(c);
        // Every colon, including those just converted from full width, gets one space appended.
        return get.replaceAll(":", ": ");//多加一个空格否则英文字母后空格
    }

    public static String formatDuration(long duration) {

        // Seconds are truncated to whole units, minutes wrap at 60 and hours do not wrap: 3723000
        // ms gives "01:02:03" and 65000 ms gives "01:05". The hours field grows past two digits at
        // 100 hours.
        int totalSeconds = (int) (duration / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String nullToEmpty(String input) {
        if (null == input) {
            return "";
        } else {
            return input;
        }
    }

    public static String extractDigits(String str) {
        String regex = "[^0-9]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        // Every non-digit is removed, so "a1 b2" gives "12" and a string with no digits gives "".
        return m.replaceAll("").trim();
    }

    public static boolean isLettersOrChinese(String str) {
        boolean rs = false;
        // Returns false at the first character that is neither an ASCII letter nor in U+4E00 to
        // U+9FA5, and an empty string returns true. Both patterns are compiled again for every
        // character.
        for (int i = 0; i < str.length(); i++) {
            String tt = "" + str.charAt(i);
            boolean m = Pattern.compile("[a-zA-Z]").matcher(tt).matches();
            boolean m_chinese = Pattern.compile("[\u4E00-\u9FA5]").matcher(tt)
                    .matches();
            if (!m && !m_chinese) {
                return rs;
            }
        }
        rs = true;
        return rs;
    }
    public static boolean isLettersDigitsOrChinese(String str) {
        boolean rs = false;
        for (int i = 0; i < str.length(); i++) {
            String tt = "" + str.charAt(i);
            boolean m = Pattern.compile("[a-zA-Z]").matcher(tt).matches();
            // "[0-9]*" is matched against a one-character string, so here it accepts a single
            // ASCII digit only.
            boolean m_digits=Pattern.compile("[0-9]*").matcher(tt).matches();
            boolean m_chinese = Pattern.compile("[\u4E00-\u9FA5]").matcher(tt)
                    .matches();
            if (!m && !m_chinese && !m_digits) {
                return rs;
            }
        }
        rs = true;
        return rs;
    }
}
