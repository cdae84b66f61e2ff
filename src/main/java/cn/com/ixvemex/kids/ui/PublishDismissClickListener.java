/*
 * On click, dismisses PublishActivity's loading dialog if present and sets the field to null, so
 * later checks see no dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class PublishDismissClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishDismissClickListener(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onClick(View view)
    {
      if (this.activity.loadingDialog != null)
      {
        this.activity.loadingDialog.dismiss();
        this.activity.loadingDialog = null;
      }
    }
}
