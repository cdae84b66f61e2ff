/*
 * Click handler that finishes PublishBlackboard directly, setting no result and asking for no
 * confirmation.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class PublishBlackboardFinishListener implements View.OnClickListener {
    final PublishBlackboard activity;

    PublishBlackboardFinishListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
