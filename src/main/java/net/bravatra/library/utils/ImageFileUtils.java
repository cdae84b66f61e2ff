package net.bravatra.library.utils;

/**
 * 图片文件工具，getImageFileInfo见CommonUtils
 */
public class ImageFileUtils extends CommonUtils {
}
