// Stands in for the Tencent IM SDK's TIMGroupMemberResult (com.tencent.imsdk.ext.group), a working replacement written from TimSdk's calls.
package com.tencent.imsdk.ext.group;

/**
 * The result for one invited user: this service adds every one.
 */
public class TIMGroupMemberResult {
    private final String user;

    TIMGroupMemberResult(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
