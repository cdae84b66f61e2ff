/*
 * Opens an advert's link in PersonAskSubmit when it is clicked. Each instance is bound to one
 * FindAdvertiseInfo and the HomeFind that created it, and it starts the activity from that
 * fragment's host activity with a fixed title and the advert's URL.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.PersonAskSubmit;

import net.bravatra.library.entity.FindAdvertiseInfo;

class AdvertiseClickListener implements android.view.View.OnClickListener {

   final HomeFind homefind;
   final FindAdvertiseInfo info;

   AdvertiseClickListener(HomeFind homefind, FindAdvertiseInfo info) {
       super();
       this.homefind = homefind;
       this.info = info;
   }

   public void onClick(View v) {
       Intent i = new Intent(homefind.getActivity(), PersonAskSubmit.class);
       UserInfoStore.getInstance().getUserId();
       i.putExtra("ASK_TITLE", "每周爆款");
       i.putExtra("ASK_URL", info.getUrl());
       homefind.getActivity().startActivity(i);
   }
}
