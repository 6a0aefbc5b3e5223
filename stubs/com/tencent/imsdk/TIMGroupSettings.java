// Stands in for the Tencent IM SDK's TIMGroupSettings, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import java.util.List;

/**
 * Which group and member info to fetch: kept as set.
 */
public class TIMGroupSettings {
    public static class Options {
        private long flags;
        private List<String> customTags;

        public void setFlags(long flags) {
            this.flags = flags;
        }

        public long getFlags() {
            return flags;
        }

        public void setCustomTags(List<String> customTags) {
            this.customTags = customTags;
        }

        public List<String> getCustomTags() {
            return customTags;
        }
    }

    private Options groupInfoOptions;
    private Options memberInfoOptions;

    public void setGroupInfoOptions(Options options) {
        groupInfoOptions = options;
    }

    public Options getGroupInfoOptions() {
        return groupInfoOptions;
    }

    public void setMemberInfoOptions(Options options) {
        memberInfoOptions = options;
    }

    public Options getMemberInfoOptions() {
        return memberInfoOptions;
    }
}
