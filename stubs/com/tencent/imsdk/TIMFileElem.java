// Stands in for the Tencent IM SDK's TIMFileElem, a working replacement written from TimSdk's calls.
// TimSdk names it but never fills it, so it is empty.
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    public TIMFileElem() {
        super(TIMElemType.File);
    }
}
