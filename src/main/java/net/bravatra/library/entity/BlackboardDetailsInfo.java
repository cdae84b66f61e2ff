/*
 * Parcelable detail record of one blackboard article: text fields, author, picture URL lists,
 * comments, zan and hongbao entries, counters and a video path. Every field is package-private, so
 * code in this package can read or write them without the accessors. Parceling is delegated to the
 * inherited readObject helper, and the CREATOR rebuilds instances.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BlackboardDetailsInfo extends ReflectEntity implements Parcelable {

    /**
     * The counters in this class, view, comment_count, zan_count, hongbao_count and share_count,
     * are all Strings and must be parsed before use as numbers.
     */
    String art_id; //文章ID
    String title; //标题
    String tag; //标签
    String content; //正文内容
    String publishtime; //发布时间
    String recordtime; //发布时间
    String userid; //用户ID
    String view; //阅读量
    AuthorInfo author_info; //作者信息
    /**
     * lit_pic and large_pic are separate lists. Nothing here checks that they have the same length
     * or that index i refers to the same picture in both.
     */
    ArrayList<String> lit_pic; //缩略图列表
    ArrayList<String> large_pic; //大图列表
    /**
     * comment_count is stored apart from the comment list, and nothing here keeps it equal to
     * comment.size(). The same holds for zan_count with zan and for hongbao_count with hongbao.
     */
    String comment_count; //评论数量
    ArrayList<CommentInfo> comment; //评论内容
    String zan_count; //点赞数量
    ArrayList<LookZanInfo> zan; //“查看点赞”列表数据
    String hongbao_count; //红包数量
    ArrayList<BonusInfo> hongbao; //“查看红包”列表数据
    String share_count; //文章分享总数
    String is_zan; //当前用户是否点赞该文章
    String video; //视频的路径

    /**
     * Android locates this field by the name CREATOR when unparceling.
     */
    public static final Creator<BlackboardDetailsInfo> CREATOR = new BlackboardDetailsInfoCreator();

    public BlackboardDetailsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public AuthorInfo getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(AuthorInfo author_info) {
        this.author_info = author_info;
    }

    /**
     * This getter and the other list getters return the stored list, not a copy, so adding to it
     * changes this object.
     */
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

    public ArrayList<CommentInfo> getComment() {
        return comment;
    }

    public void setComment(ArrayList<CommentInfo> comment) {
        this.comment = comment;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public ArrayList<LookZanInfo> getZan() {
        return zan;
    }

    public void setZan(ArrayList<LookZanInfo> zan) {
        this.zan = zan;
    }

    public String getHongbao_count() {
        return hongbao_count;
    }

    public void setHongbao_count(String hongbao_count) {
        this.hongbao_count = hongbao_count;
    }

    public ArrayList<BonusInfo> getHongbao() {
        return hongbao;
    }

    public void setHongbao(ArrayList<BonusInfo> hongbao) {
        this.hongbao = hongbao;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    /**
     * Nothing here constrains the values of is_zan, so callers must compare it as text.
     */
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
