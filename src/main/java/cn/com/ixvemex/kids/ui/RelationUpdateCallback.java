/*
 * Handles the reply to changing the user's relation to the baby. onPreExecute shows a loading
 * dialog on the fragment's activity, and every path of onResponse and onError dismisses it if
 * showing. On code 200 the relation string given to the constructor is stored in UserInfoStore and
 * written to MyFragment's static relation text view. Other codes toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 与宝贝关系
class RelationUpdateCallback  extends StringCallback {

    RelationUpdateCallback(MyFragment fragment, Context context, String relation) {
        super(context);
        this.fragment = fragment;
        this.relation = relation;
    }

    final MyFragment fragment;
    final String relation;

    /**
     * Created per request in onPreExecute; onResponse and onError dismiss it.
     */
    private Dialog progressDialog;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = AndroidUtils.createLoadingDialog(fragment.getActivity());
        progressDialog.show();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);
            if (resultObject.optInt("code", -1) == 200) {
                // The dialog closes before the store and the view are updated.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserInfoStore.getInstance().setRelation(relation);
                // The text view is a static field, so it is reached through the class, not this
                // fragment instance.
                MyFragment.tv_person_edit_relation_name.setText(relation);
            } else {
                ToastUtils.showToast(resultObject.optString("message", ""));
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // For an unparsable reply, the trace is printed and nothing is stored.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
