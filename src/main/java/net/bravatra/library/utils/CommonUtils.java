/*
 * Static helpers: one wraps a local image path in an ImageFileInfo marked as not compressed, the
 * other turns formatted date text into epoch milliseconds.
 */
package net.bravatra.library.utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.bravatra.library.entity.ImageFileInfo;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 未压缩的图片（如裁剪结果），路径可带file://前缀
     */
    public static ImageFileInfo getImageFileInfo(String path) {
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        ImageFileInfo info = new ImageFileInfo();
        info.setImageFile(new File(path));
        info.setImagePath(path);
        info.setIsCompress(false);
        return info;
    }

    /**
     * 按格式解析时间，返回毫秒；解析失败返回0
     */
    public static long parseDate(String pattern, String text) {
        try {
            // A new SimpleDateFormat is built on each call and uses the default locale and time
            // zone.
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
