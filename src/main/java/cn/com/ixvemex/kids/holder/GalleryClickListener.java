/*
 * Click handler that sends a tap on a gallery row to the adapter's listener. It passes the row's
 * item view and the position captured when this object was built.
 */
package cn.com.ixvemex.kids.holder;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.ViewHolder holder;
    final int position;

    GalleryClickListener(GalleryAdapter adapter, GalleryAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // The position is final, so it keeps the value from when this listener was made, not the
        // row's current position.
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
