/*
 * Click listener that closes PersonTimeAxis by finishing the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PersonTimeAxis timeAxis;

    BackClickListener(PersonTimeAxis timeAxis)
    {
      this.timeAxis=timeAxis;
    }

    @Override
    public void onClick(View view)
    {
      this.timeAxis.finish();
    }
}
