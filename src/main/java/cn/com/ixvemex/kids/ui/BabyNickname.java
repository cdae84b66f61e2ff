/*
 * Edits the baby's nickname. The field starts with the stored nickname. Tapping the confirm button
 * validates the trimmed text and sends only a valid name to the review API; NicknameSaveHandler
 * receives the name to handle the reply.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 修改宝宝昵称界面
 */
public class BabyNickname extends MyBaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "修改宝宝昵称";
        setSubContentView(R.layout.activity_nickname);
        setTitle("宝宝昵称");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText("确定");
        setRightButtonOnClickListener(this);
        nicknameEdit = (EditText) findViewById(R.id.et_edit_nickname);
        nicknameEdit.setHint(R.string.hint_input_nick_name);
        nicknameEdit.setText(UserInfoStore.getInstance().getBabyNickname());
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so spaces count neither toward the two-character minimum nor in the
        // character check. For example, " a " becomes "a", whose length is 1, and it is rejected.
        String nickname = nicknameEdit.getText().toString().trim();
        // 与添加宝宝相同的校验
        if (nickname.length() < 2) {
            ToastUtils.showToast(R.string.error_nick_name);
        } else if (!StringUtils.isLettersDigitsOrChinese(nickname)) {
            // A name of two or more characters is still rejected if it contains anything other
            // than letters, digits or Chinese characters.
            ToastUtils.showToast(R.string.error_nick_name_2);
        } else {
            // Only a name that passes both checks reaches the server.
            Api.reviewBabyName(this, new NicknameSaveHandler(this, this, nickname), nickname);
        }
    }
}
