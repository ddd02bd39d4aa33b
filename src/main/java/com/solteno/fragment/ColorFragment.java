/*
 * Shows a color seek bar and saves its color position, alpha position and resulting color to the
 * default shared preferences. Context comes from onAttach, or from the activity in onCreate, and
 * must be set before onViewCreated opens the preferences. onCreateView inflates the layout and
 * finds the bar. onViewCreated restores the two saved positions and adds a listener that writes
 * all three values on every change.
 */
package com.solteno.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteno.customui.ColorSeekBar;

import rounded.corners.roundedcorners.roundedcorners8.R;

public class ColorFragment extends Fragment {
    
    /**
     * Needed by onViewCreated to open the default shared preferences.
     */
    private Context context;
    
    private ColorSeekBar seekBar;
    
    private SharedPreferences preferences;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seek_bar_color, container, false);
        // Stays null if the layout has no view with this id, and onViewCreated then skips the
        // restore and the listener.
        seekBar = (ColorSeekBar) view.findViewById(R.id.seek_bar_color);
        return view;
    }
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives context a value when onAttach(Context) did not set one, so onViewCreated never
        // opens the preferences with a null context.
        if (context == null) context = getActivity();
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before getIntPreference and the change listener run, since both read
        // this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (seekBar != null) {
            // Saved positions come back through getIntPreference, which falls back to 256 for
            // color and 0 for alpha when nothing is stored.
            seekBar.setColorBarPosition(getIntPreference("color_position", 256));
            seekBar.setAlphaBarPosition(getIntPreference("alpha_position", 0));
            seekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                @Override
                public final void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                    // All three keys go into one editor so that a single apply writes them
                    // together. Any exception is swallowed, so moving the bar never crashes the
                    // fragment.
                    try {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("color_position", colorBarPosition);
                        editor.putInt("alpha_position", alphaBarPosition);
                        editor.putInt("color_change", color);
                        editor.apply();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        View view = getView();
        if (view != null) {
            // Has no effect unless the view holds a RecyclerView with this id.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
    }
    
    /**
     * Returns defaultValue when the key is absent or when getInt throws, for example with
     * ClassCastException when the key holds a value that is not an int.
     */
    private int getIntPreference(String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = preferences.getInt(key, defaultValue);
        } catch (Throwable e) { }
        return value;
    }
}
