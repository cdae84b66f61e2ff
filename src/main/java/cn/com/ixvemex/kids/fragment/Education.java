/*
 * Fragment for a categorised article list with pull-to-refresh. The first onCreateView inflates
 * and caches rootView, copies the user id and key from UserInfoStore into static fields, and calls
 * loadData. loadData requests the category titles through Api.getBaike. loadPage requests list
 * entries for categoryId, paged by lastItemId. The two refresh callbacks set lastItemId and
 * loadingMore before each loadPage. Every request callback and listener is built with this
 * fragment, so it can reach these package-visible fields.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.BaikeListAdapter;
import cn.com.ixvemex.kids.adapter.TitleGridAdapter;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.SearchPop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.BaikeListInfo;
import net.bravatra.library.entity.TitleData;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ShareHelper;

@SuppressWarnings("unchecked")
public class Education extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static String pageName = "育儿百科";
	private ViewGroup viewGroup;
	private View rootView; // 缓存Fragment视图

	private HorizontalScrollView scrollView;
	PullToRefreshListView listView;
	BaikeListAdapter adapter;
	List<BaikeListInfo> infos;
	
	boolean loadingMore;
	
	TitleGridAdapter gridAdapter;
	
	/**
	 * Static, so the values are shared by every Education instance and are overwritten each time a
	 * fresh view is inflated.
	 */
	private static String userId;
	private static String userKey;
	
	int selectedIndex;
	String categoryId; // 选中的分类Id
	String subtitle;
	

	
	List<TitleData> titles = new ArrayList<TitleData>();
	private GridView gridView = null;

	/**
	 * Set to empty on pull-down and when the list is empty. Otherwise it holds the id of the last
	 * loaded entry and is passed to getBaikeDetail as the paging point.
	 */
	String lastItemId = "";

	Dialog loadingDialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view is reused. It must first be removed from its old parent, because a view
		// can have only one parent and adding it again would throw IllegalStateException. The
		// share SDK is configured on both paths.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			ShareHelper.configureShareSdk(getActivity());
			return rootView;
		}

		ShareHelper.configureShareSdk(getActivity());
		rootView = inflater.inflate(R.layout.education, container, false);
		initTitleBar();
		initViews();
		userId = UserInfoStore.getInstance().getUserId();
		userKey = UserInfoStore.getInstance().getUserKey();
		
		loadData();

		return rootView;
	}

	public void initTitleBar() {
		rootView.findViewById(R.id.left).setVisibility(View.GONE);
		final TextView titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText("育儿百科");
	}

	private void initViews() {
		viewGroup = (ViewGroup) rootView.findViewById(R.id.viewgroup);
		scrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.h_scroll_view);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.education_listView);
		// The blank_text layout is shown by the list whenever the adapter has no entries.
		listView.setEmptyView(View.inflate(getActivity(), R.layout.blank_text, null));
		// The adapter holds this same list object, so loading code that changes infos must then
		// notify the adapter.
		infos = new ArrayList<BaikeListInfo>();
		adapter = new BaikeListAdapter(getActivity(), infos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new EducationScrollListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down starts over: there is no paging id, and loadingMore is false.
		lastItemId = "";
		loadingMore = false;
		loadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With 20 entries loaded, this takes infos.get(19).getId() as the point to continue from.
		lastItemId = infos.isEmpty() ? "" : infos.get(infos.size() - 1).getId();
		loadingMore = true;
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.education_down:
			// The grid adapter is created on the first click. Later clicks only push the current
			// selectedIndex into it and redraw.
			if (gridAdapter == null) {
				gridAdapter = new TitleGridAdapter(getActivity(), titles);
				gridAdapter.setSelectedIndex(selectedIndex);
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new EducationItemClickListener(this));
			} else {
				gridAdapter.setSelectedIndex(selectedIndex);
				gridAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.iv_right:
			startSearch();
			break;
		default:
			break;
		}
	}

	private void startSearch() {
		Intent intent = new Intent(getActivity(), SearchPop.class);
		// Builds a javascript: call that passes the static userId and userKey plus the platform
		// name. SearchPop receives it as the ASK_JS extra.
		String askJS = "javascript:userInfo('" + userId + "','" + userKey + "','android')";
		intent.putExtra("ASK_JS", askJS);
		getActivity().startActivity(intent);
	}

	public void loadData() {
		Api.getBaike(getActivity(), userId, userKey, new EducationTitleCallback(this, getActivity()));
	}
	public void loadPage() {
		Api.getBaikeDetail(getActivity(), userId, userKey, categoryId, lastItemId, new EducationListCallback(this, getActivity()));
	}
	final void showTitleList() {
		AndroidUtils.initTitles(getActivity(), titles, viewGroup, scrollView, new TitleSelectListener(this));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions from the refreshable list are one higher than indexes into infos, so position
		// 1 maps to infos.get(0).
		position--;
		infos.get(position).getId();
	}
}
