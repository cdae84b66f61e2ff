/*
 * Receives download callbacks for a message's image and forwards them to the UI thread. Progress
 * updates the holder's percent text for image messages, success hides the progress widgets and
 * redraws, and errors are ignored.
 */
package cn.com.ixvemex.kids.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageDownloadCallBack implements EMCallBack {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;

    ImageDownloadCallBack(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // View changes are posted through runOnUiThread rather than made in the callback's own
        // thread.
        adapter.activity.runOnUiThread(new ImageDownloadSuccessTask(this));
    }

    @Override
    public void onError(int code, String message) {}

    @Override
    public void onProgress(final int percent, String status) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageDownloadProgressTask(this, percent));
        }
    }

}
