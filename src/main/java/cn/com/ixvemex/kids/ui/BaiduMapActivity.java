/*
 * Shows a Baidu map in one of two modes, chosen by the launching intent. When the intent carries a
 * non-zero latitude, the map marks that point, shows the given address in a popup and centres on
 * it. Otherwise it shows a spinner and starts the location client. The client's listener draws the
 * user's position once a usable fix arrives, keeps that fix in lastLocation and reveals the title
 * bar's send button. The client is stopped after the first usable fix and again in onDestroy, and
 * the MapView receives the activity's resume, pause and destroy calls.
 */
package cn.com.ixvemex.kids.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarSearchManager;

public class BaiduMapActivity extends MyBaseActivity {

    private LocationClient locationClient;
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    /**
     * Coordinate type handed to the location client in startLocation.
     */
    private String coordType = "bd09ll"; //百度坐标系
    ProgressDialog progressDialog;
    /**
     * Last usable fix from MapLocationListener; null until one arrives, and never set in marker
     * mode because no listener is registered there.
     */
    BDLocation lastLocation;
    private RadarSearchManager radarManager = RadarSearchManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "百度地图";
        setSubContentView(R.layout.activity_baidumap);
        setupTitleBar();
        initMap();
    }

    private void setupTitleBar() {
        setTitle("地图");
        setLeftButtonVisibility(View.VISIBLE);
        // The send button starts hidden and MapLocationListener shows it only after storing a
        // usable fix in lastLocation.
        setRightButtonVisibility(View.GONE);
        setRightButtonText("发送");
        setRightButtonOnClickListener(new LocationSendClickListener(this));
    }


    private void initMap(){

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true); //打开定位图层
        Intent callerIntent = getIntent();
        // A missing extra reads as 0, so an absent latitude, and also a real latitude of exactly
        // 0, selects locating mode.
        double latitude = callerIntent.getDoubleExtra("latitude", 0);
        if(latitude == 0){
            startLocation(); //开始定位
        }else{
            double longitude = callerIntent.getDoubleExtra("longitude", 0);
            String address = callerIntent.getStringExtra("address");
            // 在给定的位置显示标记和地址
            LatLng point = new LatLng(latitude, longitude);
            baiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).position(point));
            TextView popupView = new TextView(this);
            popupView.setBackgroundResource(R.drawable.popup);
            popupView.setText(address);
            // The negative y offset lifts the popup above the marker point rather than covering
            // it.
            baiduMap.showInfoWindow(new InfoWindow(popupView, point, -47));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
    }

    private void startLocation(){
        progressDialog = new ProgressDialog(BaiduMapActivity.this);
        // The dialog cannot be closed by touching outside it; a cancel, such as the back key, goes
        // to BaiduMapCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在确定你的位置...");
        progressDialog.setOnCancelListener(
                new BaiduMapCancelListener(BaiduMapActivity.this)
        );
        progressDialog.show();
        //基本的设定百度地图
        //普通的定位图标显示
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        locationClient = new LocationClient(BaiduMapActivity.this);
        locationClient.registerLocationListener(new MapLocationListener()); //百度地图的定位监听器
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);//打开gps进行定位
        clientOption.setCoorType(coordType);
        // The client reports every 1000 ms until the listener stops it after the first usable fix.
        clientOption.setScanSpan(1000);//设置定位间隔时间，1秒钟一次
        locationClient.setLocOption(clientOption);
        locationClient.start(); //开始定位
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
        if(locationClient != null)
            locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // locationClient is null in marker mode, hence the check above; mapView is nulled after
        // destroy so that a location callback arriving late fails MapLocationListener's mapView
        // check and does nothing.
        mapView = null;
        super.onDestroy();
    }


    private void emptyStub(){

    }

    public class MapLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The spinner is dismissed on the first callback of any kind, so after a failed fix it
            // disappears while scanning goes on.
            if(progressDialog != null)
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            // Only a real fix is used; after a failed one the client keeps scanning.
            if (null != bdLocation && mapView != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                lastLocation = bdLocation;
                setRightButtonVisibility(View.VISIBLE);
                //定位到一次后停止定位
                if(locationClient != null)
                    locationClient.stop();
                // Feeds the fix, with its radius as the accuracy, to the location layer enabled in
                // initMap, then animates the map to it.
                MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())//精度
                    .latitude(bdLocation.getLatitude())//纬度
                    .longitude(bdLocation.getLongitude())//经度
                    .build();
                baiduMap.setMyLocationData(data);
                //lat, lon就是我所在的位置了
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(
                        new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                baiduMap.animateMapStatus(statusUpdate);

                // Once located, the layer icon switches from the default set in startLocation
                // (null) to icon_marka.
                MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                BitmapDescriptor markerA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                baiduMap.setMyLocationConfigeration(
                        new MyLocationConfiguration(locationMode, true, markerA));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }


}
