/*
 * GridView that measures against a very large AT_MOST height bound, so it sizes itself to the full
 * height of all its rows instead of scrolling inside a limited height.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度不受限制、显示全部内容的GridView
 */
public class ExpandGridView extends GridView {
	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//使无限高
		int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
