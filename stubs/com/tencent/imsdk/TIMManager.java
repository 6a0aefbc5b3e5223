// Stands in for the Tencent IM SDK's TIMManager, a working replacement written from TimSdk's calls.
// The IM service lives inside this one app: the users it knows are the ones this app logs in.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    // Error codes of this replacement; each comes with its own text.
    static final int ERR_NOT_INIT = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_BAD_ARG = 3;
    static final int ERR_NO_GROUP = 4;
    static final int ERR_GROUP_TAKEN = 5;
    static final int ERR_FILE = 6;

    private static final TIMManager instance = new TIMManager();

    private boolean initialised;
    String user;
    private TIMUserConfig userConfig;
    final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private final List<TIMMessageUpdateListener> updateListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // The context is unused here and only a positive app id is checked, unlike the IM SDK,
        // which sets itself up with the context.
        initialised = config.sdkAppId > 0;
        return initialised;
    }

    /**
     * Also ends the session of the logged-in user.
     */
    public boolean unInit() {
        boolean was = initialised;
        initialised = false;
        user = null;
        return was;
    }

    /**
     * This stub accepts any non-empty sig, whereas the IM SDK has the server verify the user's
     * signature.
     */
    public void login(String user, String sig, TIMCallBack cb) {
        if (!initialised) {
            cb.onError(ERR_NOT_INIT, "sdk not initialised");
        } else if (user.isEmpty() || sig.isEmpty()) {
            cb.onError(ERR_BAD_ARG, "empty user or sig");
        } else {
            this.user = user;
            if (userConfig != null && userConfig.getConnectionListener() != null) {
                userConfig.getConnectionListener().onConnected();
            }
            cb.onSuccess();
        }
    }

    public void logout(TIMCallBack cb) {
        if (user == null) {
            cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            user = null;
            cb.onSuccess();
        }
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The config whose listeners hear the service's events.
     */
    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * Messages are only updated by the server, which is not here: whoever plays it calls these.
     */
    public List<TIMMessageUpdateListener> getMessageUpdateListeners() {
        return updateListeners;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /**
     * This stub returns a fixed string, not the IM SDK's own version.
     */
    public String getVersion() {
        return "1.0-inapp";
    }
}
