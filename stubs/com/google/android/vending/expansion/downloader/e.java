// Stand-in for the downloader library's client interface (shrunk name e; Google's APK expansion
// downloader), which is not rebuilt here. Written from the calls in
// com.google.android.vending.expansion.downloader.a.c, which implements it and forwards to one.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface e {
    /** The download state changed; states 1 to 19 are the ones d names. */
    void a(int state);

    void a(Messenger messenger);

    void a(DownloadProgressInfo progress);
}
