/*
 * Gallery that shrinks the selected item while a finger drags and grows the neighbour being pulled
 * in, in proportion to the drag distance. ACTION_DOWN stores the adapter's selected index and the
 * touch x. Each ACTION_MOVE measures the drag from that x and hands both child views to
 * applyDistanceScale, and every event still reaches Gallery's own handling. A fling becomes one
 * directional key press, and single taps go to an optional OnTapListener. The adapter must be a
 * GalleryThumbnailAdapter, because touch handling casts it.
 */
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

	/**
	 * Captured on ACTION_DOWN and read by each later ACTION_MOVE of the same gesture.
	 */
	int selectedPosition;
	float downX;

	/**
	 * 300 dp converted to pixels. The drag distance is divided by it, and the scale pivot is
	 * derived from it.
	 */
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
				View currentChild = null;
				View incomingChild = null;
				if (distance > 0) {
					// Children are indexed from the first visible position, so adapter position
					// minus getFirstVisiblePosition gives the child index. A rightward drag
					// (positive distance) pulls in the previous item.
					currentChild = getChildAt(selectedPosition - getFirstVisiblePosition());
					incomingChild = getChildAt(selectedPosition - 1 - getFirstVisiblePosition());
				} else if (distance < 0) {
					currentChild = getChildAt(selectedPosition - getFirstVisiblePosition());
					// A leftward drag pulls in the next item. When a neighbour is off screen, as
					// at either end of the list, getChildAt returns null and no scaling happens. A
					// zero distance leaves both views null.
					incomingChild = getChildAt(selectedPosition + 1 - getFirstVisiblePosition());
				}
				applyDistanceScale(currentChild, incomingChild, distance, true);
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
	private void applyDistanceScale(View currentChild, View incomingChild, float distance, boolean isMove) {
		// Both views are required; if either is missing, neither is scaled.
		if (currentChild == null || incomingChild == null) {
			return;
		}

		if (currentChild != null) {

			setHardwareLayer(currentChild, true);

			if (distance < 0) {
				distance = -distance;
			}

			float factor = 0.2f;

			// Example: with maxDistance 900 px, a 450 px drag gives scale 1 − 0.5 × 0.2 = 0.9 for
			// the current item, and the incoming item below gets 1.1. The result is not clamped,
			// so an 1800 px drag gives 0.6.
			float scale = 1 - (distance / maxDistance * factor);

			float midpointX1 = maxDistance * MIDPOINT_RATIO;
			// The pivot is half of maxDistance on both axes rather than the child's own centre, so
			// items scale about a fixed point measured from their top-left corner.
			com.nineoldandroids.view.ViewHelper.setPivotX(currentChild, (midpointX1));
			com.nineoldandroids.view.ViewHelper.setPivotY(currentChild, (maxDistance * CENTER_RATIO));
			com.nineoldandroids.view.ViewHelper.setScaleX(currentChild, (scale));
			com.nineoldandroids.view.ViewHelper.setScaleY(currentChild, (scale));
		}

		if (incomingChild != null) {

			setHardwareLayer(incomingChild, true);

			if (distance < 0) {
				distance = -distance;
			}

			float factor = 0.2f;

			float scale = 1 + (distance / maxDistance * factor);

			float midpointX2 = maxDistance * MIDPOINT_RATIO;
			com.nineoldandroids.view.ViewHelper.setPivotX(incomingChild, (midpointX2));
			com.nineoldandroids.view.ViewHelper.setPivotY(incomingChild, (maxDistance * CENTER_RATIO));
			com.nineoldandroids.view.ViewHelper.setScaleX(incomingChild, (scale));
			com.nineoldandroids.view.ViewHelper.setScaleY(incomingChild, (scale));
		}
	}

	@SuppressWarnings("unused")
	private void applyCenterScale(View currentChild, View incomingChild, float interpolation, boolean right) {
		if (currentChild == null || incomingChild == null) {
			return;
		}

		if (currentChild != null) {

			setHardwareLayer(currentChild, true);

			scaleFactor = right ? (1 - interpolation) * 0.5f + 0.5f : 1.5f - (1 - interpolation) * 0.5f;

			com.nineoldandroids.view.ViewHelper.setPivotX(currentChild, currentChild.getMeasuredWidth() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setPivotY(currentChild, currentChild.getMeasuredHeight() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setScaleX(currentChild, scaleFactor);
			com.nineoldandroids.view.ViewHelper.setScaleY(currentChild, scaleFactor);
		}

		if (incomingChild != null) {
			setHardwareLayer(incomingChild, true);

			scaleFactor = right ? 0.5f * interpolation + 0.5f : 1.5f - 0.5f * interpolation;
			com.nineoldandroids.view.ViewHelper.setPivotX(incomingChild, incomingChild.getMeasuredWidth() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setPivotY(incomingChild, incomingChild.getMeasuredHeight() * 0.5f);
			com.nineoldandroids.view.ViewHelper.setScaleX(incomingChild, scaleFactor);
			com.nineoldandroids.view.ViewHelper.setScaleY(incomingChild, scaleFactor);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setHardwareLayer(View view, boolean hardware) {
		// Layer types exist only from API 11, so older devices skip this. setLayerType is called
		// only when the type actually changes, and the callers here always pass true.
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
		// A rightward fling (end x greater than start x) sends DPAD_LEFT to step to the previous
		// item, and any other fling sends DPAD_RIGHT. Velocity is ignored, and returning true
		// marks the fling as handled.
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

		// The listener is optional and runs before Gallery's own tap handling.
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
