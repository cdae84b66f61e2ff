/*
 * Disables the tapped like icon to block repeat taps while a request is pending, then hands it to
 * toggleSupport; SupportCallback re-enables it.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.ImageView;

class SupportClickListener2 implements View.OnClickListener {

    final HabitArticleAdapter adapter;

    SupportClickListener2(HabitArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        adapter.toggleSupport((ImageView) view);
    }
}
