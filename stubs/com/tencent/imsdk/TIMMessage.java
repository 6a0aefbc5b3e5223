// Stands in for the Tencent IM SDK's TIMMessage, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message; TIMConversation.sendMessage stamps its header fields.
 */
public class TIMMessage {
    /**
     * The send status, numbered from 1.
     */
    public enum Status {
        Sending(1), Sent(2);

        private final int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    long seq;
    long rand;
    long timestamp;
    Status status = Status.Sending;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /**
     * This service has one priority, 0.
     */
    public int getPriority() {
        return 0;
    }

    /**
     * The server time in seconds.
     */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().user);
    }

    public Status status() {
        return status;
    }

    public long getRand() {
        return rand;
    }

    public long getSeq() {
        return seq;
    }
}
