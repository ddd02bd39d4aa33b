/*
 * Drives RoundedCornerService from a settings screen with a master switch, a show-on-everything
 * switch and a multi-select of four corners. onCreate opens the default shared preferences.
 * onViewCreated finds the preferences and registers the fragment with its host MainActivity. Once
 * onStart has registered the fragment, onSharedPreferenceChanged reacts to each edit: it starts
 * the service, asks for overlay permission, or copies the corner selection into four boolean keys.
 * onResume checks the permission again on every return, and a permission request made with code 1
 * comes back through onActivityResult.
 */
package com.solteno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solteno.service.RoundedCornerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import rounded.corners.roundedcorners.roundedcorners8.R;
import rounded.corners.roundedcorners.roundedcornerss8.MainActivity;

public class PreferenceSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener, MainActivity.Listener {
    
    /**
     * Both fields are set in onCreate, and every helper below reads them.
     */
    private Context context;
    private SharedPreferences preferences;
    
    /**
     * Filled in onViewCreated. The casts need the XML to declare these keys with these preference
     * types.
     */
    private SwitchPreference enablePreference, showOnEverythingPreference;
    private MultiSelectListPreference cornersPreference;

    private String TAG = "SettingsFragment";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // When the user comes back from the permission screen and permission is still
                // missing on API 25+, the master switch is turned off. Otherwise the service is
                // started.
                case 1:
                    if (needRequestOverlayPermission()){
                        // setChecked writes the new value to shared preferences, which leads back
                        // into onSharedPreferenceChanged for switch_enable.
                        enablePreference.setChecked(false);
                    } else {
                        startRoundedCornerService();
                    }
                    break;
            }
        } catch (Throwable e) { }
    }
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setListener(this);
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager != null) {
            PreferenceCategory preferenceCategory = (PreferenceCategory)
                    preferenceManager.findPreference("settings");
            enablePreference = (SwitchPreference)
                    preferenceManager.findPreference("switch_enable");
            showOnEverythingPreference = (SwitchPreference)
                    preferenceManager.findPreference("show_on_everything");
            cornersPreference =
                    (MultiSelectListPreference) preferenceManager.findPreference("select_rounded_corner");
            // Selected values {"0","2"} with entries [A, B, C, D] give the summary "[A, C]".
            cornersPreference.setSummary(getSelectedEntries());
            // On API 25 and above the switch is removed from the screen only. Its stored value
            // remains, and onResume still reads it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) preferenceCategory.removePreference(showOnEverythingPreference);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference);
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Callbacks start only from here, so edits made before onStart do not reach
            // onSharedPreferenceChanged.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        } catch (Throwable e) {
        }
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // On each resume: ask for overlay permission if missing on API 25+ while enabled,
        // switch show-on-everything off if permission is gone, and start the service when enabled.
        if (getBoolPreference("switch_enable") && needRequestOverlayPermission())
            requestOverlayPermission();
        if (getBoolPreference("show_on_everything") && (!hasOverlayPermission()))
            showOnEverythingPreference.setChecked(false);
        if (getBoolPreference("switch_enable")) startRoundedCornerService();
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences != null && key != null) {
            switch (key) {
                case "show_on_everything":
                    // Only turning the switch on is handled. Turning it off changes nothing here.
                    if (sharedPreferences.getBoolean(key, false)) {
                        // Without permission the switch is turned back off before the settings
                        // screen opens. onActivityResult handles only the master switch, so this
                        // switch stays off after permission is granted.
                        if (!hasOverlayPermission()) {
                            showOnEverythingPreference.setChecked(false);
                            requestOverlayPermission();
                        } else {
                            Intent i = new Intent(context, RoundedCornerService.class);
                            // Uses a different action string from the one in
                            // startRoundedCornerService.
                            i.setAction("com.solteno.roundedcornerview.ACTION_RESTART_VIEW");
                            context.startService(i);
                        }
                    }
                    break;
                case "switch_enable":
                    if (sharedPreferences.getBoolean(key, false)) {
                        startRoundedCornerService();
                    } else {
                        // For a value that is already false, setChecked(false) changes nothing and
                        // writes nothing, so this does not loop back here.
                        enablePreference.setChecked(false);
                    }
                    break;
                case "select_rounded_corner":
                    if (cornersPreference != null){
                        // An empty selection is replaced by all four corners. setValues stores
                        // that set, so this callback runs again for the same key and finds the set
                        // non-empty.
                        Set<String> value = cornersPreference.mValues;
                        if (value == null || value.size() == 0){
                            HashSet<String> defaultValues = new HashSet<>(
                                    Arrays.asList("0", "1", "2", "3"));
                            cornersPreference.setValues(defaultValues);
                        }
                        cornersPreference.setSummary(getSelectedEntries());
                    }
                    // Runs even when cornersPreference is null. The editor then applies nothing.
                    saveSelectedCornersPreferences();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Any failure is swallowed, so callers cannot tell whether the service started.
     */
    private void startRoundedCornerService() {
        try {
            Intent i = new Intent(context, RoundedCornerService.class);
            i.setAction("com.example.roundedcornerview.ACTION_ON_SERVICE");
            context.startService(i);
        } catch (Throwable e) {
        }
    }
    
    /**
     * Each selected value is read as a decimal index into the entries, and the text is built in
     * set iteration order. The method returns null when nothing is selected, or when a value is
     * not a number or is out of range, because the exception is caught.
     */
    private String getSelectedEntries(){
        ArrayList<String> selectedArray = new ArrayList<>();
        try {
            if (cornersPreference != null){
                CharSequence[] entries = cornersPreference.mEntries;
                Set<String> values = cornersPreference.mValues;
                for(String str : values) {
                    int index = Integer.parseInt(str);
                    if (entries[index] != null){
                        selectedArray.add(entries[index].toString());
                    }
                }
                if (!selectedArray.isEmpty()){
                    return selectedArray.toString();
                }
            }
        } catch (Throwable e){
        }
        return null;
    }
    
    /**
     * Writes select_rounded_corner_0 to _3. For {"1","3"} it stores false, true, false, true, and
     * it ignores values outside 0 to 3.
     */
    private void saveSelectedCornersPreferences(){
        try {
            SharedPreferences.Editor editor = preferences.edit();
            if (cornersPreference != null){
                Set<String> values = cornersPreference.mValues;
                for (int i = 0; i < 4; i++){
                    if (values.contains(String.valueOf(i))){
                        editor.putBoolean(
                                "select_rounded_corner_" + i, true);
                    } else {
                        editor.putBoolean(
                                "select_rounded_corner_" + i, false);
                    }
                }
            }
            editor.apply();
        } catch (Throwable e){
        }
    }
    
    /**
     * Below API 23 overlay drawing needs no runtime grant, so this returns true there.
     */
    private boolean hasOverlayPermission(){
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Settings.canDrawOverlays(context)));
    }
    
    /**
     * Unlike hasOverlayPermission, this reports a need only on API 25 and above. On API 23 and 24
     * it returns false even without permission.
     */
    private boolean needRequestOverlayPermission(){
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(context)));
    }
    
    /**
     * Below API 23 there is no permission screen, so the service starts directly.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Request code 1 is handled in the case 1 branch of onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), 1);
            } catch (Throwable e) {
                // This fallback starts the settings screen without asking for a result, so
                // onActivityResult will not run for it.
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } else {
            startRoundedCornerService();
        }
    }
    
    /**
     * Returns false when the key is missing or when reading it throws.
     */
    private boolean getBoolPreference(String key) {
        boolean value = false;
        try {
            value = preferences.getBoolean(key, false);
        } catch (Throwable e) { }
        return value;
    }
}
