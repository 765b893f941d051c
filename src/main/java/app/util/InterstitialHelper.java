/*
 * Creates an interstitial ad for the given placement id and starts loading it. The listener built
 * here shows the ad as soon as it loads, reaching it through the ad field.
 */
package app.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

public class InterstitialHelper {
    /**
     * Replaced on every loadAd call; the listener reads this field when a load finishes, not its
     * own ad argument.
     */
    public InterstitialAd ad;

    public void loadAd(Context context, String fbId) {
        this.ad = new InterstitialAd(context, fbId);
        InterstitialListener interstitialAdListener = new InterstitialListener(this);
        this.ad.loadAd(this.ad.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());

        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

    }
}
