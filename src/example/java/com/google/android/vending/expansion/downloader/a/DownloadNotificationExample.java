/*
 * Drives the c notification through one download the way the downloader service does: it builds
 * the notification, gives it an activity intent and a client Messenger, then reports states and
 * progress. After each report, print() drains the main looper so the client's messages arrive. It
 * then reads the posted notification and cancels it, so the next post can be seen.
 */
package com.google.android.vending.expansion.downloader.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.evrivel.ue4.GameActivity;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.b;

/**
 * The download notification (c) driven as the downloader service drives it: make it, give it the
 * intent to open, attach a client, report states and progress. Prints each notification posted
 * and each message the client got. Run: mvn -B test -Dtest=DownloadNotificationExample
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationExample {
    /**
     * Kept as a field so print() can read the posted notification through its Robolectric shadow.
     */
    private NotificationManager manager;

    @Test
    public void downloadAFile() {
        Application app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        c notification = new c(app, "Game data");
        notification.a(PendingIntent.getActivity(app, 0, new Intent(app, GameActivity.class),
                PendingIntent.FLAG_IMMUTABLE));
        // The handler runs on the main looper, which in Robolectric only delivers when print()
        // idles it. what tells state messages apart from progress messages, which carry progress,
        // total and time remaining in their data bundle.
        notification.b(new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                if (msg.what == b.STATE) {
                    System.out.println("  client got state " + data.getInt(b.KEY_STATE));
                } else {
                    System.out.println("  client got progress " + data.getLong(b.KEY_PROGRESS) + " of "
                            + data.getLong(b.KEY_TOTAL) + " bytes, " + data.getLong(b.KEY_TIME_REMAINING) + " ms left");
                }
            }
        }));

        long mb = 1048576;
        // States are reported in this order, each followed by a print to show what it posted.
        int[] states = {2, 3, 4};
        for (int state : states) {
            System.out.println("service: state " + state);
            notification.a(state);
            print();
        }
        // mb is 2^20, so done takes 0, 20971520 and 41943040. That gives three progress reports,
        // the last equal to the total, before 60 MB fails the <= test.
        for (long done = 0; done <= 40 * mb; done += 20 * mb) {
            System.out.println("service: " + done + " of " + 40 * mb + " bytes");
            // The third argument is (40 MB - done) / 1024. At the halfway report that is 20971520
            // / 1024 = 20480, and at the end it is 0.
            notification.a(new DownloadProgressInfo(40 * mb, done, (40 * mb - done) / 1024));
            print();
        }
        System.out.println("service: state 5");
        notification.a(5);
        print();
    }

    /** Delivers the client's messages, then prints the notification if one was posted. */
    private void print() {
        // Runs the queued main-looper messages so the client's handler prints before the
        // notification line.
        ShadowLooper.idleMainLooper();
        // Looks the notification up by the id c.a. A null result means this step posted nothing,
        // and nothing is printed.
        Notification shown = shadowOf(manager).getNotification(c.a);
        if (shown == null) {
            return;
        }
        // The builder hands back the same Notification each time; clear it to see the next post.
        manager.cancelAll();
        // Bundle returns null for a missing CharSequence key and 0 for a missing int, so a plain
        // notification prints null fields and progress 0/0.
        Bundle extras = shown.extras;
        System.out.println("  notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                + extras.getCharSequence(Notification.EXTRA_TEXT) + " | "
                + extras.getCharSequence(Notification.EXTRA_SUB_TEXT) + " | progress "
                + extras.getInt(Notification.EXTRA_PROGRESS) + "/" + extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }
}
