/*
 * Wraps the default SharedPreferences. Reads and edits pass straight through. One change listener,
 * registered at construction, forwards every changed key to whatever PrefsListener is set at that
 * moment.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PrefsManager over the app's default SharedPreferences.
 */
public final class PrefsManagerImpl implements PrefsManager {
    private final SharedPreferences preferences;
    private PrefsListener listener;
    // Held in a field: SharedPreferences keeps only a weak reference to its listeners.
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // Changes made before setListener, or while the listener is null, are dropped
                    // rather than queued.
                    if (listener != null) {
                        listener.onPreferenceChanged(key);
                    }
                }
            };

    public PrefsManagerImpl(Context context) {
        preferences = PreferenceHelper.getDefaultPreferences(context);
        // Stays registered for the life of this object; setListener only swaps the target, so it
        // can be called any number of times.
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public void setListener(PrefsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
