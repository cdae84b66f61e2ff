package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * Click listener that calls WebActivity's shareArticle each time the bound view is tapped.
 */
class WebActivityClickListener implements android.view.View.OnClickListener {
    final WebActivity owner;

    WebActivityClickListener(WebActivity webactivity)
    {
        owner = webactivity;
    }

    @Override
    public void onClick(View view)
    {
        owner.shareArticle();
    }
}
