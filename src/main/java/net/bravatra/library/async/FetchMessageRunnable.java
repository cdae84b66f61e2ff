/*
 * Runnable that asks the chat manager to fetch its owning ImageLoadTask's message; ImageLoadTask
 * starts it on a new thread.
 */
package net.bravatra.library.async;

import com.easemob.chat.EMChatManager;

class FetchMessageRunnable implements Runnable {
    final ImageLoadTask owner;

    FetchMessageRunnable(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
    }
}
