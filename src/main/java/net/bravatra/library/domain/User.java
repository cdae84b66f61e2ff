/*
 * Plain chat contact record with a username, nickname, avatar, header and unread-message count.
 * The username can also be set through the one-argument constructor.
 */
package net.bravatra.library.domain;

/**
 * 聊天联系人
 */
public class User {

    private String username;
    private String nick;
    private String avatar;
    private String header;
    /**
     * 0 for a new User until a setter changes it.
     */
    private int unreadMsgCount;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
