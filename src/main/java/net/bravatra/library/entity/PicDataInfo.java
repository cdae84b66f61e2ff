/*
 * Holds one picture entry: an id, its content text and a lit_pic string, each with a getter and
 * setter. TimeAxisInfo keeps a list of these.
 */
package net.bravatra.library.entity;

public class PicDataInfo extends ReflectEntity {
    private String id;
    private String content;
    private String lit_pic;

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
}
