/*
 * Started service that uploads one video file and then publishes a post for it. onStartCommand
 * reads the extras and starts a thread that runs startUpload, which shows a progress notification
 * and hands the file to UploadManager. UploadProgressListener feeds progress into the notification
 * through handler, an UploadProgressHandler. UploadResultListener then either continues to
 * uploadPictures and publishBlackboard or sends the failure message. state is 1 while a file
 * upload runs and 0 otherwise. status holds what was reported to Main: 2 uploading, 0 finished, 1
 * failed.
 */
package net.bravatra.library.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.com.ixvemex.kids.ui.Main;
import cn.com.firstedu.kids.R;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.PublishBlackboardInfo;
import net.bravatra.library.utils.LogUtils;

public class UpLoadingVideo extends Service {
	static final int STATE_FINISHED = 0;
	static final int STATE_FAILED = 1;
	/**
	 * Set in onCreate and not cleared in onDestroy, so getInstance returns null only before the
	 * first creation.
	 */
	private static UpLoadingVideo instance;
	ArrayList<String> picPaths;
	String tempValue;
	String fileName;
	/**
	 * The latest start intent; uploadPictures reads it again once the file upload completes.
	 */
	Intent intent;
	private String action = "add";
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * Highest whole percent reported so far; UploadProgressListener only ever raises it.
	 */
	int progress;
	private String upToken;
	private String uid;
	private String key;
	private String filePath;
	private UploadOptions uploadOptions;
	/**
	 * Bound to the looper of the thread that constructs the service, so notification updates sent
	 * from the upload callbacks run on that thread.
	 */
	Handler handler = new UploadProgressHandler(this);
	int state;
	private int status = -1;
	private Main mainActivity;
	private UpCompletionHandler uploadListener = new UploadResultListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static UpLoadingVideo getInstance() {
		return instance;
	}

	public UpLoadingVideo() {
		UpProgressHandler uploadProgressListener = new UploadProgressListener(this);
		// One uploadOptions per service instance, wired to UploadProgressListener.
		uploadOptions = new UploadOptions(null, null, false, uploadProgressListener, null);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mainActivity = Main.getInstance();

		instance = this;
		// 0 means no file upload is running; startUpload sets 1, and the success and failure paths
		// set it back to 0.
		state = 0;
		if (Build.VERSION.SDK_INT < 18) {
			try {
				startForeground(4, new Notification());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public int getState() {
		return state;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.intent = intent;
		LogUtils.log("***Service   onStartCommand***", new Object[0]);
		if (intent != null && ("cn.com.firstedu.kids.UpLoading"
				.equals(intent.getAction()))) {
			// startUpload later uploads the file at "PATH" with this token, under the file name
			// read from "FILENAME".
			upToken = intent.getStringExtra("UPKOKEN");
			uid = intent.getStringExtra("UID");
			key = intent.getStringExtra("KEY");
			filePath = intent.getStringExtra("PATH");
			Bundle bundle = intent.getExtras();
			fileName = bundle.getString("FILENAME");
			LogUtils.log("服务里获取的参数" + fileName);
			// The upload starts on a new thread; the listeners report back through handler.
			new Thread(new UploadStarter(this)).start();
		}
		//当系统执行终止服务命令时, 自动重新创建该服务
		return START_STICKY;
	}

	final void startUpload() {
		// Tells Main with code 3 that an upload is in progress before any work starts.
		this.setUploadingState();
		state = 1;
		notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		// This notification, posted under id 0, is the one UploadProgressHandler later updates
		// with progress and failure text.
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "正在上传...";
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.title_progress_view);
		notificationManager.notify(0, notification);
		File fileData = new File(this.filePath);
		UploadManager uploadManager = new UploadManager();
		// Uploads under fileName as the key; uploadOptions carries the progress listener, and
		// uploadListener receives the final result.
		uploadManager.put(fileData, fileName, upToken, uploadListener, uploadOptions);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		stopForeground(true);
	}

	private void setUploadingState() {
		this.status = 2;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(3);
		}
	}

	final void finishUpload() {
		this.status = STATE_FINISHED;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(2);
		}
		stopSelf();
	}

	final void failUpload() {
		this.status = STATE_FAILED;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(4);
		}
		stopSelf();
	}

	/**
	 * Runs after the file upload succeeds. An empty "picPathList" publishes directly with an empty
	 * image URL; otherwise the images are uploaded first through UploadImagesCallback.
	 */
	final void uploadPictures(Intent intent) {
		LogUtils.log("Service 开始上传图片", new Object[0]);
		picPaths = intent.getStringArrayListExtra("picPathList");
		if (picPaths == null || picPaths.size() == 0) {
			this.publishBlackboard(intent, "");
		} else {
			LogUtils.log(picPaths.get(0) + "图片的路径");
			Api.uploadImages(this, new UploadImagesCallback(this, this, intent), picPaths);
		}
	}

	final void publishBlackboard(Intent intent, String imageUrl) {
		Bundle bundle = intent.getExtras();
		PublishBlackboardInfo publishBlackboarInfo = (PublishBlackboardInfo) bundle.getParcelable(
				"publishBlackboard");
		// Passes fileName as the video reference for the post; PublishVideoCallback handles the
		// response.
		Api.publish(this, imageUrl,
				publishBlackboarInfo.getTag(),
				publishBlackboarInfo.getContent(),
				publishBlackboarInfo.getView(),
				publishBlackboarInfo.getRecordtime(),
				fileName,
				new PublishVideoCallback(this, this));
	}
}
