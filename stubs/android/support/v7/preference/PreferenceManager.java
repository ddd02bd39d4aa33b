// Stand-in for the support library's PreferenceManager: getDefaultSharedPreferences gives the
// app's default SharedPreferences, findPreference finds a preference of the inflated hierarchy.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private final Preference root;

    public PreferenceManager(Preference root) {
        this.root = root;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Preference findPreference(CharSequence key) {
        // Throws when nothing was inflated, where the support library returns null.
        return root.find(key.toString());
    }
}
