/*
 * RelativeLayout whose height is forced to width × aspectRatio once a positive ratio is set; with
 * a ratio of zero or less it measures normally.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据高宽比例控制固定大小的RelativeLayout
 */

public class DynamicHeightRelativeLayout extends RelativeLayout {
	public DynamicHeightRelativeLayout(Context context) {
		super(context);
	}

	public DynamicHeightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 高宽比
	 */
	private double aspectRatio;

	/**
	 * 设置高宽比
	 */
	public void setAspectRatio(double ratio) {
		// Skips requestLayout when the ratio is unchanged, which avoids a needless measure pass.
		if (ratio != aspectRatio) {
			aspectRatio = ratio;
			requestLayout();
		}
	}

	/**
	 * 返回高宽比
	 */
	public double getAspectRatio() {
		return aspectRatio;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The width is the parent's offered size whatever its mode, and both specs become
			// EXACTLY. For example, width 600 with ratio 0.5 gives height 300, and the int cast
			// drops any fraction.
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
