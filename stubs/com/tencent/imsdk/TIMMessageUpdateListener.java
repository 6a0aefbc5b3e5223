// Stands in for the Tencent IM SDK's TIMMessageUpdateListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
