/*
 * Switches the education list to the chosen title: it resets paging, takes that title's id and
 * name as category and subtitle, shows a loading dialog and loads the page.
 */
package cn.com.ixvemex.kids.fragment;

import net.bravatra.library.javabean.IntCallback;
import net.bravatra.library.utils.AndroidUtils;

class TitleSelectListener implements IntCallback {
    private final Education education;

    TitleSelectListener(Education education) {
        this.education = education;
    }

    @Override
    public void execute(int selectIndex) {
        education.selectedIndex = selectIndex;
        // loadingMore false makes EducationListCallback clear the old items instead of appending
        // to them.
        education.loadingMore = false;
        education.lastItemId = "";
        education.categoryId = education.titles.get(selectIndex).getId();
        education.subtitle = education.titles.get(selectIndex).getName();

        if (education.loadingDialog == null) {
            education.loadingDialog = AndroidUtils.createLoadingDialog(education.getActivity());
        }
        education.loadingDialog.show();
        education.loadPage();
    }
}
