/*
 * Draws a full-screen, non-touchable overlay window that paints rounded corners in a stored colour
 * and radius, and keeps itself running. onCreate reuses one preference manager from a static
 * holder and registers as its listener. onStartCommand arms a repeating one-minute alarm aimed
 * back at the service, adds the overlay and may go foreground. onPreferenceChanged routes each key
 * to the overlay, the notification or a shutdown. Low-memory, trim, task-removal and configuration
 * callbacks each schedule a start one second later; onDestroy does the same and also broadcasts
 * the receiver's restart action, unless switch_enable reads false.
 */
package com.solteno.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;

import rounded.corners.roundedcorners.roundedcorners8.R;
import rounded.corners.roundedcorners.roundedcornerss8.MainActivity;
import rounded.corners.roundedcorners.roundedcornerss8.SplashActivity;

import unnamed.CornerOverlayView;
import unnamed.Logger;
import unnamed.PrefsHolder;
import unnamed.PrefsManager;
import unnamed.PrefsManagerImpl;

@SuppressWarnings({"WeakerAccess", "unused"})

public class RoundedCornerService extends AccessibilityService implements PrefsManager.PrefsListener {

    private String TAG = RoundedCornerService.class.getSimpleName();

    // Application context captured in onCreate; used for alarms, pending intents, the overlay view
    // and the overlay permission check.
    private Context context;
    private WindowManager wm;
    // The overlay most recently added to wm, or null before the first showOverlay; removeOverlay
    // leaves this reference set, so later setters still reach the last view.
    private CornerOverlayView mView;
    // Layout params of the most recent overlay; onStartCommand reads its type to decide whether
    // the overlay must be added again.
    private LayoutParams lp;

    private PrefsManager prefsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Creates the manager only if no earlier run stored one, so a restarted service reuses the
        // existing instance; onDestroy clears the listener set here.
        if (PrefsHolder.instance == null) {
            PrefsHolder.instance = new PrefsManagerImpl(this);
        }
        prefsManager = PrefsHolder.instance;
        prefsManager.setListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    // Clearing switch_enable before stopping makes onDestroy take its
                    // non-restarting branch, and the receiver will no longer start the service.
                    case "com.solteno.roundedcornerview.ACTION_STOP_SERVICE": {
                        clearBoolPreference("switch_enable");
                        stopSelf();
                        return START_NOT_STICKY;
                    }
                    // Re-adds the overlay only when show_on_everything is set and the window is
                    // missing or not a system overlay. From API 26 the type is always
                    // TYPE_APPLICATION_OVERLAY, so this re-adds every time. This path returns
                    // without touching alarms or the notification.
                    case "com.solteno.roundedcornerview.ACTION_RESTART_VIEW": {
                        if (getBoolPreference("show_on_everything", false)) {
                            try {
                                if (lp == null || lp.type != LayoutParams.TYPE_SYSTEM_OVERLAY) {
                                    showOverlay();
                                }
                            } catch (Throwable t) {
                            }
                        }
                        return START_STICKY;
                    }

