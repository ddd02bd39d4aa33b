/*
 * Launches MainActivity and checks three things. The fragment around the colour bar must restore
 * the stored positions into it. Each touch must write color_position, alpha_position and the
 * combined colour to color_change. Two store rows must start view intents for the store pages.
 */
package com.solteno.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.solteno.customui.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import rounded.corners.roundedcorners.roundedcorners8.R;
import rounded.corners.roundedcorners.roundedcornerss8.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ColorAndStoreFragmentsTest {
    private static Activity launch() {
        // Grants overlay permission first, so the launch does not divert into the permission
        // request.
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during start-up, so the fragments and their views are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void touch(ColorSeekBar bar, float x, float y) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void colorBarRestoresAndStoresPositions() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putInt("color_position", 512).putInt("alpha_position", 255).commit();
        ColorSeekBar bar = launch().findViewById(R.id.seek_bar_color);
        // A touch at the left end of the colour bar keeps the stored alpha: fully transparent red.
        touch(bar, 0, bar.getHeight() / 4f);
        // x 0 is left of the track's inset, so the fraction clamps to 0 and so does the colour
        // position.
        assertEquals(0, preferences.getInt("color_position", -1));
        assertEquals(255, preferences.getInt("alpha_position", -1));
        // Alpha position 255 gives alpha 0, so only the red RGB remains.
        assertEquals(0x00FF0000, preferences.getInt("color_change", -1));
        // A touch at the left end of the alpha bar keeps the colour: opaque red.
        touch(bar, 0, bar.getHeight() * 3 / 4f);
        assertEquals(0, preferences.getInt("alpha_position", -1));
        assertEquals(0xFFFF0000, preferences.getInt("color_change", -1));

        // Relaunching after changing only color_position shows that the restore comes from
        // preferences, not from the previous bar.
        preferences.edit().putInt("color_position", 512).commit();
        bar = launch().findViewById(R.id.seek_bar_color);
        touch(bar, 0, bar.getHeight() * 3 / 4f);
        assertEquals(512, preferences.getInt("color_position", -1));
        // The restored 512 is hue 120, at full alpha because of the alpha touch.
        assertEquals(0xFF00FF00, preferences.getInt("color_change", -1));
    }

    @Test
    public void storeRowsOpenAppAndDeveloperPages() {
        Activity activity = launch();
        PreferenceSettingsFragmentTest.row(activity.getWindow().getDecorView(), "Rate the app").performClick();
        // Rate the app must open the store details page for this package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        PreferenceSettingsFragmentTest.row(activity.getWindow().getDecorView(), "More apps").performClick();
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
