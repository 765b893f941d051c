/*
 * A menu screen with a banner ad and three buttons. The calculate button opens TipActivity. The
 * other two buttons each start an interstitial and read a comma-separated value from
 * RemoteConfigFetcher, keyed by the R.string.getstring resource. The first field is an image
 * address, which Glide shows in a fullscreen dialog. The second field is text, shown in a smaller
 * dialog. Both dialogs can be closed only by their own button.
 */
package com.ralvetia.livetips.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.util.InterstitialHelper;
import app.util.RemoteConfigFetcher;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;

import java.util.Objects;

public class FocusActivity extends AppCompatActivity {
    /**
     * One fetcher serves both dialog buttons for the whole life of the activity.
     */
    public final RemoteConfigFetcher configFetcher = new RemoteConfigFetcher();
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_focus);
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.banner3), AdSize.BANNER_HEIGHT_90);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();
        Button vip = findViewById(R.id.getVip);
        Button spec = findViewById(R.id.specialTips);
        findViewById(R.id.calculate).setOnClickListener(v -> {
            startActivity(new Intent(this, TipActivity.class));
        });
        vip.setOnClickListener(v -> {
            InterstitialHelper inter = new InterstitialHelper();
            inter.loadAd(this,getString(R.string.inter3));
            // Takes the first comma-separated field; for "a,b", msg is "a".
            String msg = configFetcher.fetchConfig(getString(R.string.getstring)).split(",")[0];
            System.out.println(msg+"img");
            AlertDialog.Builder builder = null;
            // Below API 21 the builder stays null, and requireNonNull then throws, so this dialog
            // needs Lollipop or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            }
            View dialogView = LayoutInflater.from(FocusActivity.this).inflate(R.layout.vip_tips, null);
            ImageView closeButton = dialogView.findViewById(R.id.okBtn);
            ImageView photo = dialogView.findViewById(R.id.img);

            Objects.requireNonNull(builder).setView(dialogView);
            AlertDialog alertDialog = builder.create();
            // A transparent window background lets the inflated layout's own shape and colours
            // show.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press and touches outside are both ignored, so only the close image dismisses
            // the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // The image request starts after the dialog is shown, and the launcher icon is
            // displayed until the image arrives.
            RequestBuilder<Drawable> requestBuilder = Glide.with(FocusActivity.this).load(msg);
            requestBuilder.apply(new RequestOptions().placeholder(R.mipmap.ic_launcher));
            requestBuilder.into(photo);
            closeButton.setOnClickListener((View v1) -> alertDialog.dismiss());
        });
        spec.setOnClickListener(v -> {
            InterstitialHelper inter = new InterstitialHelper();
            inter.loadAd(this,getString(R.string.inter3));
            // Takes the second field, so the config value needs at least two comma-separated
            // parts, or this index throws.
            String message = configFetcher.fetchConfig(getString(R.string.getstring)).split(",")[1];
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.computer_tips, null);
            Button okBtn = dialogView.findViewById(R.id.okClose);
            TextView numbers = dialogView.findViewById(R.id.specNums);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            numbers.setText(message);
            // As with the other dialog, cancelling is turned off, so this button is the only way
            // to close it.
            okBtn.setOnClickListener((View dialog) -> alertDialog.dismiss());
        });
    }
    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the superclass tears the activity down.
        adView.destroy();
        super.onDestroy();
    }
}
