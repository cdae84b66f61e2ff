/*
 * Holds a pid, a stage name, a plan name, tips text and a list of Receiver_Gift entries. It makes
 * them Parcelable through the inherited ReflectEntity helper and CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReceiverInfo extends ReflectEntity implements Parcelable{

    private String pid;
    private String stage_name;
    private String plan_name;
    private String tips;
    /**
     * Each entry is a Receiver_Gift, itself Parcelable; the list is stored and returned as is,
     * with no copy.
     */
    private List<Receiver_Gift> gift;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setGift(List<Receiver_Gift> gift) {
        this.gift = gift;
    }

    public String getStage_name() {
        return stage_name;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getTips() {
        return tips;
    }

    public List<Receiver_Gift> getGift() {
        return gift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No field is written by name here; order and content in the parcel come from the
        // inherited helper.
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<ReceiverInfo> CREATOR=new ReceiverInfoCreator();
}
