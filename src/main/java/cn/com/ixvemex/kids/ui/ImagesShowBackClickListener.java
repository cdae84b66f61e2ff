/*
 * Back button on the image viewer: when the viewer was opened for a blackboard publish it first
 * calls returnResult, and in every case it then finishes the viewer.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class ImagesShowBackClickListener implements View.OnClickListener {
        final ImagesShow show;

        ImagesShowBackClickListener(ImagesShow show) { this.show = show; }

        @Override
        public void onClick(View v) {
            if(show.isPublishBlackboard) {
                show.returnResult();
            }
            show.finish();
        }
}
