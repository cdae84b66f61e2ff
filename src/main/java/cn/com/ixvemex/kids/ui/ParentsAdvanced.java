/*
 * Shows "parents advanced" cards in a horizontal RecyclerViewPager, scaling each card by its
 * distance from the center while scrolling. The plan id and "isShowNextPlan" flag are read from
 * the intent, the pager and adapter are built over advancedList, and then Api.getPlan is called.
 * AdvancedListCallback receives this activity for the response. Tapping a card goes through
 * AdvancedItemClickListener, and showAdvancedDialog displays text in a dismissable dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.holder.ParentsAdvancedAdapter;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.AdvancedInfo;
import net.bravatra.library.entity.ItemList;

public class ParentsAdvanced extends MyBaseActivity {
    RecyclerViewPager pager;
    String planId;
    ParentsAdvancedAdapter adapter;
    /**
     * The adapter is built over this exact list instance in initPager.
     */
    ItemList<AdvancedInfo> advancedList = new ItemList<AdvancedInfo>();
    boolean showNextPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "父母进阶";
        setSubContentView(R.layout.ui_parents_advanced);
        initTitleBar();
        planId = getIntent().getStringExtra("plan_id");
        showNextPlan = getIntent().getBooleanExtra("isShowNextPlan", false);
        initPager();
        loadAdvanced();
    }

    private void initTitleBar() {
        setTitle("父母进阶");

    }

    private void initPager() {
        pager = (RecyclerViewPager) findViewById(R.id.recyclerViewPager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Each card is placed in one horizontal row; fixed size lets the pager skip re-measuring
        // itself when items change.
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);
        adapter = new ParentsAdvancedAdapter(this, advancedList);
        pager.setAdapter(adapter);

        pager.addOnScrollListener(new ScaleOnScrollListener());
        pager.addOnLayoutChangeListener(new ParentsAdvancedPageScaleListener(this));

        adapter.setOnHabitClickListener(new AdvancedItemClickListener(this));
    }

    /**
     * Puts the given string into the dialog's text view; the close view, an outside touch or the
     * back key dismisses it.
     */
    void showAdvancedDialog(String artId) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_advanced);
        TextView content = (TextView) dialog.findViewById(R.id.id_mixtureTextview);
        content.setText(artId);
        View closeView = dialog.findViewById(R.id.colse);
        closeView.setOnClickListener(new ParentsDialogDismissListener(this, dialog));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    // scales pages down the farther they are from the center
    class ScaleOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            handleScrollState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Takes the child width from the first attached view, assuming all pages share it;
            // padding is the gap that centers one page.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.findFirstVisibleItemPosition();

            int childCount = recyclerView.getChildCount();
            if (childCount == 0) {
                return;
            }
            // Example: pager width 1080 and page width 800 give padding 140, so a centered page
            // has left edge 140.
            int width = recyclerView.getChildAt(0).getWidth();
            int padding = (recyclerView.getWidth() - width) / 2;
            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                float rate = 0;
                // Pages at or left of center shrink as they move left: left -260 gives rate
                // (140+260)/800 = 0.5 and scale 0.95; past -660 the rate is capped at 1, scale
                // 0.9.
                if (child.getLeft() <= padding) {
                    if (child.getLeft() >= padding - child.getWidth()) {
                        rate = (padding - child.getLeft()) * 1f / child.getWidth();
                    } else {
                        rate = 1;
                    }
                    child.setScaleY(1 - rate * 0.1f);
                    child.setScaleX(1 - rate * 0.1f);
                } else {
                    // Pages right of center grow toward the center: left 540 gives rate
                    // (940-540)/800 = 0.5 and scale 0.95; past 940 the rate stays 0, scale 0.9.
                    if (child.getLeft() <= recyclerView.getWidth() - padding) {
                        rate = (recyclerView.getWidth() - padding - child.getLeft()) * 1f / child.getWidth();
                    }

                    child.setScaleY(0.9f + rate * 0.1f);
                    child.setScaleX(0.9f + rate * 0.1f);
                }
            }
        }
    }

    /**
     * Called for every scroll state change; no state currently has an action.
     */
    private void handleScrollState(int newState) {
        switch (newState) {
            default:
                return;
        }
    }

    private void loadAdvanced() {

        Api.getPlan(this, new AdvancedListCallback(this, this));

    }
}
