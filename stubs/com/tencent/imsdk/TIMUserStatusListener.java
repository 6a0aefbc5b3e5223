// Stands in for the Tencent IM SDK's TIMUserStatusListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
