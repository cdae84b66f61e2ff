/*
 * The class has public fields and no accessors, so callers read and write img and url directly.
 */
package net.bravatra.library.entity;

/**
 * 上传后的图片：相对路径img和图片服务器地址url
 */
public class PicSource {

    public String img;

    public String url;
}
