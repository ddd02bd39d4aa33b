/*
 * Launches MainActivity and works its preference rows through their views. The enable switch must
 * start RoundedCornerService. The corner picker must store a string set and one boolean per
 * corner, and show a summary. Without overlay permission, the switches must ask for it and fall
 * back to off when refused. With permission, turning on show_on_everything must restart the
 * service's view.
 */
package com.solteno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.solteno.service.RoundedCornerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import rounded.corners.roundedcorners.roundedcornerss8.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingsFragmentTest {
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // These are the same default preferences the app reads, so values written here are what
        // the activity sees.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static Activity launch() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row of the preference with this title. */
    static View row(View view, String title) {
        // A depth-first search: the first TextView whose text equals the title wins, and its
        // parent is taken as the row that holds title, summary and widget.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no view under this one has the title.
        return null;
    }

    private static void pickCorners(Activity activity, int... items) {
        row(activity.getWindow().getDecorView(), "Rounded corners").performClick();
        // Lets the dialog opened by the click show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) {
            shadowOf(dialog).clickOnItem(item);
        }
        // Confirms with the positive button; the idle below lets the resulting preference writes
        // and summary update run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enableSwitchStartsServiceAndCornerPickerStoresFlags() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = launch();
        row(activity.getWindow().getDecorView(), "Enable rounded corners").performClick();
        // Takes the first service the application started since launch.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RoundedCornerService.class.getName(), service.getComponent().getClassName());

        pickCorners(activity, 0, 2);
        boolean[] expected = {false, true, false, true};
        for (int i = 0; i < 4; i++) {
            // The default is the opposite of the expected value, so a missing key fails the check
            // just as a wrong one does.
            assertEquals(expected[i], preferences.getBoolean("select_rounded_corner_" + i, !expected[i]));
        }
        TextView summary = (TextView) ((ViewGroup) row(activity.getWindow().getDecorView(), "Rounded corners")).getChildAt(1);
        // The summary is the row's second child and lists the titles of the stored corners in
        // order.
        assertEquals("[Top right, Bottom right]", summary.getText().toString());

        pickCorners(activity, 1, 3);
        // After the second pick, the stored set must hold four entries and every per-corner flag
        // must be true.
        assertEquals(4, preferences.getStringSet("select_rounded_corner", null).size());
        for (int i = 0; i < 4; i++) {
            assertTrue(preferences.getBoolean("select_rounded_corner_" + i, false));
        }
    }

    @Test
    public void withoutPermissionSwitchesGoBackOff() {
        // Stored before launch, and this test grants no overlay permission, so start-up must ask
        // for it.
        preferences.edit().putBoolean("switch_enable", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The request must use code 1; receiveResult below replies to that same intent.
        assertEquals(1, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(preferences.getBoolean("switch_enable", true));
        // The switch is the row's third child, and it must follow the preference back to off.
        Switch widget = (Switch) ((ViewGroup) row(activity.getWindow().getDecorView(), "Enable rounded corners")).getChildAt(2);
        assertFalse(widget.isChecked());
        controller.pause().resume();
        // Resuming after the refusal must not ask again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        preferences.edit().putBoolean("show_on_everything", true).commit();
        // Turning this on without permission is undone at once and asks for permission again.
        assertFalse(preferences.getBoolean("show_on_everything", true));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void showOnEverythingWithPermissionRestartsServiceView() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        preferences.edit().putBoolean("show_on_everything", true).commit();
        // With permission, the change must restart the overlay view by starting the service with
        // this action instead of asking.
        assertEquals("com.solteno.roundedcornerview.ACTION_RESTART_VIEW",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }
}
