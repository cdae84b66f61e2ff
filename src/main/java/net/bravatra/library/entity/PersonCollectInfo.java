/*
 * Holds one collected article entry as plain string fields with getters and setters, plus a check
 * flag. It extends ReflectEntity and adds no other behavior.
 */
package net.bravatra.library.entity;

public class PersonCollectInfo extends ReflectEntity {
    private String art_id;
    private String title;
    private String content;
    private String litpic;
    /**
     * This is a primitive boolean, so it is false until setCheck is called.
     */
    private boolean check;

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
