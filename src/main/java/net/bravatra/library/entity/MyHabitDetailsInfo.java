/*
 * Holds the details of one item: counts kept as strings, an id, a tag, two picture lists, a video,
 * text, a publish time, and lists of CommentInfo and LookZanInfo. It is Parcelable by handing
 * itself to the inherited ReflectEntity helper, and CREATOR rebuilds it on the other side.
 * Accessors return and store the lists as is, with no copy.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 我的习惯详情
 */
public class MyHabitDetailsInfo extends ReflectEntity implements Parcelable {

    /**
     * Package-private like every field here, so code in this package can read or write it without
     * the accessors.
     */
    String hongbao_count;
    String share_count;
    String view;
    String art_id;
    String tag;
    /**
     * lit_pic and large_pic are separate lists, and nothing here keeps their sizes or order
     * matched, so index i in one need not pair with index i in the other.
     */
    ArrayList<String> lit_pic;
    ArrayList<String> large_pic;
    String video;
    String content;


    String publishtime;
    /**
     * A string set independently of comment, so it need not equal comment.size(); parse it before
     * comparing.
     */
    String comment_count;
    ArrayList<CommentInfo> comment;
    ArrayList<LookZanInfo> zan;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No field is written by name; the inherited helper is given the whole object.
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<MyHabitDetailsInfo> CREATOR = new MyHabitDetailsInfoCreator();

    public ArrayList<String> getLit_pic() {
        return lit_pic;
    }

    public void setLit_pic(ArrayList<String> lit_pic) {
        this.lit_pic = lit_pic;
    }

    public ArrayList<String> getLarge_pic() {
        return large_pic;
    }

    public void setLarge_pic(ArrayList<String> large_pic) {
        this.large_pic = large_pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<CommentInfo> getComment() {
        return comment;
    }

    public void setComment(ArrayList<CommentInfo> comment) {
        this.comment = comment;
    }

    public ArrayList<LookZanInfo> getZan() {
        return zan;
    }

    public void setZan(ArrayList<LookZanInfo> zan) {
        this.zan = zan;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHongbao_count() {
        return hongbao_count;
    }

    public void setHongbao_count(String hongbao_count) {
        this.hongbao_count = hongbao_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
