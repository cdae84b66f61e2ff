/*
 * Parcelable record of one message under a blackboard article: sender id and nickname, relation,
 * content, time, avatar URL and son_name, all Strings. Writing to a parcel delegates to the
 * inherited readObject helper, and the CREATOR rebuilds instances.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BlackboardDetailsMessageInfo extends ReflectEntity implements Parcelable{

    private String son_id; // 用户id
    private String user_name; // 用户昵称
    private String relation; // 关系
    private String content;
    /**
     * timeline is kept as a String, so any formatting or time parsing is left to callers.
     */
    private String timeline; // 发布时间
    private String photo; // 头像url
    private String son_name; // 宝宝昵称

    public static final Creator<BlackboardDetailsMessageInfo> CREATOR = new BlackboardDetailsMessageInfoCreator();

    /**
     * Leaves every field null; the setters or the parcel path fill them.
     */
    public BlackboardDetailsMessageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getSon_id() {
        return son_id;
    }

    public void setSon_id(String son_id) {
        this.son_id = son_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSon_name() {
        return son_name;
    }

    public void setSon_name(String son_name) {
        this.son_name = son_name;
    }
}
