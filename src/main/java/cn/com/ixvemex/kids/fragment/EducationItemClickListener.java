/*
 * Handles a tap on an Education grid category. It marks that category selected and switches
 * categoryId and subtitle to the tapped title. It then reloads as a fresh load, not a load-more,
 * behind a loading dialog.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.bravatra.library.utils.AndroidUtils;

class EducationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Education education;

    EducationItemClickListener(Education education) {
        this.education = education;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {
        education.selectedIndex = position;
        education.gridAdapter.setSelectedIndex(education.selectedIndex);
        //首先置为不是加载更多
        education.loadingMore = false;
        education.categoryId = education.titles.get(position).getId();
        education.subtitle = education.titles.get(position).getName();
        // The dialog is created once, on the first tap, and reused on later taps.
        if (education.loadingDialog == null) {
            education.loadingDialog = AndroidUtils
                    .createLoadingDialog(education.getActivity());
        }
        education.loadingDialog.show();
        education.loadPage();
        // Also moves the shared title selection in AndroidUtils to the same position.
        AndroidUtils.selectTitle(position);
    }

}
