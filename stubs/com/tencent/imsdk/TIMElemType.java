// Stands in for the Tencent IM SDK's TIMElemType, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

/**
 * Numbered as the SDK numbers them: value() is the index in values(). Only the types that TimSdk
 * names are here.
 */
public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, Video;

    public int value() {
        return ordinal();
    }
}
