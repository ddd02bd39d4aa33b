/*
 * Tests MainActivity's screen under Robolectric: the alternating promo image and its store link,
 * the interstitial ad across pause and resume, and the feedback button. It also covers the exit
 * dialog on back and the one-time ads apology dialog. launch() builds the activity through setup()
 * and then idles the main looper so posted work such as dialogs has run; click() does the same
 * after a dialog button so its effects can be checked. Preferences are read from the same default
 * store the activity writes. Several tests launch twice in one test, so that a flag stored by the
 * first launch governs the second.
 */
package rounded.corners.roundedcorners.roundedcornerss8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import rounded.corners.roundedcorners.roundedcorners8.R;
import unnamed.FullScreenAd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promoImageAlternatesAndOpensItsStorePage() {
        // The first launch shows the assistive_touch image and links to its market page; a second
        // launch in the same test must show the other image and link.
        ImageView image = launch().findViewById(R.id.image_view);
        assertEquals(R.mipmap.assistive_touch, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals("market://details?id=com.example.assistivetouch",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        image = launch().findViewById(R.id.image_view);
        assertEquals(R.mipmap.smart_screen, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals("market://details?id=com.example.smartscreenonoff",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void returnFromAdShowsNoOtherAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the private interstitialAd field by reflection to look at its loaded state, so
        // renaming that field breaks this test.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        FullScreenAd ad = (FullScreenAd) field.get(controller.get());
        // Right after setup the ad is not yet loaded; once the looper runs it is, and it stays
        // loaded over the next pause and resume.
        controller.pause().resume();
        assertFalse(ad.core.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertTrue(ad.core.isLoaded());
        // The looper is not idled after this, so no new load can complete: the ad must be unloaded
        // after this third pause and resume.
        controller.pause().resume();
        assertFalse(ad.core.isLoaded());
    }

    @Test
    public void feedbackButtonOffersMailWithAppNameAsSubject() {
        MainActivity activity = launch();
        // The feedback button must start a chooser wrapping a SENDTO mail intent whose subject is
        // the app name.
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertEquals("Rounded Corners", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backAsksBeforeLeavingUntilTurnedOff() {
        MainActivity activity = launch();
        // Back shows the exit dialog, and its negative button finishes the activity.
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBox)).performClick();
        assertTrue(preferences.getBoolean("not_show_exit_dialog", false));
        // The positive button opens this app's own market page and leaves the activity running.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // With the flag stored, back finishes directly; assertSame shows no new dialog was
        // created.
        activity.onBackPressed();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sorryAdsDialogShowsUntilAccepted() {
        // The first launch shows the apology dialog, and its positive button stores
        // not_show_sorry_dialog.
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry for the ads", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferences.getBoolean("not_show_sorry_dialog", false));

        // The second launch sees the stored flag, so the latest dialog is still the first one.
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
