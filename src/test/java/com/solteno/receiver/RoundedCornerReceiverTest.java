/*
 * Sends broadcasts to the app and checks which service start, if any, they cause. Boot and the
 * restart action must start RoundedCornerService with the on-service action, and only while
 * switch_enable is true.
 */
package com.solteno.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solteno.service.RoundedCornerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundedCornerReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent serviceStartedBy(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the receiver before the started services are inspected; getNextStartedService
        // returns null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootAndRestartStartServiceOnlyWhileEnabled() {
        // switch_enable is not stored yet, so boot must start nothing.
        assertNull(serviceStartedBy(Intent.ACTION_BOOT_COMPLETED));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("switch_enable", true).commit();
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED,
                "com.solteno.roundedcornerview.ACTION_RESTART_SERVICE"}) {
            Intent service = serviceStartedBy(action);
            assertEquals(RoundedCornerService.class.getName(), service.getComponent().getClassName());
            assertEquals("com.solteno.roundedcornerview.ACTION_ON_SERVICE", service.getAction());
        }
    }
}
