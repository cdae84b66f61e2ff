/*
 * Mutable holder for one family invitation: the other user's id, nickname and avatar, a creation
 * time, a remark, an integer type and a state from InvitationState. It has only a no-argument
 * constructor and plain accessors, so each field stays null, or zero for the numbers, until it is
 * set.
 */
package net.bravatra.library.domain;

public class FamilyInvitation {
    public static enum InvitationState {
        BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
    }

    private String userId;
    private long createTime;
    private String remark;

    /**
     * Null until setState is called, so code that switches on it has to handle that case.
     */
    private InvitationState state;

    private String nickname;
    private String avatar;

    private int type;

    public FamilyInvitation() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public InvitationState getState() {
        return state;
    }

    public void setState(InvitationState state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
