/*
 * Handles taps on the chat screen's expression grid, but only while the expression panel is
 * visible. A normal item is looked up by name as a public static field of SmileUtils, and that
 * field's value is appended to the input as smiley text. The delete item removes either a whole
 * expression token just before the cursor or a single character. Any exception is swallowed, so a
 * failed tap simply does nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import cn.com.ixvemex.kids.adapter.ExpressionAdapter;
import net.bravatra.library.utils.SmileUtils;

class ChatSmileItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity chatActivity;
    final ExpressionAdapter adapter;

    ChatSmileItemClickListener(ChatActivity chatActivity, ExpressionAdapter adapter) {
        this.chatActivity = chatActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        String filename = adapter.getItem(position);
        try {
            if (chatActivity.expressionPanel.getVisibility() == View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    Class clz = SmileUtils.class;
                    // getField throws when no public field has this name, and the empty catch
                    // below then ignores the tap.
                    Field field = clz.getField(filename);
                    chatActivity.inputText.append(SmileUtils.getSmiledText(
                            chatActivity, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(chatActivity.inputText.getText())) {

                        int selectionStart = chatActivity.inputText.getSelectionStart();// 获取光标的位置
                        // With the cursor at position 0 there is nothing before it, so nothing is
                        // deleted.
                        if (selectionStart > 0) {
                            String body = chatActivity.inputText.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            // Example: text "ab[x]" with the cursor at 5 gives i = 2 and cs "[x]".
                            // If SmileUtils knows "[x]", characters 2 to 5 go, leaving "ab".
                            // Otherwise only the last character goes, leaving "ab[x".
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (SmileUtils.containsKey(cs.toString()))
                                    chatActivity.inputText.getEditableText().delete(i, selectionStart);
                                else
                                    chatActivity.inputText.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                // No '[' before the cursor means no expression can end there, so
                                // one character is removed.
                                chatActivity.inputText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }

    }
}
