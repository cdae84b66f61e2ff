/*
 * Disables the tapped support icon, then asks the adapter to toggle it; SupportResponseHandler
 * enables the icon again when the request answers or fails.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.ImageView;

class SupportClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;

    SupportClickListener(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        //Prevent click too fast.
        view.setEnabled(false);
        adapter.toggleSupport((ImageView) view);
    }
}
