/*
 * Routes taps from the blackboard adapter's rows to the shared HomeLook fragment: taps on the
 * head, name or delete button open its delete dialog, the body opens details, and the comment
 * button opens details in comment mode. Thumbnail taps gather the post's large and small image
 * URLs into a Bundle and start the image viewer at the tapped index.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.com.ixvemex.kids.adapter.BlackboardAdapter;
import cn.com.ixvemex.kids.ui.BlackboardDetails;
import cn.com.ixvemex.kids.ui.ImagesShow;

import net.bravatra.library.entity.BlackboardInfo;

class BlackboardItemListener implements BlackboardAdapter.OnItemActionListener {//item点击事件监听
    final HomeLook homeLook;

    BlackboardItemListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(int pos, int itemType) {
        // The adapter's codes: 2 (head) and 3 (user name) ask before deleting, 4 (the delete
        // button) too; 6 opens details to comment, 102 (the body) opens details; others are ignored.
        switch (itemType){
            case 2:
                homeLook.showDeleteDialog(pos);
                break;
            case 3:
                homeLook.showDeleteDialog(pos);
                break;
            case 4:
                homeLook.showDeleteDialog(pos);
                break;
            case 6:
                //进行评论操作
                homeLook.selectedPosition = pos;
                Intent intent = new Intent(homeLook.getActivity(), BlackboardDetails.class);
                // With CLEAR_TOP, a BlackboardDetails already in the task is brought forward and
                // the activities above it are closed, rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isComment",true);
                intent.putExtra("art_id",homeLook.blackboardList.getBlackboard(pos).getArt_id());
                // Started through the fragment, not the activity, so the result for request code 1
                // is delivered to HomeLook's own onActivityResult.
                homeLook.startActivityForResult(intent,1);
                break;
            case 102:
                homeLook.openDetails(pos);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemAction(int position, int keyCode) {
        homeLook.blackboardList.getBlackboard(position).getArt_id();
    }

    @Override
    public void onThumbnailAction(int position, int keyCode) {
        Bundle bundle = new Bundle();
        // Each list is copied into a String array sized to that list, so the viewer gets exactly
        // one entry per URL.
        bundle.putStringArray("data", homeLook.blackboardList.getBlackboard(position).getLarge_pic().toArray(new String[homeLook.blackboardList.getBlackboard(position).getLarge_pic().size()]));
        bundle.putStringArray("dataThumbnail", homeLook.blackboardList.getBlackboard(position).getLit_pic().toArray(new String[homeLook.blackboardList.getBlackboard(position).getLit_pic().size()]));
        // keyCode is the index of the tapped thumbnail; the viewer uses it as its starting image.
        bundle.putInt("index", keyCode);
        Intent intent = new Intent(homeLook.getActivity(), ImagesShow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // Started from the activity without a request code, so no result comes back to HomeLook.
        homeLook.getActivity().startActivity(intent);
    }
}
