// Stands in for the Tencent IM SDK's TIMMessageReceiptListener (com.tencent.imsdk.ext.message), a working replacement written from TimSdk's calls.
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
