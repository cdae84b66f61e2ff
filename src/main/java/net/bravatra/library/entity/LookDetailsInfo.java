/*
 * Data holder on ReflectEntity for one posted comment: author nickname, face, content and post
 * time, all strings.
 */
package net.bravatra.library.entity;

public class LookDetailsInfo extends ReflectEntity {
    private String nickname;
    private String face;
    private String content;
    /**
     * Kept as a string, so any time ordering needs it parsed first.
     */
    private String posttime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
