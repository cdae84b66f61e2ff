/*
 * When the share dialog is dismissed, this asks Main's single instance to reload the home page
 * data. It then redraws the medal red dots.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import cn.com.ixvemex.kids.adapter.MedalsAdapter2.ShareDialogListener;

class HomePageDismissListener implements OnDismissListener {

    final ShareDialogListener owner;

    HomePageDismissListener(ShareDialogListener owner) {
        this.owner = owner;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		Main.getInstance().refresHomePageDate();
		//刷新小红点
		Main.getInstance().showHomeMedals();
	}
}
