// Stand-in for one user found by the Baidu radar.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbyInfo {
    public String userID;
    public String comments;
    public LatLng pt;
}
