/*
 * Forwards a click to the banner adapter's itemClickListener, if one is set, with the Integer
 * stored as the view's tag, so each clicked view needs such a tag.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
    private final HomePage.BannerAdapter holder;

    TagItemClickListener(HomePage.BannerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.itemClickListener != null) {
            holder.itemClickListener.onClick((Integer) v.getTag());
        }
    }
}
