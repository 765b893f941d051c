/*
 * Shows the splash layout and starts a SplashDelayThread with this activity, which handles what
 * happens after the delay.
 */
package com.ralvetia.livetips.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callbacks.SplashDelayThread;

import com.ralvetia.livetips.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Setup splash delay using thread
        new SplashDelayThread(SplashActivity.this).start();
    }
}
