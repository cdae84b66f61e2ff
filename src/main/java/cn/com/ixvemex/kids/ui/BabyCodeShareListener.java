/*
 * Shows toast feedback for a social share started from the BabyCode screen, which also serves as
 * the toast context. A result code of 200 counts as success and any other code as failure.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class BabyCodeShareListener implements SocializeListeners.SnsPostListener {
    final BabyCode code;

    BabyCodeShareListener(BabyCode code) {
        this.code = code;
    }

    @Override
    public void onStart() {
        Toast.makeText(code, "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int eCode,
                           SocializeEntity socializeEntity) {
        if (eCode == 200) {
            Toast.makeText(code, "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            // -101 is the only failure code given its own text (no authorization); any other
            // non-200 code shows the bare failure toast.
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(code, "分享失败" + eMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
