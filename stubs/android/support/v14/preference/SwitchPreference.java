// Stand-in for the support library's SwitchPreference. e(boolean) is the short name under which
// the app sets and persists the checked state; a tap on the row toggles it. Its start value is the
// stored one, else android:defaultValue.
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
        checked = i().getBoolean(mKey, attrs.getAttributeBooleanValue(ANDROID, "defaultValue", false));
    }

    public void e(boolean checked) {
        this.checked = checked;
        if (widget != null) {
            widget.setChecked(checked);
        }
        i().edit().putBoolean(mKey, checked).apply();
    }

    @Override
    protected void onClick() {
        e(!checked);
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
