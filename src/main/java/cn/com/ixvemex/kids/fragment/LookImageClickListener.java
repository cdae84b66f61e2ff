/*
 * Opens ImagesShow at the tapped image of the current HomeLook blackboard, passing the large and
 * thumbnail URL lists and the tapped index.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.com.ixvemex.kids.ui.ImagesShow;

/**
 * 看
 */
class LookImageClickListener implements ImagesShow.OnImageClickListener {

    final HomeLook homeLook;

    LookImageClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onImageClick(int index) { // index 点击图片位置
        Bundle bundle = new Bundle();
        // Bundle takes String[], so each list is copied with toArray into an array sized to the
        // list.
        bundle.putStringArray("data", homeLook.blackboard.getLarge_pic().toArray(new String[homeLook.blackboard.getLarge_pic().size()]));
        bundle.putStringArray("dataThumbnail", homeLook.blackboard.getLit_pic().toArray(new String[homeLook.blackboard.getLit_pic().size()]));
        bundle.putInt("index", index);
        Intent intent = new Intent(homeLook.getActivity(), ImagesShow.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an ImagesShow already in the task and clears activities
        // above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        homeLook.startActivity(intent);
    }

}
