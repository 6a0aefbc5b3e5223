// Stands in for the Tencent IM SDK's TIMSoundElem, a working replacement written from TimSdk's calls.
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Sending the message "uploads" the clip: it gets a uuid, its size and an upload task id, and the
 * file at its path is what getSoundToFile later fetches.
 */
public class TIMSoundElem extends TIMElem {
    private static int tasks;

    private String path;
    private long duration;
    private String uuid;
    private long dataSize;
    private int taskId;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    public int getTaskId() {
        return taskId;
    }

    void upload() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            dataSize = new File(path).length();
            taskId = ++tasks;
        }
    }

    /**
     * Copies the uploaded file to path; a local copy has no progress to report.
     */
    public void getSoundToFile(String path, TIMValueCallBack<ProgressInfo> progressCb, TIMCallBack cb) {
        try {
            Files.copy(new File(this.path).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            cb.onError(TIMManager.ERR_FILE, "sound file not available: " + e);
            return;
        }
        cb.onSuccess();
    }
}
