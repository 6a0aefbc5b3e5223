// Stands in for the Tencent IM SDK's TIMMessageLocator (com.tencent.imsdk.ext.message), a working replacement written from TimSdk's calls.
// Revoke notices only come from the server, which is not here: whoever plays it makes them.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

/**
 * Finds one message: its conversation, seq, rand and time, whether it is the user's own and
 * whether it was revoked.
 */
public class TIMMessageLocator {
    private final TIMConversation conversation;
    private final long seq;
    private final long rand;
    private final long timestamp;
    private final boolean self;
    private final boolean revoked;

    public TIMMessageLocator(TIMConversation conversation, long seq, long rand, long timestamp, boolean self, boolean revoked) {
        this.conversation = conversation;
        this.seq = seq;
        this.rand = rand;
        this.timestamp = timestamp;
        this.self = self;
        this.revoked = revoked;
    }

    public String getConversationId() {
        return conversation.getPeer();
    }

    public int getConversationType() {
        return conversation.getType().value();
    }

    public boolean isRevokedMsg() {
        return revoked;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public boolean isSelf() {
        return self;
    }

    public long getRand() {
        return rand;
    }
}
