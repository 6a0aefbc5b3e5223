// Stands in for the Tencent IM SDK's TIMSdkConfig, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

/**
 * This replacement writes no log, so the log options are taken and dropped.
 */
public class TIMSdkConfig {
    final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }
}
