/*
 * Shows the user's habits as a horizontal pager in which the page at the centre is drawn at full
 * size and its neighbours shrink toward 90%. onCreate reads whether Back should lead to the home
 * screen, sets the title, pager and click listeners, and then requests the habit list through
 * Api.getHabitList with a HabitListCallback. HabitScaleListener recomputes the scale of every
 * visible child on each scroll. onKeyDown handles Back and may relaunch Main before finishing.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

import net.bravatra.library.api.Api;

/**
 * 我的习惯列表
 *
 */
public class Mine_Habit extends MyBaseActivity {
    RecyclerViewPager habitPager;
    // 没有习惯提示布局
    RelativeLayout noHabitLayout;
    // 添加习惯
    private TextView addHabitView;
    // 是否返回到主界面
    boolean backToHome = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.habit);

        // The extra defaults to false when it is absent, and in that case Back simply finishes the
        // activity.
        backToHome = getIntent().getBooleanExtra("isBackHomePage", false);

        // 初始化View
        initViews();

        // 加载习惯列表
        loadHabits();

    }


    /**
     * 初始化Views
     */
    private void initViews() {
        setTitle("我的习惯");
        // 左键回调
        setLeftImageOnClickListener(new MineHabitBackClickListener(Mine_Habit.this));
        // 没有习惯提示布局
        noHabitLayout = (RelativeLayout) findViewById(R.id.no_habit_rl);
        // 添加习惯
        addHabitView = (TextView) findViewById(R.id.add_habit);
        habitPager = (RecyclerViewPager) findViewById(R.id.next_recyclerViewPager);

        // The layout is horizontal and not reversed. HabitScaleListener casts the layout manager
        // back to LinearLayoutManager, so it must stay one.
        LinearLayoutManager hLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        habitPager.setLayoutManager(hLinearLayoutManager);
        // This tells RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout on adapter updates.
        habitPager.setHasFixedSize(true);
        habitPager.setLongClickable(true);
        habitPager.addOnScrollListener(new HabitScaleListener());
        new ArrayList<int[]>();
        habitPager.addOnLayoutChangeListener(new MineHabitPageScaleListener(Mine_Habit.this));
        addHabitView.setOnClickListener(new MineHabitParentsClickListener(Mine_Habit.this));
    }

    /**
     * Scales each visible child by how far its left edge is from sp, the position that centres it.
     * A child at sp is drawn at 1.0, and a child a full width away on either side is drawn at 0.9.
     */
    class HabitScaleListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int i = linearLayoutManager.findFirstVisibleItemPosition();


            int childTotalCount = recyclerView.getChildCount();
            // With no children there is nothing to scale, and getChildAt(0) below would return
            // null.
            if (childTotalCount == 0) {
                return;
            }
            // Every child is assumed to be as wide as the first one, and sp is the left margin
            // that would centre a child of that width.
            int centerViewWidth = recyclerView.getChildAt(0).getWidth();
            // 获取左右间距
            int sp = (recyclerView.getWidth() - centerViewWidth) / 2;

            //在这里可以做出横向滑动时view对应的状态变化
            for (int j = 0; j < childTotalCount; j++) {
                View childView = recyclerView.getChildAt(j);
                // Left side example: with a 1080-wide view and 800-wide children, sp is 140. A
                // child at left -260 gives 0.1 * (400 / 800) = 0.05, so it is drawn at 0.95; any
                // left at or beyond -660 stays at 0.9.
                if (childView.getLeft() <= sp) {
                    float scale = 0.1f;
                    if (childView.getLeft() >= sp - childView.getWidth()) {
                        scale = scale * ((sp - childView.getLeft()) * 1.0f / childView.getWidth());
                    } else {
                        scale = scale * 1.0f;
                    }
                    childView.setScaleY(1 - scale);
                    childView.setScaleX(1 - scale);


                } else {
                    // Right side example, same sizes: a child at left 540 gives (940 - 540) / 800
                    // = 0.5, so it is drawn at 0.95. A child whose left is past 940 gets 0 and
                    // stays at 0.9.
                    float scale = 0.0f;
                    if (childView.getLeft() <= recyclerView.getWidth() - sp) {
                        scale = scale + ((recyclerView.getWidth() - sp - childView.getLeft()) * 1.0f / childView.getWidth());
                    }
                    childView.setScaleY(0.9f + 0.1f * scale);
                    childView.setScaleX(0.9f + 0.1f * scale);
                }


            }
        }
    }


    /**
     * 习惯列表
     */
    private void loadHabits() {
        Api.getHabitList(this, new HabitListCallback(Mine_Habit.this, this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // 设置全局按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing Main in the task to the front and closes
            // the activities above it, instead of stacking a new Main instance.
            if (backToHome) {
                Intent intent = new Intent(this, Main.class);
                // 传递键值对
                intent.putExtra("isRefreshHomePage", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // The activity finishes in both cases and the method returns true, so the default Back
            // handling in the superclass never runs.
            this.finish();
        } else
            flag = super.onKeyDown(keyCode, event);
        return flag;
    }
}
