// Stands in for the Tencent IM SDK's TIMConversationType, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

/**
 * Numbered as the SDK numbers them: value() is the index in values().
 */
public enum TIMConversationType {
    Invalid, C2C, Group, System;

    public int value() {
        return ordinal();
    }
}
