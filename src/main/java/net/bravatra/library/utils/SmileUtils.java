/*
 * Keeps a fixed table from emoticon codes to drawable names, built once in a static block, and
 * turns every code found in a Spannable into an ImageSpan that shows that drawable.
 */
package net.bravatra.library.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：每个表情文件名（ee_n）对应一个文字代码，显示时代码换成表情图片
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * LinkedHashMap keeps insertion order, so codes are processed from ee_1 to ee_8.
     */
    private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

    static {
        String[] codes = {ee_1, ee_2, ee_3, ee_4, ee_5, ee_6, ee_7, ee_8};
        for (int i = 0; i < codes.length; i++) {
            // Index 0 maps to "ee_1", which matches the constant names.
            emoticons.put(codes[i], "ee_" + (i + 1));
        }
    }

    /** 把文字中的表情代码换成图片，有替换时返回true */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<String, String> entry : emoticons.entrySet()) {
            // Looked up by name at runtime; a missing drawable gives id 0.
            int resId = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
            // Pattern.quote is needed because the codes contain regex characters such as [ ( and
            // ).
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                // Old ImageSpans over the match are removed first, so calling this twice on one
                // text does not stack images.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    spannable.removeSpan(span);
                }
                spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasChanges = true;
            }
        }
        return hasChanges;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Copies the text into a new Spannable and leaves the input unchanged.
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    public static boolean containsKey(String key) {
        return emoticons.containsKey(key);
    }
}
