package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * Click listener that runs BaiduRadarSearchActivity's searchNearby each time the bound view is
 * tapped.
 */
class RadarSearchClickListener implements android.view.View.OnClickListener {
    final BaiduRadarSearchActivity owner;

    RadarSearchClickListener(BaiduRadarSearchActivity baiduradarsearchactivity)
    {
        owner = baiduradarsearchactivity;
    }

    @Override
    public void onClick(View view)
    {
        owner.searchNearby();
    }
}
