/*
 * Click listener with an empty body, so clicks on the view it is set on have no effect.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class BindingBabyNoOpClickListener implements View.OnClickListener {
    final BindingBabyForCode activity;

    BindingBabyNoOpClickListener(BindingBabyForCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
