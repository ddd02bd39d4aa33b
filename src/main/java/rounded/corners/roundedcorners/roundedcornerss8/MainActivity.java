/*
 * Main screen: it promotes one of two other apps through a pulsing image that opens that app's
 * store page, offers a button for sending feedback by mail, and shows full-screen ads. onCreate
 * builds the ad and the views, and onResume shows a loaded ad unless the previous resume showed
 * one, then starts the next load. onStart may show a notice about ads, and onBackPressed asks the
 * user to rate the app before leaving. All these choices live in shared preferences, read and
 * written through getBoolPreference and setBoolPreference, which both fall back quietly if the
 * preferences are missing.
 */
package rounded.corners.roundedcorners.roundedcornerss8;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import rounded.corners.roundedcorners.roundedcorners8.R;

import unnamed.AdLoadRequest;
import unnamed.BaseActivity;
import unnamed.CacheStrategy;
import unnamed.FullScreenAd;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private String tag = MainActivity.class.getSimpleName();
    private ImageView imageView;
    private Context context;

    private FullScreenAd interstitialAd;
    // Set when onResume shows an ad, so the resume on return from that ad shows no other.
    private boolean adShown;

    private SharedPreferences preferences;
    /**
     * Store package opened by a tap on the image; onCreate replaces it with the app the image
     * currently shows, so the link and the picture match.
     */
    private String targetPackage = "com.example.assistivetouch";

    protected MainActivity.Listener listener;

    @Override
    public void onClick(View view) {
        // A null view is ignored; a view other than the two registered in onCreate falls through
        // the switch and does nothing.
        if (view != null) {
            switch (view.getId()) {
                case R.id.fab:
                    // ACTION_SENDTO with a mailto URI limits the choice to mail apps, and the app
                    // name becomes the subject. If starting the chooser throws
                    // ActivityNotFoundException, a toast is shown instead of letting the activity
                    // crash.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("text/plain");
                    intent.setData(Uri.parse("mailto:feedback@app.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    try {
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.image_view:
                    openStore(targetPackage);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every failure during setup is swallowed, so the screen may come up only partly built;
        // for that reason onResume checks interstitialAd for null and the preference helpers catch
        // their own errors.
        try {
            setContentView(R.layout.activity_main);

            // The application context feeds the preferences and the image loader, while the ad
            // object is built with the activity itself.
            context = getApplicationContext();
            preferences = PreferenceHelper.getDefaultPreferences(context);

            if (context != null) {
                // Loading starts right away so that an ad may be ready by a later onResume.
                interstitialAd = new FullScreenAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
                loadAdRequest();

                imageView = (ImageView) findViewById(R.id.image_view);
                imageView.setOnClickListener(this);

                FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                fab.setOnClickListener(this);

                try {
                    // The flag flips on each creation, so the promoted app alternates between
                    // launches: if it reads true, the smart-screen image shows and false is
                    // stored, so the next launch shows the assistive-touch image and stores true
                    // again.
                    if (getBoolPreference("show_smart_screen")) {
                        // The promoted app's artwork is passed as the placeholder resource, with
                        // RESULT caching requested from the loader.
                        ImageLoader.with(context).load("").placeholder(R.mipmap.smart_screen).cacheStrategy(CacheStrategy.RESULT)
                                .prepare().into(imageView);
                        setBoolPreference("show_smart_screen", false);
                        targetPackage = "com.example.smartscreenonoff";
                    } else {
                        ImageLoader.with(context).load("").placeholder(R.mipmap.assistive_touch).cacheStrategy(CacheStrategy.RESULT)
                                .prepare().into(imageView);
                        setBoolPreference("show_smart_screen", true);
                        targetPackage = "com.example.assistivetouch";
                    }

                    // anim
                    ObjectAnimator x = ObjectAnimator.ofFloat(imageView, "scaleX", 1F, 1.1F);
                    ObjectAnimator y = ObjectAnimator.ofFloat(imageView, "scaleY", 1F, 1.1F);
                    // Both axes grow from 1 to 1.1 and, with INFINITE repeats in REVERSE mode,
                    // shrink back again, so the image pulses without end; the set's 3000 ms
                    // duration applies to each pass, giving 3 s up and 3 s down.
                    x.setRepeatCount(ObjectAnimator.INFINITE);
                    x.setRepeatMode(ObjectAnimator.REVERSE);
                    y.setRepeatCount(ObjectAnimator.INFINITE);
                    y.setRepeatMode(ObjectAnimator.REVERSE);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(3000);
                    set.play(x).with(y);
                    set.start();
                } catch (Throwable t) {
                    // If loading the image or starting the pulse fails, the image is hidden so
                    // that no empty tap target stays on screen.
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An ad is shown on resume only if one has finished loading and the last resume showed
        // none. Loading the next one starts either way.
        if (!adShown && interstitialAd != null && interstitialAd.core.isLoaded()) {
            interstitialAd.show();
            adShown = true;
        } else {
            adShown = false;
        }
        // A load is requested on every resume, including the first one right after the request
        // made in onCreate.
        loadAdRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The notice appears on every start until the user either turns ads off or confirms the
        // notice once; both flags read false until they are set.
        if (!getBoolPreference("not_show_ads") && !getBoolPreference("not_show_sorry_dialog")) {
            showSorryAds();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // This flag is set by the checkbox inside the same dialog, so once it is ticked, later
            // back presses leave at once.
            if (getBoolPreference("not_show_exit_dialog")) {
                super.onBackPressed();
            } else {
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.exit_dialog, null);
                CheckBox chk = (CheckBox) dialogLayout.findViewById(R.id.checkBox);
                // The choice is saved as soon as the box changes, not when a button is pressed, so
                // ticking the box and then dismissing the dialog still stops it from appearing
                // again.
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        MainActivity.this.setBoolPreference("not_show_exit_dialog", isChecked);
                    }
                });
                // Yes opens this app's own store page and keeps the activity open; No runs the
                // normal back action. Cancelling the dialog any other way does neither and leaves
                // the user on this screen.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.rate_title)
                        .setMessage(R.string.rate_summary)
                        .setView(dialogLayout)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int whichButton) {
                                openStore(MainActivity.this.context.getPackageName());
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity.super.onBackPressed();
                            }
                        })
                        .create()
                        .show();
            }
        } catch (Throwable t) {
            // If building the dialog fails, back behaves normally so the user can still leave.
            super.onBackPressed();
        }
    }

    private void openStore(final String packageName) {
        try {
            // The market scheme targets an installed store app, and NEW_TASK opens it in its own
            // task. If starting it throws, the same package is opened as a web page by whatever
            // handles https links.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } catch (Throwable t) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    final void setBoolPreference(String key, boolean value) {
        try {
            // apply writes in the background and reports no result; a missing preferences object
            // or any other error leaves the stored value unchanged without notice.
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Throwable t) {
        }
    }

    private boolean getBoolPreference(String key) {
        boolean value;
        try {
            // A missing key and unavailable preferences both read as false, which is the state
            // every flag starts in.
            value = preferences.getBoolean(key, false);
        } catch (Throwable t) {
            value = false;
        }
        return value;
    }

    /**
     * Built once and reused, so repeated onStart calls never create a second dialog, and the
     * isShowing check keeps a dialog that is already on screen from being shown again.
     */
    private AlertDialog dialog;
    private void showSorryAds() {
        try {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.sorry_ads_title)
                        .setMessage(R.string.sorry_ads_summary)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming records the choice, so onStart stops showing the
                                // notice from then on.
                                dialog.cancel();
                                setBoolPreference("not_show_sorry_dialog", true);
                            }
                        })
                        .create();
            }
            if (dialog != null && !dialog.isShowing()) dialog.show();
        } catch (Throwable t) {
        }
    }

    private void loadAdRequest() {
        // A new request is built for every load; nothing is requested when the ad object could not
        // be created.
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        if (interstitialAd != null) interstitialAd.loadAd(adRequest);
    }

    /**
     * Marker type with no methods; setListener only stores the value in the protected field.
     */
    public interface Listener {
    }

    public final void setListener(MainActivity.Listener listener) {
        this.listener = listener;
    }
}
