// Stand-in for the support library's MultiSelectListPreference: its entries and the set of
// selected entry values, persisted as a string set under its key (else android:defaultValue). A
// tap opens a multi-choice dialog of the entries, and OK saves what is ticked.
package android.support.v14.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreference extends Preference {
    public CharSequence[] mEntries;
    private final CharSequence[] entryValues;
    public Set<String> mValues;

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEntries = array(attrs, "entries");
        entryValues = array(attrs, "entryValues");
        Set<String> defaults = new HashSet<>();
        for (CharSequence value : array(attrs, "defaultValue")) {
            defaults.add(value.toString());
        }
        mValues = new HashSet<>(getSharedPreferences().getStringSet(mKey, defaults));
    }

    private CharSequence[] array(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return id == 0 ? new CharSequence[0] : context.getResources().getTextArray(id);
    }

    public void setValues(Set<String> values) {
        mValues = new HashSet<>(values);
        getSharedPreferences().edit().putStringSet(mKey, new HashSet<>(values)).apply();
    }

    @Override
    protected void onClick() {
        final boolean[] ticked = new boolean[entryValues.length];
        for (int i = 0; i < ticked.length; i++) {
            ticked[i] = mValues.contains(entryValues[i].toString());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(mEntries, ticked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ticked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Set<String> values = new HashSet<>();
                        for (int i = 0; i < ticked.length; i++) {
                            if (ticked[i]) {
                                values.add(entryValues[i].toString());
                            }
                        }
                        // Saves at once on OK; the library first passes the new set to the
                        // preference's change listener and keeps the old set if it returns false.
                        setValues(values);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        super.onClick();
    }
}