                    default:
                        break;
                }
            }

            // Cancels any earlier alarm, then arms an RTC_WAKEUP alarm that fires now and every
            // 60000 ms with an action-less intent to this service. Such intents fall through to
            // this default path, which rebuilds the overlay about once a minute.
            try {
                cancelRestartAlarm();
                final PendingIntent pi = PendingIntent.getService(context, 2,
                        new Intent(context, getClass()), 0);
                final AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        60000L, pi);
            } catch (Throwable t) {
            }

            showOverlay();

            // This only turns the foreground notification on; turning it off is handled in
            // onPreferenceChanged.
            boolean showNotify = getBoolPreference("show_notification", false);
            if (showNotify) {
                toggleForeground(true);
            }
        } catch (Throwable t) {
        }
        // Also returned when any step above throws, because the outer catch swallows every
        // failure.
        return START_STICKY;
    }


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    // Subscribes to every event type and feedback type with no notification delay, and from API 16
    // includes views not marked important for accessibility; onAccessibilityEvent ignores all of
    // them.
    @Override
    public void onServiceConnected() {
        final AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        info.flags = AccessibilityServiceInfo.DEFAULT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.flags = info.flags | AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        info.notificationTimeout = 0;

        this.setServiceInfo(info);
    }

    // These three callbacks schedule a restart without checking switch_enable.
    @Override
    public void onTrimMemory(int level) {
        scheduleRestart();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        scheduleRestart();
    }

    @Override
    public void onLowMemory() {
        scheduleRestart();
    }

    // Stops the service and schedules a start one second later, whose action-less intent runs the
    // default path of onStartCommand and rebuilds the overlay.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stopSelf();
        scheduleRestart();
    }

    // Detaching the listener first keeps preference writes during shutdown from reaching this
    // instance.
    @Override
    public void onDestroy() {
        prefsManager.setListener(null);
        // A missing switch_enable counts as enabled, so only an explicit false ends the service
        // for good. Only that branch calls super.onDestroy.
        boolean enable = getBoolPreference("switch_enable", true);
        if (enable) {
            removeOverlay();
            sendBroadcast(new Intent("com.solteno.roundedcornerview.ACTION_RESTART_SERVICE"));
            scheduleRestart();
        } else {
            cancelRestartAlarm();
            removeOverlay();
            super.onDestroy();
        }
    }

    // Sets a one-shot ELAPSED_REALTIME alarm one second ahead that starts this service with no
    // action. Request code 1 keeps it apart from the repeating alarm's code 2, so
    // cancelRestartAlarm leaves it armed.
    private void scheduleRestart() {
        Intent cancelIntent = new Intent(context, getClass());
        cancelIntent.setPackage(getPackageName());
        PendingIntent cancelPendingIntent = PendingIntent.getService(context, 1,
                cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000L, cancelPendingIntent);
    }

    // The intent target, request code 2 and flags match the repeating alarm set in onStartCommand,
    // which lets the alarm manager find and cancel it. Failures are ignored.
    private void cancelRestartAlarm() {
        try {
            Intent cancelIntent = new Intent(context, getClass());
            PendingIntent cancelPendingIntent = PendingIntent.getService(context, 2,
                    cancelIntent, 0);
            AlarmManager alarmService = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            alarmService.cancel(cancelPendingIntent);
            cancelPendingIntent.cancel();
        } catch (Throwable t) {
        }
    }

    // Builds an ongoing notification whose tap opens SplashActivity in a fresh task and whose stop
    // action sends ACTION_STOP_SERVICE here. The service is then promoted to foreground under id
    // 68686868; disabling cancels that id and leaves the foreground state.
    private void toggleForeground(boolean enable) {
        if (enable) {

            try {

                Intent notificationIntent = new Intent(this, SplashActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 66666666,
                        notificationIntent, 0);

                Intent stopForegroundIntent = new Intent(this, RoundedCornerService.class);
                stopForegroundIntent.setAction("com.solteno.roundedcornerview.ACTION_STOP_SERVICE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    stopForegroundIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                PendingIntent servicePendingIntent = PendingIntent.getService(this, 68686868,
                        stopForegroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = null;

                // The branches differ only by API level: from API 21 the notification is also
                // public on the lock screen, from API 16 it gets minimum priority, and older
                // versions set neither.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Notification.Builder builder = new Notification.Builder(this)
                            .setWhen(System.currentTimeMillis());
                    builder.setPriority(Notification.PRIORITY_MIN);
                    builder.setOngoing(true);
                    builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                    builder.setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.show_notification_summary))
                            .setSmallIcon(R.drawable.ic_rounded);
                    builder.setContentIntent(pendingIntent);
                    notification = builder.addAction(0, getString(R.string.stop), servicePendingIntent)
                            .build();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    Notification.Builder builder = new Notification.Builder(this)
                            .setWhen(System.currentTimeMillis());
                    builder.setPriority(Notification.PRIORITY_MIN);
                    builder.setOngoing(true);
                    builder.setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.show_notification_summary))
                            .setSmallIcon(R.drawable.ic_rounded);
                    builder.setContentIntent(pendingIntent);
                    notification = builder.addAction(0, getString(R.string.stop), servicePendingIntent)
                            .build();
                } else {
                    Notification.Builder builder = new Notification.Builder(this)
                            .setWhen(System.currentTimeMillis());
                    builder.setOngoing(true);
                    builder.setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.show_notification_summary))
                            .setSmallIcon(R.drawable.ic_rounded);
                    builder.setContentIntent(pendingIntent);
                    notification = builder.addAction(0, getString(R.string.stop), servicePendingIntent)
                            .build();
                }
                if (notification != null) {
                    startForeground(68686868, notification);
                }
            } catch (Throwable t) {
            }

        } else {
            NotificationManager manager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(68686868);
            stopForeground(true);
        }
    }

    // On API 25 and up without overlay permission, opens MainActivity instead of drawing.
    // Otherwise it removes the previous overlay before adding a new one, so a repeated call
    // replaces the window rather than stacking a second one.
    private void showOverlay() {
        try {
            // check permission
            boolean permission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                permission = !Settings.canDrawOverlays(context);
            }
            if (permission) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                removeOverlay();
                int sdk = Build.VERSION.SDK_INT;
                // Hides navigation; from API 16 it also lays out under the system bars and hides
                // the status bar, and from API 19 immersive sticky keeps them hidden.
                int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (sdk >= Build.VERSION_CODES.KITKAT) {
                    visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                // API 25 and up use TYPE_SYSTEM_OVERLAY, older versions TYPE_TOAST;
                // "show_on_everything" forces TYPE_SYSTEM_OVERLAY on any version. From API 26 apps
                // may only add TYPE_APPLICATION_OVERLAY, which then stands for both.
                int type = sdk >= Build.VERSION_CODES.N_MR1
                        ? LayoutParams.TYPE_SYSTEM_OVERLAY
                        : LayoutParams.TYPE_TOAST;
                if (getBoolPreference("show_on_everything", false)) {
                    type = LayoutParams.TYPE_SYSTEM_OVERLAY;
                }
                if (sdk >= Build.VERSION_CODES.O) {
                    type = LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                // The window is full-screen, transparent, never focusable or touchable, so input
                // passes to the apps beneath; FLAG_SHOW_WHEN_LOCKED keeps the corners over the
                // lock screen.
                lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        type,
                        LayoutParams.FLAG_NOT_FOCUSABLE |
                                LayoutParams.FLAG_NOT_TOUCHABLE |
                                LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                LayoutParams.FLAG_FULLSCREEN |
                                LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                        PixelFormat.TRANSPARENT);
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.systemUiVisibility = visibility;
                lp.windowAnimations = android.R.style.Animation_Toast;
                Logger.log(TAG, "Window type: %d", lp.type);
                mView = new CornerOverlayView(context);
                wm.addView(mView, lp);
                // Corner selection, radius and colour are applied after addView because the
                // setters skip a null view; the defaults are all corners, radius 36 and black.
                updateRoundedCorners();
                setCornerRadius(getIntPreference("radius_change", 36));
                setCornerColor(getIntPreference("color_change", Color.BLACK));
            }
        } catch (Throwable t) {
        }
    }

    // If removal throws, the service stops itself; either way mView and lp keep their old values.
    private void removeOverlay() {
        try {
            if (wm != null) {
                if (mView != null) {
                    wm.removeViewImmediate(mView);
                }
            }
        } catch (Throwable t) {
            stopSelf();
        }
    }

    // Called by the shared manager for each changed key. Turning switch_enable off stops the
    // service. Any key containing select_rounded_corner, such as select_rounded_corner_2, also
    // recomputes the corner set after the switch.
    @Override
    public final void onPreferenceChanged(String key) {

        if (key == null) {
            return;
        }

        switch (key) {

            case "switch_enable": {
                if (!getBoolPreference(key, true)) {
                    stopSelf();
                }
                break;
            }

            case "show_notification": {
                toggleForeground(getBoolPreference(key, false));
                break;
            }

            case "radius_change": {
                setCornerRadius(getIntPreference(key, 36));
                break;
            }
            case "color_change": {
                setCornerColor(getIntPreference(key, Color.BLACK));
                break;
            }

            default:
                break;
        }

        if (key.contains("select_rounded_corner")) {
            updateRoundedCorners();
        }

    }

    // Reads select_rounded_corner_0 to _3, each defaulting to true. If all four are true the view
    // gets full rounding; otherwise full rounding is turned off and the array is passed, e.g.
    // {true, false, true, true}.
    private void updateRoundedCorners() {
        boolean rounded[] = new boolean[4];
        boolean roundFull = true;
        int i = 0;
        for (; i < 4; i++) {
            rounded[i] = getBoolPreference("select_rounded_corner_" + i, true);
            if (!rounded[i]) {
                roundFull = false;
            }
        }
        try {
            if (mView != null) {
                if (roundFull) {
                    mView.setFullRoundedCorner(true);
                } else {
                    mView.setFullRoundedCorner(false);
                    mView.setRoundedCorner(rounded);
                }
            }
        } catch (Throwable t) {
        }
    }

    // Returns false, not defValue, when the manager throws. A failed read of switch_enable in
    // onDestroy therefore counts as disabled, despite its default of true.
    private boolean getBoolPreference(String key, boolean defValue) {
        boolean value = false;
        try {
            value = prefsManager.getBoolean(key, defValue);
        } catch (Throwable t) {
        }
        return value;
    }

    // Unlike the boolean reader, this falls back to defValue when the read throws.
    private int getIntPreference(String key, int defValue) {
        int value = defValue;
        try {
            value = prefsManager.getInt(key, defValue);
        } catch (Throwable t) {
        }
        return value;
    }

    // Does nothing until showOverlay has created the view; showOverlay then reapplies the stored
    // radius.
    private void setCornerRadius(float radius) {
        try {
            if (mView != null) {
                mView.setCornerRadius(radius);
            }
        } catch (Throwable t) {
        }
    }

    private void setCornerColor(int color) {
        try {
            if (mView != null) {
                mView.setColor(color);
            }
        } catch (Throwable t) {
        }
    }

    // Writes false rather than removing the key, applied asynchronously; returns false whether or
    // not the write succeeds.
    private boolean clearBoolPreference(String key) {
        boolean value = false;
        try {
            SharedPreferences.Editor editor = prefsManager.edit();
            editor.putBoolean(key, false);
            editor.apply();
        } catch (Throwable t) {
        }
        return value;
    }
}
