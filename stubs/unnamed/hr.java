// Stand-in for the support library's preference manager, whose members the app calls by their
// short obfuscated names: a(Context) gives the default SharedPreferences, a(key) finds a
// preference of the inflated hierarchy.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;

public class hr {
    private final Preference root;

    public hr(Preference root) {
        this.root = root;
    }

    public static SharedPreferences a(Context context) {
        return PreferenceHelper.getDefaultPreferences(context);
    }

    public Preference a(String key) {
        return root.find(key);
    }
}
