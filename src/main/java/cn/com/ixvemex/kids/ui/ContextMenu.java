/*
 * Long-press menu for one chat message: it hides the actions the message's type can't use and
 * returns the tapped action as a result code, echoing the list position it was started with so the
 * caller acts on the right message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;

/**
 * 长按聊天消息的菜单：文字可复制，文字和图片可转发，都可删除。结果码见ChatActivity
 */
public class ContextMenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context_menu);
        int type = getIntent().getIntExtra("type", -1);
        // The type arrives as an EMMessage.Type ordinal; a missing extra (-1) fails both checks,
        // which leaves only delete visible.
        if (type != EMMessage.Type.TXT.ordinal()) {
            findViewById(R.id.copy).setVisibility(View.GONE);
        }
        if (type != EMMessage.Type.TXT.ordinal() && type != EMMessage.Type.IMAGE.ordinal()) {
            findViewById(R.id.forward).setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        int resultCode = view.getId() == R.id.copy ? ChatActivity.RESULT_CODE_COPY
                : view.getId() == R.id.delete ? ChatActivity.RESULT_CODE_DELETE : ChatActivity.RESULT_CODE_FORWARD;
        setResult(resultCode, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
        finish();
    }
}
