// Stand-in for the support library's SwitchPreference. setChecked sets and persists the checked
// state; a tap on the row toggles it. Its start value is the stored one, else android:defaultValue.
package android.support.v14.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

public class SwitchPreference extends Preference {
    private boolean checked;
    private Switch widget;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = getSharedPreferences().getBoolean(mKey, attrs.getAttributeBooleanValue(ANDROID, "defaultValue", false));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (widget != null) {
            widget.setChecked(checked);
        }
        getSharedPreferences().edit().putBoolean(mKey, checked).apply();
    }

    @Override
    protected void onClick() {
        // Toggles unconditionally; the library first asks the change listener and keeps the old
        // state if it returns false.
        setChecked(!checked);
        super.onClick();
    }

    @Override
    protected View createWidget() {
        widget = new Switch(context);
        widget.setChecked(checked);
        widget.setClickable(false);
        widget.setFocusable(false);
        return widget;
    }
}
