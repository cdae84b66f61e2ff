/*
 * Receives the chat server's blacklist. On success it stores the list in the contact manager and
 * marks the blacklist as synced. On error it sets that synced flag to false.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;

import java.util.List;

import net.bravatra.library.easemob.helper.LoginManager;

final class BlackListCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> value) {
        EMContactManager.getInstance().saveBlackList(
                value);
        LoginManager.getInstance().setBlackListSynced(true);
    }

    @Override
    public void onError(int error, String errorMsg) {
        LoginManager.getInstance().setBlackListSynced(false);
    }
}
