/*
 * Started service that publishes a post with optional pictures. An intent with the PUBLISH_LOOK
 * action triggers uploadPictures. With no paths in "picPathList", it publishes right away with an
 * empty image URL. Otherwise it uploads the images, and PublishLookResponseHandler calls
 * publishBlackboard with the returned URL. Both response handlers report through
 * notifyUploadFailed or notifyUploadSucceeded, which record state, message the Main and
 * PersonTimeAxis handlers, and stop the service. state is -1 before any upload, 2 while uploading,
 * 0 after failure and 1 after success.
 */
package net.bravatra.library.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.com.ixvemex.kids.ui.Main;
import cn.com.ixvemex.kids.ui.PersonTimeAxis;

import java.util.ArrayList;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.PublishBlackboardInfo;
import net.bravatra.library.utils.LogUtils;

@SuppressWarnings("ALL")
public class PublishLookService extends Service {
	private int state = -1;
	private Main mainActivity;
	private PersonTimeAxis personTimeAxis;
	ArrayList<String> picPaths;
	String imageUrl;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.log("***Service   onCreate***", new Object[0]);

		// Below API 18 the service moves to the foreground with an empty Notification under id 4;
		// any error from that is printed and ignored.
		if (Build.VERSION.SDK_INT < 18) {
			try {
				startForeground(4, new Notification());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// The Main and PersonTimeAxis singletons are read once here; either may be null, which the
		// notify methods check before sending.
		mainActivity = Main.getInstance();
		personTimeAxis = PersonTimeAxis.getInstance();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.log("***Service   onStartCommand***", new Object[0]);
		// An intent with another action, or the null intent of a sticky restart, does nothing.
		if (intent != null && ("cn.com.firstedu.kids.PUBLISH_LOOK"
				.equals(intent.getAction()))) {
			uploadPictures(intent);
		}
		//当系统执行终止服务命令时, 自动重新创建该服务
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LogUtils.log("***Service   onDestroy***", new Object[0]);

		switch (state) {
			case 0: {
				break;
			}

			case 1: {
				break;
			}

			case 2: {
				break;
			}
		}
		// Removes the foreground notification started in onCreate, if there is one.
		stopForeground(true);
	}

	private void uploadPictures(Intent intent) {
		LogUtils.log("Service 开始上传图片", new Object[0]);

		// Signals the start before reading extras, so observers get codes 3 and 22 even for a post
		// without pictures.
		this.notifyUploadStarted();


		picPaths = intent.getStringArrayListExtra("picPathList");
		if (picPaths == null || picPaths.size() == 0) {
			// No pictures: go straight to publishing with an empty image URL.
			this.publishBlackboard(intent, "");
		} else {
			Api.uploadImages(this, new PublishLookResponseHandler(PublishLookService.this,
					this,
					intent), picPaths);
		}
	}

	final void publishBlackboard(Intent intent, String imageUrl) {
		Bundle bundle = intent.getExtras();
		// Requires a PublishBlackboardInfo parcelable under "publishBlackboard" in the intent
		// extras.
		PublishBlackboardInfo publishBlackboarInfo = (PublishBlackboardInfo) bundle.getParcelable(
				"publishBlackboard");
		// Unlike UpLoadingVideo.publishBlackboard, this passes an empty string where the video
		// file name would go.
		Api.publish(this, imageUrl,
				publishBlackboarInfo.getTag(),
				publishBlackboarInfo.getContent(),
				publishBlackboarInfo.getView(),
				publishBlackboarInfo.getRecordtime(),
				"",
				new PublishBlackboardResponseHandler(PublishLookService.this, this));
	}

	//<editor-fold defaultstate="collapsed" desc="notify">
	private void notifyUploadStarted() {
		this.state = 2;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(3);
		}
		if (personTimeAxis != null) {
			personTimeAxis.handler.sendEmptyMessage(22);
		}
	}

	final void notifyUploadFailed() {
		this.state = 0;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(4);
		}
		if (personTimeAxis != null) {
			personTimeAxis.handler.sendEmptyMessage(24);
		}
		// stopSelf after either outcome, so each started command leads to a single publish attempt
		// before the service ends.
		stopSelf();
	}

	final void notifyUploadSucceeded() {
		this.state = 1;
		if (mainActivity != null) {
			mainActivity.handler.sendEmptyMessage(2);
		}
		deletePictures(picPaths);
		if (personTimeAxis != null) {
			personTimeAxis.handler.sendEmptyMessage(23);
		}
		stopSelf();
	}

	//</editor-fold>
	private void deletePictures(ArrayList<String> picFiles) {
		if (picFiles != null && picFiles.size() != 0) {
			for (String file : picFiles) {
				LogUtils.log("***delete*** " + file, new Object[0]);
			}
		}
	}

	public void setState(int s) {
		this.state = s;
	}
}
