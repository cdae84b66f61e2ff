// Stand-in for the Baidu radar upload of one's own position.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public String comments;
    public LatLng pt;
}
