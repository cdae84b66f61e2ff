package net.bravatra.library.service;

import com.f.a.b.m;
import com.f.a.c.l;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONObject;

class UploadResultListener implements l {
    final UpLoadingVideo service;

    UploadResultListener(UpLoadingVideo service) {
        this.service = service;
    }

    @Override
    public void complete(String key, m info, JSONObject response) {
        LogUtils.log(info.toString());
        LogUtils.log("response" + response);
        if (info.m == null) {
            service.uploadPictures(service.intent);
            service.state=0;
        } else if (info.m.equals("expired token")) {
            ToastUtils.showToast(service.getApplicationContext(), "Token过期了");
        } else {
            service.handler.sendEmptyMessage(2);
        }
    }
}
