/*
 * Click listener whose only action is to finish the BindingBabyForCode activity passed to its
 * constructor.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class BindingBabyFinishClickListener implements View.OnClickListener {
    final BindingBabyForCode activity;

    BindingBabyFinishClickListener(BindingBabyForCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
