// Stand-in for the downloader library's helpers (shrunk name d; Google's APK expansion
// downloader), which are not rebuilt here. Written from the calls in
// com.google.android.vending.expansion.downloader.a.c: the text of a state, of the progress and
// of the time remaining.
package com.google.android.vending.expansion.downloader;

import java.util.Locale;

import cn.uc.gamesdk.R;

public class d {
    /** The string resource id of a state's text; state_unknown for a state not named here. */
    public static int a(int state) {
        switch (state) {
        case 1: return R.string.state_idle;
        case 2: return R.string.state_fetching_url;
        case 3: return R.string.state_connecting;
        case 4: return R.string.state_downloading;
        case 5: return R.string.state_completed;
        case 6: return R.string.state_paused_network_unavailable;
        case 7: return R.string.state_paused_by_request;
        case 8: return R.string.state_paused_wifi_disabled_need_cellular_permission;
        case 9: return R.string.state_paused_need_cellular_permission;
        case 10: return R.string.state_paused_wifi_disabled;
        case 11: return R.string.state_paused_need_wifi;
        case 12: return R.string.state_paused_roaming;
        case 13: return R.string.state_paused_network_setup_failure;
        case 14: return R.string.state_paused_sdcard_unavailable;
        case 15: return R.string.state_failed_unlicensed;
        case 16: return R.string.state_failed_fetching_url;
        case 17: return R.string.state_failed_sdcard_full;
        case 18: return R.string.state_failed_cancelled;
        case 19: return R.string.state_failed;
        default: return R.string.state_unknown;
        }
    }

    /** The progress in megabytes, e.g. "12.50MB / 40.00MB". */
    public static String a(long progress, long total) {
        return String.format(Locale.US, "%.2fMB / %.2fMB", progress / 1048576f, total / 1048576f);
    }

    /** Minutes and seconds, e.g. "1:05" for 65000 ms. */
    public static String a(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
