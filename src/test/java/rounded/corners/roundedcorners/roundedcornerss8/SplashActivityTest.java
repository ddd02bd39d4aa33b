/*
 * Tests how SplashActivity hands over to MainActivity, using the paused main looper's clock to
 * control time. With ads on, one idle() without moving the clock must be enough. With not_show_ads
 * stored, MainActivity must start after more than 600 ms and by 700 ms, and leaving the splash
 * before then must keep it from starting at all.
 */
package rounded.corners.roundedcorners.roundedcornerss8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void loadedAdIsShownThenMainActivityOpens() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle() runs only tasks already due, so MainActivity must be started without any timed
        // wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTimeoutOpensNothing() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("not_show_ads", true).commit();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back and destroy come before the wait ends; a full second of idling then runs anything
        // still posted, so a null result means the pending start was removed or skipped.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withAdsRemovedMainActivityOpensAfterShortWait() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("not_show_ads", true).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is not started at 600 ms, but is started by 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
