/*
 * Shows a web page in a WebView under a Facebook Audience Network banner, and starts loading an
 * interstitial ad as well. onCreate sets up the ad SDK, the ads and the WebView in that order,
 * then loads the URL from the launching intent's "url" extra. The WebView's history goes into the
 * instance-state bundle and comes back from it when the activity is recreated. A nested chrome
 * client shows HTML5 fullscreen video on the decor view, then restores the earlier UI flags and
 * orientation.
 */
package com.ralvetia.livetips.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util.InterstitialHelper;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;

import java.util.Objects;

public class WebActivity extends AppCompatActivity {

    public WebView webView;
    public AdView adView;
    /**
     * This annotation applies to onCreate below and silences the lint warning about the
     * setJavaScriptEnabled call.
     */
    @SuppressLint("SetJavaScriptEnabled")


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The Audience Network SDK is initialized before the interstitial and banner built from it
        // are loaded.
        AudienceNetworkAds.initialize(this);
        //inters 6
        InterstitialHelper interstitialHelper = new InterstitialHelper();
        interstitialHelper.loadAd(this, getString(R.string.inter6));

        //Facebook Banner 7
        String banner7 = getString(R.string.banner7);
        adView = new AdView(this, banner7, AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdInternalSettings.addTestDevice("efd63c71-4260-4d79-89f1-4e8b93f4b39f");
        adView.loadAd();

        /*
         * URL Loading Part ******
         */
        webView = findViewById(R.id.myweb);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app; the client's overrides just defer to the defaults.
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new FullscreenChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);

        Bundle extras = getIntent().getExtras();
        // requireNonNull throws NullPointerException if the activity was started without extras; a
        // missing "url" key gives null here.
        String url = Objects.requireNonNull(extras).getString("url");

        webView.loadUrl(url);


    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved history replaces the page that onCreate has just
        // started loading from the intent.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    // Shows HTML5 fullscreen video over the decor view and restores the previous UI state afterwards
    private class FullscreenChromeClient extends WebChromeClient {
        /**
         * A non-null customView means fullscreen is active; the other fields hold what is needed
         * to undo it.
         */
        public View customView;
        public CustomViewCallback customViewCallback;
        public int savedOrientation;
        public int savedSystemUiVisibility;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request that arrives while a view is already displayed acts as a hide: it
            // undoes fullscreen the same way onHideCustomView does and returns without showing the
            // new view.
            if (customView != null) {
                ((FrameLayout) getWindow().getDecorView()).removeView(customView);
                customView = null;
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                setRequestedOrientation(savedOrientation);
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;

                return;
            }

            customView = view;
            // The current UI flags and orientation are captured before anything changes, so both
            // hide paths can put them back.
            savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            savedOrientation = getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The immersive flags hide the status and navigation bars and lay content out beneath
            // them, so the video fills the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is supplied unless a custom view is currently shown; otherwise the
            // drawable is decoded again on each call.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            setRequestedOrientation(savedOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

}
