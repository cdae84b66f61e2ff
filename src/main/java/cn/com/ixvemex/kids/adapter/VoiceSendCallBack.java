/*
 * Forwards voice-send callbacks to the UI thread. Success hides the progress bar and redraws the
 * adapter, while an error only hides the bar. Progress ticks are ignored.
 */
package cn.com.ixvemex.kids.adapter;

import com.easemob.EMCallBack;

class VoiceSendCallBack implements EMCallBack {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;

    VoiceSendCallBack(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new VoiceSendSuccessTask(this));
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new VoiceSendErrorTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {}
}
