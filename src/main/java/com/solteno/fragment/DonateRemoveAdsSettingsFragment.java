/*
 * Shows a preference screen with "rate" and "app" entries that open Play Store pages.
 * onCreatePreferences loads the XML, onViewCreated looks up the two preferences, and
 * onActivityCreated makes this fragment their click listener, so the three must run in that order.
 * onPreferenceClick chooses a target by key and first tries a market: URI. If starting that
 * activity throws, it falls back to the matching https web address.
 */
package com.solteno.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rounded.corners.roundedcorners.roundedcorners8.R;

public class DonateRemoveAdsSettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {
    
    /**
     * Set from getActivity in onCreate and used only to read the package name.
     */
    private Context context;
    private Preference ratePreference, appPreference;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager preferenceManager = getPreferenceManager();
        // The donate_remove_ads_settings XML must declare both keys, because onActivityCreated attaches
        // listeners to both fields without a null check.
        ratePreference = preferenceManager.findPreference("rate");
        appPreference = preferenceManager.findPreference("app");
    }
    
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference != null){
            // Keys other than "rate" and "app" do nothing and still return false.
            switch (preference.mKey) {
                case "rate":
                    // Depends on context having been set in onCreate.
                    String appName = context.getPackageName();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                        // Starts the store in its own task rather than on top of this activity's
                        // stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Throwable ex) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                // Opens a developer page with the same market-first, https-fallback steps as
                // "rate", using the dev?id= path.
                case "app":
                    try {
                        String appID = "YOUR_DEVELOPER_ID";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + appID));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Throwable ex) {
                        String appID = "YOUR_DEVELOPER_ID";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + appID));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
            }
        }
        // Returning false reports the click as not consumed, so the preference library goes on
        // with its default click handling.
        return false;
    }
    
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Runs inside the base class onCreate, so the preferences exist before onViewCreated looks
        // them up by key.
        addPreferencesFromResource(R.xml.donate_remove_ads_settings);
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
        
        // Both fields must already be set by onViewCreated before this runs.
        ratePreference.mOnClickListener = this;
        appPreference.mOnClickListener = this;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
}
