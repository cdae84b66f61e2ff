/*
 * Click listener that dismisses PublishActivity's fail dialog when it exists, leaving the field
 * pointing at that dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final PublishActivity activity;

    CloseDialogClickListener(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onClick(View view)
    {
      if (this.activity.failDialog != null)
      {
        this.activity.failDialog.dismiss();
      }
    }
}
