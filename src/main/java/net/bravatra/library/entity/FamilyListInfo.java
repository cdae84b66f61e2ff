/*
 * Family member entry made parcelable. writeToParcel hands the parcel to the inherited readObject,
 * and the static CREATOR, a FamilyListInfoCreator, handles the reverse. It also holds a relation
 * string and a nested UserInfo.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyListInfo extends ReflectEntity implements Parcelable {
    public static final Creator<FamilyListInfo> CREATOR = new FamilyListInfoCreator();
    private String relation;
    private UserInfo userinfo;

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
