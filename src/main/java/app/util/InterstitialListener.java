/*
 * Ad callbacks for InterstitialHelper. Only a successful load acts, by showing the helper's
 * current ad; clicks, impressions, display, dismissal and errors do nothing.
 */
package app.util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows helper.ad rather than the ad parameter, so it shows whatever ad the helper field
        // points at when the load completes.
        this.helper.ad.show();
    }

    public InterstitialListener(InterstitialHelper helper) {
        this.helper = helper;
    }

    public final InterstitialHelper helper;

}
