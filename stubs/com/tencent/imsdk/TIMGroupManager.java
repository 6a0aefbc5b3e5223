// Stands in for the Tencent IM SDK's TIMGroupManager, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private static int made;

    // Each group's name and members, by group id.
    static final Map<String, String> names = new HashMap<>();
    static final Map<String, Set<String>> members = new HashMap<>();

    /**
     * The group's type, name and optional id; this service has no query of group info, so the
     * other settings are taken and dropped.
     */
    public static class CreateGroupParam {
        private final String name;
        private String groupId;

        /**
         * The type is ignored in this stub, while the IM SDK creates the group with that type.
         */
        public CreateGroupParam(String type, String name) {
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * This and the setters below keep nothing in this stub, while the IM SDK sends these
         * settings with the create request.
         */
        public void setAddOption(TIMGroupAddOpt option) {
        }

        public void setFaceUrl(String faceUrl) {
        }

        public void setIntroduction(String introduction) {
        }

        public void setMaxMemberNum(long maxMemberNum) {
        }

        public void setNotification(String notification) {
        }

        public void setCustomInfo(String key, byte[] value) {
        }
    }

    protected TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Creates the group with the logged-in user as its member, under the given id or a new one.
     */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        String user = TIMManager.getInstance().user;
        String id = param.groupId;
        if (user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (id != null && members.containsKey(id)) {
            cb.onError(TIMManager.ERR_GROUP_TAKEN, "group id taken: " + id);
            return;
        }
        while (id == null || members.containsKey(id)) {
            id = "group" + ++made;
        }
        names.put(id, param.name);
        members.put(id, new LinkedHashSet<>(List.of(user)));
        cb.onSuccess(id);
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        if (members.remove(groupId) == null) {
            cb.onError(TIMManager.ERR_NO_GROUP, "no group " + groupId);
            return;
        }
        names.remove(groupId);
        cb.onSuccess();
    }

    /**
     * Adds the users to the group and answers, then the group event listener hears a join tip.
     */
    protected void invite(String groupId, List<String> users, TIMCallBack cb) {
        Set<String> group = members.get(groupId);
        if (group == null) {
            cb.onError(TIMManager.ERR_NO_GROUP, "no group " + groupId);
            return;
        }
        group.addAll(users);
        cb.onSuccess();
        TIMUserConfig config = TIMManager.getInstance().getUserConfig();
        if (config != null && config.getGroupEventListener() != null) {
            config.getGroupEventListener().onGroupTipsEvent(new TIMGroupTipsElem(TIMGroupTipsElem.JOIN,
                    TIMManager.getInstance().user, names.get(groupId), groupId, group.size()));
        }
    }
}
