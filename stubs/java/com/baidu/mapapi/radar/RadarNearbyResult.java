// Stand-in for the Baidu radar nearby answer.
package com.baidu.mapapi.radar;

import java.util.List;

public class RadarNearbyResult {
    public List<RadarNearbyInfo> infoList;
}
