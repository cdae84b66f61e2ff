/*
 * Click handler that does nothing. Setting it on a view makes the view take clicks with no effect.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * View[ 点击事件].
 */
class EmptyClickListener implements View.OnClickListener {
    final TimeAxisDetails details;

    EmptyClickListener(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {

    }
}
