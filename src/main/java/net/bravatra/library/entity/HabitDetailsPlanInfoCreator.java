/*
 * Recreates HabitDetailsPlanInfo from a parcel: a new instance goes through
 * ReflectEntity.writeObject and is returned.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HabitDetailsPlanInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HabitDetailsPlanInfo info = new HabitDetailsPlanInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HabitDetailsPlanInfo[size];
    }
}
