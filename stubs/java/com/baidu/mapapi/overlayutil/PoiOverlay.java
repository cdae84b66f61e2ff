// Stand-in for PoiOverlay from Baidu's map demo code: puts the places of a PoiResult on the map
// as markers and hands a click on one to onPoiClick(index).
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    /**
     * Adds icon-less markers for every located place, each tagged with its list index.
     */
    public void addToMap() {
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).location == null) continue;
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            baiduMap.addOverlay(new MarkerOptions().position(pois.get(i).location).extraInfo(bundle));
        }
    }

    /**
     * Only moves the centre to the middle of the places' bounds; the demo code also zooms to fit
     * them.
     */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiInfo poi : poiResult.getAllPoi()) {
            if (poi.location == null) continue;
            minLat = Math.min(minLat, poi.location.latitude);
            maxLat = Math.max(maxLat, poi.location.latitude);
            minLng = Math.min(minLng, poi.location.longitude);
            maxLng = Math.max(maxLng, poi.location.longitude);
        }
        if (minLat <= maxLat) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        }
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        return extra != null && extra.containsKey("index") && onPoiClick(extra.getInt("index"));
    }
}
