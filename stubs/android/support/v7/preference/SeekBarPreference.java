// Stand-in for the support library's SeekBarPreference: a seek bar from 0 to android:max that
// persists its int under the key as the user drags; its start value is the stored one, else
// android:defaultValue.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class SeekBarPreference extends Preference {
    private final int max;
    private final int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:max is read; the support library also reads a minimum and a seek bar
        // increment.
        max = attrs.getAttributeIntValue(ANDROID, "max", 100);
        value = getSharedPreferences().getInt(mKey, attrs.getAttributeIntValue(ANDROID, "defaultValue", 0));
    }

    @Override
    protected View createWidget() {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    getSharedPreferences().edit().putInt(mKey, progress).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }
}
