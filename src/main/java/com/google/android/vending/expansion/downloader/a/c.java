package com.google.android.vending.expansion.downloader.a;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Messenger;
import android.support.v4.app.u;

import cn.uc.gamesdk.R;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

/**
 * Mirrors each download state and progress update into one status-bar notification, and forwards
 * each update to the client attached through b(Messenger).
 */
public class c implements com.google.android.vending.expansion.downloader.e {
	/**
	 * A fixed id taken from the string's hash, so every notify replaces the same notification
	 * instead of adding another.
	 */
	static final int a = "DownloadNotification".hashCode();
	private final NotificationManager d_3;
	/**
	 * -1 means no state has been seen yet; b(Messenger) does not replay the state while it is
	 * still -1.
	 */
	private int b_3 = -1;
	private CharSequence j;
	private CharSequence e;
	private DownloadProgressInfo l;
	private com.google.android.vending.expansion.downloader.e f;
	private final Context c;
	private PendingIntent m;

	/**
	 * 当进度更新时需要显示的信息
	 */
	private u.c g;
	/**
	 * 总大小未知时需要显示的信息
	 */
	private u.c h;
	/**
	 * 引用g或者h中当前使用的一个
	 */
	private u.c i;
	private String k;

	c(Context context, CharSequence label) {
		this.c = context;
		this.j = label;
		d_3 = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		g = new u.c(context);
		h = new u.c(context);
        g.b(-1);
        g.a("progress");
        h.b(-1);
        h.a("progress");
		// Starts on h until a progress update with a positive a switches it to g.
		i = h;
	}

	public void a() {
		if (f != null) {
			f.a(b_3);
		}
	}

	@Override
	public void a(int newState) {
		if (f != null) {
			f.a(newState);
		}
		// f is told on every call, but the notification is rebuilt only when the state changes,
		// the new state is not 1, and a PendingIntent has been set.
		if (newState != b_3) {
			b_3 = newState;
			if (b_3 != 1
					&& m != null) {
				int statusStringId;
				boolean ongoingEvent;
				int iconResource;

				switch (newState) {
				case 0:
					statusStringId = R.string.state_unknown;
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = false;
					break;
				case 5:
				case 7:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(b_3);
					iconResource = android.R.drawable.stat_sys_download_done;
					ongoingEvent = false;
					break;
				case 2:
				case 3:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(b_3);
					iconResource = android.R.drawable.stat_sys_download_done;
					ongoingEvent = true;
					break;

				case 4:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(b_3);
					iconResource = android.R.drawable.stat_sys_download;
					ongoingEvent = true;
					break;
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(b_3);
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = false;
					break;

				default:
					statusStringId = com.google.android.vending.expansion.downloader.d
							.a(b_3);
					iconResource = android.R.drawable.stat_sys_warning;
					ongoingEvent = true;
					break;
				}

				k = c.getString(statusStringId);
				e = j;
				i.d(j + ": " + k);
				i.a(iconResource);
				i.a(e);
				i.b(k);

				// Only the non-ongoing branch also calls b(true).
				if (ongoingEvent) {
					i.a(true);
				} else {
					i.a(false);
					i.b(true);
				}

				d_3.notify(a, i.a());
			}
		}
	}

	/**
	 * Set on both so whichever one i points to carries it; a non-null m is also what lets a(int)
	 * post state notifications.
	 */
	public void a(PendingIntent intent) {
		h.a(intent);
		g.a(intent);
		m = intent;
	}

	@Override
	public void a(Messenger msg) {
	}

	@Override
	public void a(DownloadProgressInfo progressInfo) {
		this.l = progressInfo;
		if (f != null) {
			f.a(progressInfo);
		}
		// A non-positive a selects h, which reuses e and k. Both are set only in a(int), so before
		// the first state change they are still null here. progressInfo must not be null.
		if (progressInfo.a <= 0) {
			h.d(e);
			h.a(android.R.drawable.stat_sys_download);
			h.a(e);
            h.b(k);
			i = h;
		} else {
			g.a((int) progressInfo.a, (int) progressInfo.b, false);
			g.b(com.google.android.vending.expansion.downloader.d.a(progressInfo.b, progressInfo.a));
			g.a(android.R.drawable.stat_sys_download);
            g.d(j + ": " + k);
			g.a(j);
			g.c(c
					.getString(R.string.time_remaining_notification, com.google.android.vending.expansion.downloader.d
							.a(progressInfo.c)));
			i = g;
		}
		d_3.notify(a, i.a());
	}

	public void b(Messenger messenger) {
		// Replays the cached progress and state so a newly attached client does not wait for the
		// next change.
		f = com.google.android.vending.expansion.downloader.b.a(messenger);
		if (l != null) {
			f.a(l);
		}
		if (b_3 != -1) {
			f.a(b_3);
		}
	}
}
