/*
 * Classifies a JSON string by its first character only: "{" means object, "[" means array, and
 * anything else, such as an empty string or leading whitespace, gives the error type. The content
 * itself is never parsed.
 */
package net.bravatra.library.javabean;

import net.bravatra.library.utils.StringUtils;

@SuppressWarnings("ALL")
public class JsonTypeDetector {

    public static enum JsonType {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }

    /**
     * 检测JSON字符串类型
     */
    public static JsonType getJsonType(String str) {
        if (StringUtils.isEmpty(str)) {
            return JsonType.JSON_TYPE_ERROR;
        } else if (str.startsWith("{")) {
            return JsonType.JSON_TYPE_OBJECT;
        } else if (str.startsWith("[")) {
            return JsonType.JSON_TYPE_ARRAY;
        } else {
            return JsonType.JSON_TYPE_ERROR;
        }
    }
}
