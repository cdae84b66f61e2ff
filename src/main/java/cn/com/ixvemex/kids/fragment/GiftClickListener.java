/*
 * Click handler for one habit-plan gift. Gifts named 红包 or 现金红包 open the medals popup over the
 * home scroll view with the page's tips and scope. Any other gift opens GoodDerailActivity for the
 * gift id.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GoodDerailActivity;

import net.bravatra.library.entity.HabitPlanGiftInfo;
import net.bravatra.library.utils.AndroidUtils;

class GiftClickListener implements View.OnClickListener {

    final HomePage homePage;

    final HabitPlanGiftInfo giftInfo;

    GiftClickListener(HomePage homePage, HabitPlanGiftInfo giftInfo) {
        this.homePage = homePage;
        this.giftInfo = giftInfo;
    }

    @Override
    public void onClick(View v) {
        // The constant strings sit on the left of equals, so a null gift name does not throw and
        // simply takes the else branch.
        if ("红包".equals(giftInfo.getGift_name()) || "现金红包".equals(giftInfo.getGift_name())) {
            AndroidUtils.showMedalsPopup(homePage.getActivity(), homePage.scrollView, homePage.tips, homePage.scope);
        } else {
            Intent intent = new Intent();
            intent.putExtra("MEDALSNAME", "习惯名称");
            intent.putExtra("ID", giftInfo.getGid());
            intent.setClass(homePage.getActivity(), GoodDerailActivity.class);
            homePage.startActivity(intent);
        }
    }

}
