/*
 * Lays out visible children in a grid with a fixed number of equal-width columns, filling each row
 * left to right before starting the next, and skipping GONE children. onMeasure caches the padding
 * that onLayout later reads, and adds up the tallest child of each row to get its own height.
 * onLayout centres each child in its cell, steps rows down by that child's own height, then shifts
 * everything by offsetX and offsetY. Children need this class's LayoutParams, whose margins widen
 * the measured width and space the rows.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.ixvemex.kids.R;

public class SharingLayout extends ViewGroup {

    /**
     * Copied from the view's padding on every onMeasure call so onLayout can reuse them; they stay
     * 0 until the first measure.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * Read from the first attribute of the styled array, 4 when unset; every cell width is divided
     * by it, so it must not be 0.
     */
    private final int columns;
    private int contentWidth;
    private int contentHeight;
    // The item y offset
    private int offsetY = 0;
    /**
     * Like offsetY, added to every child's left and top edges in onLayout; the setters only store
     * the value, so a change appears at the next layout pass.
     */
    private int offsetX = 0;

    public SharingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.O);
        columns = array.getInt(0, 4);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured against a width spec of one cell, the width left after padding
        // divided by columns: 400 wide, padding 20 each side and 4 columns give 90.
        // ViewGroup.measureChildren then combines that spec with each child's layout width and
        // skips GONE children.
        int itemCount = getChildCount();
        //measure children
        measureChildren(MeasureSpec.makeMeasureSpec((widthSize - paddingLeft - paddingRight) / columns,
                MeasureSpec.EXACTLY), heightMeasureSpec);
        // measure this LAYOUT
        // The all content's max width
        int maxWidth = 0;
        // The all content's height
        int maxHeight = 0;
        // The current row item's max height
        int curMaxHeight = 0;
        int visible = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int curMeasureWidth = child.getMeasuredWidth() + layoutParams.horizontalMargin;
            int curMeasureHeight = child.getMeasuredHeight() + layoutParams.verticalMargin;
            // Width is the child's measured width plus its horizontal margin, times columns,
            // taking the widest child: 90 + 10 across 4 columns gives 400 before padding.
            maxWidth = Math.max(maxWidth, curMeasureWidth * columns);
            curMaxHeight = Math.max(curMaxHeight, curMeasureHeight);
            // A row's tallest child is added when its last column is reached, or after the loop
            // for a partly filled row.
            if (visible % columns == columns - 1) {
                maxHeight += curMaxHeight;
                curMaxHeight = 0;
            }
            visible++;
        }
        maxHeight += curMaxHeight;
        maxWidth += paddingLeft + paddingRight;
        maxHeight += paddingTop + paddingBottom;
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        // resolveSize keeps the content size under UNSPECIFIED, caps it under AT_MOST and takes
        // the spec size under EXACTLY.
        maxWidth = resolveSize(maxWidth, widthMeasureSpec);
        maxHeight = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemCount = getChildCount();
        // Uses the padding cached by onMeasure, which runs before layout. offsetX is taken off the
        // cells, so children moved right by it still end inside the layout.
        contentWidth = getMeasuredWidth() - paddingLeft - paddingRight - offsetX;
        contentHeight = getMeasuredHeight();
        int visibleCount = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // The item left top x
            int viewX = layoutParams.horizontalMargin;
            viewX += paddingLeft;
            // The item left top y
            int viewY;
            // A positive declared width is centred; MATCH_PARENT and WRAP_CONTENT are negative, so
            // the measured width is used. With content width 400 and 4 columns the cell is 100, so
            // an 80-wide child starts 10 in.
            if (layoutParams.width > 0) {
                viewX += (int) ((contentWidth / columns - layoutParams.width) / 2.0);
            } else {
                viewX += (int) ((contentWidth / columns - child.getMeasuredWidth()) / 2.0);
            }

            // The fifth visible child of a 4-column grid wraps to column 0 of the next row; with
            // cell 100, column 2 starts at 200.
            viewX += (contentWidth / (columns )) * (visibleCount%columns);
            viewY = layoutParams.verticalMargin + paddingTop;
            // Rows step down by vertical margin and child height; top padding is added once. With
            // margin 8, padding 0 and height 50, row 2 starts at 8 + 58 * 2 = 124.
            viewY += (layoutParams.verticalMargin + child.getMeasuredHeight()) * (visibleCount / columns);

            child.layout(offsetX+viewX, offsetY+viewY,offsetX + viewX + child.getMeasuredWidth(), offsetY + viewY + child.getMeasuredHeight());
            visibleCount++;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        // When this is false, ViewGroup.addView converts the params through generateLayoutParams,
        // which keeps width and height and leaves both margins 0.
        return lp instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int horizontalMargin;
        public int verticalMargin;
        public LayoutParams(int width, int height, int horizontalMargin, int verticalMargin) {
            super(width, height);
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

    }

}
