// Stand-in for the support library's notification compat classes, whose members the app calls by
// their short obfuscated names. bq.d is the builder: a(long) when, j priority, b(int) flags to
// add, a() returns the builder, A visibility, a(CharSequence) title, b(CharSequence) text, a(int)
// small icon, d content intent, a(CharSequence, PendingIntent) an action, b() builds. The build is
// handed on to android.app.Notification.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bq {
    public static class d {
        public int j;
        public int A;
        public PendingIntent d;
        private final Notification.Builder builder;
        private int flags;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        public d a(long when) {
            builder.setWhen(when);
            return this;
        }

        public d b(int flags) {
            this.flags |= flags;
            return this;
        }

        public d a() {
            return this;
        }

        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public d a(CharSequence title, PendingIntent intent) {
            builder.addAction(0, title, intent);
            return this;
        }

        public Notification b() {
            Notification notification = builder.setPriority(j).setVisibility(A)
                    .setContentIntent(d).build();
            notification.flags |= flags;
            return notification;
        }
    }
}
