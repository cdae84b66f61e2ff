/*
 * Click handler that starts the ReceiveAward activity from the HomeMedals fragment; the explicit
 * intent carries no extras.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ReceiveAward;

/**
 * 领奖
 */
class ReceiveAwardClickListener implements View.OnClickListener {

    final HomeMedals homeMedals;

    ReceiveAwardClickListener(HomeMedals medals) {
        this.homeMedals = medals;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeMedals.getActivity(), ReceiveAward.class);
        homeMedals.startActivity(intent);
    }

}
