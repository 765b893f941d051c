/*
 * Shows a weekly calendar in a vertical list and puts a banner ad under it. onCreate builds the
 * list around calendarItems, decodes the feed address and starts CalendarLoadTask. The task clears
 * that list, downloads the feed off the main thread, then parses it on the main thread. parseFeed
 * publishes one CalendarModel for each record, and onProgressUpdate adds each one to the shared
 * list. The adapter reads the same list, so new rows show when the adapter is set again. The
 * static accessors expose scroll state, the loading flag, the layout manager and the adapter to
 * the scroll listener.
 */
package com.ralvetia.livetips.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.CalendarScrollListener;
import app.adapter.CalendarAdapter;
import app.util.InterstitialHelper;
import app.util.HttpUtil;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.CalendarModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAcivity extends AppCompatActivity {
    /**
     * CalendarLoadTask clears and fills this same list and the adapter reads rows from it, so it
     * must not be swapped for a new list.
     */
    public final List<CalendarModel> calendarItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CalendarAdapter adapter;
    /**
     * Nothing in this class reads these three fields; they are written and read only through the
     * static accessors below.
     */
    public int firstVisibleItem, lastVisibleItem, itemCount;
    /**
     * Boxed flag that starts as false; this class changes it only through setLoading.
     */
    public Boolean isLoading = false;
    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findViewById call, because the banner container and the list
        // are both looked up in this layout.
        setContentView(R.layout.activity_calendar_acivity);
        AudienceNetworkAds.initialize(this);
        InterstitialHelper inter = new InterstitialHelper();
        inter.loadAd(this,getString(R.string.inter4));
        adView = new AdView(this, getString(R.string.banner4), AdSize.BANNER_HEIGHT_90);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();
        recyclerView = findViewById(R.id.postList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new CalendarAdapter(this, calendarItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The listener gets this activity, which exposes its scroll fields, loading flag, layout
        // manager and adapter through the static accessors.
        recyclerView.addOnScrollListener(new CalendarScrollListener(this));

        String base64 = getString(R.string.calendar);
        // The feed address is stored Base64-encoded in a string resource and is decoded as UTF-8
        // before the download starts.
        byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
        String feedUrl = new String(decodedBytes, StandardCharsets.UTF_8);
        // The task gets the list the adapter already holds, so rows it adds appear without
        // copying; execute runs the download off the main thread.
        new CalendarLoadTask(calendarItems, recyclerView).execute(feedUrl);
    }

    // Static accessors used by helper classes.
    public static int setFirstVisibleItem(CalendarAcivity activity, int firstVisibleItem) {
        activity.firstVisibleItem = firstVisibleItem;
        return firstVisibleItem;
    }

    public static Boolean isLoading(CalendarAcivity activity) {
        return activity.isLoading;
    }

    public static Boolean setLoading(CalendarAcivity activity, Boolean isLoading) {
        // Each setter returns the value it was given, not the old one, so a call can be used
        // inside an expression.
        activity.isLoading = isLoading;
        return isLoading;
    }

    public static int getFirstVisibleItem(CalendarAcivity activity) {
        return activity.firstVisibleItem;
    }

    public static int setLastVisibleItem(CalendarAcivity activity, int lastVisibleItem) {
        activity.lastVisibleItem = lastVisibleItem;
        return lastVisibleItem;
    }

    public static int setItemCount(CalendarAcivity activity, int itemCount) {
        activity.itemCount = itemCount;
        return itemCount;
    }

    public static LinearLayoutManager getLayoutManager(CalendarAcivity activity) {
        return activity.layoutManager;
    }

    public static int getLastVisibleItem(CalendarAcivity activity) {
        return activity.lastVisibleItem;
    }

    public static int getItemCount(CalendarAcivity activity) {
        return activity.itemCount;
    }

    public static CalendarAdapter getAdapter(CalendarAcivity activity) {
        return activity.adapter;
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the superclass tears the activity down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Besides its two fields, the task reads the enclosing activity's adapter field, so it must be
     * started after onCreate assigns that field.
     */
    private class CalendarLoadTask extends AsyncTask<String, CalendarModel, String> {
        public final List<CalendarModel> items;
        public final RecyclerView recyclerView;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download, so a repeated load starts from an empty
            // list instead of adding duplicate rows.
            items.clear();
            // Setting the adapter again makes the view rebind against the list that is now empty.
            recyclerView.setAdapter(adapter);
        }

        @Override
        public String doInBackground(String... urls) {
            // Runs on a worker thread and uses only the first URL; the body it returns goes
            // unchanged to onPostExecute.
            return HttpUtil.fetchBody(urls[0]);
        }

        @Override
        public void onPostExecute(String feedData) {
            try {
            // Parsing happens on the main thread; a JSONException stops it, but rows already
            // published stay in the list.
            parseFeed(feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(feedData);
        }

        @Override
        public void onProgressUpdate(CalendarModel... calendarItems) {
            // Only the first argument is used, which fits parseFeed publishing exactly one model
            // per call.
            items.add(calendarItems[0]);
            // Setting the adapter again rebinds every row, so each added item becomes visible as
            // soon as it arrives.
            recyclerView.setAdapter(adapter);
        }

        public CalendarLoadTask(List<CalendarModel> items, RecyclerView recyclerView) {
            this.items = items;
            this.recyclerView = recyclerView;
        }

        /**
         * Needs a top-level object whose feed.entry is an array; any missing key or wrong type
         * throws JSONException and ends the whole parse.
         */
        public final void parseFeed(String feed) throws JSONException {
            JSONObject mainObject = new JSONObject(feed); // this is the "object"
            JSONObject feedObject = mainObject.getJSONObject("feed");
            JSONArray entriesArray = feedObject.getJSONArray("entry"); // this is the array of elements we want

            for (int i = 0; i < entriesArray.length(); i++) {
                JSONObject entry = entriesArray.getJSONObject(i);
                JSONObject titleObject = entry.getJSONObject("title");
                String title = titleObject.getString("$t");
                String fromDate;
                String monday9AM, monday12PM, monday2PM, monday4PM;
                String tueday9AM, tueday12PM, tueday2PM, tueday4PM;
                String wedday9AM, wedday12PM, wedday2PM, wedday4PM;
                String thuday9AM, thuday12PM, thuday2PM, thuday4PM;
                String friday9AM, friday12PM, friday2PM, friday4PM;
                String loss, lossbreak, special;
                // Only entries whose title.$t is exactly 2dHistory are parsed; every other entry
                // is skipped without error.
                if (title.equals("2dHistory")) {
                    JSONObject contentObject = entry.getJSONObject("content");
                    String content = contentObject.getString("$t");
                    // The content is JSON escaped as HTML, so entities must be turned back first.
                    // For example, [{&quot;data&quot;:...}] becomes [{"data":...}], which
                    // JSONArray can parse.
                    Spanned spanned = Html.fromHtml(content);
                    String spannedString = spanned.toString();
                    // Each element of this array becomes exactly one CalendarModel.
                    JSONArray mainArray = new JSONArray(spannedString);
                    for (int j = 0; j < mainArray.length(); j++) {
                        JSONObject dataObject = mainArray.getJSONObject(j);
                        JSONObject data = dataObject.getJSONObject("data");
                        fromDate = data.getString("fromDate");

                        // Every day object must hold all four keys, 9AM, 12PM, 2PM and 4PM; if one
                        // is missing the parse stops, and later records are never read.
                        JSONObject mondayObject = dataObject.getJSONObject("monday");
                        monday9AM = mondayObject.getString("9AM");
                        monday12PM = mondayObject.getString("12PM");
                        monday2PM = mondayObject.getString("2PM");
                        monday4PM = mondayObject.getString("4PM");

                        JSONObject tuedayObject = dataObject.getJSONObject("tueday");
                        tueday9AM = tuedayObject.getString("9AM");
                        tueday12PM = tuedayObject.getString("12PM");
                        tueday2PM = tuedayObject.getString("2PM");
                        tueday4PM = tuedayObject.getString("4PM");

                        JSONObject weddayObject = dataObject.getJSONObject("wedday");
                        wedday9AM = weddayObject.getString("9AM");
                        wedday12PM = weddayObject.getString("12PM");
                        wedday2PM = weddayObject.getString("2PM");
                        wedday4PM = weddayObject.getString("4PM");

                        JSONObject thudayObject = dataObject.getJSONObject("thuday");
                        thuday9AM = thudayObject.getString("9AM");
                        thuday12PM = thudayObject.getString("12PM");
                        thuday2PM = thudayObject.getString("2PM");
                        thuday4PM = thudayObject.getString("4PM");

                        JSONObject fridayObject = dataObject.getJSONObject("friday");
                        friday9AM = fridayObject.getString("9AM");
                        friday12PM = fridayObject.getString("12PM");
                        friday2PM = fridayObject.getString("2PM");
                        friday4PM = fridayObject.getString("4PM");

                        // loss, lossBreak and special are nested objects that each hold a single
                        // string value.
                        JSONObject lossObject = dataObject.getJSONObject("loss");
                        loss = lossObject.getString("lossNumber");

                        JSONObject lossbreakObject = dataObject.getJSONObject("lossBreak");
                        lossbreak = lossbreakObject.getString("break");

                        JSONObject specialObject = dataObject.getJSONObject("special");
                        special = specialObject.getString("specialNumber");

                        // The argument order must match the CalendarModel constructor: the date,
                        // then four slots for each day from monday to friday, then loss, lossbreak
                        // and special, 24 strings in all.
                        CalendarModel calendarItem = new CalendarModel(
                                fromDate,
                                monday9AM,
                                monday12PM,
                                monday2PM,
                                monday4PM,
                                tueday9AM,
                                tueday12PM,
                                tueday2PM,
                                tueday4PM,
                                wedday9AM,
                                wedday12PM,
                                wedday2PM,
                                wedday4PM,
                                thuday9AM,
                                thuday12PM,
                                thuday2PM,
                                thuday4PM,
                                friday9AM,
                                friday12PM,
                                friday2PM,
                                friday4PM,
                                loss,
                                lossbreak,
                                special
                        );
                        // publishProgress queues the model for onProgressUpdate on the main
                        // thread; for example, an array of three objects gives three posts and
                        // three new rows.
                        publishProgress(calendarItem);
                    }
                 }
            }
        }
    }


}
