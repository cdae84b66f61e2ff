/*
 * One LocationClient is created per service instance. It gets a listener that logs the first fix
 * and then stops the client, is set up for a single high-accuracy request, and is started.
 */
package net.bravatra.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.bravatra.library.utils.LogUtils;

/**
 * 百度定位服务：启动时定位一次，停止服务时停止定位
 */
public class LocationService extends Service {
	private LocationClient locationClient;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LogUtils.debug("定位  " + location.getLatitude() + "," + location.getLongitude(), new Object[0]);
				// Stopping inside the callback limits the client to one fix.
				locationClient.stop();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		// bd09ll is Baidu's latitude and longitude system, so the logged numbers are in those
		// coordinates.
		option.setCoorType("bd09ll");
		// A scan span of 0 asks the client for one location rather than periodic updates.
		option.setScanSpan(0);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}
}
