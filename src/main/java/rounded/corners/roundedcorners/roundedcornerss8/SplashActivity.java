/*
 * Launch screen that waits for a full-screen ad before opening MainActivity. onCreate picks a wait
 * time, starts loading the ad unless ads are turned off, and posts timeoutRunnable. Whichever
 * comes first, the ad finishing its load or the timeout, decides whether the ad is shown or
 * MainActivity opens, and closing the ad opens MainActivity. The paused flag, kept by onPause and
 * onResume, stops an ad that loads while the screen is hidden from being shown at once.
 */
package rounded.corners.roundedcorners.roundedcornerss8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import rounded.corners.roundedcorners.roundedcorners8.R;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BaseActivity;
import unnamed.FullScreenAd;
import unnamed.PreferenceHelper;

public class SplashActivity extends BaseActivity {

    private String tag = SplashActivity.class.getSimpleName();

    private SharedPreferences preferences;
    /**
     * Wait in milliseconds before giving up on the ad; onCreate cuts it to 666 when there is no
     * connection or when ads are turned off.
     */
    private int delayMillis = 6666;
    private boolean paused = false;
    private boolean adsDisabled = false;
    private Handler handler = new Handler();
    /**
     * Runs when the wait ends: a loaded ad is shown, and in every other case MainActivity opens
     * straight away.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            if (adsDisabled || interstitialAd == null || !interstitialAd.core.isLoaded()) {
                startMainActivity();
            } else {
                interstitialAd.show();
            }
        }
    };

    private FullScreenAd interstitialAd;

    private boolean getBoolPreference(String key) {
        boolean value;
        try {
            value = preferences.getBoolean(key, false);
        } catch (Throwable t) {
            value = false;
        }
        return value;
    }

    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing the splash keeps it out of the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceHelper.getDefaultPreferences(getApplicationContext());
        adsDisabled = getBoolPreference("not_show_ads");

        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Without an active or connecting network the short wait is used, but loading still starts
        // below unless ads are turned off.
        if (!(activeNetwork != null && activeNetwork.isConnectedOrConnecting())) {
            delayMillis = 666;
        }

        if (adsDisabled) {
            delayMillis  = 666;
        } else {
            interstitialAd = new FullScreenAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    // When the ad loads while the screen is visible, the pending timeout is
                    // cancelled and the ad is shown at once; for example, a load 2 s into a 6666
                    // ms wait shows the ad at 2 s. If the screen is paused, the timeout stays
                    // posted and decides later.
                    if (!paused) {
                        handler.removeCallbacks(timeoutRunnable);
                        if (adsDisabled || interstitialAd == null || !interstitialAd.core.isLoaded()) {
                            startMainActivity();
                        } else {
                            interstitialAd.show();
                        }
                    }
                }

                @Override
                public final void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    // Once an ad is shown, closing it is what moves the user on to MainActivity.
                    startMainActivity();
                }
            });
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            if (interstitialAd != null) interstitialAd.loadAd(adRequest);
        }

        // Posted in every case; with ads turned off, this alone moves on to MainActivity after 666
        // ms.
        handler.postDelayed(timeoutRunnable, delayMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the timeout must not open MainActivity later.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
