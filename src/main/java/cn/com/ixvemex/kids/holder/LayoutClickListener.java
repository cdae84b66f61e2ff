/*
 * Click handler that passes the captured position to the LayoutAdapter's image-click listener, and
 * does nothing when no listener is set.
 */
package cn.com.ixvemex.kids.holder;

import android.view.View;

class LayoutClickListener implements View.OnClickListener{
    final LayoutAdapter adapter;
    final int position;

    LayoutClickListener(LayoutAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The listener is read on each click, so one set after binding still receives taps.
        if (adapter.listener != null) {
            adapter.listener.onImageClick(position);
        }
    }
}
