// Stand-in for the Baidu map SDK base of the overlay descriptions passed to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
