/*
 * Passes the position of the tapped contact row to PickContactNoCheckboxActivity.selectContact.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;
import android.widget.AdapterView;

class PickContactItemClickListener implements AdapterView.OnItemClickListener {
    final PickContactNoCheckboxActivity activity;

    PickContactItemClickListener(PickContactNoCheckboxActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectContact(i);
    }
}
