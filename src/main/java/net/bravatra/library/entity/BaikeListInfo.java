/*
 * Data holder on ReflectEntity for one list entry: id, title, description and litpic as strings,
 * with getters and setters only.
 */
package net.bravatra.library.entity;

public class BaikeListInfo extends ReflectEntity {
    /**
     * The id is a string, so comparing ids as text puts "10" before "9".
     */
    private String id;
    private String title;
    private String description;
    private String litpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }
}
