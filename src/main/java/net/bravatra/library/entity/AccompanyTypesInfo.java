/*
 * Two string fields on ReflectEntity, each null until set, with no behaviour beyond the getters
 * and setters.
 */
package net.bravatra.library.entity;

public class AccompanyTypesInfo extends ReflectEntity {
    private String content;
    private String pic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
