// Stands in for the Tencent IM SDK's TIMCallBack, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
