package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLayoutManager extends LinearLayoutManager {


    public MyLayoutManager(Context context) {
        super(context);
    }

    // Measures to the full available width and the height of the first child
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // With items present, every measure pass creates or fetches the item at position 0.
        View view = recycler.getViewForPosition(0);
        if (view != null) {
            measureChild(view, 0, 0);
            // The width is the spec size whatever the spec mode is.
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            // Every row is given the first child's height.
            int measuredHeight = view.getMeasuredHeight();
            setMeasuredDimension(measuredWidth,measuredHeight);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView,state,position);
    }
}
