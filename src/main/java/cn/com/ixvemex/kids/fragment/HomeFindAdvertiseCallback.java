/*
 * Handles the advert list response for HomeFind. On code 200 with non-empty data, it parses the
 * adverts, appends them to the fragment's list and rebuilds the banner. Otherwise it shows the
 * server's message, or the network error, as a toast.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeFindAdvertiseCallback extends StringCallback {
  
  final HomeFind homeFind;
  
  HomeFindAdvertiseCallback(HomeFind homeFind,Context context){
    super(context);
    this.homeFind=homeFind;
  }
  
  
  @Override
  public void onPreExecute() {
      super.onPreExecute();

  }

  @Override
  public void onResponse(String Response) {
      super.onResponse(Response);
      try {
          JSONObject object=new JSONObject(Response);
          if (object.optInt("code",-1)==200){
              if (!TextUtils.isEmpty(object.optString("data"))){
                  // adverts is not cleared first, so setupBanner receives every advert added so
                  // far, not only this response's adverts.
                  homeFind.adverts.addAll(JSON.parseObject(object.optString("data"),new FindAdvertiseListType(this),
                  new Feature[0])); 
                  homeFind.setupBanner(homeFind.adverts);
              }
          }else {
              ToastUtils.showToast(object.optString("message",""));
          }

      } catch (JSONException e) {
          // Malformed JSON is only logged, and the user sees nothing.
          e.printStackTrace();
      }

  }

  @Override
  public void onError(int NetworkErrorCode, String msg) {
      super.onError(NetworkErrorCode, msg);
      ToastUtils.showToast(msg);
  }

}
