// Stands in for the Tencent IM SDK's TIMFriendshipManager, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    /**
     * Every user's profile, by id; a user never seen gets an empty one.
     */
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    private TIMUserProfile profile(String id) {
        return profiles.computeIfAbsent(id, TIMUserProfile::new);
    }

    public void modifySelfProfile(Map<String, Object> profile, TIMCallBack cb) {
        String user = TIMManager.getInstance().user;
        if (user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profile(user).modify(profile);
        cb.onSuccess();
    }

    /**
     * The logged-in user's profile, or null when nobody is logged in.
     */
    public TIMUserProfile querySelfProfile() {
        String user = TIMManager.getInstance().user;
        return user == null ? null : profile(user);
    }

    public void getUsersProfile(List<String> ids, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String id : ids) {
            result.add(profile(id));
        }
        cb.onSuccess(result);
    }
}
