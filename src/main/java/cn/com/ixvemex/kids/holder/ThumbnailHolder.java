/*
 * Holds a thumbnail image and its frame for one item. It turns taps and long presses on the whole
 * item view into callbacks that carry the holder's current adapter position. Either callback may
 * be null, and that gesture's callback is then skipped.
 */
package cn.com.ixvemex.kids.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.ixvemex.kids.R;

public class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    public ImageView thumbnail;
    public RelativeLayout frame;
    private ItemClickCallback itemClickCallback;
    private ItemLongClickCallback itemLongClickCallback;

    public ThumbnailHolder(View itemView,ItemClickCallback itemClickCallback,ItemLongClickCallback itemLongClickCallback) {
        super(itemView);
        frame= (RelativeLayout) itemView.findViewById(R.id.rl_frame);
        thumbnail= (ImageView) itemView.findViewById(R.id.iv_thumbnai);
        this.itemClickCallback=itemClickCallback;
        this.itemLongClickCallback=itemLongClickCallback;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if (itemClickCallback!=null){
            // The adapter position is read at tap time, so it reflects later inserts and removes.
            // It can be NO_POSITION (-1), for example after the item has been removed.
            itemClickCallback.onItemClick(view,getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickCallback!=null){
            itemLongClickCallback.onItemLongClick(view,getAdapterPosition());
        }
        // Returning true consumes the long press even when no callback is set, so no click follows
        // it.
        return true;
    }

    public interface ItemClickCallback{
        void onItemClick(View view,int position);
    }
    public interface ItemLongClickCallback{
        void onItemLongClick(View view,int position);
    }
}
