/*
 * Opens BlackboardDetails for the third picture of the home page activity entry, sending its id as
 * "art_id" and waiting for a result under request code 2.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.BlackboardDetails;

class ThirdPicClickListener implements View.OnClickListener {

    final HomePage homePage;

    ThirdPicClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homePage.getActivity(), BlackboardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Index 2 needs at least three pictures in the list.
        intent.putExtra("art_id", homePage.homePageInfo.getActivity().getPic().get(2).getId());
        homePage.startActivityForResult(intent, 2);
    }

}
