/*
 * Starts the rounded-corner service when the device finishes booting or when the service
 * broadcasts its restart action, but only if the stored "switch_enable" flag reads true. Intents
 * with any other action, or with no action, are ignored.
 */
package com.solteno.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solteno.service.RoundedCornerService;

import unnamed.PreferenceHelper;

public class RoundedCornerReceiver extends BroadcastReceiver {

    private String TAG = RoundedCornerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();

        if (action == null) {
            return;
        }

        switch (action) {

            case Intent.ACTION_BOOT_COMPLETED:
            case "com.solteno.roundedcornerview.ACTION_RESTART_SERVICE": {
                if (getBoolPreference(context, "switch_enable")) {
                    startService(context);
                }
                break;
            }

            default:
                break;
        }
    }

    private static void startService(Context context) {
        // ACTION_ON_SERVICE matches no case in the service's onStartCommand switch, so the service
        // takes its default path: it re-arms the alarm, adds the overlay and may show the
        // notification.
        Intent startService = new Intent(context, RoundedCornerService.class);
        startService.setAction("com.solteno.roundedcornerview.ACTION_ON_SERVICE");
        context.startService(startService);
    }

    private static boolean getBoolPreference(Context context, String key) {
        boolean value = false;
        // Any failure while reading the preference yields false, so the service is not started.
        try {
            value = PreferenceHelper.getPreferences(context).getBoolean(key, false);
        } catch (Throwable t) {
        }
        return value;

    }
}
