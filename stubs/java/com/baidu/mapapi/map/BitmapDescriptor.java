// Stand-in for a Baidu map icon: the drawable resource id it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;
    public boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        recycled = true;
    }
}
