// Stand-in for the downloader library's client proxy factory (shrunk name b; Google's APK
// expansion downloader), which is not rebuilt here. Written from the calls in
// com.google.android.vending.expansion.downloader.a.c: b.a(Messenger) gives a client (e) that
// sends each state and each progress update to that Messenger as a Message.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class b {
    /** Message.what of a state; the data holds KEY_STATE. */
    public static final int STATE = 1;
    /** Message.what of a progress update; the data holds KEY_TOTAL, KEY_PROGRESS, KEY_TIME_REMAINING. */
    public static final int PROGRESS = 2;
    public static final String KEY_STATE = "state";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_TIME_REMAINING = "timeRemaining";

    public static e a(final Messenger messenger) {
        return new e() {
            @Override
            public void a(int state) {
                Message msg = Message.obtain(null, STATE);
                msg.getData().putInt(KEY_STATE, state);
                send(msg);
            }

            /** c never calls this on its client; nothing to send. */
            @Override
            public void a(Messenger other) {
            }

            @Override
            public void a(DownloadProgressInfo progress) {
                Message msg = Message.obtain(null, PROGRESS);
                msg.getData().putLong(KEY_TOTAL, progress.a);
                msg.getData().putLong(KEY_PROGRESS, progress.b);
                msg.getData().putLong(KEY_TIME_REMAINING, progress.c);
                send(msg);
            }

            private void send(Message msg) {
                try {
                    messenger.send(msg);
                } catch (RemoteException ex) {
                    // The client's process is gone; the download goes on without it.
                    ex.printStackTrace();
                }
            }
        };
    }
}
