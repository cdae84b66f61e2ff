package net.bravatra.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import cn.com.ixvemex.kids.adapter.GalleryThumbnailAdapter;

import net.bravatra.library.utils.AndroidUtils;

/**
 * 自定义图片滑动效果控件
 */

public class GalleryFlow extends Gallery {

	OnTapListener tapListener;
	
	public interface OnTapListener{
		void onClick(MotionEvent event);
	}

	/**
	 * CENTER_RATIO 缩放中心比例
	 * MIDPOINT_RATIO 中点比例
	 * MAX_ROTATION 最大旋转角度
	 * HAS_LAYER_TYPE 是否支持设置 layer type
	 */
	private static final float CENTER_RATIO = 0.5f, MIDPOINT_RATIO = 0.5f, MAX_ROTATION = 15;
	private static final boolean HAS_LAYER_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/**
	 * [scaleFactor 缩放系数]
	 * [selectedPosition 选中的Item的 index]
	 * [downX 按下时的X坐标]
	 */
	private float scaleFactor;
	private int spacing = 20;
	private int offset = 0;

	int selectedPosition;
	float downX;

	private float maxDistance;

	private Context context;

	public GalleryFlow(Context context) {
		super(context);

		this.context = context;

		maxDistance = AndroidUtils.dpToPxFloat(this.context, 300f);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		maxDistance = AndroidUtils.dpToPxFloat(this.context, 300f);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		maxDistance = AndroidUtils.dpToPxFloat(this.context, 300f);
	}

	/**
	 * 手指滑动时缩放当前项与相邻项
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = ((GalleryThumbnailAdapter) getAdapter()).getCount();
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float newX = event.getX();
				float distance = newX - downX;
				View altered1 = null;
				View altered2 = null;
				if (distance > 0) {
					altered1 = getChildAt(selectedPosition - getFirstVisiblePosition());
					altered2 = getChildAt(selectedPosition - 1 - getFirstVisiblePosition());
				} else if (distance < 0) {
					altered1 = getChildAt(selectedPosition - getFirstVisiblePosition());
					altered2 = getChildAt(selectedPosition + 1 - getFirstVisiblePosition());
				}
				applyDistanceScale(altered1, altered2, distance, true);
				break;

			case MotionEvent.ACTION_DOWN:
				selectedPosition = ((GalleryThumbnailAdapter) getAdapter()).getSelectedIndex();
				downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				selectedPosition = ((GalleryThumbnailAdapter) getAdapter()).getSelectedIndex();
				break;
			default:
				break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 按滑动距离缩小当前项、放大将要划入的项
	 */
	private void applyDistanceScale(View altered1, View altered2, float distance, boolean isMove) {
		if (altered1 == null || altered2 == null) {
			return;
		}

		if (altered1 != null) {

			setHardwareLayer(altered1, true);

			if (distance < 0) {
				distance = -distance;
			}

			float factor = 0.2f;

			float scale = 1 - (distance / maxDistance * factor);

			float midpointX1 = maxDistance * MIDPOINT_RATIO;
			com.nineoldandroids.view.ViewHelper.setPivotX(altered1, (midpointX1));
			com.nineoldandroids.view.ViewHelper.setPivotY(altered1, (maxDistance * CENTER_RATIO));
			com.nineoldandroids.view.ViewHelper.setScaleX(altered1, (scale));
			com.nineoldandroids.view.ViewHelper.setScaleY(altered1, (scale));
		}

		if (altered2 != null) {

			setHardwareLayer(altered2, true);

			if (distance < 0) {
				distance = -distance;
			}

			float factor = 0.2f;

			float scale = 1 + (distance / maxDistance * factor);

			float midpointX2 = maxDistance * MIDPOINT_RATIO;
			com.nineoldandroids.view.ViewHelper.setPivotX(altered2, (midpointX2));
			com.nineoldandroids.view.ViewHelper.setPivotY(altered2, (maxDistance * CENTER_RATIO));
			com.nineoldandroids.view.ViewHelper.setScaleX(altered2, (scale));
			com.nineoldandroids.view.ViewHelper.setScaleY(altered2, (scale));
		}
	}

	@SuppressWarnings("unused")
	private void applyCenterScale(View altered1, View altered2, float interpolation, boolean right) {
		if (altered1 == null || altered2 == null) {
			return;
		}

		if (altered1 != null) {

			setHardwareLayer(altered1, true);

			scaleFactor = right ? (1 - interpolation) * 0.5f + 0.5f : 1.5f - (1 - interpolation) * 0.5f;

			com.nineoldandroids.view.ViewHelper.setPivotX(altered1, altered1.getMeasuredWidth() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setPivotY(altered1, altered1.getMeasuredHeight() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setScaleX(altered1, scaleFactor);
			com.nineoldandroids.view.ViewHelper.setScaleY(altered1, scaleFactor);
		}

		if (altered2 != null) {
			setHardwareLayer(altered2, true);

			scaleFactor = right ? 0.5f * interpolation + 0.5f : 1.5f - 0.5f * interpolation;
			com.nineoldandroids.view.ViewHelper.setPivotX(altered2, altered2.getMeasuredWidth() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setPivotY(altered2, altered2.getMeasuredHeight() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setScaleX(altered2, scaleFactor);
			com.nineoldandroids.view.ViewHelper.setScaleY(altered2, scaleFactor);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setHardwareLayer(View view, boolean hardware) {
		if (HAS_LAYER_TYPE) {
			int layerType = hardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
			if (layerType != view.getLayerType()) {
				view.setLayerType(layerType, null);
			}
		}
	}

	/**
	 * 判断是否接近零
	 */
	@SuppressWarnings("unused")
	private boolean isNearZero(float f) {
		return Math.abs(f) < 0.0001;
	}

	/**
	 * 快速滑动时按方向键逐项切换
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		onKeyDown(isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	/**
	 * 判断是否向右滑动
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if(tapListener!=null)
			tapListener.onClick(e);

		return super.onSingleTapUp(e);
	}

	/**
	 * 设置点击事件
	 */
	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;

	}
}
