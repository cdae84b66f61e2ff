/*
 * Holds an id, a type and a pic string with getters and setters. Here type is a String, not an
 * int, and there is no other logic.
 */
package net.bravatra.library.entity;

public class Wonderful_Info extends ReflectEntity {
    private String id;
    private String type;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
