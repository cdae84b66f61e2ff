/*
 * Locates the user, then searches Baidu's POI service for places that match a fixed keyword within
 * searchRadius and draws them on the map. onCreate sets up the map, the POI and suggestion
 * searchers and the location client. PoiLocationListener takes the first usable fix, stores it and
 * sends the nearby keyword search. onGetPoiResult draws the places found through NearbyPoiOverlay.
 * A tap on one of them sends a detail search by uid, and onGetPoiDetailResult shows the name and
 * address in a popup and centres the map there. searchNearby sends a radar nearby request around
 * the same stored position, and a tap on empty map hides the popup.
 */
package cn.com.ixvemex.kids.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import net.bravatra.library.utils.LogUtils;

import java.util.List;

public class BaiduPOISearchActivity extends MyBaseActivity
        implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private LocationClient locationClient;
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private String coordType = "bd09ll"; //百度坐标系
    /**
     * Spinner shown while waiting for the first fix; PoiLocationListener dismisses it on its first
     * callback.
     */
    ProgressDialog progressDialog;

    /**
     * Null until the first usable fix; searchNearby refuses to run while it is null, and the
     * keyword search is centred on it.
     */
    private LatLng currentLatLng = null; //保存当前的位置
    /**
     * Loaded once and used as the location-layer icon after a fix; onDestroy recycles it.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;
    /**
     * Keyword and radius for the POI search; the same radius also bounds the radar request in
     * searchNearby.
     */
    private String keyword = "幼儿机构";
    private int searchRadius = 3000;
    /**
     * Popup for the last POI detail; each detail result replaces it with a new TextView.
     */
    private TextView popupView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "附近的人";
        setSubContentView(R.layout.activity_baidumap);
        setupTitleBar();
        initMap();
        // Location starts only after initMap because the listener uses the baiduMap and poiSearch
        // created there.
        startLocation();
    }

    private void setupTitleBar() {
        setTitle("附近的人");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText("刷新");
        setRightButtonOnClickListener(
                new NearbySearchClickListener(BaiduPOISearchActivity.this)
        );
    }


    private void initMap(){

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true); //打开定位图层

        // The activity handles marker and map clicks until the first successful POI result, when
        // onGetPoiResult makes the overlay the marker listener.
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    public void clearInfoClick(View v){
        // Clears the user info held by the radar manager singleton.
        RadarSearchManager.getInstance().clearUserInfo();
    }

    public void searchNearby(){
        // Without a stored fix there is no centre, so the user is told no position was obtained
        // and no request is sent.
        if(currentLatLng == null){

            Toast.makeText(BaiduPOISearchActivity.this, "未获取到位置", Toast.LENGTH_LONG).show();
            return;
        }
        // Radar request for the first page (0), up to 100 results, within searchRadius of the
        // stored fix; any open popup is hidden once it is sent.
        RadarNearbySearchOption option = new RadarNearbySearchOption().centerPt(currentLatLng)
                .pageNum(0).pageCapacity(100).radius(searchRadius);
        RadarSearchManager.getInstance().nearbyInfoRequest(option);
        baiduMap.hideInfoWindow();
    }

    private void startLocation(){
        progressDialog = new ProgressDialog(BaiduPOISearchActivity.this);
        // The spinner cannot be dismissed by an outside touch; a cancel goes to
        // PoiSearchCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在确定你的位置...");
        progressDialog.setOnCancelListener(
                new PoiSearchCancelListener(BaiduPOISearchActivity.this)
        );
        progressDialog.show();
        //基本的设定百度地图
        //普通的定位图标显示
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        locationClient = new LocationClient(BaiduPOISearchActivity.this);
        locationClient.registerLocationListener(new PoiLocationListener()); //百度地图的定位监听器
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);//打开gps进行定位
        clientOption.setCoorType(coordType);
        // Interval of 1000 ms between reports while the client runs.
        clientOption.setScanSpan(1000);//设置定位间隔时间，1秒钟一次
        locationClient.setLocOption(clientOption);
        locationClient.start(); //开始定位
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true, so marker taps count as handled and do nothing until overlay markers
        // exist.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on empty map closes the detail popup.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returns false, so map POI taps get no handling here.
        return false;
    }

    /**
     * Draws a PoiResult as markers and turns a marker tap into a detail search.
     */
    private class NearbyPoiOverlay extends PoiOverlay {

        public NearbyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            // index selects the tapped place from the result list that setData received; its uid
            // drives a detail search answered in onGetPoiDetailResult, and returning true marks
            // the tap as handled.
            super.onPoiClick(index);
            List<PoiInfo> poiInfos = getPoiResult().getAllPoi();
            PoiInfo poiInfo = poiInfos.get(index);
            poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiInfo.uid));
            return true;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Null and not-found results end with a toast; error codes other than these three cases
        // are ignored.
        if(poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            Toast.makeText(BaiduPOISearchActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
            // A good result wipes the whole map, including any earlier overlay and popup, before
            // drawing the new set; making the overlay the marker listener routes marker taps to
            // onPoiClick.
            baiduMap.clear();
            NearbyPoiOverlay overlay = new NearbyPoiOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(poiResult);
            overlay.addToMap();
            overlay.zoomToSpan();
            return;
        }
        if(poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
            //keyword有歧义，获取一下在哪些市有相应的内容
            String strinfo = "在";
            List<CityInfo> ciInfos = poiResult.getSuggestCityList();
            for(CityInfo cityInfo: ciInfos){
                strinfo += cityInfo.city;
                strinfo += ",";
            }
            strinfo += "找到结果";
            Toast.makeText(BaiduPOISearchActivity.this, strinfo, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // An error shows a toast and leaves the map as it is; otherwise the popup shows the name,
        // a colon, a line break and the address, is anchored at the place, and the map jumps there
        // without animation.
        if(poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR){
            Toast.makeText(BaiduPOISearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }else{
            String strInfo = poiDetailResult.getName() + ": ";
            strInfo += "\n";
            strInfo += poiDetailResult.getAddress();
            popupView = new TextView(BaiduPOISearchActivity.this);
            popupView.setBackgroundResource(R.drawable.popup);
            popupView.setTextColor(Color.BLACK);
            popupView.setText(strInfo);
            InfoWindow infoWindow = new InfoWindow(popupView, poiDetailResult.getLocation(), -47); //y方向偏移-47
            baiduMap.showInfoWindow(infoWindow);
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(poiDetailResult.getLocation());
            baiduMap.setMapStatus(statusUpdate);
        }
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Suggestions are only logged, and entries without a key are skipped.
        if(suggestionResult == null || suggestionResult.getAllSuggestions() == null)
            return;
        for(SuggestionResult.SuggestionInfo info: suggestionResult.getAllSuggestions()){
            if(info.key != null)
                LogUtils.log("baidu POI getSuggest" + info.key);
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //退出时停掉locationClient
        locationClient.stop();
        // The location client is never null here because onCreate always calls startLocation; the
        // searchers and the icon bitmap are released before the MapView is destroyed.
        poiSearch.destroy();
        suggestionSearch.destroy();
        markerIcon.recycle();
        markerIcon = null;
        mapView.onDestroy();
        baiduMap = null;
        super.onDestroy();
    }

    public class PoiLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Dismissed on the first callback even if that callback carries no usable fix.
            if(progressDialog != null)
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            // The first fix stops further updates, stores currentLatLng for searchNearby and
            // starts the keyword search around it.
            // Only a real fix is used; after a failed one the client keeps scanning.
            if (null != bdLocation && mapView != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                //定位到一次后停止定位
                if(locationClient != null)
                    locationClient.stop();
                //lat, lon就是我所在的位置了
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(
                        new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                // The map animates to the fix, the fix becomes the location-layer data, and the
                // layer switches to markerIcon.
                baiduMap.animateMapStatus(statusUpdate);
                //设置自己的个人位置
                currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())//精度
                    .latitude(bdLocation.getLatitude())//纬度
                    .longitude(bdLocation.getLongitude())//经度
                    .build();
                if(baiduMap != null)
                    baiduMap.setMyLocationData(data);


                MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                baiduMap.setMyLocationConfigeration(
                        new MyLocationConfiguration(locationMode, true, markerIcon));

                //搜索附近的机构
                PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption()
                        .radius(searchRadius)
                        .pageCapacity(100) //一页返回的数据
                        .keyword(keyword)
                        .pageNum(0) //从第一页开始
                        .location(currentLatLng);
                // First page (0), up to 100 places matching keyword within searchRadius of the
                // fix; the answer arrives in onGetPoiResult.
                poiSearch.searchNearby(nearbyOption);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }


}
