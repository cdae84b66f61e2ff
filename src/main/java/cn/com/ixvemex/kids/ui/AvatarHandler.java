/*
 * Does avatar work for a MyFragment on the handler's thread. Message 2 shows the image at the
 * fragment's pendingNote in its avatar view. Message 4 uploads the ImageFileInfo carried in obj,
 * which ImageCompressListener sends when compression ends. Other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ImageFileInfo;

class AvatarHandler extends Handler {
	AvatarHandler(MyFragment fragment) {
		this.fragment = fragment;
	}

	final MyFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			ImageLoader.getInstance().displayImage(fragment.pendingNote, fragment.avatarView);
			break;
		case 4:
			ImageFileInfo obj = (ImageFileInfo) msg.obj;
			fragment.uploadAvatar(obj);
			break;
		default:
			break;
		}
	}
}
