/*
 * Plain record for one local video file, with getters and setters. Unlike the entity classes here,
 * it extends no other class and has no parcel support.
 */
package net.bravatra.library.entity;

/**
 * 本地视频文件：md5保存文件路径，thumbnail保存文件名
 */
public class DownloadItem {

    private String name;
    private String md5;
    private String thumbnail;
    /**
     * Display text only; the class has no numeric size, so ordering by size would require parsing
     * this string.
     */
    private String readableSize;
    /**
     * A long that stays 0 until setModifiedTime is called.
     */
    private long modifiedTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getReadableSize() {
        return readableSize;
    }

    public void setReadableSize(String readableSize) {
        this.readableSize = readableSize;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
