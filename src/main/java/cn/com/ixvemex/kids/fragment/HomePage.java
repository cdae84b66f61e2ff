/*
 * Runs the home tab of a habit-training app. It shows the current habit plan and its stage chain,
 * up to five gifts, an auto-scrolling ad banner, and an activity section with publish entry
 * points. onCreateView inflates the layout once, initViews finds the views and sets up a one-page
 * placeholder banner, and loadHomePage asks Api.getMain for data. bindHomePageData then fills
 * every section from homePageInfo, choosing a layout by plan status. Tapping join opens a
 * capture-type popup, and the picture that comes back through onActivityResult goes to a publish
 * screen chosen by publishActivityFlag. The banner adapter and page listener share pageViews and
 * indicatorImages, and map a huge virtual page count onto the ads by modulo.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.GalleryFolder;
import cn.com.ixvemex.kids.ui.HabitDetails;
import cn.com.ixvemex.kids.ui.MediaRecorderActivity;
import cn.com.ixvemex.kids.ui.ParentsAdvanced;
import cn.com.ixvemex.kids.ui.PublishActivity;
import cn.com.ixvemex.kids.ui.PublishHabit;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.HabitPlanGiftInfo;
import net.bravatra.library.entity.HomePageInfo;
import net.bravatra.library.api.Api;
import net.bravatra.library.service.PublishLookService;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.SelectTypePopup;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.ScrollViewPager;
import net.bravatra.library.view.circlerefresh.CircleRefreshLayout;

public class HomePage extends Fragment implements View.OnClickListener,SelectTypePopup.PopupTypeCallback {

	/**
	 * Request codes for the camera and gallery pickers. onSelectType passes them out and
	 * onActivityResult matches them to tell which kind of picked data arrives. Codes 2 and 5008
	 * are used literally elsewhere, so new codes must avoid those values.
	 */
	private static final int requestImagePick = 2001;
	private static final int requestGalleryPick = 2002;
	/**
	 * Page name reported to Umeng analytics in onResume and onPause; the same string is used for
	 * start and end so the two calls pair up.
	 */
	private static String pageName = "首页";
	private TextView nextStageName;
	private ImageView lastStageIcon;
	private ImageView currentStageIcon1;
	private ImageView currentStageIcon2;
	private ImageView currentStageIcon3;
	private ImageView currentStageIcon4;
	private ImageView currentStageIcon5;
	private ImageView nextStageIcon;
	private ImageView planStatusImage;

	private TextView todayContent;

	private TextView finishTaskButton;
	private LinearLayout taskButtonBar;

	private TextView leftActionButton;
	private TextView rightActionButton;

	private TextView taskRemindText;

	private TextView moreButton;
	private TextView activityDetailsButton;

	private LinearLayout giftLayout;
	private LinearLayout joinLayout;

	private ImageView activityBanner;
	private ImageView topActivityImage1;
	private ImageView topActivityImage2;
	private ImageView topActivityImage3;

	private CircleImageView topActivityHead1;
	private CircleImageView topActivityHead2;
	private CircleImageView topActivityHead3;

	CircleRefreshLayout refreshLayout;

	private TextView topActivityName1;
	private TextView topActivityName2;
	private TextView topActivityName3;

	private TextView activityName;
	private TextView activityContent;
	private TextView activityWinner;

	private TextView joinButton;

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

	private View rootView;
	private Dialog loadingDialog;
	private int screenWidth;

	private LinearLayout indicatorContainer;
	private BannerAdapter bannerAdapter;

	private TextView habitTitle;
	private TextView habitTask;
	private TextView habitTime;

	/**
	 * Starting banner page, equal to Integer.MAX_VALUE / 2 (2147483647 / 2 = 1073741823). Starting
	 * here lets the user swipe about a billion pages either way on an adapter whose count is
	 * Integer.MAX_VALUE. With three ads, 1073741823 % 3 is 0, so the first ad shows first.
	 * onPageSelected overwrites it with the raw virtual index of each selected page.
	 */
	int initialPageIndex = 1073741823;
	/**
	 * Banner pages, one inflated view per ad. The adapter reads this same list, so clearing and
	 * refilling it in bindHomePageData changes what the pager shows.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Indicator dots, kept parallel to pageViews: index i is the dot for ad i. Both are rebuilt
	 * together, which onPageSelected relies on when it indexes by the wrapped position.
	 */
	private ImageView[] indicatorImages = null;

	private TextView habitGrowName0;
	private TextView habitGrowName1;



	/**
	 * Latest home data. The bind, click and result handlers all dereference it, so they assume a
	 * load has already set it.
	 */
	HomePageInfo homePageInfo;

	/**
	 * Built with a reference to this fragment at field initialisation, before any view exists;
	 * uiHandler below is built the same way.
	 */
	Handler dataHandler = new HomePageRefreshHandler(HomePage.this);


	// 是否选择照片来发布活动
	public boolean publishActivityFlag = false;


	Handler uiHandler = new HomePageHandler(HomePage.this);

	/**
	 * banner切换相应
	 */
	long bannerDelay = 3 * 1000L;
	private int currentBannerIndex = 0;
	
	/**
	 * bannerHandler posts bannerRunnable on the main thread. initViews removes any pending post
	 * before queuing one after bannerDelay, which is three seconds.
	 */
	Handler bannerHandler = new Handler();
	Runnable bannerRunnable = new AutoScrollRunnable(HomePage.this);

	final Handler delayHandler = new PagerHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// The fragment keeps its inflated view across onCreateView calls, so a rebuilt view reuses
		// the same widgets and data. A View can have only one parent, so the cached root is
		// removed from its old parent before it is returned.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// ShareHelper configuration runs on both paths, so it is redone every time the view is
			// created.
			ShareHelper.configureShareSdk(getActivity());
		} else {
			ShareHelper.configureShareSdk(getActivity());
			// attachToRoot is false because the framework adds the returned view to container
			// itself.
			rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
			screenWidth = AppUtils.getDisplayMetrics(getActivity()).widthPixels;

			// initViews must run before any bind: bindHomePageData returns early while habitTitle
			// is still null, and the views it writes are found there.
			initViews();
			loadHomePage();
		}

		return rootView;
	}

	/**
	 * Creates the loading dialog lazily and only once; later calls reuse it. The dialog ignores
	 * touches outside it but can still be cancelled with Back.
	 */
	private void initLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this.getActivity(), R.style.dialog_loading);
			loadingDialog.setContentView(R.layout.dialog_loading_2);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
		}
	}

	ScrollView scrollView;
	ScrollViewPager viewPager;

	/**
	 * Looks up every widget in rootView and wires listeners, so rootView must already be inflated.
	 * The stage icons, join button and join row use this fragment as listener and reach onClick.
	 * finishTaskButton also gets this fragment, but onClick has no case for its id, so it does
	 * nothing until bindHomePageData attaches a status-specific listener.
	 */
	private void initViews() {

		refreshLayout = (CircleRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new HomePageRefreshListener(HomePage.this));

		scrollView = (ScrollView) rootView.findViewById(R.id.pullView);

		habitTitle = (TextView) rootView.findViewById(R.id.habit_title);
		habitTask = (TextView) rootView.findViewById(R.id.habit_task);
		habitTime = (TextView) rootView.findViewById(R.id.habit_time);

		habitGrowName0 = (TextView) rootView.findViewById(R.id.habit_grow_0_name);
		habitGrowName1 = (TextView) rootView.findViewById(R.id.habit_grow_1_name);
		nextStageName = (TextView) rootView.findViewById(R.id.habit_grow_2_name);

		lastStageIcon = (ImageView) rootView.findViewById(R.id.habit_grow_0_0);
		lastStageIcon.setOnClickListener(this);
		currentStageIcon1 = (ImageView) rootView.findViewById(R.id.habit_grow_1_0);
		currentStageIcon1.setOnClickListener(this);
		currentStageIcon2 = (ImageView) rootView.findViewById(R.id.habit_grow_1_1);
		currentStageIcon2.setOnClickListener(this);
		currentStageIcon3 = (ImageView) rootView.findViewById(R.id.habit_grow_1_2);
		currentStageIcon3.setOnClickListener(this);
		currentStageIcon4 = (ImageView) rootView.findViewById(R.id.habit_grow_1_3);
		currentStageIcon4.setOnClickListener(this);
		currentStageIcon5 = (ImageView) rootView.findViewById(R.id.habit_grow_1_4);
		currentStageIcon5.setOnClickListener(this);
		nextStageIcon = (ImageView) rootView.findViewById(R.id.habit_grow_2_0);
		nextStageIcon.setOnClickListener(this);

		planStatusImage = (ImageView) rootView.findViewById(R.id.iv_tabImg);

		todayContent = (TextView) rootView.findViewById(R.id.habit_today_content);

		finishTaskButton = (TextView) rootView.findViewById(R.id.finish_habit_task);
		finishTaskButton.setOnClickListener(HomePage.this);

		taskButtonBar = (LinearLayout) rootView.findViewById(R.id.ll_habit_task_btn);
		leftActionButton = (TextView) rootView.findViewById(R.id.finish_habit_task_2);
		rightActionButton = (TextView) rootView.findViewById(R.id.finish_habit_task_3);

		taskRemindText = (TextView) rootView.findViewById(R.id.habit_task_remind);

		moreButton = (TextView) rootView.findViewById(R.id.forMore);
		activityDetailsButton = (TextView) rootView.findViewById(R.id.acitivtyDetails);

		giftLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift);
		giftItem0 = (LinearLayout) rootView.findViewById(R.id.gift_0);
		giftItem1 = (LinearLayout) rootView.findViewById(R.id.gift_1);
		giftItem2 = (LinearLayout) rootView.findViewById(R.id.gift_2);
		giftItem3 = (LinearLayout) rootView.findViewById(R.id.gift_3);
		giftItem4 = (LinearLayout) rootView.findViewById(R.id.gift_4);

		giftImage0 = (ImageView) rootView.findViewById(R.id.gift_0_img);
		giftImage1 = (ImageView) rootView.findViewById(R.id.gift_1_img);
		giftImage2 = (ImageView) rootView.findViewById(R.id.gift_2_img);
		giftImage3 = (ImageView) rootView.findViewById(R.id.gift_3_img);
		giftImage4 = (ImageView) rootView.findViewById(R.id.gift_4_img);

		giftName0 = (TextView) rootView.findViewById(R.id.gift_0_name);
		giftName1 = (TextView) rootView.findViewById(R.id.gift_1_name);
		giftName2 = (TextView) rootView.findViewById(R.id.gift_2_name);
		giftName3 = (TextView) rootView.findViewById(R.id.gift_3_name);
		giftName4 = (TextView) rootView.findViewById(R.id.gift_4_name);

		activityName = (TextView) rootView.findViewById(R.id.actName);
		activityContent = (TextView) rootView.findViewById(R.id.actContent);
		activityWinner = (TextView) rootView.findViewById(R.id.actWinner);
		activityBanner = (ImageView) rootView.findViewById(R.id.actBanner);

		joinLayout = (LinearLayout) rootView.findViewById(R.id.ll_joni);
		joinButton = (TextView) rootView.findViewById(R.id.actJoin);
		joinButton.setOnClickListener(HomePage.this);
		joinLayout.setOnClickListener(HomePage.this);

		/**
		 * 广告条
		 */
		viewPager = (ScrollViewPager) rootView.findViewById(R.id.viewPager);
		indicatorContainer = (LinearLayout) rootView.findViewById(R.id.viewGroup);


		// A single placeholder page lets the infinite pager show something before the ad list
		// arrives; no image is loaded into it here.
		View tabView = this.getActivity().getLayoutInflater().inflate(R.layout.vp_tab, null);
		ImageView tabImage = (ImageView) tabView.findViewById(R.id.iv_tabImg);
		pageViews.add(tabView);

		// The dot array is sized from pageViews, which holds one page at this point, and that one
		// dot starts focused.
		indicatorImages = new ImageView[pageViews.size()];

		// 焦点圆点
		indicatorImages[0] = new ImageView(getActivity());
		indicatorImages[0].setImageResource(R.drawable.page_indicator_focused);
		int padding = AndroidUtils.dp2px(getActivity(), 3);

		indicatorImages[0].setPadding(padding, 0, padding, 0);
		indicatorContainer.addView(indicatorImages[0]);


		// Removing pending callbacks first means this setup leaves at most one auto-scroll queued.
		bannerHandler.removeCallbacks(bannerRunnable);

		bannerAdapter = new BannerAdapter(pageViews);

		viewPager.setAdapter(bannerAdapter);
		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener());
		// The pager opens at the middle virtual page; with only the placeholder, every index maps
		// to page 0.
		viewPager.setCurrentItem(initialPageIndex);


		// The first auto-scroll is queued three seconds after setup; what happens then is up to
		// AutoScrollRunnable.
		bannerHandler.postDelayed(bannerRunnable, bannerDelay);

		topActivityImage1 = (ImageView) rootView.findViewById(R.id.actTheFirst);
		topActivityImage2 = (ImageView) rootView.findViewById(R.id.actTheSecond);
		topActivityImage3 = (ImageView) rootView.findViewById(R.id.actTheThird);

		topActivityHead1 = (CircleImageView) rootView.findViewById(R.id.actTheFirstHead);
		topActivityHead2 = (CircleImageView) rootView.findViewById(R.id.actTheSecondHead);
		topActivityHead3 = (CircleImageView) rootView.findViewById(R.id.actTheThirdHead);

		topActivityName1 = (TextView) rootView.findViewById(R.id.actTheFirstName);
		topActivityName2 = (TextView) rootView.findViewById(R.id.actTheSecondName);
		topActivityName3 = (TextView) rootView.findViewById(R.id.actTheThirdName);


	}

	/**
	 * Starts the home-page request, giving the callback this fragment and its activity.
	 * onActivityResult also calls this after a result carrying blackboardDetailsType 1.
	 */
	public void loadHomePage() {

		Api.getMain(getActivity(), new HomePageRequestCallback(HomePage.this,getActivity()));


	}

	/**
	 * Each call starts a fresh plain thread running HomePageLoadTask; calls are not merged, so two
	 * calls start two threads.
	 */
	final void loadInBackground() {
		Thread thread = new Thread(new HomePageLoadTask(HomePage.this));
		thread.start();
	}


	/**
	 * Requests the plan named by the current plan's pid, so homePageInfo and its plan must already
	 * be loaded.
	 */
	final void loadPlanDetail() {
		Api.receivePlan(getActivity(), homePageInfo.getPlan().getPid(), new HomePageDataCallback(HomePage.this, getActivity()));
	}

	String scope,tips;
	/**
	 * Copies homePageInfo into the plan header, stage chain, status-dependent buttons, gifts, ad
	 * banner and activity section. It can run again on fresh data, and the banner pages and dots
	 * are rebuilt each time. The early return covers a call made before initViews has found the
	 * views.
	 */
	final void bindHomePageData() {

		if(habitTitle==null){
			return;
		}

		habitTitle.setText("当前:"+homePageInfo.getPlan().getStage_name() + "培养");
		habitTask.setText(homePageInfo.getPlan().getPlan_name());
		// Shows progress as days done over total days; for example, cycle_time 5 and cycle_times
		// 21 give "5/21天".
		habitTime.setText(homePageInfo.getPlan().getCycle_time() + "/" + homePageInfo.getPlan().getCycle_times()+"天");
		scope = homePageInfo.getScope();
		tips = homePageInfo.getTips();
		// An empty last-stage list hides the left icon, which also keeps onClick from reading
		// index 0 of that empty list.
		if(homePageInfo.getStage().getLast_stage().size() == 0){
			habitGrowName0.setText("");
			lastStageIcon.setVisibility(View.GONE);
		}else{
			habitGrowName0.setText(homePageInfo.getStage().getLast_stage().get(0).getStage_name());
			lastStageIcon.setVisibility(View.VISIBLE);
		}
		// The same rule applies to the next stage: with no entry, the icon is hidden and its name
		// blanked.
		if(homePageInfo.getStage() != null && homePageInfo.getStage().getNext_stage().size() == 0){
			nextStageName.setText("");
			nextStageIcon.setVisibility(View.GONE);
		}else{
			nextStageName.setText(homePageInfo.getStage().getNext_stage().get(0).getStage_name());
			nextStageIcon.setVisibility(View.VISIBLE);
		}
		// Status "1" or "2" selects one of two drawables; any other status leaves the icon's
		// previous image. Once the list is non-empty, indices 0 to 4 are all read, one per icon,
		// so five entries are expected.
		if(homePageInfo.getStage().getCurrent_stage().size()>0) {
			habitGrowName1.setText(homePageInfo.getStage().getCurrent_stage().get(0).getStage_name());
			if ("1".equals(homePageInfo.getStage().getCurrent_stage().get(0).getStatus())) {
				currentStageIcon1.setImageResource(R.drawable.habit_state_1);
			} else if ("2".equals(homePageInfo.getStage().getCurrent_stage().get(0).getStatus())) {
				currentStageIcon1.setImageResource(R.drawable.habit_state_2);
			}

			if ("1".equals(homePageInfo.getStage().getCurrent_stage().get(1).getStatus())) {
				currentStageIcon2.setImageResource(R.drawable.habit_state_1);
			} else if ("2".equals(homePageInfo.getStage().getCurrent_stage().get(1).getStatus())) {
				currentStageIcon2.setImageResource(R.drawable.habit_state_2);
			}

			if ("1".equals(homePageInfo.getStage().getCurrent_stage().get(2).getStatus())) {
				currentStageIcon3.setImageResource(R.drawable.habit_state_1);
			} else if ("2".equals(homePageInfo.getStage().getCurrent_stage().get(2).getStatus())) {
				currentStageIcon3.setImageResource(R.drawable.habit_state_2);
			}

			if ("1".equals(homePageInfo.getStage().getCurrent_stage().get(3).getStatus())) {
				currentStageIcon4.setImageResource(R.drawable.habit_state_1);
			} else if ("2".equals(homePageInfo.getStage().getCurrent_stage().get(3).getStatus())) {
				currentStageIcon4.setImageResource(R.drawable.habit_state_2);
			}

			if ("1".equals(homePageInfo.getStage().getCurrent_stage().get(4).getStatus())) {
				currentStageIcon5.setImageResource(R.drawable.habit_state_1);
			} else if ("2".equals(homePageInfo.getStage().getCurrent_stage().get(4).getStatus())) {
				currentStageIcon5.setImageResource(R.drawable.habit_state_2);
			}
		}

		// Resets the more-button colour on every bind. The status "2" unclaimed-reward case
		// switches it to the title colour, and a later bind in another status must not keep that
		// colour.
		moreButton.setTextColor(getResources().getColor(R.color.common_look_text_color));
		/*
		状态（4 未开始；3 失败；2 完成；1 进行中；0 待开始）
		 */
		if("4".equals(homePageInfo.getPlan().getStatus())){
			// Status "4", no plan chosen yet: show the start image and the gift row, hide today's
			// content and the two-button bar, and give the main button
			// ParentsAdvancedClickListener.
			planStatusImage.setVisibility(View.VISIBLE);
			planStatusImage.setImageResource(R.drawable.plan_start);
			todayContent.setVisibility(View.GONE);
			taskButtonBar.setVisibility(View.GONE);
			taskRemindText.setVisibility(View.VISIBLE);
			giftLayout.setVisibility(View.VISIBLE);

			taskRemindText.setText("累积超过50万的实用奖品只为亲的努力等候！");
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(new MedalsClickListener(HomePage.this));
			finishTaskButton.setEnabled(true);
			finishTaskButton.setVisibility(View.VISIBLE);
			finishTaskButton.setText("领取习惯任务");

			habitTitle.setText("快选择一个习惯去进阶，完成就有奖！");
			habitTask.setText("");
			habitTime.setText("");

			finishTaskButton.setOnClickListener(new ParentsAdvancedClickListener(HomePage.this));
		}else if("3".equals(homePageInfo.getPlan().getStatus())){
			// Status "3", failed: the main button is hidden, and the two-button bar offers other
			// plans on the left and a restart on the right through the listeners set below.
			habitTitle.setText("亲，进阶中断啦，要做娃儿的好榜样哦！");
			habitTask.setText("");
			habitTime.setText("");

			planStatusImage.setVisibility(View.VISIBLE);
			planStatusImage.setImageResource(R.drawable.plan_failure);
			finishTaskButton.setVisibility(View.GONE);
			todayContent.setVisibility(View.GONE);
			taskButtonBar.setVisibility(View.VISIBLE);
			taskRemindText.setVisibility(View.GONE);
			giftLayout.setVisibility(View.GONE);
			leftActionButton.setText("其它习惯任务");
			leftActionButton.setOnClickListener(new PlanClickListener(HomePage.this));

			rightActionButton.setText("重新开始任务");
			rightActionButton.setOnClickListener(new RefreshClickListener(HomePage.this));

		}else if("2".equals(homePageInfo.getPlan().getStatus())){
			// Status "2", completed: the two-button bar links this stage's plan and the next one.
			// The more button's listener is set in both reward cases, but the button is visible
			// only when exchanged is "0".
			habitTitle.setText("恭喜亲，可以开启下一阶的任务啦，走起！");
			habitTask.setText("");
			habitTime.setText("");
			finishTaskButton.setEnabled(true);
			finishTaskButton.setVisibility(View.GONE);
			taskButtonBar.setVisibility(View.VISIBLE);
			todayContent.setVisibility(View.GONE);
			planStatusImage.setVisibility(View.VISIBLE);
			planStatusImage.setImageResource(R.drawable.plan_complete);
			giftLayout.setVisibility(View.VISIBLE);

			taskRemindText.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(new MedalsEntryClickListener(HomePage.this));
			if("0".equals(homePageInfo.getPlan().getExchanged())){
				taskRemindText.setText("恭喜亲，达成了本阶习惯培养！快去领奖吧!");
				moreButton.setText("马上领奖");
				moreButton.setTextColor(getResources().getColor(R.color.common_title_color));
				moreButton.setVisibility(View.VISIBLE);
			}else{
				taskRemindText.setText("亲，快去看看下一阶有什么奖励吧!");
				moreButton.setVisibility(View.GONE);

			}

			leftActionButton.setText("本阶习惯任务");
			leftActionButton.setOnClickListener(new CurrentPlanClickListener(HomePage.this));
			rightActionButton.setText("下一阶习惯");
			rightActionButton.setOnClickListener(new NextPlanClickListener(HomePage.this));

		}else if("1".equals(homePageInfo.getPlan().getStatus())){
			// Status "1", today's task already done: the button is shown disabled with the grey
			// background. It keeps whatever listener it had, but a disabled view receives no
			// clicks.
			planStatusImage.setVisibility(View.GONE);
			todayContent.setVisibility(View.VISIBLE);
			taskButtonBar.setVisibility(View.GONE);
			giftLayout.setVisibility(View.VISIBLE);
			finishTaskButton.setVisibility(View.VISIBLE);
			finishTaskButton.setText("您今天的任务已完成");
			finishTaskButton.setEnabled(false);
			finishTaskButton.setBackgroundResource(R.drawable.habits_join_2);
			todayContent.setText(homePageInfo.getPlan_message());

			taskRemindText.setVisibility(View.VISIBLE);
			// Days remaining are total minus done; for example, 21 - 5 gives "还有16天". Both values
			// are strings parsed by Integer.valueOf, which throws NumberFormatException on
			// non-numeric text.
			taskRemindText
					.setText("离习惯进阶任务完成还有" + (Integer.valueOf(homePageInfo.getPlan().getCycle_times()) - Integer.valueOf(homePageInfo.getPlan().getCycle_time())) + "天");
		}else if ("0".equals(homePageInfo.getPlan().getStatus())) {
			// Status "0", today's task still open: the button is enabled with the normal
			// background and gets ShareClickListener. A status outside "0" to "4" changes none of
			// these views.
			planStatusImage.setVisibility(View.GONE);
			todayContent.setVisibility(View.VISIBLE);
			taskButtonBar.setVisibility(View.GONE);
			finishTaskButton.setVisibility(View.VISIBLE);
			giftLayout.setVisibility(View.VISIBLE);
			finishTaskButton.setEnabled(true);
			finishTaskButton.setText("马上去完成任务");
			finishTaskButton.setBackgroundResource(R.drawable.habits_join);
			todayContent.setText(homePageInfo.getPlan_message());

			taskRemindText.setVisibility(View.VISIBLE);
			taskRemindText
					.setText("离习惯进阶任务完成还有" + (Integer.valueOf(homePageInfo.getPlan().getCycle_times()) - Integer.valueOf(homePageInfo.getPlan().getCycle_time())) + "天");
			finishTaskButton.setOnClickListener(new ShareClickListener(HomePage.this));
		}

		// An empty gift list hides the gift row even when the status branch above showed it, so
		// this check must stay after that branch.
		if (homePageInfo.getGift_data().size() == 0) {

			giftLayout.setVisibility(View.GONE);
		}

		// Up to five gifts fill the five fixed slots in order; entries past index 4 are not shown.
		// Each slot loads its thumbnail with the shared display options and gets a click listener
		// through bindGiftItem.
		if (homePageInfo.getGift_data().size() > 0) {
			ImageLoader.getInstance().displayImage(homePageInfo.getGift_data().get(0).getLitpic(), giftImage0, DisplayUtils.defaultOptions());
			giftName0.setText(homePageInfo.getGift_data().get(0).getGift_name());
			bindGiftItem(giftItem0, giftName0, 0);
		}

		if (homePageInfo.getGift_data().size() > 1) {
			ImageLoader.getInstance().displayImage(homePageInfo.getGift_data().get(1).getLitpic(), giftImage1, DisplayUtils.defaultOptions());

			bindGiftItem(giftItem1, giftName1, 1);
		}

		if (homePageInfo.getGift_data().size() > 2) {
			ImageLoader.getInstance().displayImage(homePageInfo.getGift_data().get(2).getLitpic(), giftImage2, DisplayUtils.defaultOptions());
			bindGiftItem(giftItem2, giftName2, 2);
		}

		if (homePageInfo.getGift_data().size() > 3) {
			ImageLoader.getInstance().displayImage(homePageInfo.getGift_data().get(3).getLitpic(), giftImage3, DisplayUtils.defaultOptions());
			bindGiftItem(giftItem3, giftName3, 3);
		}

		if (homePageInfo.getGift_data().size() > 4) {
			ImageLoader.getInstance().displayImage(homePageInfo.getGift_data().get(4).getLitpic(), giftImage4, DisplayUtils.defaultOptions());
			bindGiftItem(giftItem4, giftName4, 4);
		}

		// The banner is rebuilt from ad_data, one page per ad with its picture loaded, and the
		// rebuilt pages replace the placeholder made in initViews.
		pageViews.clear();
		for (int i = 0; i < homePageInfo.getAd_data().size(); i++) {
			View tabView = this.getActivity().getLayoutInflater().inflate(R.layout.vp_tab, null);
			ImageView tabImage = (ImageView) tabView.findViewById(R.id.iv_tabImg);
			ImageLoader.getInstance().displayImage(homePageInfo.getAd_data().get(i).getPic(), tabImage, DisplayUtils.defaultOptions());
			pageViews.add(tabView);
		}

		indicatorContainer.removeAllViews();
		// One dot per ad, with the dot of the page currently shown focused.
		indicatorImages = new ImageView[pageViews.size()];
		// The focused dot is the current virtual page modulo the ad count; for example, current
		// item 1073741823 with 3 ads focuses dot 0. With no ads the loop body never runs, so the
		// modulo never divides by zero.
		for (int i = 0; i < pageViews.size(); i++) {
			indicatorImages[i] = new ImageView(this.getActivity());
			indicatorImages[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i == viewPager.getCurrentItem() % pageViews.size()) {
				indicatorImages[i].setImageResource(R.drawable.page_indicator_focused);
			} else {
				indicatorImages[i].setImageResource(R.drawable.page_indicator);
			}

			int padding = AndroidUtils.dp2px(getActivity(), 3);

			indicatorImages[i].setPadding(padding, 0, padding, 0);
			indicatorContainer.addView(indicatorImages[i]);
		}

		// Tells the pager that the shared page list changed. The count stays Integer.MAX_VALUE,
		// and pages are drawn from pageViews as instantiateItem runs.
		bannerAdapter.notifyDataSetChanged();

		// The ad click listener is replaced on every bind and holds this fragment.
		bannerAdapter.setItemClickListener(new HomeAdItemClickListener(HomePage.this));


		// A "system" activity shows one banner picture and hides the winner line. Any other source
		// shows up to three top entries, each with a picture, an author face and a nickname.
		if ("system".equals(homePageInfo.getActivity().getPic_from())) {
			activityName.setText(homePageInfo.getActivity().getSubject());
			activityContent.setText(homePageInfo.getActivity().getDescription());

			activityWinner.setVisibility(View.GONE);
			activityBanner.setVisibility(View.VISIBLE);

			// The banner image loads only when the first picture entry exists and has at least one
			// thumbnail, which avoids index errors on empty lists.
			if(homePageInfo.getActivity().getPic().size()>0 && homePageInfo.getActivity().getPic().get(0).getLit_pic().size()>0) {
				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(0).getLit_pic().get(0), activityBanner, DisplayUtils.defaultOptions());
			}

			activityBanner.setOnClickListener(new ActivityClickListener(HomePage.this));

		} else {
			activityName.setText(homePageInfo.getActivity().getSubject());
			activityContent.setText(homePageInfo.getActivity().getDescription());

			// Each of the three top slots is filled only if that picture entry and its first
			// thumbnail exist, and only then does the slot get its click listener.
			if(homePageInfo.getActivity().getPic().size()>0 && homePageInfo.getActivity().getPic().get(0).getLit_pic().size()>0) {
				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(0).getLit_pic().get(0), topActivityImage1, DisplayUtils.defaultOptions());

				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(0).getAuthor_info().getFace(), topActivityHead1, DisplayUtils.defaultOptions());
				topActivityName1.setText(homePageInfo.getActivity().getPic().get(0).getAuthor_info().getNickname());
				topActivityImage1.setOnClickListener(new FirstPicClickListener(HomePage.this));
			}

			if(homePageInfo.getActivity().getPic().size()>1 && homePageInfo.getActivity().getPic().get(1).getLit_pic().size()>0) {
				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(1).getLit_pic().get(0), topActivityImage2, DisplayUtils.defaultOptions());

				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(1).getAuthor_info().getFace(), topActivityHead2, DisplayUtils.defaultOptions());
				topActivityName2.setText(homePageInfo.getActivity().getPic().get(1).getAuthor_info().getNickname());
				topActivityImage2.setOnClickListener(new SecondPicClickListener(HomePage.this));
			}

			if(homePageInfo.getActivity().getPic().size()>2 && homePageInfo.getActivity().getPic().get(2).getLit_pic().size()>0) {
				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(2).getLit_pic().get(0), topActivityImage3, DisplayUtils.defaultOptions());

				ImageLoader.getInstance().displayImage(homePageInfo.getActivity().getPic().get(2).getAuthor_info().getFace(), topActivityHead3, DisplayUtils.defaultOptions());
				topActivityName3.setText(homePageInfo.getActivity().getPic().get(2).getAuthor_info().getNickname());
				topActivityImage3.setOnClickListener(new ThirdPicClickListener(HomePage.this));
			}

		}

		// These three listeners are attached in both branches above.
		activityName.setOnClickListener(new ArticleClickListener(HomePage.this));
		activityContent.setOnClickListener(new ArticleTitleClickListener(HomePage.this));

		activityDetailsButton.setOnClickListener(new ArticleDetailClickListener(HomePage.this));
	}

	/**
	 * Reads the gift at index from homePageInfo, shows its name in textView, and gives the slot a
	 * GiftClickListener bound to that gift object. index must be below the gift list size, which
	 * the callers check.
	 */
	private void bindGiftItem(final View view, TextView textView, int index) {
		final HabitPlanGiftInfo giftInfo = homePageInfo.getGift_data().get(index);
		textView.setText(giftInfo.getGift_name());

		view.setOnClickListener(new GiftClickListener(HomePage.this,giftInfo));

	}




	@Override
	public void onClick(View v){
		// Routes taps on the views that initViews gave this fragment as listener; ids without a
		// case, such as finish_habit_task, are ignored.
		switch (v.getId()){
			case R.id.habit_grow_0_0:
				Intent lastStageIntent = new Intent(getActivity(),ParentsAdvanced.class);
				// The stage icon passes that stage's sid as "plan_id" to ParentsAdvanced, with
				// isShowNextPlan false. The icon is visible only when bindHomePageData found an
				// entry 0.
				lastStageIntent.putExtra("plan_id",homePageInfo.getStage().getLast_stage().get(0).getSid());
				lastStageIntent.putExtra("isShowNextPlan", false);
				startActivity(lastStageIntent);
				break;
			case R.id.habit_grow_1_0:
				// Each current-stage icon opens HabitDetails with the plan name and pid of the
				// entry at its own index, 0 to 4.
				Intent intent1 = new Intent(getActivity(),HabitDetails.class);
				intent1.putExtra("habitDetailsTitle",homePageInfo.getStage().getCurrent_stage().get(0).getPlan_name());
				intent1.putExtra("plan_id",homePageInfo.getStage().getCurrent_stage().get(0).getPid());
				startActivity(intent1);
				break;
			case R.id.habit_grow_1_1:
				Intent intent2 = new Intent(getActivity(),HabitDetails.class);
				intent2.putExtra("habitDetailsTitle",homePageInfo.getStage().getCurrent_stage().get(1).getPlan_name());
				intent2.putExtra("plan_id",homePageInfo.getStage().getCurrent_stage().get(1).getPid());
				startActivity(intent2);
				break;
			case R.id.habit_grow_1_2:
				Intent intent3 = new Intent(getActivity(),HabitDetails.class);
				intent3.putExtra("habitDetailsTitle",homePageInfo.getStage().getCurrent_stage().get(2).getPlan_name());
				intent3.putExtra("plan_id",homePageInfo.getStage().getCurrent_stage().get(2).getPid());
				startActivity(intent3);
				break;
			case R.id.habit_grow_1_3:
				Intent intent4 = new Intent(getActivity(),HabitDetails.class);
				intent4.putExtra("habitDetailsTitle",homePageInfo.getStage().getCurrent_stage().get(3).getPlan_name());
				intent4.putExtra("plan_id",homePageInfo.getStage().getCurrent_stage().get(3).getPid());
				startActivity(intent4);
				break;
			case R.id.habit_grow_1_4:
				Intent intent5 = new Intent(getActivity(),HabitDetails.class);
				intent5.putExtra("habitDetailsTitle",homePageInfo.getStage().getCurrent_stage().get(4).getPlan_name());
				intent5.putExtra("plan_id",homePageInfo.getStage().getCurrent_stage().get(4).getPid());
				startActivity(intent5);
				break;
			case R.id.habit_grow_2_0:
				Intent NextStageIntent = new Intent(getActivity(),ParentsAdvanced.class);
				NextStageIntent.putExtra("plan_id",homePageInfo.getStage().getNext_stage().get(0).getSid());
				NextStageIntent.putExtra("isShowNextPlan", false);
				startActivity(NextStageIntent);
				break;
			case R.id.actJoin:
			case R.id.ll_joni:
				// Set before the popup so that the image coming back in onActivityResult goes to
				// PublishActivity with the activity id instead of PublishHabit.
				publishActivityFlag = true;
				// The popup is anchored on scrollView and receives this fragment as its
				// PopupTypeCallback; onSelectType below receives the chosen capture type.
				SelectTypePopup.showSelectPopup(getActivity(), scrollView, HomePage.this);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; a cancelled picker leaves publishActivityFlag as it
		// was.
		switch (resultCode) {
			case Activity.RESULT_OK:
				Intent intent;
				switch (requestCode) {
					case requestImagePick:

						// The camera result is read from the static PhotoUtils.cameraImageUri
						// rather than from data, and its path becomes a one-item image list.
						if (PhotoUtils.cameraImageUri != null) {
							ArrayList<String> arrayList = new ArrayList<String>();
							String filePath = PhotoUtils.cameraImageUri.getPath();

							arrayList.add(filePath);

							intent = new Intent();
							intent.setClass(getActivity(), PublishHabit.class);
							// This setClass replaces the PublishHabit target, so when the join
							// flow started the pick, PublishActivity opens with aid from the
							// current activity.
							if (publishActivityFlag) {
								intent.putExtra("aid", homePageInfo.getActivity().getArt_id());
								intent.setClass(getActivity(), PublishActivity.class);
							}

							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putStringArrayListExtra("IMAGE_LIST", arrayList);
							intent.putExtra("isPushHabit",true);
							intent.putExtra("plan_pid",homePageInfo.getPlan().getPid());
							intent.putExtra("planName",homePageInfo.getPlan().getPlan_name());
							// The publish screen is started with request code 2, whose result is
							// handled by the case below.
							startActivityForResult(intent, 2);
							// Cleared after each forward so that a later pick from another entry
							// point defaults back to PublishHabit.
							publishActivityFlag = false;

						} else if (data != null && 1 == data.getIntExtra("blackboardDetailsType", 0)) {
							// Without a camera URI, a result carrying blackboardDetailsType 1
							// reloads the home data.
							loadHomePage();
						}

						break;

					// Result from the publish screen started above; blackboardDetailsType 1
					// triggers a reload. data is read without a null check here, so this path
					// expects the result to carry an Intent.
					case 2:

						if (1 == data.getIntExtra("blackboardDetailsType", 0)) {
							loadHomePage();
						}

						break;

					// Gallery picks arrive as a string list under "data" and follow the same
					// publish-target rule as camera picks.
					case requestGalleryPick:

						intent = new Intent();
						intent.setClass(getActivity(), PublishHabit.class);
						if (publishActivityFlag) {
							intent.putExtra("aid", homePageInfo.getActivity().getArt_id());
							intent.setClass(getActivity(), PublishActivity.class);
						}

						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putStringArrayListExtra("IMAGE_LIST", data.getStringArrayListExtra("data"));
						intent.putExtra("isPushHabit",true);
						intent.putExtra("plan_pid",homePageInfo.getPlan().getPid());
						intent.putExtra("planName",homePageInfo.getPlan().getPlan_name());
						startActivityForResult(intent, 2);
						publishActivityFlag = false;

						break;
				}

				break;

		}

	}
	/**
	 * Sends the given intent to PublishLookService with the PUBLISH_LOOK action. The intent's
	 * class and action are overwritten, so callers supply only extras.
	 */
	private void startPublishLookService(Intent intent){
		intent.setClass(HomePage.this.getActivity(), PublishLookService.class);
		intent.setAction("cn.com.firstedu.kids.PUBLISH_LOOK");

		HomePage.this.getActivity().startService(intent);
	}

	public interface PositionClickListener {
		/**
		 * 广告条选项的点击事件
		 *
		 * @param position 具体的位置
		 */
		void onClick(int position);
	}

	@Override
	public void onResume() {
		// Umeng page tracking: onPageStart here and onPageEnd in onPause bracket each visible
		// period.
		super.onResume();
		//友盟 统计页面
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ViewPager的适配器
	 */
	class BannerAdapter extends PagerAdapter {
		/**
		 * views holds the list passed to the constructor, which is pageViews; instantiateItem
		 * reads pageViews directly.
		 */
		private List<View> views = null;
		PositionClickListener itemClickListener;

		public void setItemClickListener(HomePage.PositionClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		public BannerAdapter(List<View> imgs) {
			this.views = imgs;
		}

		@Override
		public int getCount() {
			// A near-infinite count lets the banner scroll in both directions without reaching an
			// end; the real index comes from the modulo in instantiateItem.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own View, so an identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Maps the virtual position to an ad index; for example, 1073741824 with 3 ads gives
			// 1. With no pages the modulo is skipped.
			if (pageViews.size() > 0) {
				position %= pageViews.size();
			}

			if (position < 0) {
				position = pageViews.size() + position;
			}

			// One View object serves many virtual positions. With one or two ads a neighbouring
			// position may still show it, so this position gets its own copy of the page.
			View view = pageViews.get(position);

			// A non-null parent means the view is already attached at another virtual position,
			// and adding it a second time would throw.
			ViewParent vp = view.getParent();
			if (vp != null) {
				view = getActivity().getLayoutInflater().inflate(R.layout.vp_tab, null);
				if (homePageInfo != null) {
					// The copy loads its image from ad_data at the same wrapped index, so
					// pageViews and ad_data must keep the same order and length. Before any data
					// has loaded, the copy stays blank.
					ImageLoader.getInstance().displayImage(homePageInfo.getAd_data().get(position).getPic(), (ImageView) view.findViewById(R.id.iv_tabImg), DisplayUtils.defaultOptions());
				}
			}

			// Stores the wrapped ad index on the view for the click listener, which is built with
			// this adapter.
			view.setTag(position);

			view.setOnClickListener(new TagItemClickListener(this));

			container.addView(view);

			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page the pager no longer keeps; a shared View removed here can be added
			// again by instantiateItem later.
			container.removeView((View) object);
		}

	}

	/**
	 * 页面切换时更新指示圆点
	 */
	class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Keeps the raw virtual index in initialPageIndex before wrapping it.
			initialPageIndex = arg0;

			if (pageViews.size() != 0) {
				// Wraps to the ad index; for example, 1073741824 with 3 ads gives 1 and focuses
				// the second dot. With no pages, the loop below does nothing.
				arg0 %= pageViews.size();
			}

			for (int i = 0; i < pageViews.size(); i++) {
				if (arg0 == i) {
					indicatorImages[i].setImageResource(R.drawable.page_indicator_focused);
				} else {
					indicatorImages[i].setImageResource(R.drawable.page_indicator);
				}
			}

		}

	}

	/**
	 * 选择发布的类型
	 */
	@Override
	public void onSelectType(int type) {
		Intent intent;
		// Type 1 records video with request code 5008, which onActivityResult has no case for.
		// Type 2 opens the camera with requestImagePick, and type 3 opens the gallery with
		// requestGalleryPick. Any other value does nothing.
		switch (type) {
			// 拍摄
			case 1:
				intent = new Intent();
				intent.setClass(getActivity(), MediaRecorderActivity.class);
				startActivityForResult(intent, 5008);
				break;
			// 相机
			case 2:
				PhotoUtils.startCameraForResult(HomePage.this, requestImagePick);
				break;
			// 相册
			case 3:
				intent = new Intent(getActivity(), GalleryFolder.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityForResult(intent, requestGalleryPick);
				break;
		}

	}
}
