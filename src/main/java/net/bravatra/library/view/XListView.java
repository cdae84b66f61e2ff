/*
 * Turns a ListView into a pull-to-refresh list with a load-more footer. A header TextView grows at
 * half the finger's downward speed while the list is at its top. On release it either locks at
 * refreshHeight and calls onRefresh, or collapses. A footer TextView starts a load-more when
 * clicked, or when an upward swipe is released with the footer visible. The caller must call
 * stopRefresh or stopLoadMore when the work ends; until then new triggers of the same kind are
 * ignored, and a load-more never starts during a refresh.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部随手指下拉变高，超过刷新高度松手即刷新；
 * 滑到底部的"查看更多"松手或点击即加载更多。
 */
public class XListView extends ListView implements View.OnClickListener {

    /**
     * 刷新与加载更多的回调
     */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adds no methods; any of these sub-interfaces can be passed to setListener.
     */
    public interface OnRefreshListener extends ListViewListener {
    }

    public interface RefreshListener extends ListViewListener {
    }

    public interface OnRefreshLoadListener extends RefreshListener {
    }

    private ListViewListener listener;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60dp in pixels, used both as the release-to-refresh threshold and as the footer height.
     */
    private final int refreshHeight;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the previous event, used for the per-move header change; downY holds the gesture's
     * starting point to judge its overall direction.
     */
    private float lastY;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // Height 1 is the collapsed state. setHeaderHeight never goes below it, and the MOVE
        // branch reads height > 1 as expanded.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, refreshHeight));
        footerView.setText("查看更多");
        footerView.setOnClickListener(this);
        addFooterView(footerView, null, false);
    }

    public void setListener(ListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(ListViewListener listener) {
        setListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        // Only collapses the header; a refresh already in progress keeps its refreshing flag until
        // stopRefresh.
        if (!enabled) {
            setHeaderHeight(0);
        }
    }

    public void setPullRefreshEnable(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        footerView.setVisibility(enabled ? VISIBLE : GONE);
        // A disabled footer is GONE and shrunk to 1 px; startLoadMore also refuses while
        // loadMoreEnabled is false.
        footerView.getLayoutParams().height = enabled ? refreshHeight : 1;
        footerView.requestLayout();
    }

    public void setPullLoadEnable(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void stopRefresh() {
        // No-op unless a refresh is running, so extra calls are harmless.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("查看更多");
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    private void startLoadMore() {
        // The flags make repeated clicks or swipes during a load, or any trigger during a refresh,
        // do nothing.
        if (loadMoreEnabled && !loadingMore && !refreshing) {
            loadingMore = true;
            footerView.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // While refreshing, the text is left alone so the in-progress label stays. Otherwise, with
        // refreshHeight 120 px, a height of 130 shows the release prompt and 80 shows the pull
        // prompt.
        headerView.getLayoutParams().height = Math.max(1, height);
        headerView.requestLayout();
        if (!refreshing) {
            headerView.setText(height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down since the previous event.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerView.getLayoutParams().height;
                // height > 1 lets the user push an already expanded header back up; a downward
                // move is needed only to start expanding.
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (height > 1 || deltaY > 0)) {
                    // 拉动有阻尼，头部只长手指移动距离的一半
                    setHeaderHeight(height + (int) (deltaY / 2));
                    // Keeps the list pinned to its first row while the header changes height.
                    setSelection(0);
                    // A cancelled copy makes ListView drop its own scroll and press tracking for
                    // this move. Returning true keeps the move itself away from the list.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshEnabled && !refreshing && headerView.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    // refreshing is set before this call, so setHeaderHeight leaves the
                    // in-progress text alone. Swapping the order would overwrite it with the
                    // release prompt.
                    setHeaderHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // 在底部向上拉后松手加载更多
                if (ev.getRawY() < downY && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        // DOWN and UP still reach ListView, so ordinary item clicks and flings keep working.
        return super.onTouchEvent(ev);
    }
}
