// Stands in for the Tencent IM SDK's TIMUserConfigMsgExt (com.tencent.imsdk.ext.message), a working replacement written from TimSdk's calls.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMUserConfig;

/**
 * A user config with the message options and listeners, kept as set.
 */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private boolean autoReport;
    private boolean readReceipt;
    private TIMGroupSettings groupSettings;
    private TIMMessageRevokedListener messageRevokedListener;
    private TIMMessageReceiptListener messageReceiptListener;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        setUserStatusListener(config.getUserStatusListener()).setConnectionListener(config.getConnectionListener())
                .setGroupEventListener(config.getGroupEventListener()).setRefreshListener(config.getRefreshListener());
    }

    /**
     * This and enableReadReceipt only record the flag in this stub, while the IM SDK acts on it
     * when messages are read.
     */
    public void enableAutoReport(boolean enable) {
        autoReport = enable;
    }

    public boolean isAutoReportEnabled() {
        return autoReport;
    }

    public void enableReadReceipt(boolean enable) {
        readReceipt = enable;
    }

    public boolean isReadReceiptEnabled() {
        return readReceipt;
    }

    public void setGroupSettings(TIMGroupSettings settings) {
        groupSettings = settings;
    }

    public TIMGroupSettings getGroupSettings() {
        return groupSettings;
    }

    public TIMUserConfigMsgExt setMessageRevokedListener(TIMMessageRevokedListener listener) {
        messageRevokedListener = listener;
        return this;
    }

    public TIMMessageRevokedListener getMessageRevokedListener() {
        return messageRevokedListener;
    }

    public TIMUserConfigMsgExt setMessageReceiptListener(TIMMessageReceiptListener listener) {
        messageReceiptListener = listener;
        return this;
    }

    public TIMMessageReceiptListener getMessageReceiptListener() {
        return messageReceiptListener;
    }
}
