/*
 * Both methods return the default SharedPreferences for the context, so code reading through
 * either one sees the same keys and values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives the app's default SharedPreferences: the one file that the settings screen, the colour
 * picker, the service and the receiver all read and write.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        // An alias of getDefaultPreferences.
        return getDefaultPreferences(context);
    }
}
