/*
 * On click, opens the plan's deep-reading page in WebActivity, titled from the deep_read entry and
 * flagged isHare false.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class HabitDetailsWebOpenListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsWebOpenListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details, WebActivity.class);
        // The address is a fixed prefix with planId appended, so plan 7 opens the page ending in
        // /pid/7.
        intent.putExtra("active_url", "http://cms.app.example/index.php/detail/details/pid/" + details.planId);
        // details.details must already be loaded, because the title comes from its deep_read
        // entry.
        intent.putExtra("title", details.details.getDeep_read().getTitle());
        intent.putExtra("isHare", false);
        details.startActivity(intent);
    }

}
