// Stands in for the Tencent IM SDK's TIMRefreshListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
