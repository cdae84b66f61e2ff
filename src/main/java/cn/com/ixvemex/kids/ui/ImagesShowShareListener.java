/*
 * Shows the result of sharing from the image viewer as a short toast.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ImagesShowShareListener implements SocializeListeners.SnsPostListener {
        final ImagesShow show;

        ImagesShowShareListener(ImagesShow show) {
            this.show = show;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int stCode, com.umeng.socialize.bean.SocializeEntity aPosterEntity) {
            // Code 200 reports success. Any other code appears in the toast, with an extra note
            // added only for -101.
            if (stCode == 200) {
                Toast.makeText(show, "分享成功", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // Other failures leave ecode empty, so only the number appears, for example
                // "分享失败[500] ".
                String ecode = "";
                if (stCode == -101) {
                    ecode = "没有授权";
                }
                Toast.makeText(show, "分享失败[" + stCode + "] " + ecode, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
}
