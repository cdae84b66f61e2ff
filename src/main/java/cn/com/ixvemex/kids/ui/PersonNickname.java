/*
 * Lets the user change their nickname. The right "确定" title button reads the text field and checks
 * that the trimmed length is 2 to 8 and that StringUtils.isLettersOrChinese accepts the text. It
 * then either shows a toast or passes the nickname to Api.updateNickname along with a
 * NicknameSaveCallback. The left button simply finishes the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 修改昵称界面
 */
public class PersonNickname extends MyBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView leftButton;
    private Button rightButton;

    private EditText nicknameEdit;

    Dialog dialog;

    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pageName = "修改昵称";

        setSubContentView(R.layout.activity_nickname);

        contentView = getLayoutInflater().inflate(R.layout.activity_nickname, null, false);

        initTitleBar();

        initViews();

    }


    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("修改昵称");
        leftButton = (ImageView) findViewById(R.id.left);
        leftButton.setOnClickListener(this);

        rightButton = (Button) findViewById(R.id.right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
    }


    private void initViews(){

        nicknameEdit = (EditText) findViewById(R.id.et_edit_nickname);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        String modifyNickname = null;

        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.right:
              /*
             * 右键（确定键）操作
             */ {
                modifyNickname = nicknameEdit.getText().toString();

                // Length is measured on the trimmed text, while the untrimmed string is what gets
                // checked for letters and sent. For example, "a" fails with length 1 and
                // "abcdefghi" fails with 9.
                if (modifyNickname.trim().length() < 2||modifyNickname.trim().length() > 8) {
                    ToastUtils.showToast("昵称2—8个字母或汉字");
                } else if (!StringUtils.isLettersOrChinese(modifyNickname)) {
                    ToastUtils.showToast("昵称2—8个字母或汉字");
                } else {
                    updateNickname(modifyNickname);
                }
            }
            break;

            default:
                break;
        }
    }


    private void updateNickname(String nickname) {

        // The nickname also goes to the callback, so it has the submitted value when the response
        // arrives.
        Api.updateNickname(this, new NicknameSaveCallback(this, this, nickname), nickname);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
