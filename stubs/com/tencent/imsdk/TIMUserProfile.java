// Stands in for the Tencent IM SDK's TIMUserProfile, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private static final String CUSTOM = "Tag_Profile_Custom_";

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private String allowType = "";
    private int gender;
    private long birthday;
    private String location = "";
    private int language;
    private int level;
    private int role;
    private String selfSignature = "";
    private final Map<String, Long> customInfoUint = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Applies the Tag_Profile_IM_* keys, and keeps each Tag_Profile_Custom_<name> value under
     * <name>; other keys are ignored.
     */
    void modify(Map<String, Object> profile) {
        for (Map.Entry<String, Object> e : profile.entrySet()) {
            Object v = e.getValue();
            switch (e.getKey()) {
                case "Tag_Profile_IM_Nick": nickName = (String) v; break;
                case "Tag_Profile_IM_Image": faceUrl = (String) v; break;
                case "Tag_Profile_IM_AllowType": allowType = (String) v; break;
                case "Tag_Profile_IM_Gender": gender = ((Number) v).intValue(); break;
                case "Tag_Profile_IM_BirthDay": birthday = ((Number) v).longValue(); break;
                case "Tag_Profile_IM_Location": location = (String) v; break;
                case "Tag_Profile_IM_Language": language = ((Number) v).intValue(); break;
                case "Tag_Profile_IM_Level": level = ((Number) v).intValue(); break;
                case "Tag_Profile_IM_Role": role = ((Number) v).intValue(); break;
                case "Tag_Profile_IM_SelfSignature": selfSignature = (String) v; break;
                default:
                    if (e.getKey().startsWith(CUSTOM)) {
                        customInfoUint.put(e.getKey().substring(CUSTOM.length()), ((Number) v).longValue());
                    }
            }
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAllowType() {
        return allowType;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getLocation() {
        return location;
    }

    public int getLanguage() {
        return language;
    }

    public int getLevel() {
        return level;
    }

    public int getRole() {
        return role;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public Map<String, Long> getCustomInfoUint() {
        return customInfoUint;
    }
}
