// Stands in for the Tencent IM SDK's TIMGroupTipsElem, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

/**
 * A group tip; this replacement makes only the join tip (tip type 1) when members are invited.
 */
public class TIMGroupTipsElem extends TIMElem {
    static final int JOIN = 1;

    private int tipsType;
    private String opUser;
    private String groupName;
    private String groupId;
    private long memberNum;
    private String platform;

    public TIMGroupTipsElem() {
        super(TIMElemType.GroupTips);
    }

    TIMGroupTipsElem(int tipsType, String opUser, String groupName, String groupId, long memberNum) {
        this();
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.groupName = groupName;
        this.groupId = groupId;
        this.memberNum = memberNum;
        // This stub always sets "Android", while the IM SDK gives the platform of the user who
        // caused the tip.
        this.platform = "Android";
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public String getPlatform() {
        return platform;
    }
}
