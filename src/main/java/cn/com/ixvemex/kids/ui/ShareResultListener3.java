/*
 * Reports a social share from BabyCode with short toasts: one when sharing starts and one with the
 * outcome.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener3 implements SocializeListeners.SnsPostListener {
    final BabyCode babyCode;

    ShareResultListener3(BabyCode babyCode)
    {
      this.babyCode=babyCode;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA  platform
            ,int stCode, com.umeng.socialize.bean.SocializeEntity entity) {
        String showText = "分享失败";
        // Status 200 shows success; -101 adds the no-authorization note to the failure text; any
        // other status shows the plain failure text.
        if (stCode == 200) {
            showText = "分享成功.";
        } else if (stCode == -101) {
            showText += "没有授权";
        }
        Toast.makeText(this.babyCode, showText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        Toast.makeText(this.babyCode, "开始分享.", Toast.LENGTH_SHORT).show();
    }
}
