/*
 * Draws the theme's list divider as a vertical strip just right of each visible child and gives
 * every item a fixed 20 pixel left inset. The strip spans the RecyclerView's height inside its top
 * and bottom padding. The divider is read once at construction and reused for every child on every
 * draw pass.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[]ATTRS=new int[]{android.R.attr.listDivider};
    private Drawable divider;

    public BaseItemDecoration(Context context) {
        final TypedArray a=context.obtainStyledAttributes(ATTRS);
        divider=a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int top=parent.getPaddingTop();
        final int bottom=parent.getHeight()-parent.getPaddingBottom();

        final int childCount=parent.getChildCount();
        for (int i=0;i<childCount;i++){
            final View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose right edge is 300, with a right margin of 4 and a divider 2
            // wide, gets divider bounds from x 304 to 306.
            final int left=child.getRight()+params.rightMargin;
            final int right=left+divider.getIntrinsicWidth();

            divider.setBounds(left,top,right,bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(20,0,0,0);
    }
}
