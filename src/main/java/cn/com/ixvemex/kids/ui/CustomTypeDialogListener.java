/*
 * Handles the custom accompany type dialog opened from the last grid item. Cancel closes the
 * dialog. Confirm checks the name length and, when it passes, closes the dialog. It then writes
 * the name into the tapped item on the current page and into the last entry of accompanyTypes, and
 * redraws that page.
 */
package cn.com.ixvemex.kids.ui;

import android.text.TextUtils;
import android.widget.GridView;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.entity.AccompanyTypesInfo;
import net.bravatra.library.utils.ToastUtils;

import cn.com.ixvemex.kids.adapter.AccompanyTypeAdapter;

class CustomTypeDialogListener implements Dialogs.TextConfirmListener {
    final AccompanyTypeItemClickListener parent;
    final int position;

    CustomTypeDialogListener(AccompanyTypeItemClickListener parent, int position)
    {
      this.parent=parent;
      this.position=position;
    }

    @Override
    public void onCancelClick(String content) {
        this.parent.callback.record.customTypeDialog.dismiss();
    }

    @Override
    public void onConfirmClick(String content) {
        // Emptiness is tested on the trimmed text but length on the untrimmed text, so " ab "
        // counts as 4 characters and passes.
        if(TextUtils.isEmpty(content.trim())||content.length()<2||content.length()>6)
        {
            ToastUtils.showToast("请输入2~6个字母或者汉字");
        }
        else
        {
            this.parent.callback.record.customTypeDialog.dismiss();
            ((AccompanyTypesInfo)parent.callback.record.gridViews.get(parent.callback.record.currentPage).getAdapter().getItem(position)).setContent(content);
            // The last entry of accompanyTypes is the same slot as the final grid item, because
            // the dialog opens only for that item.
            parent.callback.record.accompanyTypes.get(parent.callback.record.accompanyTypes.size()-1).setContent(content);
            ((AccompanyTypeAdapter) parent.callback.record.gridViews.get(parent.callback.record.currentPage).getAdapter()).notifyDataSetChanged();
        }
    }
}
