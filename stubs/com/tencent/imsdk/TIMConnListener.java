// Stands in for the Tencent IM SDK's TIMConnListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
