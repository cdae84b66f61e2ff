/*
 * Click handler that calls the ParentsAdvancedAdapter's habitClickListener with action index 5 and
 * the row position captured when it was built. It skips the call when no listener is attached.
 */
package cn.com.ixvemex.kids.holder;

import android.view.View;

class ParentsSixthActionListener implements View.OnClickListener{
    final ParentsAdvancedAdapter adapter;
    final int position;

    ParentsSixthActionListener(ParentsAdvancedAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.habitClickListener != null) {
            adapter.habitClickListener.setOnclick(5, position);
        }
    }
}
