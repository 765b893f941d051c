/*
 * Runs the main screen: it holds the TextViews that helper callbacks fill with live and result
 * values, a ticking clock, a banner and a delayed interstitial ad, a navigation drawer and a
 * remote version check. onCreate binds the views, posts refreshTask to the handler after three
 * seconds, runs checkVersion and starts a MainClockTimer. fetchResults sends an API request whose
 * reply goes to MainResultCallback, and loadResultInto attaches Firebase listeners that write into
 * a given TextView. Helper classes reach the views, handler, online flag, date format and current
 * time through the static accessors at the bottom, which read or write the same instance fields.
 */
package com.ralvetia.livetips.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.CloseActivityListener;
import app.util.InterstitialHelper;
import app.util.NetworkChecker;
import app.util.RemoteConfigFetcher;
import app.util.UpdateLinkHandler;

import app.api.ApiClient;

import app.ui.callbacks.MainClockTimer;
import app.ui.callbacks.MainResultCallback;
import app.ui.callbacks.NetworkCheckTask;
import app.ui.callbacks.ResultValueListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvetia.livetips.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate; loadLiveResult and loadResultInto dereference it, so they must not run
     * before onCreate.
     */
    public FirebaseDatabase dataService;
    /**
     * onCreate replaces this instance with a new Handler before posting refreshTask, so the post
     * and the removal in onDestroy both use that replacement.
     */
    public Handler handler = new Handler();
    /**
     * Both stay null until helpers store them through setDateFormat and setCurrentTime.
     */
    public SimpleDateFormat dateFormat;
    public String currentTime;
    public final NetworkChecker networkChecker = new NetworkChecker();

    /**
     * Boxed and set once in onCreate from NetworkChecker; it is null before that, and isOnline
     * returns it unchanged, so unboxing it early would throw.
     */
    public Boolean online;

    public TextView liveDataView;
    public TextView liveSetView;
    public TextView liveValueView;
    public TextView modernNineResultView;
    public TextView internetNineResultView;
    public TextView twelveResultView;
    public TextView modernTwoResultView;
    public TextView internetTwoResult;
    public TextView fourResult;
    public TextView liveDateView;
    public TextView liveTimeView;
    public AdView adView;
    /**
     * Holds the started MainClockTimer so that onDestroy can cancel it.
     */
    public CountDownTimer clockTimer;

    /**
     * Created with the activity rather than in onCreate, so the Runnable posted in onCreate is the
     * same object removeCallbacks matches in onDestroy.
     */
    public final Runnable refreshTask = new NetworkCheckTask(this);

    /**
     * push() makes a new child key on every call, so calling twice with the same tag and data
     * stores two entries under 2d_DATA/tag. The toast appears when the write finishes, whether it
     * succeeded or failed.
     */
    public static void loadLiveResult(MainActivity activity, String tag, String data) {
        activity.dataService.getReference("2d_DATA").child(tag).push().setValue(data)
                .addOnCompleteListener(task -> Toast.makeText(activity, "final Result",
                        Toast.LENGTH_SHORT).show());
    }

    /**
     * Reads a comma-separated config string, uses its third field as the published version and its
     * fourth as the update link, then either toasts or shows a dialog that the user can leave only
     * through its buttons.
     */
    public final void checkVersion() {

        // add the obtain data in an array
        String data = new RemoteConfigFetcher().fetchConfig(getString(R.string.getstring));
        // Needs at least four fields; for example "a,b,1.2,L" gives version "1.2" and link "L",
        // while a string with three fields makes the index at [3] throw.
        String[] remoteConfigArr = data.split(",");
        System.out.println(Arrays.toString(remoteConfigArr));

        //define the value of version and link
        String onlineVersion = remoteConfigArr[2];
        String appLink = remoteConfigArr[3];
        System.out.println(onlineVersion + "version");

        //Detect the version is changed
        if (onlineVersion.equals("1.2")) {
            Toast.makeText(this, "Lastest Version", Toast.LENGTH_SHORT).show();
        } else {

            //Optional force update alert

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View updateView = layoutInflater.inflate(R.layout.update, null);
            Button button = updateView.findViewById(R.id.updateBtn);
            ImageView imageView = updateView.findViewById(R.id.updateImage);
            Button exitbtn = updateView.findViewById(R.id.exitbtn);
            TextView updateTitle = updateView.findViewById(R.id.updateTitle);

            //Create dialogue
            builder.setView(updateView);
            final Dialog updateDialog = builder.create();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog also stays open when the user taps outside it, so the update and exit
            // buttons are the way out.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();

            //update button click
            button.setOnClickListener(v -> UpdateLinkHandler.openLink(MainActivity.this, appLink, v));

            //exit.button click
            exitbtn.setOnClickListener(new CloseActivityListener(this));

        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back while the drawer is open only closes it; pressing back again calls
        // ExitHandler.onExit and then finishes the activity.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            ExitHandler.onExit();
            finish();
        }

    }

    /**
     * Order matters: the views must be bound before refreshTask runs 3,000 ms later, and the clock
     * timer starts last. That timer runs for 1,000,000,000 ms (about 11.6 days) with a 1,000 ms
     * tick, so it acts as a clock for the life of the screen until onDestroy cancels it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AudienceNetworkAds.initialize(this);

        dataService = FirebaseDatabase.getInstance();


        // Initialize Analytics
        FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Initializing the interAd
        new Thread(() -> {
            try {
                // Sleeping on this separate thread delays the interstitial load by 30,000 ms
                // without blocking onCreate; an interrupt skips the load and only prints the
                // trace.
                Thread.sleep(30000);
                new InterstitialHelper().loadAd(MainActivity.this, getString(R.string.inter1));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

        // Sampled once at creation and not refreshed here, so the flag does not change if
        // connectivity changes while the screen is open.
        online = networkChecker.isOnline(this);

        //Banner ad on main activity
        String adUnitId = getString(R.string.banner1);
        // The banner is built in code and added to the container before loadAd; onDestroy destroys
        // the same instance.
        adView = new AdView(this, adUnitId, AdSize.BANNER_HEIGHT_90);
        LinearLayout layout = findViewById(R.id.banner_container);
        layout.addView(adView);
        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle ties the toolbar's drawer icon to open and close events; without syncState
        // the icon would not reflect the drawer's state at start.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // sync the toggle indicator with the current drawer state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Set up all views we need for display
        liveDataView = findViewById(R.id.tvlivedata);
        liveSetView = findViewById(R.id.liveset);
        liveValueView = findViewById(R.id.livevalue);
        modernNineResultView = findViewById(R.id.modernNineResult);
        internetNineResultView = findViewById(R.id.internetNineResult);
        twelveResultView = findViewById(R.id.twelveResult);
        modernTwoResultView = findViewById(R.id.modernTwoResult);
        internetTwoResult = findViewById(R.id.internetTwoResult);
        fourResult = findViewById(R.id.fourResult);
        Button focusBtn = findViewById(R.id.gofocus);
        Button calendarBtn = findViewById(R.id.goCanlendar);

        // Each button starts a new screen on top of this one; this activity stays in the back
        // stack.
        focusBtn.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, FocusActivity.class);
            startActivity(intent);
        });

        calendarBtn.setOnClickListener(v -> {
            Intent in = new Intent(MainActivity.this, CalendarAcivity.class);
            startActivity(in);
        });

        // Fades liveDataView from alpha 0 to 1 over 500 ms and back again, repeating without end,
        // so one full blink takes 1,000 ms after a 20 ms start offset.
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        liveDataView.startAnimation(anim);

        //variable for date and time
        liveDateView = findViewById(R.id.liveDate);
        liveTimeView = findViewById(R.id.liveTime);

        //refresh results after 3 sec
        handler = new Handler();
        // Posted only once from here; any repeat posting has to come from refreshTask, which can
        // get this handler and itself through getHandler and getRefreshTask.
        handler.postDelayed(refreshTask, 3000);

        // Runs during creation, so an update dialog can appear over the main screen as soon as it
        // opens.
        checkVersion();

        //timer ticking every second
        clockTimer = new MainClockTimer(this, 1000000000, 1000).start();

    }

    /**
     * The request is queued asynchronously; the result reaches the views only through
     * MainResultCallback.
     */
    public final void fetchResults() {
        ApiClient.getApiService().fetchTwoD().enqueue(new MainResultCallback(this));
    }

    //to display the result
    public static void loadResultInto(MainActivity activity, TextView tv, String node, String tag) {
        // addValueEventListener fires once with the current value at node/tag and again on every
        // later change, each time handing the snapshot to ResultValueListener for the given
        // TextView.
        activity.dataService.getReference(node).child(tag).addValueEventListener(new ResultValueListener(activity, tv));
    }

    /**
     * Every branch falls through to close the drawer and return true, so each item counts as
     * handled, including the ones that only start another screen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

            drawerLayout.closeDrawer(GravityCompat.START);

        } else if (id == R.id.nav_threeLive) {
            // The string resources passed to openUrl must hold Base64-encoded text, because
            // openUrl decodes its argument before building the WebActivity intent.
            openUrl(getString(R.string.livesteam));

        } else if (id == R.id.nav_closedays) {
            openUrl(getString(R.string.holiday));
        } else if (id == R.id.nav_page) {
            try {


                Intent fb;
                // Picks the page URI form from the installed package's version code; if that
                // package is not installed, getPackageInfo throws NameNotFoundException and the
                // catch opens the web address instead.
                if (this.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) { //newer versions of fb app

                    Uri uri1 = Uri.parse("fb://facewebmodal/f?href=" + "https://fb.me/examplepage");
                    fb = new Intent(Intent.ACTION_VIEW, uri1);


                } else { //older versions of fb app

                    Uri uri = Uri.parse("fb://page/examplepage");
                    fb = new Intent(Intent.ACTION_VIEW, uri);


                }
                startActivity(fb);
            } catch (PackageManager.NameNotFoundException e) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/examplepage"))); //catches and opens a url to the desired page
            }


        } else if (id == R.id.nav_messager) {


            try {

                Intent messager;
                // Both branches build the same web intent, so the version check only decides
                // whether the lookup throws and the catch is used.
                if (getPackageManager().getPackageInfo("com.facebook.orca", 0).versionCode >= 3002850) { //Check if FB Mesenger app is installed
                    messager = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplepage"));
                } else {
                    messager = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplepage"));
                }
                startActivity(messager);

            } catch (PackageManager.NameNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplepage")));
            }

        } else if (id == R.id.nav_policy) {

            // Encoded the same way as the string resources, since openUrl Base64-decodes whatever
            // it receives.
            String policy = "ZmlsZTovLy9hbmRyb2lkX2Fzc2V0L3BvbGljeS5odG1s";
            openUrl(policy);

        } else if (id == R.id.nav_about) {

            openUrl(getString(R.string.about));

        } else if (id == R.id.nav_version) {

            // Reruns the same remote check as onCreate, so the user gets either the toast or the
            // update dialog again.
            checkVersion();

        } else if (id == R.id.nav_share) {

            // The chooser lets the user pick the app that receives the plain-text subject and
            // store link.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sein Puak Thee 2D3D Live");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ralvetia.livetips");
            Intent shareIntent = Intent.createChooser(intent, "Share :");
            startActivity(shareIntent);

        } else if (id == R.id.nav_send) {
            // Tries the https store page first; if no activity can open it,
            // ActivityNotFoundException leads to the market scheme as a second try.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralvetia.livetips")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralvetia.livetips")));
            }
        }

        // Reached by every item, including home, which has already closed the drawer; closing an
        // already closed drawer leaves it closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Decodes the Base64 text with Base64.DEFAULT, reads the bytes as UTF-8 and passes the
     * resulting string to WebActivity under the "url" extra; text that is not valid Base64 makes
     * decode throw IllegalArgumentException.
     */
    public final void openUrl(String link) {

        //Base64 decode the link
        byte[] data = Base64.decode(link, Base64.DEFAULT);
        String url = new String(data, StandardCharsets.UTF_8);

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Maps hour 0 to 12 and leaves any other value as it is, so 0 gives 12 and 7 gives 7; 12-hour
     * clock readings never show 0.
     */
    public final int normalizeHour(int hour) {
        return hour == 0 ? 12 : hour;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The clock and the refresh would otherwise go on for this screen after it is gone.
        clockTimer.cancel();
        handler.removeCallbacks(refreshTask);
        // The banner is released before super.onDestroy, after the clock and refresh are stopped.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Returns true for the two items handled here and defers any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.threeD) {
            Intent intent = new Intent(this, ThreeActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.gp_chat) {
            Intent in = new Intent(MainActivity.this, ChatActivity.class);
            startActivity(in);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Static accessors used by helper classes.
    public static Boolean isOnline(MainActivity activity) {
        // May return null before onCreate has set the flag.
        return activity.online;
    }

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static Runnable getRefreshTask(MainActivity activity) {
        return activity.refreshTask;
    }

    public static void runFetchResults(MainActivity activity) {
        activity.fetchResults();
    }

    public static int getNormalizedHour(MainActivity activity, int hour) {
        return activity.normalizeHour(hour);
    }

    /**
     * Each setter stores the value and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static SimpleDateFormat setDateFormat(MainActivity activity, SimpleDateFormat dateFormat) {
        activity.dateFormat = dateFormat;
        return dateFormat;
    }

    public static SimpleDateFormat getDateFormat(MainActivity activity) {
        return activity.dateFormat;
    }

    public static String setCurrentTime(MainActivity activity, String currentTime) {
        activity.currentTime = currentTime;
        return currentTime;
    }

    public static String getCurrentTime(MainActivity activity) {
        return activity.currentTime;
    }

    public static TextView getLiveDataView(MainActivity activity) {
        return activity.liveDataView;
    }

    public static TextView getLiveSetView(MainActivity activity) {
        return activity.liveSetView;
    }

    public static TextView getLiveValueView(MainActivity activity) {
        return activity.liveValueView;
    }

    public static TextView getLiveTimeView(MainActivity activity) {
        return activity.liveTimeView;
    }

    public static TextView getLiveDateView(MainActivity activity) {
        return activity.liveDateView;
    }

    public static TextView getTwelveResultView(MainActivity activity) {
        return activity.twelveResultView;
    }

    public static TextView getFourResultView(MainActivity activity) {
        return activity.fourResult;
    }

    public static TextView getModernNineResultView(MainActivity activity) {
        return activity.modernNineResultView;
    }

    public static TextView getInternetNineResultView(MainActivity activity) {
        return activity.internetNineResultView;
    }

    public static TextView getModernTwoResultView(MainActivity activity) {
        return activity.modernTwoResultView;
    }

    public static TextView getInternetTwoResultView(MainActivity activity) {
        return activity.internetTwoResult;
    }
}
