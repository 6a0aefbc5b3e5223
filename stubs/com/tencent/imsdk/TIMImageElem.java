// Stands in for the Tencent IM SDK's TIMImageElem, a working replacement written from TimSdk's calls.
// TimSdk names it but never fills it, so it is empty.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    public TIMImageElem() {
        super(TIMElemType.Image);
    }
}
