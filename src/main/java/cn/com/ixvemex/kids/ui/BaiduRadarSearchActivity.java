/*
 * Shows the user's position on a Baidu map, uploads it to the radar service, and marks nearby
 * users found by a radius search. onCreate sets up the map and the radar listener, then starts a
 * location client behind a spinner. The first usable fix stops the client, centres the map and
 * uploads the point. A successful upload triggers searchNearby, and parseResultToMap draws the
 * result as markers. Each marker carries a "des" bundle that onMarkerClick shows in a popup.
 * currentLocation stays null until a fix arrives, and searches are refused until then.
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
import cn.com.ixvemex.kids.common.UserInfoStore;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;

import net.bravatra.library.utils.ToastUtils;

/**
 * 附近的人
 * 定位后上传自己的位置，并检索周边用户，在地图上以标记显示
 */
public class BaiduRadarSearchActivity extends MyBaseActivity implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, RadarSearchListener {
    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    /**
     * Coordinate system requested from the location client in startLocating; positions from the
     * client go to the map and radar calls as they are.
     */
    private String coordType = "bd09ll";

    // 用户位置信息
    private LatLng currentLocation = null;
    // 自定义图标
    BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    /**
     * Icon shared by every marker that parseResultToMap adds; both icons are recycled in
     * onDestroy, so they must not be used after it.
     */
    BitmapDescriptor nearbyMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.right);

    private LocationClient locationClient;

    /**
     * Read once when the activity is constructed; initMap registers this value as the radar user
     * ID.
     */
    private String userId = UserInfoStore.getInstance().getUserId();
    /**
     * Sent as the comments of each upload; nearby results carry such comments, which
     * parseResultToMap shows as marker text.
     */
    private String uploadComment = "三星";
    RadarNearbyResult nearbyResult = null;
    /**
     * When false, a successful upload is announced and immediately followed by a nearby search;
     * when true, upload results raise no toast and no search follows.
     */
    private boolean quietUpload = false;
    private TextView popupView = null;
    /**
     * Passed as the radius of every nearby search around currentLocation.
     */
    private int searchRadius = 2000;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "附近的人";
        setSubContentView(R.layout.activity_baidumap);

        setupTitleBar();
        initMap();
        startLocating();
    }

    private void setupTitleBar() {
        setTitle("附近的人");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText("刷新");
        setRightButtonOnClickListener(new RadarSearchClickListener(this));
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);

        //初始化周边能力
        RadarSearchManager.getInstance().addNearbyInfoListener(this);
        RadarSearchManager.getInstance().setUserID(userId); //设置用户身份标识
    }

    /**
     * 清除用户位置信息
     *
     * @param v
     */
    public void clearInfoClick(View v) {
        RadarSearchManager.getInstance().clearUserInfo();
    }


    /**
     * 具体方法  手动触发一次周边检索
     */
    public void searchNearby() {
        // Until the first accepted fix sets currentLocation, a search request only shows a toast.
        if (currentLocation == null) {
            Toast.makeText(BaiduRadarSearchActivity.this, "未获取到位置", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Requests page 0 with up to 100 entries, so at most 100 nearby users are drawn even
            // if more lie within the radius.
            RadarNearbySearchOption option = new RadarNearbySearchOption()
                    .centerPt(currentLocation)
                    .pageNum(0).pageCapacity(100)
                    .radius(searchRadius);
            RadarSearchManager.getInstance().nearbyInfoRequest(option);
            // Closes any open popup, since the coming result clears and redraws the markers it
            // points at.
            baiduMap.hideInfoWindow();
        }
    }


    private void startLocating() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在确定你的位置...");
        // The spinner stays up until the first onReceiveLocation callback, whether or not that
        // callback carries a usable fix.
        progressDialog.setOnCancelListener(new RadarSearchCancelListener(this));
        progressDialog.show();

        //开启定位图层
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration
                (MyLocationConfiguration.LocationMode.NORMAL, true, null));

        locationClient = new LocationClient(BaiduRadarSearchActivity.this);
        locationClient.registerLocationListener(new LocationListener()); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        // 设置是否开启gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType(coordType);
        // 设置扫描间隔，单位是毫秒
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 实现RadarSearchListener接口
     * 获取周边检索结果
     */
    @Override
    public void onGetNearbyInfoList(RadarNearbyResult searchResult, RadarSearchError searchError) {
        // On success the result is stored and redrawn; on error the previous markers stay on the
        // map.
        if (searchError == RadarSearchError.RADAR_NO_ERROR) {
            Toast.makeText(this, "查询周边成功", Toast.LENGTH_LONG).show();
            nearbyResult = searchResult;
            parseResultToMap(nearbyResult);
        } else {
            Toast.makeText(this, "查询周边失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetUploadState(RadarSearchError error) {
        if (error == RadarSearchError.RADAR_NO_ERROR) {
            if (!quietUpload) {
                Toast.makeText(this, "上传位置成功", Toast.LENGTH_LONG).show();
                // Searching only after the server accepts this user's position keeps the order
                // upload, then search.
                searchNearby();
            }
        } else {
            if (!quietUpload) {
                Toast.makeText(this, "上传位置失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onGetClearInfoState(RadarSearchError error) {
        if (error == RadarSearchError.RADAR_NO_ERROR) {
            Toast.makeText(this, "清除位置成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "清除位置失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any open popup is closed first, so at most one is shown at a time.
        baiduMap.hideInfoWindow();

        if (marker != null) {
            popupView = new TextView(BaiduRadarSearchActivity.this);
            popupView.setBackgroundResource(R.drawable.popup);
            popupView.setTextColor(Color.BLACK);
            // Every marker added by parseResultToMap carries a "des" string, either the user's
            // comments or a placeholder.
            popupView.setText(marker.getExtraInfo().getString("des"));

            // -47 is the vertical offset passed to place the popup relative to the marker
            // position; the map is then recentred on the marker.
            baiduMap.showInfoWindow(new InfoWindow(popupView, marker.getPosition(), -47));
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            baiduMap.setMapStatus(u);
            return true;
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng arg0) {
        //地图点击
        baiduMap.hideInfoWindow();
    }


    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }


    /**
     * 定位监听
     * 定位成功后移动地图到当前位置，显示定位图标并上传位置信息
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The spinner is dismissed on every callback, including rejected fixes, while scanning
            // continues in the background.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (location == null || mapView == null) {
                return;
            }

            // A failed fix leaves the client running so a later scan can deliver a real position.
            int locType = location.getLocType();
            // Example: a GPS fix passes; a fix of any other type returns here without stopping the
            // client.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }

            if (locationClient != null) {
                // Stopping after the first accepted fix means the position is uploaded once per
                // activity, and later movement is not tracked.
                locationClient.stop();
            }

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            baiduMap.animateMapStatus(update);

            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (baiduMap != null) {
                baiduMap.setMyLocationData(locData); //设置定位数据
            }

            //设置自定义定位位图标
            MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            // Replaces the default location marker set in startLocating with myLocationIcon once a
            // real fix is shown.
            baiduMap.setMyLocationConfigeration
                    (new MyLocationConfiguration(mCurrentMode, true, myLocationIcon));

            //上传位置信息
            if (currentLocation == null) {
                ToastUtils.showToast("未获取到位置");
            } else {
                RadarUploadInfo info = new RadarUploadInfo();
                info.comments = uploadComment;
                info.pt = currentLocation;

                // The upload result arrives in onGetUploadState, which starts the nearby search.
                RadarSearchManager.getInstance().uploadInfoRequest(info);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }

    }

    public void parseResultToMap(RadarNearbyResult result) {

        // Clearing first means a null or empty result removes the old markers rather than leaving
        // them in place.
        baiduMap.clear();
        if (result == null || result.infoList == null || result.infoList.size() <= 0) {
            return;
        }

        OverlayOptions options;
        for (int i = 0; i < result.infoList.size(); ++i) {

            options = new MarkerOptions()
                    .icon(nearbyMarkerIcon)
                    .position(result.infoList.get(i).pt);

            Bundle bundle = new Bundle();
            // Example: three entries with comments "a", "" and null give three markers labelled
            // "a", "没有备注" and "没有备注".
            if (result.infoList.get(i).comments != null && !result.infoList.get(i).comments.equals("")) {
                bundle.putString("des", result.infoList.get(i).comments);
            } else {
                bundle.putString("des", "没有备注");
            }

            ((MarkerOptions) options).extraInfo(bundle);
            baiduMap.addOverlay(options);
        }
    }


    @Override
    protected void onResume() {
        // Forwards the lifecycle to the map view so rendering pauses and resumes with the
        // activity.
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
        // Teardown runs in this order: stop location updates, unregister from radar, clear this
        // user's uploaded info, then destroy the shared manager. The icons are recycled and the
        // map view is destroyed last.
        locationClient.stop();

        //删除获取周边结果监听
        RadarSearchManager.getInstance().removeNearbyInfoListener(this);
        //清除上传的个人位置信息
        RadarSearchManager.getInstance().clearUserInfo();
        //释放雷达manager
        RadarSearchManager.getInstance().destroy();

        myLocationIcon.recycle();
        myLocationIcon = null;
        nearbyMarkerIcon.recycle();
        nearbyMarkerIcon = null;
        mapView.onDestroy();

        baiduMap = null;
        super.onDestroy();
    }
}
