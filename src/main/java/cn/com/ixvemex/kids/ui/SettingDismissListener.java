/*
 * On click, closes PersonSetting's clear-cache dialog and sets the field to null, so
 * ClearCacheClickListener's own dismiss is skipped afterwards.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class SettingDismissListener implements View.OnClickListener {
    SettingDismissListener(PersonSetting setting) {
        this.setting = setting;
    }

    final PersonSetting setting;

    @Override
    public void onClick(View p1) {
        if (setting.clearCacheDialog != null) {
            setting.clearCacheDialog.dismiss();
            setting.clearCacheDialog = null;
        }
    }
}
