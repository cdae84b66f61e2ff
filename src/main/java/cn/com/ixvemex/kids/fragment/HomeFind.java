/*
 * Fragment for a discovery tab with feature tiles and an endless, auto-scrolling advert banner.
 * onCreateView inflates the view once, requests adverts through Api.getAd, wires the tiles to
 * onClick, and scales tile text by screen width. setupBanner turns each advert into an ImageView
 * page with a matching indicator dot, hands the pages to BannerAdapter, and starts the timer.
 * autoScrollTask reposts itself every intervalMs and sends message 0 to uiHandler, which moves the
 * pager to currentPage + 1. PageChangeListener then stores the new page and highlights its dot.
 * onDestroy removes both the pending task and the queued messages.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.BaiduPOISearchActivity;
import cn.com.ixvemex.kids.ui.FindPop;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.FindAdvertiseInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ShareHelper;

public class HomeFind extends Fragment implements View.OnClickListener {

	// 页面统计
	private static String pageName = "发现";

	private Dialog loadingDialog;

	private View rootView; // 缓存Fragment视图

	ViewPager viewPager;

	int screenWidth;

	private RelativeLayout rlSecondLine;
	private RelativeLayout rlRob;
	private RelativeLayout rlSecurity;
	private RelativeLayout rlMedical;
	private TextView titleText1;
	private TextView titleText2;
	private TextView titleText3;
	private TextView titleText4;
	private TextView titleText5;
	private TextView titleText6;

	private LinearLayout indicatorLayout;
	private RelativeLayout rlNear;

	/**
	 * Holds the banner pages in order. BannerAdapter and PageChangeListener take indexes into this
	 * list modulo its size.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private int[] bannerImages = new int[] { R.drawable.find_banner_two,
			R.drawable.find_banner_one, R.drawable.find_banner_three };
	private String[] bannerUrls = new String[0];
	/**
	 * Milliseconds between automatic banner advances.
	 */
	long intervalMs = 3000;
	private ImageView[] dots = null;
	private int dotIndex = 0;
	/**
	 * Starts at Integer.MAX_VALUE / 2 = 1073741823 so the endless pager can move a long way in
	 * either direction. With 3 pages, 1073741823 % 3 = 0 and the banner starts on the first page.
	 * With 2 pages the remainder is 1, so it starts on the second.
	 */
	int currentPage = Integer.MAX_VALUE / 2;

	/**
	 * Read once, when the fragment is constructed. The security link uses this copy, while the
	 * medical link reads the store again at click time.
	 */
	String userId = UserInfoStore.getInstance().getUserId();
	ItemList<FindAdvertiseInfo> adverts = new ItemList<FindAdvertiseInfo>();

	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			ShareHelper.configureShareSdk(getActivity());
			return rootView;
		}

		ShareHelper.configureShareSdk(getActivity());
		rootView = inflater
				.inflate(R.layout.fragment_home_find, container, false);
		screenWidth = AppUtils.getDisplayMetrics(getActivity()).widthPixels;
		loadAdverts();
		initViews();
		setTextSizes();
		return rootView;
	}

	private void setTextSizes() {
		int widthPixels = AppUtils.getDisplayMetrics(getActivity()).widthPixels;
		// Widths strictly between 540 and 720 px get 12 and 10; those strictly between 320 and 540
		// get 10 and 8. Exactly 540, 720 and above, or 320 and below keep the layout's sizes. For
		// example, 480 px gives 10 on titles 1, 3 and 5 and 8 on titles 2, 4 and 6, in sp.
		if (widthPixels > 540 && widthPixels < 720) {
			titleText1.setTextSize(12f);
			titleText3.setTextSize(12f);
			titleText5.setTextSize(12f);

			titleText2.setTextSize(10f);
			titleText4.setTextSize(10f);
			titleText6.setTextSize(10f);
		}
		else if (widthPixels > 320 && widthPixels < 540) {
			titleText1.setTextSize(10f);
			titleText3.setTextSize(10f);
			titleText5.setTextSize(10f);

			titleText2.setTextSize(8f);
			titleText4.setTextSize(8f);
			titleText6.setTextSize(8f);
		}
	}

	private void loadAdverts() {
		Api.getAd(getActivity(), new HomeFindAdvertiseCallback(this, getActivity()));
	}

	public void onRefresh() {

	}

	/**
	 * Builds the banner from the three bundled images. A click listener is chosen by index, and
	 * the first dot starts focused.
	 */
	private void initBanner() {
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);
		for (int i = 0; i < bannerImages.length; i++) {
			View v = getActivity().getLayoutInflater().inflate(R.layout.vp_tab,
					null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_tabImg);
			ImageLoader.getInstance().displayImage(
					"drawable://" + bannerImages[i], iv);
			// Listeners are tied to array order: index 0, then 1, then 2 of bannerImages.
			if (i == 0) {
				iv.setOnClickListener(new WeeklyHotSubmitClickListener(this));
			} else if (i == 1) {
				iv.setOnClickListener(new WeeklyHotSecondClickListener(this));
			} else if (i == 2) {
				iv.setOnClickListener(new JdCreditClickListener(this));
			}

			pageViews.add(iv);
		}

		// There is one dot per page, and the dots are added to indicatorLayout in page order.
		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = new ImageView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			dots[i].setLayoutParams(params);

			// 第一个指示点为选中状态
			if (i == 0) {
				ImageLoader.getInstance().displayImage(
						"drawable://2130837881",
						dots[i]);
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2130837880", dots[i]);
			}

			int padding = AndroidUtils.dp2px(getActivity(), 3.0F);
			dots[i].setPadding(padding, 0, padding, 0);
			indicatorLayout.addView(dots[i]);
		}

		viewPager.setAdapter(new BannerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(currentPage);
		// Schedules the first tick; each tick then schedules the next.
		handler.postDelayed(autoScrollTask, intervalMs);
	}
	/**
	 * Builds the banner from downloaded adverts. It returns at once if the fragment is no longer
	 * attached to an activity, because the inflater and dot views need one.
	 */
	@SuppressLint("InflateParams") final void setupBanner(ItemList<FindAdvertiseInfo> adverts) {
		if (getActivity() == null) {
			return;
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.viewGroup);
		// Pages are appended to pageViews, so the dot count and the adapter size include every
		// page already in the list.
		for (int i = 0; i < adverts.size(); i++) {
			FindAdvertiseInfo info = adverts.get(i);
			View v = getActivity().getLayoutInflater().inflate(R.layout.vp_tab,
					null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_tabImg);
			ImageLoader.getInstance().displayImage(info.getContent(), iv);

			iv.setOnClickListener(new AdvertiseClickListener(this, info));
			// The tag marks this page as an advert. BannerAdapter uses it to decide between
			// building a copy and removing the view from its parent.
			iv.setTag(info);
			pageViews.add(iv);
		}

		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = new ImageView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			dots[i].setLayoutParams(params);

			// The dot of the page currently shown is focused.
			if (i == currentPage % pageViews.size()) {
				ImageLoader.getInstance().displayImage(
						"drawable://2130837881",
						dots[i]);
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2130837880", dots[i]);
			}

			int padding = AndroidUtils.dp2px(getActivity(), 3.0F);
			dots[i].setPadding(padding, 0, padding, 0);
			indicatorLayout.addView(dots[i]);
		}

		viewPager.setAdapter(new BannerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(currentPage);
		// Starts the auto-scroll cycle after the adapter and starting page are set.
		handler.postDelayed(autoScrollTask, intervalMs);
	}

	private void initViews() {

		titleText1 = (TextView) rootView.findViewById(R.id.find_t1);
		titleText2 = (TextView) rootView.findViewById(R.id.find_t2);
		titleText3 = (TextView) rootView.findViewById(R.id.find_t3);
		titleText4 = (TextView) rootView.findViewById(R.id.find_t4);
		titleText5 = (TextView) rootView.findViewById(R.id.find_t5);
		titleText6 = (TextView) rootView.findViewById(R.id.find_t6);

		rlSecondLine = (RelativeLayout) rootView
				.findViewById(R.id.rl_second_line);
		rlSecondLine.setOnClickListener(this);
		rlRob = (RelativeLayout) rootView.findViewById(R.id.rl_find_rob);
		rlRob.setOnClickListener(this);

		rlSecurity = (RelativeLayout) rootView
				.findViewById(R.id.rl_find_security);
		rlSecurity.setOnClickListener(this);

		rlMedical = (RelativeLayout) rootView
				.findViewById(R.id.rl_find_medical);
		rlMedical.setOnClickListener(this);

		rlNear = (RelativeLayout) rootView.findViewById(R.id.rl_find_near);
		rlNear.setOnClickListener(this);
	}

	private void showWarningDialog() {
		Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setText("温馨提示");
		TextView hint = (TextView) dialog.findViewById(R.id.hint);
		hint.setText("              美好的事情终会发生");
		dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
		dialog.findViewById(R.id.confirm).setOnClickListener(new HomeFindDismissListener(this, dialog));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_second_line:
			showWarningDialog();
			break;
		case R.id.rl_find_rob:
			showWarningDialog();
			break;
		case R.id.rl_find_security:{
			Intent intent = new Intent(getActivity(), FindPop.class);
			intent.putExtra("ASK_TITLE", "保障计划");
			intent.putExtra("ASK_URL",  "http://api.parentapp.example/index.php?act=find&uid="
					+ userId + "&type=jd");
			getActivity().startActivity(intent);
			break;
		}
		case R.id.rl_find_medical:{
			Intent intent = new Intent(getActivity(), FindPop.class);
			intent.putExtra("ASK_TITLE", "体检预约");
			intent.putExtra("ASK_URL",  "http://api.parentapp.example/index.php?act=find&uid="
					+ UserInfoStore.getInstance().getUserId() + "&type=ikang");
			getActivity().startActivity(intent);
			break;
		}
		case R.id.rl_find_near:{
			Intent intent = new Intent(getActivity(),BaiduPOISearchActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing BaiduPOISearchActivity in the task and
			// finishes any activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onDestroy() {
		// Both are removed so no tick or queued message moves the pager after the fragment is
		// destroyed.
		handler.removeCallbacks(autoScrollTask);
		uiHandler.removeMessages(0);
		super.onDestroy();
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Storing the selected page here is what lets each uiHandler tick move exactly one
			// page further.
			currentPage = arg0;
			// For example, page 1073741824 with 3 pages gives 1, so only dots[1] gets the focused
			// image.
			int realPosition = arg0 % pageViews.size();
			for (int i = 0; i < pageViews.size(); i++) {
				if (realPosition == i) {
					ImageLoader.getInstance().displayImage(
							"drawable://2130837881",
							dots[i]);
				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://2130837880",
							dots[i]);
				}
			}
		}
	}
	class BannerAdapter extends PagerAdapter
	{  
	    private List<View> pages = null;  
	      
	    public BannerAdapter(ArrayList<View> pages)  
	    {  
	        this.pages = pages;  
	    }  
	     
		@Override
		public int getCount() {
			// Reports an effectively endless count whenever there is at least one page. Reporting
			// 0 when the list is empty keeps instantiateItem from taking a modulo by zero. It
			// reads the outer pageViews, which is the same list passed to the constructor.
			return pageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			  
			// 将无限的位置映射到实际的页面上
			int newPosition=position % pageViews.size();
	        // The pager only passes non-negative positions, so this only guards against a negative
	        // remainder.
	        int realPosition = newPosition < 0 ? newPosition+pageViews.size() : newPosition;
			View view = pageViews.get(realPosition); 	        			  
			// 广告页离开时即被移除，仍挂着的正显示在相邻的位置上（只有一两张时），这一位置就用一份副本；
			// 其它页面可能仍挂在之前的位置上，先移除再添加
			ViewParent vp = view.getParent();  
			if (vp != null && view.getTag() instanceof FindAdvertiseInfo)
			{
			    FindAdvertiseInfo info = (FindAdvertiseInfo) view.getTag();
			    view = getActivity().getLayoutInflater().inflate(R.layout.vp_tab, null);
			    // The copy is a new view without a tag, showing the same image and opening the
			    // same advert on click.
			    ImageLoader.getInstance().displayImage(info.getContent(), (ImageView) view);
			    view.setOnClickListener(new AdvertiseClickListener(HomeFind.this, info));
			}
			else if (vp != null)  
			{  
			    // A bundled-image page is not removed by destroyItem, so it is detached from
			    // wherever it still hangs before being added at the new position.
			    ViewGroup parent = (ViewGroup)vp;  
			    parent.removeView(view);  
			} 
			container.addView(view);
			return view;  
		}
		  
		// 销毁一个界面  
		@Override  
		public void destroyItem(ViewGroup container, int position,  
		        Object object)  
		{  
			// Only advert pages are removed here. Other pages stay attached until instantiateItem
			// detaches them on reuse.
			if (((View) object).getTag() instanceof FindAdvertiseInfo) {
				container.removeView((View) object);
			}
		}  
		  
		// 判断是否由对象生成界面  
		@Override  
		public boolean isViewFromObject(View v, Object o)  
		{  
		    return v == o;  
		}
	}
	Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			// Each run asks uiHandler to advance the pager, then reschedules itself, repeating
			// every intervalMs until removeCallbacks in onDestroy.
			uiHandler.sendEmptyMessage(0);
			handler.postDelayed(this, intervalMs);
		}
	};
	@SuppressLint("HandlerLeak") final Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// viewPager is assigned only in initBanner or setupBanner, so a tick before either has
			// run does nothing.
			if (viewPager != null) {
				viewPager.setCurrentItem(currentPage + 1);
			}

		}

	};
}
