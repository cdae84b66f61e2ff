/*
 * Background task owned by a ChatImageLoadTask. It asks the chat manager for the owner's message
 * off the UI thread. Then, on the UI thread, it calls notifyDataSetChanged on the owner's adapter
 * so the list redraws.
 */
package net.bravatra.library.async;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessagesTask extends AsyncTask {
    final ChatImageLoadTask owner;

    FetchMessagesTask(ChatImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchMessage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        refreshAdapter((Void) o);
    }

    protected Void fetchMessage(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
        return null;
    }

    /**
     * The null result from fetchMessage is ignored; the adapter is refreshed no matter what.
     */
    protected void refreshAdapter(Void aVoid) {
        owner.adapter.notifyDataSetChanged();
    }
}
