/*
 * Collects lists of NewsDataInfo and AskDataInfo plus single KanDataInfo, AdmireInfo and BurstInfo
 * objects. It makes them Parcelable by passing itself to the inherited ReflectEntity helper, with
 * CREATOR on the reading side.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 推荐
 */
public class RecommendInfo extends ReflectEntity implements Parcelable {

    private ArrayList<NewsDataInfo> news_data;
    private ArrayList<AskDataInfo> ask_data;
    private KanDataInfo kan_data;
    /**
     * The accessors keep the field name qinzhu, not the type name AdmireInfo.
     */
    private AdmireInfo qinzhu;
    private BurstInfo burst;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No field is written by name; the inherited helper is given the whole object.
        readObject(parcel, this);
    }

    /**
     * Plain Creator resolves to Parcelable.Creator because this class implements Parcelable, whose
     * nested types it inherits.
     */
    public static final Creator<RecommendInfo> CREATOR = new RecommendInfoCreator();

    public AdmireInfo getQinzhu() {
        return qinzhu;
    }

    public void setQinzhu(AdmireInfo qinzhu) {
        this.qinzhu = qinzhu;
    }

    public ArrayList<NewsDataInfo> getNews_data() {
        return news_data;
    }

    public void setNews_data(ArrayList<NewsDataInfo> news_data) {
        this.news_data = news_data;
    }

    public ArrayList<AskDataInfo> getAsk_data() {
        return ask_data;
    }

    public void setAsk_data(ArrayList<AskDataInfo> ask_data) {
        this.ask_data = ask_data;
    }

    public KanDataInfo getKan_data() {
        return kan_data;
    }

    public void setKan_data(KanDataInfo kan_data) {
        this.kan_data = kan_data;
    }

    public BurstInfo getBurst() {
        return burst;
    }

    public void setBurst(BurstInfo burst) {
        this.burst = burst;
    }
}
