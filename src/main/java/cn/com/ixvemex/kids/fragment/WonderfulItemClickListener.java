/*
 * Opens the clicked highlights item: items of type act open HotActivity with their id under ID,
 * and any other type opens a web page screen with a fixed title and address, no bottom bar and
 * sharing off.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.ixvemex.kids.ui.HomePageArtWeb;
import cn.com.ixvemex.kids.ui.HotActivity;

class WonderfulItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeWonderful wonderful;

    WonderfulItemClickListener(HomeWonderful wonderful) {
        this.wonderful = wonderful;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes wonderfulItems directly, the same list WonderfulListCallback hands to
        // the adapter, so rows and items line up.
        if (wonderful.wonderfulItems.get(i).getType().equals("act")) { // 活动
            Intent intent = new Intent();
            intent.putExtra("ID",
                    wonderful.wonderfulItems.get(i).getId());
            intent.setClass(wonderful.getActivity(), HotActivity.class);
            wonderful.startActivity(intent);
        } else {//  精彩会议

            // Nothing from the clicked item is passed here.
            Intent i1 = new Intent(wonderful.getActivity(), HomePageArtWeb.class);
            i1.putExtra("isShowBottom", false);
            i1.putExtra("art_title", "往期精彩");
            i1.putExtra("art_url", "http://cms.app.example/meeting");
            i1.putExtra("isShare", false);
            wonderful.startActivity(i1);

        }
    }
}
