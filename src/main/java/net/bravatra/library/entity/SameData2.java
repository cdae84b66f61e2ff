/*
 * Holds one media item inside a PicDataInfo2 group: id, content, lit_pic, video, date and age as
 * strings, and an int type, each with a getter and setter. It extends ReflectEntity and has no
 * other logic.
 */
package net.bravatra.library.entity;

public class SameData2 extends ReflectEntity {
    private String id;
    private String content;
    private String lit_pic;
    private String video;
    private String date;
    private String age;
    /**
     * Unlike PicDataInfo2's type, this one is an int, so it is 0 until it is set.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLit_pic() {
        return lit_pic;
    }

    public void setLit_pic(String lit_pic) {
        this.lit_pic = lit_pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
