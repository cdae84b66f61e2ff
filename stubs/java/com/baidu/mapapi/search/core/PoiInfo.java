// Stand-in for a Baidu search SDK place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public LatLng location;
}
