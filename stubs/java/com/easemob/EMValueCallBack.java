// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
