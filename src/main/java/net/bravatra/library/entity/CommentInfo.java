/*
 * Holds a single comment, with its post time, author fields, text and face, and is the element
 * type of BlackboardInfo's comment list. It parcels itself through the inherited readObject, and
 * the static CREATOR rebuilds it when read back.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentInfo extends ReflectEntity implements Parcelable {
    public static final Creator<CommentInfo> CREATOR = new CommentInfoCreator();
    /**
     * Post time is kept as a string; no parsing or format check happens here.
     */
    private String posttime;
    private String userid;
    private String uid;
    private String commentid;
    private String nickname;
    private String content;
    private String face;

    public CommentInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUserid() {
        return userid;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

}
