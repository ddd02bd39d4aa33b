// Stand-in for the ad service's full-screen (interstitial) ad, with no network: loadAd fills at
// once with a blank ad, posted to the main looper; show() on a loaded ad opens and closes it at
// once and leaves it unloaded; with nothing loaded it does nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAd {
    public final Core core = new Core();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;

    public static final class Core {
        private boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }

    public FullScreenAd(Context context) {
    }

    /** No ad service is reached, so the unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdLoadRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                core.loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!core.loaded) {
            return;
        }
        core.loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
