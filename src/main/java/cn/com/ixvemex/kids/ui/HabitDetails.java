/*
 * Shows one habit plan from the "plan_id" extra: a staggered grid whose header holds the plan
 * image, counts, reading text and up to five gifts, and whose footer is a tap-to-load item.
 * onCreate sets up the views, then loadArticles asks Api.getPlanDetail for the data through a
 * HabitDetailsRequest callback; bindDetails copies the details field into the header, the article
 * list and the join button. Scrolling fades the title bar in as the header image moves up. Tapping
 * an article opens BlackboardDetails, and the like state it returns is written back into the
 * matching list entry.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.HabitArticleAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.bravatra.library.entity.HabitDetailsArticlesInfo;
import net.bravatra.library.entity.HabitDetailsInfo;
import net.bravatra.library.entity.HabitPlanGiftInfo;
import net.bravatra.library.api.Api;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.SelectTypePopup;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 我的任务详情
 */
public class HabitDetails extends MyBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SelectTypePopup.PopupTypeCallback {

    private StaggeredGridView gridView;

    private ImageView leftButton;


    private ImageView shareButton;
    private RelativeLayout titleLayout;

    /**
     * Starts at -1, which no clamped value in onScroll can equal, so the first onScroll call
     * always applies a background color.
     */
    private int titleAlpha = -1;

    private ImageView headerImage;

    /**
     * 习惯title
     **/
    private String habitTitle;
    /**
     * 习惯数量
     **/
    private TextView habitNumText;
    /**
     * 阅读建议标题
     **/
    private TextView readTitleText;
    /**
     * 阅读建议内容
     **/
    private TextView readDetailsText;
    /**
     * 周期时间
     **/
    private TextView timeText;
    /**
     * 老师简介
     **/
    private TextView introduceText;
    /**
     * 拿奖品
     **/
    private LinearLayout giftContainer;
    /**
     * 加入
     **/
    private TextView joinButton;
    /**
     * 加入容器
     **/
    private LinearLayout joinLayout;

    private LinearLayout giftItem0;
    private LinearLayout giftItem1;
    private LinearLayout giftItem2;
    private LinearLayout giftItem3;
    private LinearLayout giftItem4;
    private ImageView giftImage0;
    private ImageView giftImage1;
    private ImageView giftImage2;
    private ImageView giftImage3;
    private ImageView giftImage4;
    private TextView giftName0;
    private TextView giftName1;
    private TextView giftName2;
    private TextView giftName3;
    private TextView giftName4;


    /**
     * 习惯详情
     **/
    HabitDetailsInfo details;

    View footerView;

    TextView footerTitleText;

    ProgressBar progressBar;

    Dialog tipDialog;

    private View rootLayout;

    String planId;

    /**
     * Only ever set to false, in loadMore, when the loaded details hold no articles.
     */
    boolean hasMore;

    HabitArticleAdapter articleAdapter;


    /**
     * The adapter was built over this list; bindDetails and onActivityResult change it in place
     * and then call notifyDataSetChanged.
     */
    ArrayList<HabitDetailsArticlesInfo> articles = new ArrayList<>();

    /**
     * Replaced in onCreate by the status bar height; 50 is only the value before that.
     */
    private int topOffset = 50;

    /**
     * 当前状态
     **/
    private String joinStatus = "0";

    /**
     * One buffer reused by every onScroll call, so each scroll event does not allocate a new
     * array.
     */
    int[] locationOnScreen = new int[2];


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "习惯详情";
        setContentView(R.layout.ui_habit_details);

        /**根布局**/
        rootLayout = findViewById(R.id.rl_habit_details);
        // onScroll measures the header position from this offset, so the title bar stays clear
        // while the header top sits just below the status bar.
        topOffset = AndroidUtils.getStatusBarHeight(this);

        ShareHelper.configureShareSdk(this);

        // A missing "plan_id" extra leaves planId null, and that null goes to both the detail and
        // the receive requests; a missing title becomes an empty string.
        planId = getIntent().getStringExtra("plan_id");
        habitTitle = StringUtils.nullToEmpty(getIntent().getStringExtra("habitDetailsTitle"));
        LogUtils.log("看到的任务id " + planId);

