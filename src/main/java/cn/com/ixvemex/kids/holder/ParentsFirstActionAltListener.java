/*
 * Click handler that calls the ParentsAdvancedAdapter's habitClickListener with action index 1 and
 * the row position captured when it was built. It skips the call when no listener is attached.
 */
package cn.com.ixvemex.kids.holder;

import android.view.View;

class ParentsFirstActionAltListener implements View.OnClickListener{
    final ParentsAdvancedAdapter adapter;
    final int position;

    ParentsFirstActionAltListener(ParentsAdvancedAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.habitClickListener != null) {
            adapter.habitClickListener.setOnclick(1, position);
        }
    }
}
