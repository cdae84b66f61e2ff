/*
 * Confirm button of a HomeLook delete prompt. It closes the dialog, then asks the fragment to
 * delete the blackboard item at the position captured when the prompt was built.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

class HomeLookDeleteConfirmListener implements android.view.View.OnClickListener {

   final HomeLook homelook;
   final Dialog dialog;
   final int position;

   HomeLookDeleteConfirmListener(HomeLook homelook, Dialog dialog, int i) {
       super();
       this.homelook = homelook;
       this.dialog = dialog;
       this.position = i;
   }

   public void onClick(View v) {
       if (dialog != null) {
           dialog.dismiss();
       }
       this.homelook.deleteBlackboard(position);
   }
}
