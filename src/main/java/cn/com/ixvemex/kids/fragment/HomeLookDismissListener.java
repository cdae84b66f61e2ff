/*
 * Cancel button of a HomeLook prompt. A click only dismisses the dialog it was built with, if any,
 * and deletes nothing.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Dialog;
import android.view.View;

class HomeLookDismissListener implements android.view.View.OnClickListener {

   final HomeLook homelook;
   final Dialog dialog;

   HomeLookDismissListener(HomeLook homelook, Dialog dialog) {
       super();
       this.homelook = homelook;
       this.dialog = dialog;
   }

   public void onClick(View v) {
       if (dialog != null) {
           dialog.dismiss();
       }
   }
}
