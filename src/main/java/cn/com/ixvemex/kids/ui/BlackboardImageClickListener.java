/*
 * Opens ImagesShow at the tapped picture. It passes the blackboard's large and thumbnail picture
 * lists as string arrays, along with the start index, so the viewer can page through every image.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;

class BlackboardImageClickListener implements ImagesShow.OnImageClickListener {
    final BlackboardDetails details;

    BlackboardImageClickListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onImageClick(int index) {
        Bundle bundle = new Bundle();
        // Each array is sized exactly to its list, so toArray fills it in place without allocating
        // another.
        bundle.putStringArray("data", details.blackboardInfo.getLarge_pic().toArray(new String[details.blackboardInfo.getLarge_pic().size()]));
        bundle.putStringArray("dataThumbnail", details.blackboardInfo.getLit_pic().toArray(new String[details.blackboardInfo.getLit_pic().size()]));
        bundle.putInt("index", index);
        Intent intent = new Intent(details, ImagesShow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        details.startActivity(intent);
    }
}
