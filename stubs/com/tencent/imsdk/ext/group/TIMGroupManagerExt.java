// Stands in for the Tencent IM SDK's TIMGroupManagerExt (com.tencent.imsdk.ext.group), a working replacement written from TimSdk's calls.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt extends TIMGroupManager {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    /**
     * Adds the users to the group and answers one result each; the group event listener then
     * hears a join tip.
     */
    public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        invite(groupId, users, new TIMCallBack() {
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            public void onSuccess() {
                List<TIMGroupMemberResult> results = new ArrayList<>();
                for (String user : users) {
                    results.add(new TIMGroupMemberResult(user));
                }
                cb.onSuccess(results);
            }
        });
    }
}
