/*
 * Parcelable holder for a list of weekly entries plus a prompt string. Writing to a parcel is
 * delegated to the inherited readObject helper, and reading back goes through the CREATOR
 * instance.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AccompanyCountInfo extends ReflectEntity implements Parcelable{
    /**
     * The getter and setter pass this list by reference, so changes to the returned list show up
     * in this object.
     */
    private ItemList<AccompanyWeekgatherInfo> weekGatherInfoList;
    private String warm_prompt;

    public static final Creator<AccompanyCountInfo> CREATOR = new AccompanyCountInfoCreator();

    public AccompanyCountInfo(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public ItemList<AccompanyWeekgatherInfo> getWeekGatherInfoList() {
        return weekGatherInfoList;
    }

    public void setWeekGatherInfoList(ItemList<AccompanyWeekgatherInfo> weekGatherInfoList) {
        this.weekGatherInfoList = weekGatherInfoList;
    }

    public String getWarm_prompt() {
        return warm_prompt;
    }

    public void setWarm_prompt(String warm_prompt) {
        this.warm_prompt = warm_prompt;
    }
}
