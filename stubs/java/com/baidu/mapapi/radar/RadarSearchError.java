// Stand-in for the Baidu radar (nearby people) result codes.
package com.baidu.mapapi.radar;

public enum RadarSearchError { RADAR_NO_ERROR, RADAR_NO_RESULT }
