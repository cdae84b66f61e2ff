/*
 * Fragment showing my profile, baby details and an unread-message dot. Its root view is built once
 * and reused. A blurred default background is made at once, then refresh asks the server for
 * profile and unread messages. showMineInfo fills the texts and signals the handler with code 62
 * or 63 depending on the face URL. Returning from either child screen refreshes again.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.Mine_MyInfo;
import cn.com.ixvemex.kids.ui.PersonMessage;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.BabyData;
import net.bravatra.library.entity.MineInfo;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.view.CircleImageView;

/**
 * 我的：我和宝宝的资料，头像模糊背景，未读消息红点；点头像或昵称进我的资料，点消息进我的消息
 */
public class HomeMine extends Fragment implements View.OnClickListener {

	private View rootView;

	/**
	 * Clicking it opens My Info, like the nickname.
	 */
	CircleImageView avatarImage;
	// 背景
	ImageView backgroundImage;
	// 模糊后的背景
	Bitmap blurredBackground;
	/**
	 * Read once from AndroidUtils when the root view is first built.
	 */
	int screenWidth;
	Context context;
	/**
	 * Created with the fragment; showMineInfo sends it code 62 or 63.
	 */
	Handler handler = new MineHandler(this);
	/**
	 * The face URL from the latest profile answer; may be empty.
	 */
	String faceUrl;
	Dialog progressDialog;
	// 未读消息红点
	View messageDot;
	private TextView nicknameView;
	private TextView babyView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (rootView != null) {
			// The kept view may still belong to the old container; a view can have only one
			// parent, so it is detached before being returned for reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		context = getActivity();
		screenWidth = AndroidUtils.getScreenWidth(getActivity());
		rootView = inflater.inflate(R.layout.fragment_home_mine, container, false);
		avatarImage = (CircleImageView) rootView.findViewById(R.id.mine_image);
		backgroundImage = (ImageView) rootView.findViewById(R.id.mine_background_image);
		nicknameView = (TextView) rootView.findViewById(R.id.mine_username);
		babyView = (TextView) rootView.findViewById(R.id.mine_baby);
		messageDot = rootView.findViewById(R.id.mine_message_dot);
		avatarImage.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		rootView.findViewById(R.id.mine_message).setOnClickListener(this);
		// The default background is blurred before the requests start, so the header has a
		// background while data loads.
		initBackground();
		refresh();
		return rootView;
	}

	/**
	 * 刷新我的资料和未读消息
	 */
	public void refresh() {
		// The two requests are independent; each callback fills its own part of the screen.
		Api.getMyInfo(context, new MineInfoCallback(this, context));
		Api.getMessages(context, new UnreadCountCallback(this, context));
	}

	@Override
	public void onClick(View view) {
		// The message entry opens PersonMessage with request code 2; any other click, the avatar
		// or the nickname, opens Mine_MyInfo with code 1.
		if (view.getId() == R.id.mine_message) {
			startActivityForResult(new Intent(context, PersonMessage.class), 2);
		} else {
			startActivityForResult(new Intent(context, Mine_MyInfo.class), 1);
		}
	}

	/**
	 * 从我的资料或我的消息回来
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes on every return, whatever the request or result code.
		refresh();
	}

	final void showMineInfo(MineInfo mineInfo) {
		nicknameView.setText(mineInfo.getData().getMy_info().getNickname());
		BabyData baby = mineInfo.getData().getBaby_data();
		// Baby name, age and star are joined with two spaces between each.
		babyView.setText(baby.getBaby_name() + "  " + baby.getAge() + "  " + baby.getStar());
		faceUrl = mineInfo.getData().getMy_info().getFace();
		// An empty or null face URL sends code 62; any other value sends 63.
		handler.sendEmptyMessage(TextUtils.isEmpty(faceUrl) ? 62 : 63);
	}

	/**
	 * 默认背景
	 */
	final void initBackground() {
		applyBlurBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default_bg));
	}

	/**
	 * 加载头像作为背景
	 */
	final void loadAvatarBackground(String url) {
		ImageLoader.getInstance().loadImage(url, new BabyAvatarLoadingListener(this));
	}

	/**
	 * 异步模糊背景
	 */
	final void applyBlurBackground(Bitmap bitmap) {
		// Blurring runs on a new thread for each call.
		new Thread(new AvatarBlurRunnable(this, bitmap)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the blurred bitmap and drops the reference so its memory is freed.
		if (blurredBackground != null) {
			blurredBackground.recycle();
			blurredBackground = null;
		}
	}
}
