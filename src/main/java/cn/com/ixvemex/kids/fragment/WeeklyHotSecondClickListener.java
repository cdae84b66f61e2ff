/*
 * Opens PersonAskSubmit from HomeFind with the same fixed title as the other weekly-hot entry
 * points. It passes the literal "1" as ASK_URL rather than an address.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.PersonAskSubmit;

class WeeklyHotSecondClickListener implements android.view.View.OnClickListener {

    final HomeFind homefind;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(homefind.getActivity(), PersonAskSubmit.class);
        i.putExtra("ASK_TITLE", "每周爆款");
        i.putExtra("ASK_URL", "1");
        homefind.getActivity().startActivity(i);
    }

    WeeklyHotSecondClickListener(HomeFind homefind) {
        this.homefind = homefind;
    }
}
