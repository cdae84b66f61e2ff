/*
 * Draws the theme's list divider between RecyclerView items and reserves matching space after each
 * item. In vertical orientation it is a horizontal bar under each visible child; in horizontal
 * orientation it is a vertical bar to the child's right. The orientation is checked when it is
 * set. It picks both the drawing path in onDraw and the offset in getItemOffsets, so the drawn bar
 * and the reserved space follow the same orientation.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[]ATTRS=new int[]{
            android.R.attr.listDivider
    };
    /**
     * Aliases of the LinearLayoutManager constants, and the only two values setOrientation
     * accepts.
     */
    public static final int HORIZONTAL=LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL=LinearLayoutManager.VERTICAL;
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context,int orientation){
        final TypedArray a=context.obtainStyledAttributes(ATTRS);
        divider=a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Any other value throws IllegalArgumentException before the field is written, so the stored
     * orientation is left as it was.
     */
    public void setOrientation(int orientation){
        if (orientation!=HORIZONTAL && orientation!=VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation=orientation;
    }


    /**
     * This is the older two-argument overload, which RecyclerView's default three-argument onDraw
     * forwards to.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation==VERTICAL){
            drawVertical(c,parent);
        }else {
            drawHorizontal(c,parent);
        }
    }

    public void drawVertical(Canvas c,RecyclerView parent){
        final int left=parent.getPaddingLeft();
        final int right=parent.getWidth()-parent.getPaddingRight();
        final int childCount=parent.getChildCount();
        for (int i=0;i<childCount;i++){
            final View child=parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 200, a bottom margin of 8 and a divider 2 high gets a
            // bar from y 208 to 210, spanning the padded width.
            final int top=child.getBottom()+params.bottomMargin;
            final int bottom=top+divider.getIntrinsicHeight();

            divider.setBounds(left,top,right,bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c,RecyclerView parent){
        final int top=parent.getPaddingTop();
        final int bottom=parent.getHeight()-parent.getPaddingBottom();
        final int childCount=parent.getChildCount();

        for (int i=0;i<childCount;i++){
            final View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams) child.getLayoutParams();
            final int left=child.getRight()+params.rightMargin;
            final int right=left+divider.getIntrinsicWidth();

            divider.setBounds(left,top,right,bottom);
            divider.draw(c);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation==VERTICAL){
            outRect.set(0,0,0,divider.getIntrinsicHeight());
        }else {
            outRect.set(0,0,divider.getIntrinsicWidth(),0);
        }
    }
}
