// Stand-in for the downloader library's DownloadProgressInfo (Google's APK expansion downloader),
// which is not rebuilt here. Written from the calls in
// com.google.android.vending.expansion.downloader.a.c: only the three fields it reads.
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
    /** Total bytes; 0 or less when the total is not known. */
    public long a;
    /** Bytes downloaded so far. */
    public long b;
    /** Time remaining, in milliseconds. */
    public long c;

    public DownloadProgressInfo(long total, long soFar, long timeRemaining) {
        a = total;
        b = soFar;
        c = timeRemaining;
    }
}
