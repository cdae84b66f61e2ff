/*
 * On click, clears ImageLoader's disk and memory caches, shows 0Mb as PersonSetting's cache size,
 * closes and forgets the clear-cache dialog, and toasts that the cache is cleared.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.utils.ToastUtils;

class ClearCacheClickListener implements View.OnClickListener {
	ClearCacheClickListener(PersonSetting setting) {
		this.setting = setting;
	}

	final PersonSetting setting;

	@Override
	public void onClick(View p1) {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();

		setting.cacheSizeText.setText("0" + "Mb");
		if (setting.clearCacheDialog != null) {
			setting.clearCacheDialog.dismiss();
			// Nulling the field makes later checks skip the dismiss.
			setting.clearCacheDialog = null;
		}
		ToastUtils.showToast("缓存已清理！");
	}
}
