/*
 * Parcelable entity with no fields of its own; writeToParcel hands the parcel and this instance to
 * the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HabitInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HabitInfo> CREATOR = new HabitInfoCreator();
    public HabitInfo() {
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

}
