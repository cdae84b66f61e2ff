// Stand-in for the Baidu radar (nearby people) service: uploaded positions are kept in memory for
// the whole process, keyed by user id; a nearby request answers the other users within the radius
// (great-circle distance), nearest first. Answers reach the listeners on the main looper.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Lacks the SDK's automatic periodic upload (startUploadAuto / stopUploadAuto); only one-off
 * uploads are stored.
 */
public class RadarSearchManager {
    private static final Map<String, RadarNearbyInfo> uploaded = new LinkedHashMap<>();
    private static RadarSearchManager instance;
    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) instance = new RadarSearchManager();
        return instance;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        listeners.add(listener);
    }

    public void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void uploadInfoRequest(RadarUploadInfo info) {
        RadarNearbyInfo mine = new RadarNearbyInfo();
        mine.userID = userId;
        mine.comments = info.comments;
        mine.pt = info.pt;
        synchronized (uploaded) {
            uploaded.put(userId, mine);
        }
        answer(2, null, RadarSearchError.RADAR_NO_ERROR);
    }

    public void clearUserInfo() {
        synchronized (uploaded) {
            uploaded.remove(userId);
        }
        answer(3, null, RadarSearchError.RADAR_NO_ERROR);
    }

    public void nearbyInfoRequest(RadarNearbySearchOption option) {
        final LatLng center = option.centerPt;
        List<RadarNearbyInfo> found = new ArrayList<>();
        synchronized (uploaded) {
            for (RadarNearbyInfo info : uploaded.values()) {
                if (!Objects.equals(info.userID, userId) && distance(center, info.pt) <= option.radius) {
                    found.add(info);
                }
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(center, a.pt), distance(center, b.pt)));
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        if (from == to) {
            answer(1, null, RadarSearchError.RADAR_NO_RESULT);
        } else {
            RadarNearbyResult result = new RadarNearbyResult();
            result.infoList = new ArrayList<>(found.subList(from, to));
            answer(1, result, RadarSearchError.RADAR_NO_ERROR);
        }
    }

    public void destroy() {
        listeners.clear();
        synchronized (RadarSearchManager.class) {
            if (instance == this) instance = null;
        }
    }

    private void answer(final int kind, final RadarNearbyResult result, final RadarSearchError error) {
        final List<RadarSearchListener> targets = new ArrayList<>(listeners);
        handler.post(() -> {
            for (RadarSearchListener listener : targets) {
                if (kind == 1) listener.onGetNearbyInfoList(result, error);
                else if (kind == 2) listener.onGetUploadState(error);
                else listener.onGetClearInfoState(error);
            }
        });
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
