// Stands in for the Tencent IM SDK's TIMGroupEventListener, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
