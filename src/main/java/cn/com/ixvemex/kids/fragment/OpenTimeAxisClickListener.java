package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

/**
 * Opens the TimeAxis screen from HomeLook, expecting no result back.
 */
class OpenTimeAxisClickListener implements View.OnClickListener {
    final HomeLook homeLook;

    OpenTimeAxisClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeLook.getActivity(), cn.com.ixvemex.kids.ui.TimeAxis.class);
        homeLook.startActivity(intent);
    }
}
