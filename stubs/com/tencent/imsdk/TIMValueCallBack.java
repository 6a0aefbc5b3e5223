// Stands in for the Tencent IM SDK's TIMValueCallBack, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
