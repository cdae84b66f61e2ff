/*
 * Holds a nickname and a face string with getters and setters. MyInfo extends it without adding
 * any fields.
 */
package net.bravatra.library.entity;

public class UserInfo extends ReflectEntity {
    private String nickname;
    private String face;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
