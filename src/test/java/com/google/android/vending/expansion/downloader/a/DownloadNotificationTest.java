/*
 * Robolectric tests that drive the notification object c and check two outputs: what it posts to
 * the shadow NotificationManager, and what Messages it forwards to an attached client Messenger.
 * setUp builds the context, one PendingIntent and a client whose handler records each Message as
 * text in heard. heard() runs the paused main looper, then drains that record. shown() takes the
 * single posted Notification and cancels everything, so each check sees only the next post.
 * assertState compares title, text, ticker, icon, flags and content intent against one state's
 * string.
 */
package com.google.android.vending.expansion.downloader.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.uc.gamesdk.R;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.b;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    /**
     * One megabyte is 1048576 bytes, the same divisor d uses, so 10 * MB formats as "10.00MB".
     */
    private static final long MB = 1048576;

    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;
    private PendingIntent intent;
    private c n;
    private Messenger client;
    /**
     * Messages the client has received, in arrival order. It is filled on the main looper and
     * emptied by heard().
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        // The tests later use assertSame to check that this exact instance becomes the
        // notification's contentIntent.
        intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        n = new c(app, "Game data");
        // Messenger.send only queues the Message on the main looper, so handleMessage runs when a
        // test idles that looper.
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                // Any what other than b.STATE is read as progress; for example, 10 MB of 40 MB
                // with 65000 ms left becomes "progress 10485760/41943040 65000".
                heard.add(msg.what == b.STATE ? "state " + data.getInt(b.KEY_STATE)
                        : "progress " + data.getLong(b.KEY_PROGRESS) + "/" + data.getLong(b.KEY_TOTAL)
                                + " " + data.getLong(b.KEY_TIME_REMAINING));
            }
        });
    }

    private List<String> heard() {
        // Without idling, the queued Messages would not yet have been handled and the list would
        // be empty.
        ShadowLooper.idleMainLooper();
        // Copy before clearing so that the returned list keeps its entries and the next call
        // starts empty.
        List<String> got = new ArrayList<>(heard);
        heard.clear();
        return got;
    }

    private Notification shown() {
        // The builder hands back the same Notification each time, so clear it to see each post.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(c.a);
        // Cancelling empties the shadow's list, so the next size check of 1 or 0 counts only posts
        // made after this point.
        manager.cancelAll();
        return shown;
    }

    private static String text(Notification notification, String key) {
        // A missing extra becomes the text "null", so assertEquals fails with a readable value
        // instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    private void assertState(int textId, int icon, boolean ongoing, boolean autoCancel) {
        Notification shown = shown();
        String state = app.getString(textId);
        assertEquals("Game data", text(shown, Notification.EXTRA_TITLE));
        assertEquals(state, text(shown, Notification.EXTRA_TEXT));
        assertEquals("Game data: " + state, shown.tickerText.toString());
        assertEquals(icon, shown.getSmallIcon().getResId());
        // Ongoing and auto-cancel are read as bits of flags, so both are checked independently.
        assertEquals(ongoing, (shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(autoCancel, (shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertSame(intent, shown.contentIntent);
    }

    @Test
    public void stateChangesPostTheStateAndReachTheClient() {
        // The client is attached first, so it hears every state, including those that post
        // nothing.
        n.b(client);
        // With no PendingIntent set, nothing is expected to be posted, although the client still
        // gets "state 4".
        n.a(4); // no PendingIntent yet
        assertEquals(0, notifications.size());

        n.a(intent);
        // A repeated state is expected to post nothing but still reaches the client; this is the
        // second "state 4".
        n.a(4); // unchanged
        n.a(1); // idle
        assertEquals(0, notifications.size());

        // After idle, state 4 counts as a change again and is expected to post.
        n.a(4);
        assertState(R.string.state_downloading, android.R.drawable.stat_sys_download, true, false);
        n.a(3);
        // The expected icons are stat_sys_download_done for connecting and paused by request, and
        // stat_sys_warning for roaming, sdcard full and the unnamed state 0.
        assertState(R.string.state_connecting, android.R.drawable.stat_sys_download_done, true, false);
        n.a(12);
        assertState(R.string.state_paused_roaming, android.R.drawable.stat_sys_warning, true, false);
        n.a(7);
        // From here on, each state is expected to be neither ongoing nor ongoing-flagged, and to
        // cancel itself when tapped.
        assertState(R.string.state_paused_by_request, android.R.drawable.stat_sys_download_done, false, true);
        n.a(17);
        assertState(R.string.state_failed_sdcard_full, android.R.drawable.stat_sys_warning, false, true);
        n.a(0);
        assertState(R.string.state_unknown, android.R.drawable.stat_sys_warning, false, true);

        // All nine calls reach the client in order, whether or not they posted.
        assertEquals(List.of("state 4", "state 4", "state 1", "state 4", "state 3", "state 12", "state 7",
                "state 17", "state 0"), heard());
    }

    @Test
    public void progressShowsBarTextAndTimeOnlyWithAKnownTotal() {
        n.a(intent);
        n.a(4);
        // Total 40 MB, 10 MB so far and 65000 ms left should give "10.00MB / 40.00MB" and 65 s as
        // "1:05 left".
        n.a(new DownloadProgressInfo(40 * MB, 10 * MB, 65000));
        Notification shown = shown();
        String state = app.getString(R.string.state_downloading);
        assertEquals("Game data", text(shown, Notification.EXTRA_TITLE));
        assertEquals("10.00MB / 40.00MB", text(shown, Notification.EXTRA_TEXT));
        assertEquals("1:05 left", text(shown, Notification.EXTRA_SUB_TEXT));
        assertEquals("Game data: " + state, shown.tickerText.toString());
        // 40 * MB is 41943040, which fits in an int, so getInt holds it and widens to match the
        // long.
        assertEquals(40 * MB, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(10 * MB, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertSame(intent, shown.contentIntent);

        // A total of 0 means unknown, so the text is expected to fall back to the state's string
        // and the bar's max to 0.
        n.a(new DownloadProgressInfo(0, 5 * MB, 0));
        shown = shown();
        assertEquals("Game data", text(shown, Notification.EXTRA_TITLE));
        assertEquals(state, text(shown, Notification.EXTRA_TEXT));
        assertEquals(0, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(android.R.drawable.stat_sys_download, shown.getSmallIcon().getResId());
    }

    @Test
    public void attachedClientGetsLastProgressAndStateAndARepeat() {
        n.a(intent);
        n.a(4);
        n.a(new DownloadProgressInfo(40 * MB, 10 * MB, 65000));
        // Attaching after a progress update and a state should replay the last progress first,
        // then the state.
        n.b(client);
        assertEquals(List.of("progress " + 10 * MB + "/" + 40 * MB + " 65000", "state 4"), heard());
        // The call with no argument is expected to resend only the state.
        n.a();
        assertEquals(List.of("state 4"), heard());
    }
}
