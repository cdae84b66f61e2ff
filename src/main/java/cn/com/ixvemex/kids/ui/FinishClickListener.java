/*
 * Click listener that finishes PublishActivity, closing the screen.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PublishActivity activity;

    FinishClickListener(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onClick(View view)
    {
      this.activity.finish();
    }
}
