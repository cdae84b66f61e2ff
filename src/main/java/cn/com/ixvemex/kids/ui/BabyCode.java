/*
 * Shows the baby's invite code. The locally stored value is shown first, then replaced when the
 * my-info request's callback calls showCode with the server's code. The share button builds share
 * text containing whichever code is current and opens the share panel.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.ShareHelper;

/**
 * 宝宝邀请码：显示并分享
 */
public class BabyCode extends MyBaseActivity implements View.OnClickListener {

    private String babyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "宝宝邀请码";
        setSubContentView(R.layout.activity_baby_code);
        setTitle("邀请家人");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
        // The stored code appears at once, so the page is not blank while the request is pending.
        showCode(UserInfoStore.getInstance().getBabyCode());
        findViewById(R.id.btn_share_code).setOnClickListener(this);
        Api.getMyInfo(this, new BabyCodeCallback(this, this));
    }

    /**
     * Keeps the code in babyCode so that onClick shares the value shown on screen. It is called
     * from onCreate and again by BabyCodeCallback.
     */
    final void showCode(String code) {
        babyCode = code;
        ((TextView) findViewById(R.id.tv_baby_code)).setText(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_code:
                String url = "http://dev.app-server.example/downloadAndroid/";
                ShareHelper.shareToAllPlatforms(this, "我家宝宝的邀请码是" + babyCode + "，下载看孩子，输入邀请码一起记录宝宝成长吧！",
                        "看孩子：习惯养成，成长陪伴", url, url, R.drawable.ic_launcher, "", null);
                // Content is set by shareToAllPlatforms first; openShare then shows the panel,
                // with a listener bound to this activity.
                ShareHelper.shareController.openShare(this, new BabyCodeShareListener(this));
                break;
        }
    }
}
