// Stands in for the Tencent IM SDK's TIMLocationElem, a working replacement written from TimSdk's calls.
// TimSdk names it but never fills it, so it is empty.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    public TIMLocationElem() {
        super(TIMElemType.Location);
    }
}
