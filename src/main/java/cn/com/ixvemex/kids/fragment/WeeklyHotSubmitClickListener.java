/*
 * Opens PersonAskSubmit from HomeFind with the fixed weekly-hot title. ASK_URL is the literal "0",
 * where the sibling listeners pass "1" and "2".
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.PersonAskSubmit;

class WeeklyHotSubmitClickListener implements android.view.View.OnClickListener {

    final HomeFind homefind;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(homefind.getActivity(), PersonAskSubmit.class);
        String url =
                (new StringBuilder()).append(
                        "http://api.app.example/index.php?act=find&uid="
                        ).append(UserInfoStore.getInstance().getUserId()).append("&type=jd")
                        .toString();
        i.putExtra("ASK_TITLE", "每周爆款");
        i.putExtra("ASK_URL", "0");
        homefind.getActivity().startActivity(i);
    }

    WeeklyHotSubmitClickListener(HomeFind homefind) {
        this.homefind = homefind;
    }
}
