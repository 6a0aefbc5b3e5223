// Stands in for the Tencent IM SDK's TIMGroupSystemElem, a working replacement written from TimSdk's calls.
// TimSdk names it but never fills it, so it is empty.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    public TIMGroupSystemElem() {
        super(TIMElemType.GroupSystem);
    }
}
