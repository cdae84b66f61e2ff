package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * Click listener that runs BaiduPOISearchActivity's searchNearby each time the bound view is
 * tapped.
 */
class NearbySearchClickListener implements android.view.View.OnClickListener {
    final BaiduPOISearchActivity owner;

    NearbySearchClickListener(BaiduPOISearchActivity baidupoisearchactivity)
    {
        owner = baidupoisearchactivity;
    }

    @Override
    public void onClick(View view)
    {
        owner.searchNearby();
    }
}
