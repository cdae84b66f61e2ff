/*
 * Opens PersonJDCredit from HomeFind with a fixed title. ASK_URL carries the literal "2" rather
 * than an address.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.PersonJDCredit;

class JdCreditClickListener implements android.view.View.OnClickListener {

    final HomeFind homefind;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(homefind.getActivity(), PersonJDCredit.class);
        i.putExtra("ASK_TITLE", "每周爆款");
        i.putExtra("ASK_URL", "2");
        homefind.getActivity().startActivity(i);
    }

    JdCreditClickListener(HomeFind homefind) {
        this.homefind = homefind;
    }
}