        // The views must exist before loadArticles, because the response path fills them through
        // bindDetails.
        initViews();
        loadArticles(planId, "", "start");
    }


    /**
     * 初始化
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(habitTitle);

        leftButton = (ImageView) findViewById(R.id.title_left);
        shareButton = (ImageView) findViewById(R.id.title_right);
        leftButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        joinLayout = (LinearLayout) findViewById(R.id.ll_join);
        titleLayout.setOnClickListener(this);
        // Sets the bar's starting color from titleAlpha, with fixed RGB parts that onScroll reuses
        // so only the alpha ever changes.
        titleLayout.setBackgroundColor(Color.argb(titleAlpha, 0xe9, 0x83, 0xd7));
        joinButton = (TextView) findViewById(R.id.btn_join);

        gridView = (StaggeredGridView) findViewById(R.id.grid_view);
        // Add the GridView View header and footer.

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so every header widget below is looked up through header rather
        // than through the activity.
        View header = layoutInflater.inflate(R.layout.item_habit_details_header, null);
        headerImage = (ImageView) header.findViewById(R.id.iv_habitDetails);

        footerView = layoutInflater
                .inflate(R.layout.item_habit_details_footer, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loading);
        footerTitleText = (TextView) footerView.findViewById(R.id.txt_title);
        footerTitleText.setText("点击加载");

        gridView.addHeaderView(header);
        gridView.addFooterView(footerView);
        // Grid positions include the header, so onItemClick subtracts one to reach an index in
        // articles.
        articleAdapter = new HabitArticleAdapter(this, articles, R.id.dhrl_layout);
        gridView.setAdapter(articleAdapter);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(this);
        // Tapping the footer runs HabitDetailsLoadMoreListener, and tapping the reading text runs
        // HabitDetailsWebOpenListener.
        footerView.setOnClickListener(new HabitDetailsLoadMoreListener(this));


        habitNumText = (TextView) header.findViewById(R.id.btn_habitNum);
        readTitleText = (TextView) header.findViewById(R.id.tv_readTitle);
        readDetailsText = (TextView) header.findViewById(R.id.tv_readDetails);
        timeText = (TextView) header.findViewById(R.id.time);
        introduceText = (TextView) header.findViewById(R.id.introduce);
        giftContainer = (LinearLayout) header.findViewById(R.id.ll_gift);

        giftItem0 = (LinearLayout) header.findViewById(R.id.gift_0);
        giftItem1 = (LinearLayout) header.findViewById(R.id.gift_1);
        giftItem2 = (LinearLayout) header.findViewById(R.id.gift_2);
        giftItem3 = (LinearLayout) header.findViewById(R.id.gift_3);
        giftItem4 = (LinearLayout) header.findViewById(R.id.gift_4);

        giftImage0 = (ImageView) header.findViewById(R.id.gift_0_img);
        giftImage1 = (ImageView) header.findViewById(R.id.gift_1_img);
        giftImage2 = (ImageView) header.findViewById(R.id.gift_2_img);
        giftImage3 = (ImageView) header.findViewById(R.id.gift_3_img);
        giftImage4 = (ImageView) header.findViewById(R.id.gift_4_img);

        giftName0 = (TextView) header.findViewById(R.id.gift_0_name);
        giftName1 = (TextView) header.findViewById(R.id.gift_1_name);
        giftName2 = (TextView) header.findViewById(R.id.gift_2_name);
        giftName3 = (TextView) header.findViewById(R.id.gift_3_name);
        giftName4 = (TextView) header.findViewById(R.id.gift_4_name);


        readDetailsText.setOnClickListener(new HabitDetailsWebOpenListener(this));

    }


    /**
     * 绑定数据
     */
    final void bindDetails() {

        // Requires details to be non-null, including its deep_read, plan, gift and articles parts,
        // since each is dereferenced with no check.
        ImageLoader.getInstance().displayImage(details.getImage(), headerImage, DisplayUtils.getImageOptions());
        habitNumText.setText(details.getCount() + "人参加");
        readTitleText.setText("深度阅读：" + details.getDeep_read().getTitle());
        readDetailsText.setText(details.getDeep_read().getContent());
        timeText.setText(details.getPlan().getCycle_times() + "天");
        introduceText.setText(details.getPlan().getTeacher_tips());

        // Gifts fill the five fixed slots in order: with three gifts only slots 0 to 2 get an
        // image and name, slots 3 and 4 keep their layout defaults, and any gift past the fifth is
        // never shown.
        if (details.getGift().size() > 0) {
            ImageLoader.getInstance().displayImage(details.getGift().get(0).getLitpic(), giftImage0, DisplayUtils.getImageOptions());
            giftName0.setText(details.getGift().get(0).getGift_name());
        }

        if (details.getGift().size() > 1) {
            ImageLoader.getInstance().displayImage(details.getGift().get(1).getLitpic(), giftImage1, DisplayUtils.getImageOptions());
            giftName1.setText(details.getGift().get(1).getGift_name());
        }
        if (details.getGift().size() > 2) {
            ImageLoader.getInstance().displayImage(details.getGift().get(2).getLitpic(), giftImage2, DisplayUtils.getImageOptions());
            giftName2.setText(details.getGift().get(2).getGift_name());
        }
        if (details.getGift().size() > 3) {
            ImageLoader.getInstance().displayImage(details.getGift().get(3).getLitpic(), giftImage3, DisplayUtils.getImageOptions());
            giftName3.setText(details.getGift().get(3).getGift_name());
        }
        if (details.getGift().size() > 4) {
            ImageLoader.getInstance().displayImage(details.getGift().get(4).getLitpic(), giftImage4, DisplayUtils.getImageOptions());
            giftName4.setText(details.getGift().get(4).getGift_name());
        }

        // With no articles the footer is hidden, so there is no load-more item to tap.
        if (details.getArticles().size() == 0) {
            footerView.setVisibility(View.GONE);

        } else {
            footerView.setVisibility(View.VISIBLE);
        }



        // Clearing first means each bind replaces the shown articles rather than adding to them.
        articles.clear();
        articles.addAll(details.getArticles());
        articleAdapter.notifyDataSetChanged();

        // joinStatus keeps the raw status; only "0", "3" and "4" attach a click listener to
        // joinLayout, each a different one, and any other value leaves the button as the layout
        // defines it.
        joinStatus = details.getStatus();
        if ("0".equals(details.getStatus())) {
            joinButton.setText("添加习惯");
            joinLayout.setOnClickListener(new HabitDetailsRefreshListener(this));

        } else if ("1".equals(details.getStatus())) {// 进行中
            // "1" and "2" get the same background and a disabled button and differ only in their
            // text.
            joinButton.setBackgroundResource(R.drawable.habits_join_2);
            joinButton.setText("正在进行");
            joinButton.setEnabled(false);

        } else if ("2".equals(details.getStatus())) {// 已完成
            joinButton.setBackgroundResource(R.drawable.habits_join_2);
            joinButton.setText("已完成");
            joinButton.setEnabled(false);

        } else if ("3".equals(details.getStatus())) {
            // "3" and "4" show the same text as "0" but route the tap to a different listener.
            joinButton.setText("添加习惯");
            joinLayout.setOnClickListener(new HabitDetailsPendingTaskListener(this));

        } else if ("4".equals(details.getStatus())) {
            joinButton.setText("添加习惯");
            joinLayout.setOnClickListener(new HabitDetailsLockedListener(this));
        }

    }


    /**
     * 调用接口获取详情
     *
     * @param id
     */
    final void loadArticles(String id, String articleId, String isStart) {
        // isStart is "start" with an empty articleId on the first load (onCreate); other calls
        // pass an empty isStart and the id of the last loaded article.
        Api.getPlanDetail(this, id, articleId, new HabitDetailsRequest(this, this, isStart));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            case R.id.title_right:
                share();

                break;

            default:
                break;
        }

    }

    /**
     * 添加习惯
     */
    final void requestDetails() {
        // Sends the receive request for planId; HabitDetailsAddRequest handles the reply.
        Api.receivePlan(this, planId, new HabitDetailsAddRequest(this, this));
    }


    private void share() {
        // Sharing needs details for its image, so taps made before any data has been bound do
        // nothing.
        if (details == null) {
            return;
        }
        String shareUrl = "http://cms.sharehost.example/Plandetail/index/pid/" + planId;
        // The share text puts habitTitle inside the fixed wording, and the page URL is used as
        // both share links.
        ShareHelper.shareToAllPlatforms(this, "我们都在小树苗坚持【" + habitTitle
                + "】的习惯进阶，完成还有钱拿，你也来呗。", "小树苗：习惯养成，成长陪伴", shareUrl, shareUrl,
                0, details.getImage(), null);
        // The config's toast is closed before the share panel opens; HabitDetailsShareListener
        // gets the share callbacks.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new HabitDetailsShareListener(this));

    }


    /**
     * 显示提示框
     *
     * @param content
     */
    void showTipDialog(String content) {
        // The dialog is built on the first call only; later calls reshow it, so the content passed
        // on the first call stays on screen.
        if (tipDialog != null) {
            tipDialog.show();
            return;
        }
        tipDialog = new Dialog(this, R.style.dialog);
        tipDialog.setContentView(R.layout.dialog);
        ((TextView) tipDialog.findViewById(R.id.title)).setText("温馨提示");
        ((TextView) tipDialog.findViewById(R.id.hint)).setText(content);
        ((TextView) tipDialog.findViewById(R.id.cancel)).setText("知道了");
        tipDialog.findViewById(R.id.line).setVisibility(View.GONE);
        // Only the cancel button, relabeled, is kept; the confirm button and its divider are
        // hidden.
        tipDialog.findViewById(R.id.confirm).setVisibility(View.GONE);
        tipDialog.findViewById(R.id.cancel).setOnClickListener(
                new HabitDetailsDismissListener(this));
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);
        tipDialog.show();

    }


    @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                      long id) {
        // Position 0 is the header view, so there is no article to open.
        if (position <= 0) {
            return;
        }
        // Positions past the last article, such as the footer, are ignored; with 4 articles,
        // position 5 passes (index 4 is out of range? no) and is rejected because 5 - 1 = 4 is not
        // less than 4.
        if (position - 1 >= articles.size()) {
            return;
        }
        Intent intent = new Intent(this, BlackboardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFromeHabit", true);
        intent.putExtra("art_id",
                articles.get(position - 1).getId());

        // Request code 2 is the case that onActivityResult handles to update the like state.
        startActivityForResult(intent, 2);
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, a back press included, leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 2:// 从批注详情
                if (data == null) {
                    return;
                }

                String id = data.getStringExtra("art_id");
                // Matches on the returned "art_id" and copies "isZan" into the first article with
                // that id; if none matches, nothing changes, but the adapter is still refreshed.
                for (int i = 0; i < articles.size(); i++) {
                    if (articles.get(i).getId().equals(id)) {
                        articles.get(i).setIs_zan(data.getStringExtra("isZan"));
                        break;
                    }
                }
                articleAdapter.notifyDataSetChanged();
                break;


        }

    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                   int totalItemCount) {
        // The header image's screen Y decides how opaque the title bar is: the further it has
        // scrolled up past topOffset, the more opaque the bar.
        headerImage.getLocationOnScreen(locationOnScreen);
        // With topOffset 50: header top at y 50 gives 0, at y -100 gives 150, at y -300 gives 350,
        // which is clamped to 255, and at y 120 gives -70, which is clamped to 0.
        int alpha = -(locationOnScreen[1] - topOffset);
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        // The color is set only when the clamped alpha changes, so small scrolls inside the same
        // value do no work.
        if (titleAlpha != alpha) {
            titleLayout.setBackgroundColor(Color.argb(alpha, 0xe9, 0x83, 0xd7));
            titleAlpha = alpha;
        }
    }

    private void loadMore() {
        if (details == null) {
            return;
        }

        if (details.getArticles().size() == 0) {
            hasMore = false;
            ToastUtils.showToast("没有更多了");
            return;
        }


        loadArticles(planId, details.getArticles().get(details.getArticles().size() - 1).getId(), "");

    }

    @Override public void onSelectType(int type) {


        // Type 1 opens the recorder screen, type 2 the camera and type 3 the gallery folder, each
        // started for a result with its own request code; any other type does nothing.
        switch (type) {
            case 1:
                Intent intent2 = new Intent();
                intent2.setClass(this, MediaRecorderActivity.class);
                this.startActivityForResult(intent2, 5008);
                break;
            case 2:
                PhotoUtils.startCameraForResult(this, 5001);
                break;
            case 3:
                Intent intent = new Intent(this, GalleryFolder.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 5004);

                break;
        }
    }


}
