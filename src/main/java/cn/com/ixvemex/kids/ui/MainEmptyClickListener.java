/*
 * Click listener with an empty body, so clicks on its view do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener {
    final Main main;

    MainEmptyClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
    }
}
