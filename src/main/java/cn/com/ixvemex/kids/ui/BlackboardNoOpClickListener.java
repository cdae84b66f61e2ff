/*
 * Click listener with an empty body, so clicks on the view it is set on do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class BlackboardNoOpClickListener implements View.OnClickListener {
    final BlackboardDetails details;

    BlackboardNoOpClickListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
    }
}
