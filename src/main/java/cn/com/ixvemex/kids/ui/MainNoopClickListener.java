/*
 * Click listener whose onClick is empty, so clicking its view has no effect.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MainNoopClickListener implements View.OnClickListener {
    final Main main;

    MainNoopClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
    }
}
