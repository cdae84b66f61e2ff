package net.bravatra.library.utils;

/**
 * 图片工具，getImageFileInfo见CommonUtils
 */
public class ImageUtils extends CommonUtils {
}
