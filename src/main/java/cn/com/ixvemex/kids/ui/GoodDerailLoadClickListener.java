/*
 * Starts sharing the shown goods when the button is clicked.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class GoodDerailLoadClickListener implements View.OnClickListener {

    final GoodDerailActivity activity;

    GoodDerailLoadClickListener(GoodDerailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareGoods();
    }

}
