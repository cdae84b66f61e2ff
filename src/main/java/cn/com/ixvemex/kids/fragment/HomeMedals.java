/*
 * Fragment for a medals page. The first onCreateView shows a loading dialog, inflates the list and
 * starts two requests: Api.getMyGift through AvailableMedalsCallback and Api.getShowGift through
 * HomeMedalsListCallback. Both callbacks are built with this fragment. showMedals inflates a
 * header with a count of unclaimed prizes and a nested list of them, and adds it to medalsList.
 * reload shows the dialog again, clears the list and header when medalsAdapter is set, and repeats
 * both requests.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.MedalHeaderAdapter;
import cn.com.ixvemex.kids.adapter.MedalsAdapter;

import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.MyMedalsInfo;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;

public class HomeMedals extends Fragment {
	private static String pageName = "领奖台";

	private View rootView; // 缓存Fragment视图

	ListView medalsList;
	private ListView headerList;
	private TextView hintText;

	Dialog loadingDialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		// A cached view skips the dialog and both requests, so returning to this fragment does not
		// reload data.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		// The dialog is created once and reused by reload.
		if (loadingDialog == null) {
			loadingDialog = AndroidUtils.createLoadingDialog(getActivity());
		}
		loadingDialog.show();

		rootView = inflater.inflate(R.layout.medals, container, false);
		initMedalsList();
		loadAllMedals();
		loadMyMedals();

		return rootView;
	}

	private void initMedalsList() {
		medalsList = (ListView) rootView.findViewById(R.id.medals_list2);
	}

	private void loadMyMedals() {
		Api.getShowGift(getActivity(), new HomeMedalsListCallback(this, getActivity()));
	}
	
	private void loadAllMedals() {
		Api.getMyGift(getActivity(), "", new AvailableMedalsCallback(this, getActivity()));
	}
	
	/**
	 * Each call inflates a new header and adds it to medalsList. A header added earlier stays
	 * unless reload removes it first.
	 */
	@SuppressLint("InflateParams") final void showMedals(List<MyMedalsInfo> medals) {
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.medals_title, null);
		TextView toMedals = (TextView) headerView.findViewById(R.id.to_medals);
		medalsList.addHeaderView(headerView);

		headerList = (ListView) headerView.findViewById(R.id.medals_list);
		hintText = (TextView) headerView.findViewById(R.id.hint_text);
		// The count is the list size, for example 3 medals gives "亲，你有3份奖品还没有领取哦。".
		hintText.setText("亲，你有" + medals.size() + "份奖品还没有领取哦。");
		MedalHeaderAdapter adapter = new MedalHeaderAdapter(getActivity(), medals);
		headerList.setAdapter(adapter);
		toMedals.setOnClickListener(new ReceiveAwardClickListener(this));
	}
	private View headerView = null;
	MedalsAdapter medalsAdapter = null;

	@Override
	public void onResume() {
		super.onResume();
	}
	public void reload() {
		if (loadingDialog == null) {
			loadingDialog = AndroidUtils.createLoadingDialog(getActivity());
		}
		loadingDialog.show();
		if (medalsAdapter != null) {
			// Runs only when medalsAdapter is set. The adapter is detached and the current header
			// removed so the next showMedals adds a single fresh header. When medalsAdapter is
			// null, the old header is left in place.
			medalsList.setAdapter(null);
			medalsList.removeHeaderView(headerView);
			headerView = null;
			LogUtils.log("freshenData");
		}
		loadAllMedals();
		loadMyMedals();
	}
}
