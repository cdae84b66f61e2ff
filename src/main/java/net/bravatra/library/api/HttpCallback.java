/*
 * Callback contract for HTTP tasks: onPreExecute fires before the request, then either onResponse
 * with the result or onError with one of the paired code and message constants below; progress and
 * cancel have their own hooks.
 */
package net.bravatra.library.api;

import java.util.ArrayList;

/**
 * 请求回调
 */
public interface HttpCallback<T> {

    String MSG_NO_NETWORK = "无网络";
    String MSG_INVALID_RESPONSE = "返回错误（不是json）";
    String MSG_TIMEOUT = "连接超时";
    String MSG_NETWORK_UNAVAILABLE = "当前网络不可用，请稍后重试";
    String MSG_REQUEST_FAILED = "请求失败，请稍后重试";

    int CODE_REQUEST_FAILED = 0;
    int CODE_NETWORK_UNAVAILABLE = 1;
    int CODE_TIMEOUT = 2;
    int CODE_NO_NETWORK = 3;
    int CODE_INVALID_RESPONSE = 4;// 错误返回
    int CODE_OTHER = 5;

    void onPreExecute();

    void onResponse(T response);

    void onResponse(ArrayList<T> response);

    void onError(int code, String msg);

    void onProgressUpdate(int progress, int total);

    void onCancel();
}
