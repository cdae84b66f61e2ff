/*
 * Application entry point that sets up app-wide services once per process: the static instance,
 * the map SDK, the chat manager, the network and download-complete receivers, and the global image
 * loader. Other code reaches the app through getInstance or getAppResources, and both return null
 * before onCreate has run. Contacts, credentials and login are not stored here; each of those
 * methods forwards to the static ChatManager.
 */
package cn.com.ixvemex.kids.common;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Map;

import net.bravatra.library.domain.User;
import net.bravatra.library.receiver.DownloadCompletedReceiver;
import net.bravatra.library.receiver.NetBroadcastReceiver;

public class BaseApplication extends Application {
	
	private static BaseApplication instance=null;
	private long timestamp;
	private NetBroadcastReceiver netReceiver;
	private DownloadCompletedReceiver downloadReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything started by the steps below can already call getInstance.
		instance=this;
		SDKInitializer.initialize(this);
		chatManager.onInit(this);
		netReceiver = new NetBroadcastReceiver();
		registerReceiver(netReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// The download receiver is registered only when none exists yet. onTerminate unregisters
		// it under the same null check.
		if(downloadReceiver==null){
			downloadReceiver=new DownloadCompletedReceiver();
			
			registerReceiver(downloadReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		// Must run before any ImageLoader display call, such as the gallery adapter's, because the
		// loader has to be initialised with a configuration first.
		initImageLoader(this);
		com.yixia.a.k.a(this);
	}
	
	public static BaseApplication getInstance(){
		return instance;
	}

	/**
	 * 获取Resources
	 * 
	 * @return
	 */
	public static Resources getAppResources() {
		return instance == null ? null : instance.getResources();
	}
	
	/**
	 * 获取时间戳
	 * 
	 * @return
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(netReceiver);
		if(downloadReceiver!=null){
			unregisterReceiver(downloadReceiver);
		}
	}
	
	/**
	 * Configures the process-wide image loader. By default images are decoded as RGB_565 (2 bytes
	 * per pixel instead of 4 for ARGB_8888), downsampled by powers of two, and cached both in
	 * memory and on disk. Five threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. LIFO order
	 * loads the most recently requested image first. The disk cache holds 50 * 1024 * 1024 =
	 * 52,428,800 bytes in MD5-named files, and the weak memory cache lets the GC reclaim bitmaps.
	 */
	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Created when the class loads, so it already exists when onCreate calls onInit on it. Every
	 * instance method below forwards to it.
	 */
	public static ChatManager chatManager=new ChatManager();
	
	public  Map<String, User> getUsers() {
		return chatManager.getContactList();
	}

	/**
	 * 设置内存中好友user list
	 *
	 */
	public  void setUsers( Map<String, User> users) {
		chatManager.setContactList(users);
	}

	public  String getUsername() {
		return chatManager.getUsername();
	}

	public  String getPassword() {
		return chatManager.getPassword();
	}

	public  void setUsername(String username) {
		chatManager.setUsername(username);
	}

    public  void setPassword(String pwd) {
		chatManager.setPassword(pwd);
	}
	
	public void login(EMCallBack call){
		chatManager.login(call);
	}
}
