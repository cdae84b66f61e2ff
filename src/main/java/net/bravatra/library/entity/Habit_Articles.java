/*
 * Holds one article inside Habit_Data: art_id, the litpic and largepic picture strings, video,
 * a_type and pic_num, all text, each with a setter and getter. It parcels via the inherited
 * readObject and is read back through CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Habit_Articles extends ReflectEntity implements Parcelable {
    public static final Creator<Habit_Articles> CREATOR = new Habit_ArticlesCreator();
    private String art_id;
    private String litpic;
    /**
     * largepic and litpic are independent single strings; nothing keeps them referring to the same
     * picture.
     */
    private String largepic;
    private String video;
    private String a_type;
    /**
     * Picture count kept as text; it is not checked against litpic or largepic, so a caller must
     * parse it and handle null.
     */
    private String pic_num;
    public Habit_Articles() {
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

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public String getArt_id() {
        return art_id;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getVideo() {
        return video;
    }

    public String getA_type() {
        return a_type;
    }

    public String getPic_num() {
        return pic_num;
    }

}
