// Stand-in for a Baidu map base-map place (never clicked here, the map draws nothing).
package com.baidu.mapapi.map;

public class MapPoi {
}
