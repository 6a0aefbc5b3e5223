// Stands in for the Tencent IM SDK's TIMMessageReceipt (com.tencent.imsdk.ext.message), a working replacement written from TimSdk's calls.
// Receipts only come from the server, which is not here: whoever plays it makes them.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

public class TIMMessageReceipt {
    private final TIMConversation conversation;
    private final long timestamp;

    public TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
