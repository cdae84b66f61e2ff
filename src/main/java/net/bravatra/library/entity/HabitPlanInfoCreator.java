/*
 * Parcel creator for HabitPlanInfo: makes an instance, fills it through ReflectEntity.writeObject,
 * then returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HabitPlanInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HabitPlanInfo info = new HabitPlanInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HabitPlanInfo[size];
    }
}
