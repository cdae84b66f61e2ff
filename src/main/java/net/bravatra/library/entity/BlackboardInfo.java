/*
 * Holds one blackboard post as plain fields, with setters and getters and no logic of its own.
 * Nested values come as other entity types: a list of CommentInfo entries and one AuthorInfo. For
 * Android parcelling, writeToParcel passes the parcel and this instance to the inherited
 * readObject, and the static CREATOR rebuilds an instance on the reading side. The two must
 * therefore agree on what is written and in what order.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BlackboardInfo extends ReflectEntity implements Parcelable {
    /**
     * Android looks this field up by its exact name, CREATOR, when unparcelling; renaming it or
     * making it non-static stops BlackboardInfo from being read back from a Parcel.
     */
    public static final Creator<BlackboardInfo> CREATOR = new BlackboardInfoCreator22();
    private String userId;
    private String title;
    private String tag;
    private String content;
    private String publishtime;
    private String recordtime;
    /**
     * Comments attached to the post; getComment returns this same list object, so a caller who
     * changes it changes the post too.
     */
    private ArrayList<CommentInfo> comment;
    private String art_id;
    private AuthorInfo author_info;
    /**
     * Two separate picture lists; nothing in this class ties their sizes or orders together.
     */
    private ArrayList<String> lit_pic;
    private ArrayList<String> large_pic;
    /**
     * Counts are kept as text rather than numbers, so a caller must parse them before doing
     * arithmetic and must handle null or non-numeric values itself.
     */
    private String comment_count;
    private String zan_count;
    private String hongbao_count;
    private String share_count;
    /**
     * Stored as a String, so its accepted values are set by whoever fills it; getIs_zan returns it
     * unchanged.
     */
    private String is_zan;
    private String view;
    private String video;
    public BlackboardInfo() {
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getRecordtime() {
        return recordtime;
    }

    public ArrayList<CommentInfo> getComment() {
        return comment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public void setComment(ArrayList<CommentInfo> comment) {
        this.comment = comment;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public AuthorInfo getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(AuthorInfo author_info) {
        this.author_info = author_info;
    }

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

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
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

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
