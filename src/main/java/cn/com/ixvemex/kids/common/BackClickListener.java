/*
 * Click handler that sends every click on its view to the owning activity's onBackPressed, as if
 * the back key had been pressed.
 */
package cn.com.ixvemex.kids.common;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final MyBaseActivity owner;

	BackClickListener(MyBaseActivity mybaseactivity) {
		this.owner=mybaseactivity;
	}

	@Override
	public void onClick(View v) {
	  owner.onBackPressed();
	}
}
