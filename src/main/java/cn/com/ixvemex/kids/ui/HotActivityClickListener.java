/*
 * Click listener that starts sharing the hot activity by calling HotActivity.shareActivity, and
 * holds nothing but the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HotActivityClickListener implements View.OnClickListener {
        final HotActivity activity;

        HotActivityClickListener(HotActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.shareActivity();
        }
}
