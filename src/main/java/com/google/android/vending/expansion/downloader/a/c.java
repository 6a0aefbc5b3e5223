/*
 * Shows a download's state and progress as a single notification under the id a, and mirrors every
 * update to an optional client. a(int) records the state and, when it changes, fills
 * currentBuilder with a title, status text, icon and ongoing flag chosen by the state.
 * a(DownloadProgressInfo) picks progressBuilder or unknownTotalBuilder and posts it. b(Messenger)
 * attaches the client and replays the last progress and state. a(PendingIntent) must be called
 * before any state notification appears.
 */
package com.google.android.vending.expansion.downloader.a;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;

import cn.uc.gamesdk.R;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

public class c implements com.google.android.vending.expansion.downloader.e {
	/**
	 * Fixed id shared by every notify call, so each post replaces the previous notification
	 * instead of adding another.
	 */
	static final int a = "DownloadNotification".hashCode();
	private final NotificationManager notificationManager;
	/**
	 * -1 means no state has been recorded yet. b(Messenger) skips the state replay while it is -1,
	 * and the first a(int) with any other value counts as a change.
	 */
	private int state = -1;
	private CharSequence label;
	private CharSequence currentTitle;
	private DownloadProgressInfo progressInfo;
	private com.google.android.vending.expansion.downloader.e client;
	private final Context context;
	private PendingIntent contentIntent;

	/**
	 * 当进度更新时需要显示的信息
	 */
	private NotificationCompat.Builder progressBuilder;
	/**
	 * 总大小未知时需要显示的信息
	 */
	private NotificationCompat.Builder unknownTotalBuilder;
	/**
	 * 引用progressBuilder或者unknownTotalBuilder中当前使用的一个
	 */
	private NotificationCompat.Builder currentBuilder;
	private String currentText;

	/**
	 * Both builders get low priority and the progress category here, because later updates set
	 * only text, icons and progress.
	 */
	c(Context context, CharSequence label) {
		this.context = context;
		this.label = label;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		progressBuilder = new NotificationCompat.Builder(context);
		unknownTotalBuilder = new NotificationCompat.Builder(context);
        progressBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        progressBuilder.setCategory("progress");
        unknownTotalBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        unknownTotalBuilder.setCategory("progress");
		// Starts on unknownTotalBuilder until a progress update with a positive a switches it to
		// progressBuilder.
		currentBuilder = unknownTotalBuilder;
	}

	/**
	 * Re-sends the last recorded state to the client without touching the notification; does
	 * nothing until b(Messenger) has attached a client.
	 */
	public void a() {
		if (client != null) {
			client.a(state);
		}
	}

	@Override
	public void a(int newState) {
		if (client != null) {
			client.a(newState);
		}
		// client is told on every call, but the notification is rebuilt only when the state changes,
		// the new state is not 1, and a PendingIntent has been set.
		if (newState != state) {
			state = newState;
			if (state != 1
					&& contentIntent != null) {
				int statusStringId;
				boolean ongoingEvent;
				int iconResource;

				// Each case picks the status string, the small icon and the ongoing flag. Case 0
				// uses R.string.state_unknown, while every other case passes the state to d.a.
				switch (newState) {
				case 0:
					statusStringId = R.string.state_unknown;
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = false;
					break;
				// 5 and 7 show the done icon and are not ongoing; 2 and 3 show the same icon but
				// stay ongoing.
				case 5:
				case 7:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(state);
					iconResource = android.R.drawable.stat_sys_download_done;
					ongoingEvent = false;
					break;
				case 2:
				case 3:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(state);
					iconResource = android.R.drawable.stat_sys_download_done;
					ongoingEvent = true;
					break;

				case 4:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(state);
					iconResource = android.R.drawable.stat_sys_download;
					ongoingEvent = true;
					break;
				// 15 to 19 show a warning icon and are not ongoing, while any unlisted state also
				// shows a warning but stays ongoing.
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(state);
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = false;
					break;

				default:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(state);
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = true;
					break;
				}

				// currentBuilder may point at progressBuilder here, so a state change also
				// rewrites the progress notification's title, text and ticker.
				currentText = context.getString(statusStringId);
				currentTitle = label;
				currentBuilder.setTicker(label + ": " + currentText);
				currentBuilder.setSmallIcon(iconResource);
				currentBuilder.setContentTitle(currentTitle);
				currentBuilder.setContentText(currentText);

				// Only non-ongoing states turn on auto-cancel.
				if (ongoingEvent) {
					currentBuilder.setOngoing(true);
				} else {
					currentBuilder.setOngoing(false);
					currentBuilder.setAutoCancel(true);
				}

				// Posts under the same id a, replacing whatever the progress path last showed.
				notificationManager.notify(a, currentBuilder.build());
			}
		}
	}

	/**
	 * Set on both so whichever one currentBuilder points to carries it; a non-null contentIntent is
	 * also what lets a(int) post state notifications.
	 */
	public void a(PendingIntent intent) {
		unknownTotalBuilder.setContentIntent(intent);
		progressBuilder.setContentIntent(intent);
		contentIntent = intent;
	}

	/**
	 * The Messenger passed here is ignored; a client is attached only through b(Messenger).
	 */
	@Override
	public void a(Messenger msg) {
	}

	/**
	 * Unlike a(int), every progress update posts a notification, whether or not a contentIntent
	 * has been set.
	 */
	@Override
	public void a(DownloadProgressInfo progressInfo) {
		this.progressInfo = progressInfo;
		if (client != null) {
			client.a(progressInfo);
		}
		// A non-positive a selects unknownTotalBuilder, which reuses currentTitle and currentText.
		// Both are set only in a(int), so before the first state change they are still null here. progressInfo must not be null.
		if (progressInfo.a <= 0) {
			unknownTotalBuilder.setTicker(currentTitle);
			unknownTotalBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
			unknownTotalBuilder.setContentTitle(currentTitle);
            unknownTotalBuilder.setContentText(currentText);
			currentBuilder = unknownTotalBuilder;
		} else {
			// a is passed as setProgress's maximum and b as its current value, and both are
			// narrowed to int by the casts.
			progressBuilder.setProgress((int) progressInfo.a, (int) progressInfo.b, false);
			progressBuilder.setContentText(com.google.android.vending.expansion.downloader.d.a(progressInfo.b, progressInfo.a));
			progressBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            // The ticker reuses currentText from the last a(int), not the progress text set two
            // lines above.
            progressBuilder.setTicker(label + ": " + currentText);
			progressBuilder.setContentTitle(label);
			progressBuilder.setSubText(context
					.getString(R.string.time_remaining_notification, com.google.android.vending.expansion.downloader.d
							.a(progressInfo.c)));
			currentBuilder = progressBuilder;
		}
		notificationManager.notify(a, currentBuilder.build());
	}

	/**
	 * Replays the last progress and then the last state, each only if one has been recorded, so a
	 * newly attached client starts in step.
	 */
	public void b(Messenger messenger) {
		client = com.google.android.vending.expansion.downloader.b.a(messenger);
		if (progressInfo != null) {
			client.a(progressInfo);
		}
		if (state != -1) {
			client.a(state);
		}
	}
}
