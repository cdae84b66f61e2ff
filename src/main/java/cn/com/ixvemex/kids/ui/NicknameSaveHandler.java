/*
 * HTTP string callback that saves a baby nickname for BabyNickname. onPreExecute shows a loading
 * dialog. When the JSON code is 200, the nickname is stored in UserInfoStore and returned to the
 * caller in the babyNickName extra before the screen closes. Any other code shows the server's
 * message and keeps the screen open. A request error closes the screen without saving.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

class NicknameSaveHandler extends StringCallback {
    final BabyNickname owner;
    Dialog loadingDialog;
    final String nickname;

    NicknameSaveHandler(BabyNickname babynickname, Context context, String s)
    {
        super(context);
        owner = babynickname;
        // Stays null until onPreExecute runs, which is why each dismissal checks for null.
        loadingDialog = null;
        nickname = s;
    }

    @Override
    public void onError(int i, String s)
    {
        super.onError(i, s);
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // On an error the screen closes with no result set, so the caller receives no nickname
        // extra.
        owner.finish();
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        loadingDialog = AndroidUtils.createLoadingDialog(owner);
        loadingDialog.show();
    }

    @Override
    public void onResponse(String s)
    {
        super.onResponse(s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.optInt("code", -1) == 200) {
                if(loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UserInfoStore.getInstance().setBabyNickname(nickname);
                Intent intent = new Intent();
                intent.putExtra("babyNickName", nickname);
                // -1 is Activity.RESULT_OK, so the launching activity can read the new nickname
                // from the intent's extra.
                owner.setResult(-1, intent);
                owner.finish();
                return;
            }
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            ToastUtils.showToast(jsonobject.optString("message", ""));
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
            // Malformed JSON only dismisses the dialog: no toast is shown and the screen stays
            // open.
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            return;
        }
    }
}
