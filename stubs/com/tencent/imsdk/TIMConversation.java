// Stands in for the Tencent IM SDK's TIMConversation, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TIMConversation {
    private static long seqs;
    private static final Random random = new Random();

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Stamps and "uploads" the message, answers it, then delivers it to every message listener when
     * the logged-in user is a receiver: the peer of a C2C conversation, or a member of the group.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean group = type == TIMConversationType.Group;
        if (group && !TIMGroupManager.members.containsKey(peer)) {
            cb.onError(TIMManager.ERR_NO_GROUP, "no group " + peer);
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMSoundElem) {
                ((TIMSoundElem) msg.getElement(i)).upload();
            }
        }
        msg.conversation = this;
        msg.sender = manager.user;
        msg.seq = ++seqs;
        msg.rand = random.nextInt() & 0xffffffffL;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessage.Status.Sent;
        cb.onSuccess(msg);
        if (group ? TIMGroupManager.members.get(peer).contains(manager.user) : peer.equals(manager.user)) {
            for (TIMMessageListener listener : new ArrayList<>(manager.messageListeners)) {
                listener.onNewMessages(Collections.singletonList(msg));
            }
        }
    }
}
