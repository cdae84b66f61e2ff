/*
 * Shows the habit entries of one plan in a pull-to-refresh list that loads page by page. The plan
 * id ("pid") and the back-to-home flag come from the starting intent. The first load passes an
 * empty cursor; each later load passes the art_id of the last item in habitList.
 * MyHabitListCallback receives this activity for each response. The back key can reopen Main and
 * ask it to refresh before this screen finishes.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.MyHabitDetailsInfo;
import net.bravatra.library.utils.ToastUtils;

public class MyHabit extends MyBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView listView;
    ItemList<MyHabitDetailsInfo> habitList = new ItemList<MyHabitDetailsInfo>();
    /**
     * When true, leaving this screen restarts Main with "isRefreshHomePage" instead of only
     * finishing.
     */
    boolean backToHome = false;
    private String planId;
    Dialog loadingDialog;
    /**
     * Given to PauseOnScrollListener so tasks pause while the list scrolls or flings.
     */
    TaskHandler scrollHandler = new MyHabitTaskHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "我的习惯";
        setSubContentView(R.layout.layout_my_habit);
        backToHome = getIntent().getBooleanExtra("isBackHomePage", false);
        planId = getIntent().getStringExtra("pid");
        initTitleBar();
        initListView();

        // An empty cursor asks for the first page.
        loadHabits("");
    }

    private void initTitleBar() {
        setTitle("我的习惯详情");
        setLeftImageOnClickListener(new MyHabitBackClickListener(this));
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);

        listView.setEmptyView(View.inflate(this, R.layout.blank_text, null));
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(scrollHandler, true, true));
        // Only pulling from the end is enabled, so in practice onPullUpToRefresh is the path that
        // loads more.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (habitList == null || habitList.size() == 0) {
            ToastUtils.showToast("暂时没有最新数据");
            return;
        }
        // Uses the last loaded item's art_id as the paging cursor, e.g. with three items loaded it
        // passes item 2's art_id.
        loadHabits(habitList.get(habitList.size() - 1).getArt_id());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (habitList == null || habitList.size() == 0) {
            ToastUtils.showToast("暂时没有最新数据");
            // Nothing can be paged, so the refresh indicator is released here.
            listView.onRefreshComplete();
        }
        if (habitList.size() > 0) {
            loadHabits(habitList.get(habitList.size() - 1).getArt_id());
        }
    }

    private void loadHabits(String lastId) {

        Api.showPlanList(this, planId, lastId, new MyHabitListCallback(this, this));
    }

    /**
     * Builds the loading dialog once: the back key can cancel it, touches outside cannot.
     */
    final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog_loading);
            loadingDialog.setContentView(R.layout.dialog_loading_2);

            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back always finishes this screen; with backToHome set, Main is first brought forward
        // with CLEAR_TOP so activities above it are cleared.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backToHome) {
                Intent backIntent = new Intent(this, Main.class);
                backIntent.putExtra("isRefreshHomePage", true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
            }
            finish();
        } else {
            // Keys other than back keep the base class behaviour.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
