// Stands in for the Tencent IM SDK's TIMFaceElem, a working replacement written from TimSdk's calls.
// TimSdk names it but never fills it, so it is empty.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    public TIMFaceElem() {
        super(TIMElemType.Face);
    }
}
