/*
 * Click handler for a gift entry. Gifts named with either of the two red-packet strings open a
 * medals popup anchored on the given view. Any other gift opens GoodDerailActivity with the gift's
 * id and a stage name.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GoodDerailActivity;

import net.bravatra.library.entity.HabitPlanGiftInfo;
import net.bravatra.library.utils.AndroidUtils;

class GiftClickListener implements View.OnClickListener{
    final ParentsAdvancedAdapter adapter;
    final HabitPlanGiftInfo info;
    final View view;

    GiftClickListener(ParentsAdvancedAdapter adapter,HabitPlanGiftInfo info,View view){
        this.adapter = adapter;
        this.info = info;
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        // The name must match one of the literals exactly. A null name goes to the else branch,
        // because equals is called on the literal.
        if ("现金红包".equals(info.getGift_name())||"红包".equals(info.getGift_name())){
            AndroidUtils.showMedalsPopup(adapter.context,view,adapter.tips,adapter.scope);
        }else{
            Intent in = new Intent();
            // The view's tag must hold an Integer index into adapter.advancedInfos. The stage name
            // at that index is sent as MEDALSNAME.
            in.putExtra("MEDALSNAME",adapter.advancedInfos.get((int) view.getTag()).getStage_name());
            in.putExtra("ID",info.getGid());
            in.setClass(adapter.context, GoodDerailActivity.class);
            adapter.context.startActivity(in);
        }
    }
}
