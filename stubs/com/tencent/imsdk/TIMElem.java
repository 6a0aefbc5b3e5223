// Stands in for the Tencent IM SDK's TIMElem, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

public abstract class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
