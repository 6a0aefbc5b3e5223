// Stands in for the Tencent IM SDK's TIMMessageRevokedListener (com.tencent.imsdk.ext.message), a working replacement written from TimSdk's calls.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
