/*
 * Builds the adapter list that JBSPManager broadcasts to; it holds one SdkUc, and any entry added
 * here receives every call.
 */
package com.fentania;

import com.fentania.SdkUc.SdkUc;

import java.util.ArrayList;

public class SdkCreator {
    public static ArrayList<SdkObject> create(){
        ArrayList<SdkObject> sdkArr = new ArrayList<SdkObject>();
        sdkArr.add(new SdkUc());
        return sdkArr;
    }
}
