/*
 * Shows a list of recommended items. On first creation it inflates the layout, attaches an
 * item-click listener and requests the recommend list; the callback receives this fragment and the
 * activity. Later calls return the same root view.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;

import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.Wonderful_Info;

/**
 * 看精彩：活动与往期精彩列表
 */
public class HomeWonderful extends Fragment {

	private View rootView;

	ListView wonderfulList;
	List<Wonderful_Info> wonderfulItems;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The view built earlier is reused. It is removed from its old parent first, because a
		// view may have only one parent when the fragment adds it again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_home_wonderful, container, false);
		wonderfulList = (ListView) rootView.findViewById(R.id.wonderful_list);
		wonderfulList.setOnItemClickListener(new WonderfulItemClickListener(this));
		Api.getRecommendList(getActivity(), new WonderfulListCallback(this, getActivity()));
		return rootView;
	}
}
