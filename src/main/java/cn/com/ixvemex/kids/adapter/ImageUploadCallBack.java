/*
 * Routes image-send callbacks to the UI thread, posting a new Runnable through the adapter's
 * activity for each one. Each progress tick updates the percent text and success hides the
 * progress widgets. An error hides them, shows the error view and toasts a failure.
 */
package cn.com.ixvemex.kids.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageUploadCallBack implements EMCallBack {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;

    ImageUploadCallBack(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        adapter.activity.runOnUiThread(new ImageUploadSuccessTask(this));
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new ImageUploadFailTask(this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        adapter.activity.runOnUiThread(new ImageUploadProgressTask(this, percent));
    }

}
