/*
 * Static log and toast entry points that SdkUc calls with a level, tag and message.
 */
package com.fentania;

import android.content.Context;

public class JBSPDebug {
    public static void showToast(Context context, CharSequence text, int duration) {
    }

    public static void log(String level, String tag, String msg) {
    }
}
