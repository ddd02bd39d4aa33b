/*
 * Gives read access to boolean and int preferences, an editor for writes, and one listener that
 * hears each changed key.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Reads the app's preferences and reports every changed key to one listener.
 */
public interface PrefsManager {
    interface PrefsListener {
        void onPreferenceChanged(String key);
    }

    void setListener(PrefsListener listener);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    SharedPreferences.Editor edit();
}
