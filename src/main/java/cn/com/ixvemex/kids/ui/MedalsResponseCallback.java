package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.adapter.MedalsAdapter;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MedalsInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the medals request for the Medals screen.
 */
class MedalsResponseCallback extends StringCallback {
    final Medals medals;
    MedalsResponseCallback(Medals medals, Context context) {
        super(context);
        this.medals = medals;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Both success and error close the progress dialog first. A 200 response parses the data array
     * into MedalsInfo objects and installs a new adapter on the list. Other codes show the
     * server's message.
     */
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The isShowing check means an already closed dialog is not dismissed again.
        if (medals.progressDialog.isShowing()) {
            medals.progressDialog.dismiss();
        }
        LogUtils.log("lingjiangtai数据" + response);
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                // The data field is read as text and parsed by fastjson. The TypeReference
                // subclass supplies the element type, so each array object becomes a MedalsInfo.
                List<MedalsInfo> languageStatementList = com.alibaba.fastjson.JSON.parseObject(obj
                                .optString("data")
                        , new MedalsInfoListType(this), new com.alibaba.fastjson.parser.Feature[0]);
                // Each successful response builds a fresh adapter that replaces whatever the list
                // showed before.
                MedalsAdapter<MedalsInfo> medalsAdapter = new MedalsAdapter<MedalsInfo>(medals, languageStatementList);
                medals.medalsList.setAdapter(medalsAdapter);
            } else {
                // A missing message field gives an empty toast text.
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed. The progress dialog was already closed above, so the
            // screen is left without an update.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        if (medals.progressDialog.isShowing()) {
            medals.progressDialog.dismiss();
        }
        LogUtils.log("errorCode数据" + errorCode);
        ToastUtils.showToast(message);

    }
}
