// Stand-in for the Android support library's notification builder, which the downloader code
// reaches under its shrunk names (android.support.v4.app.u and its nested class c) and which no
// registry serves under these names. Written from the calls in
// com.google.android.vending.expansion.downloader.a.c: each member hands on to the framework's
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class u {
    public static class c {
        private final Notification.Builder builder;

        public c(Context context) {
            builder = new Notification.Builder(context);
        }

        /** The priority, one of Notification.PRIORITY_*. */
        public c b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public c a(String category) {
            builder.setCategory(category);
            return this;
        }

        public c d(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public c a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /**
         * The content info. Since API 24 the templates no longer show setContentInfo, so this uses
         * the sub text, which they do show.
         */
        public c c(CharSequence info) {
            builder.setSubText(info);
            return this;
        }

        public c a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public c b(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public c a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public c a(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
