package net.bravatra.library.entity;

/**
 * 媒体文件助手（GetVideoActivity只声明了字段）
 */
public class MediaHelper {
}
