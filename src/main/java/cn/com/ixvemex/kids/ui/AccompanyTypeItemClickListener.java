/*
 * Handles a tap on an accompany type in one grid page. It stores the index, highlights it on the
 * tapped adapter and clears the highlight on every page other than currentPage, so only one type
 * shows as selected across the pager. Tapping the final item of the final page also opens a text
 * input dialog for a custom type name, which CustomTypeDialogListener handles.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyTypeAdapter;

import net.bravatra.library.utils.DialogUtils;

class AccompanyTypeItemClickListener implements AdapterView.OnItemClickListener {
    final AccompanyTypeAdapter adapter;
    final AccompanyTypesCallback callback;

    AccompanyTypeItemClickListener(AccompanyTypesCallback callback, AccompanyTypeAdapter adapter)
    {
      this.callback=callback;
      this.adapter=adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) { //同步其他滑屏到默认选择-1
        // position counts within the tapped page, not across all types.
        this.callback.record.selectedTypeIndex = position;
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
        for(int i = 0; i <this.callback.record.gridViews.size();i++)
        {
            // Pages are skipped by comparing with currentPage, so the tapped grid must be the page
            // currently shown for its highlight to remain.
            if(i!=this.callback.record.currentPage)
            {
                ((AccompanyTypeAdapter)this.callback.record.gridViews.get(i).getAdapter()).setSelectedPosition(-1);
                ((AccompanyTypeAdapter)this.callback.record.gridViews.get(i).getAdapter()).notifyDataSetChanged();
            }
        }
        // E.g. with 20 types over 3 pages of 9, the last page holds 2 items, so position 1 on page
        // index 2 opens the dialog.
        if(this.callback.record.currentPage == this.callback.record.gridViews.size()-1 && position == this.callback.record.gridViews.get(this.callback.record.currentPage).getAdapter().getCount()-1)
        {
            this.callback.record.customTypeDialog = DialogUtils.createTextInputDialog(this.callback.record,this.callback.record.rootView.findViewById(R.id.ll_myphotos),
                    "自定义陪伴类型", new CustomTypeDialogListener(this,position));
        }
    }
}
