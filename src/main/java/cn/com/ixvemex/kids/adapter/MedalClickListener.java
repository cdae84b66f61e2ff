/*
 * Handles a tap on one gift slot of a medal row. For a gift name other than the two fixed names
 * compared below, it opens GoodDerailActivity with the medal's id and the slot's gift id. For
 * those two names it shows a popup with the medal's tips and scope. medalPosition indexes the
 * adapter's medal list, and position indexes the slot's data list.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GoodDerailActivity;

import java.util.List;

import net.bravatra.library.entity.MedalsData;
import net.bravatra.library.entity.MedalsInfo;
import net.bravatra.library.utils.AndroidUtils;

class MedalClickListener implements View.OnClickListener {
    final MedalsAdapter adapter;
    final String giftName;
    final int medalPosition;
    final List data;
    final int position;

    MedalClickListener(MedalsAdapter adapter, String giftName, int medalPosition, List data, int position) {
        this.adapter = adapter;
        this.giftName = giftName;
        this.medalPosition = medalPosition;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!"\u7ea2\u5305".equals(giftName) && !"\u73b0\u91d1\u7ea2\u5305".equals(giftName)) {
            Intent intent = new Intent();
            intent.putExtra("MEDALSNAME", ((MedalsInfo) adapter.medals.get(medalPosition)).getId());
            // Tapping the third slot of row 1 gives medalPosition 1 and position 2, so ID is
            // data.get(2).getGid().
            intent.putExtra("ID", ((MedalsData) data.get(position)).getGid());
            intent.setClass(adapter.context, GoodDerailActivity.class);
            adapter.context.startActivity(intent);
        } else {
            String scope = ((MedalsInfo) adapter.medals.get(medalPosition)).getScope();
            String tips = ((MedalsInfo) adapter.medals.get(medalPosition)).getTips();
            // The popup anchor is adapter.itemLayout, which MedalsAdapter.getView sets to the
            // layout of the row it bound most recently.
            AndroidUtils.showMedalsPopup(adapter.context, adapter.itemLayout, tips, scope);
        }
    }
}
