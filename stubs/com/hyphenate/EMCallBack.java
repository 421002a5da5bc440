// Stand-in for the Hyphenate chat SDK's callback of an asynchronous call (login).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
