/*
 * Parcelable article summary holding art_id, a picture URL, a picture count, is_zan and the
 * author's UserInfo. Parceling goes through the inherited readObject helper and the CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Articles extends ReflectEntity implements Parcelable {
    private String art_id;  // 文章id
    private String litpic;  // 图片url
    private String pic_num; // 数量
    /**
     * is_zan is a String with no format checked here, so callers must compare its text themselves.
     */
    private String is_zan;
    private UserInfo userinfo;// 作者

    public static final Creator<Articles> CREATOR = new ArticlesCreator();

    public Articles(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    /**
     * Returns the stored UserInfo reference, which is null unless it has been set.
     */
    public UserInfo getUserinfo() {
        return userinfo;
    }

    public String getArt_id() {
        return art_id;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getPic_num() {
        return pic_num;
    }

    public String getIs_zan() {
        return is_zan;
    }
}
