/*
 * Holds one message record as eight string fields with getters and setters and no other logic. It
 * extends ReflectEntity.
 */
package net.bravatra.library.entity;

public class PersonMessageDataInfo extends ReflectEntity {
    private String mess_id;
    private String type;
    private String content;
    /**
     * The time is kept as raw text, and nothing here parses or formats it.
     */
    private String time;
    /**
     * isread is a String, not a boolean, so callers compare its text. It stays null until it is
     * set.
     */
    private String isread;
    /**
     * The from_id_* fields describe the sender as text. from_id_realtion keeps that exact spelling
     * in both the field and its accessors.
     */
    private String from_id_name;
    private String from_id_realtion;
    private String from_id_face;

    public String getMess_id() {
        return mess_id;
    }

    public void setMess_id(String mess_id) {
        this.mess_id = mess_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getFrom_id_name() {
        return from_id_name;
    }

    public void setFrom_id_name(String from_id_name) {
        this.from_id_name = from_id_name;
    }

    public String getFrom_id_realtion() {
        return from_id_realtion;
    }

    public void setFrom_id_realtion(String from_id_realtion) {
        this.from_id_realtion = from_id_realtion;
    }

    public String getFrom_id_face() {
        return from_id_face;
    }

    public void setFrom_id_face(String from_id_face) {
        this.from_id_face = from_id_face;
    }
}
