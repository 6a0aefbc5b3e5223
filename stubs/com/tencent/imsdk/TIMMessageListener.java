// Stands in for the Tencent IM SDK's TIMMessageListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
