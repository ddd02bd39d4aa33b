/*
 * Runs RoundedCornerService under Robolectric and checks what it leaves behind: views added to the
 * shadow window manager, the pixels its overlay draws, scheduled alarms, its foreground
 * notification, broadcasts and started activities. Each test gets a fresh service from start(),
 * which runs onCreate and then one start command carrying the given action. The test then steers
 * the service by writing the default shared preferences, and the service is expected to follow
 * them without a restart. Native graphics mode makes drawing into a Bitmap produce real pixels,
 * which pixel() depends on.
 */
package com.solteno.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import rounded.corners.roundedcorners.roundedcornerss8.MainActivity;
import unnamed.CornerOverlayView;
import unnamed.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerServiceTest {
    /**
     * The action that the notification's Stop button is expected to carry.
     */
    private static final String STOP = "com.solteno.roundedcornerview.ACTION_STOP_SERVICE";
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // PrefsHolder.instance is static and so outlives a single test; clearing it keeps anything
        // an earlier test left there out of this one.
        PrefsHolder.instance = null;
        // Overlay permission is on by default; the one test that needs it off turns it off itself.
        ShadowSettings.setCanDrawOverlays(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * create() runs onCreate before onStartCommand; the arguments are flags 0 and start id 1, and
     * tests that deliver a second command use start id 2.
     */
    private static ServiceController<RoundedCornerService> start(String action) {
        return Robolectric.buildService(RoundedCornerService.class, new Intent(action)).create().startCommand(0, 1);
    }

    /**
     * The shadow window manager records each added view, so an empty list means the service
     * attached no overlay.
     */
    private static List<View> overlays(ServiceController<RoundedCornerService> controller) {
        WindowManager wm = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Each call measures and lays the view out at exactly 200 by 200, draws it into a new bitmap
     * and reads one pixel. A preference change made between calls therefore shows in the next
     * result; (0,0) is the top-left corner and (199,199) the bottom-right.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void overlayFollowsPreferences() {
        List<View> views = overlays(start("com.solteno.roundedcornerview.ACTION_ON_SERVICE"));
        assertEquals(1, views.size());
        View view = views.get(0);
        assertTrue(view instanceof CornerOverlayView);
        // The overlay must be full-screen, untouchable so touches reach the apps below, and of the
        // application-overlay window type.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.height);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        // With nothing stored, the outer corner pixel is black while (15,15) stays clear.
        assertEquals(Color.BLACK, pixel(view, 0, 0));
        assertEquals(Color.TRANSPARENT, pixel(view, 15, 15));

        // commit() writes synchronously, so the new radius and colour are stored before the same,
        // already attached view is redrawn.
        preferences.edit().putInt("radius_change", 80).putInt("color_change", Color.RED).commit();
        assertEquals(Color.RED, pixel(view, 15, 15));
        // Turning off corner 0 clears only the top-left corner; the bottom-right one keeps the new
        // colour.
        preferences.edit().putBoolean("select_rounded_corner_0", false).commit();
        assertEquals(Color.TRANSPARENT, pixel(view, 0, 0));
        assertEquals(Color.RED, pixel(view, 199, 199));
    }

    @Test
    public void alarmStartWithoutActionShowsOverlayAndRepeats() throws Exception {
        // An intent with no action, the kind the test name ties to an alarm, must still show the
        // overlay.
        ServiceController<RoundedCornerService> controller = start(null);
        assertEquals(1, overlays(controller).size());
        // After a second start command exactly one alarm is scheduled, repeating every 60000 ms,
        // so repeated starts do not add alarms.
        controller.startCommand(0, 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(60000L, alarms.get(0).getIntervalMs());
        // Firing the alarm twice only has to not throw; nothing is asserted afterwards.
        alarms.get(0).operation.send();
        alarms.get(0).operation.send();
    }

    @Test
    public void notificationStopActionStopsService() {
        ServiceController<RoundedCornerService> controller = start("com.solteno.roundedcornerview.ACTION_ON_SERVICE");
        // These preferences are switched on after the service started, so the foreground
        // notification is expected to appear in reaction to the writes.
        preferences.edit().putBoolean("switch_enable", true).putBoolean("show_notification", true).commit();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Stop", notification.actions[0].title.toString());
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(STOP, stop.getAction());

        // Delivering the Stop intent to the same service must store switch_enable as false and
        // make the service stop itself.
        controller.withIntent(stop).startCommand(0, 2);
        assertFalse(preferences.getBoolean("switch_enable", true));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void destroyWhileEnabledAsksForRestart() {
        // With switch_enable stored true, destroying the service is expected to send the restart
        // broadcast; only the last broadcast sent is checked.
        preferences.edit().putBoolean("switch_enable", true).commit();
        start("com.solteno.roundedcornerview.ACTION_ON_SERVICE").destroy();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.solteno.roundedcornerview.ACTION_RESTART_SERVICE",
                broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void withoutPermissionStartOpensMainActivity() {
        // Without overlay permission the service adds no view and opens MainActivity instead.
        ShadowSettings.setCanDrawOverlays(false);
        assertTrue(overlays(start("com.solteno.roundedcornerview.ACTION_ON_SERVICE")).isEmpty());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
