/*
 * On click, dismisses PublishBlackboard's loading dialog if present and sets the field to null, so
 * later null checks see no dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class BlackboardDismissClickListener implements View.OnClickListener {
    final PublishBlackboard blackboard;

    BlackboardDismissClickListener(PublishBlackboard blackboard)
    {
      this.blackboard=blackboard;
    }

    @Override
    public void onClick(View view)
    {
      if (this.blackboard.loadingDialog != null)
      {
        this.blackboard.loadingDialog.dismiss();
        this.blackboard.loadingDialog = null;
      }
    }
}
