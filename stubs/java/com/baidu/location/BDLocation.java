// Stand-in for the Baidu location SDK fix handed to BDLocationListener.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unlike the SDK's fix, getRadius is always 0 here and getLocType is always the network type.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    public BDLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    public float getRadius() {
        return 0;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }
}
