// Stand-in for the Baidu POI search: Baidu's place data can't be had, so every search answers
// "not found" (RESULT_NOT_FOUND, empty lists) to the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }

    public void searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) listener.onGetPoiDetailResult(result);
        });
    }

    public void destroy() {
        listener = null;
    }
}
