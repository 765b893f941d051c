/*
 * Shows a vertical list of daily tips with a banner ad. onCreate sets up the RecyclerView with a
 * TipsAdapter over the shared tips list, attaches a TipScrollListener, decodes the feed URL from a
 * Base64 string resource and runs FeedLoadTask on it. The task downloads and parses the JSON feed,
 * publishes one TipsModel for each entry that has an "alternate" link, and each published tip is
 * appended to the list and rebound to the adapter. Paging state is held in plain fields exposed
 * through static accessors.
 */
package com.ralvetia.livetips.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.TipsAdapter;
import app.ui.callbacks.TipScrollListener;
import app.util.HttpUtil;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.TipsModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipActivity extends AppCompatActivity {
    /**
     * The same list instance backs the adapter and is passed to FeedLoadTask, which clears and
     * fills it.
     */
    public final List<TipsModel> tips = new ArrayList<>();

    public RecyclerView tipList;
    public LinearLayoutManager layoutManager;
    public TipsAdapter adapter;
    public int pageIndex;
    public int visibleCount;
    public int totalCount;
    /**
     * Starts false; the counters start at 0 and change only through the setters or direct field
     * access.
     */
    public boolean loading = false;
    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_tip);
        AudienceNetworkAds.initialize(this);

        //Banner ad loading
        String adUnitId = getString(R.string.banner6);
        adView = new AdView(this, adUnitId, AdSize.BANNER_HEIGHT_90);
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        linearLayout.addView(adView);

        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();


        tipList = findViewById(R.id.tipList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        adapter = new TipsAdapter(this, tips);
        tipList.setAdapter(adapter);
        tipList.setLayoutManager(layoutManager);
        tipList.setHasFixedSize(true);
        tipList.addOnScrollListener(new TipScrollListener(this));

        // The resource holds the feed URL as Base64; it is decoded as UTF-8 before use.
        byte[] data = Base64.decode(getString(R.string.dailyTips), Base64.DEFAULT);
        String tipUrl = new String(data, StandardCharsets.UTF_8);

        new FeedLoadTask(tips, tipList).execute(tipUrl);


    }

    // Static accessors used by helper classes.
    public static LinearLayoutManager getLayoutManager(TipActivity activity) {
        return activity.layoutManager;
    }

    public static boolean isLoading(TipActivity activity) {
        return activity.loading;
    }

    public static boolean setLoading(TipActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static int getPageIndex(TipActivity activity) {
        return activity.pageIndex;
    }

    public static int setPageIndex(TipActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int getVisibleCount(TipActivity activity) {
        return activity.visibleCount;
    }

    public static int setVisibleCount(TipActivity activity, int visibleCount) {
        activity.visibleCount = visibleCount;
        return visibleCount;
    }

    public static int getTotalCount(TipActivity activity) {
        return activity.totalCount;
    }

    public static int setTotalCount(TipActivity activity, int totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }


    // Loads the tips feed and fills the list.

    private class FeedLoadTask extends AsyncTask<String, TipsModel, Void> {

        /**
         * This field shadows the outer tips, but onCreate passes the same list, while adapter
         * inside the task still means TipActivity's adapter field.
         */
        public final List<TipsModel> tips;
        public final RecyclerView list;

        public FeedLoadTask(List<TipsModel> tips, RecyclerView list) {
            this.tips = tips;
            this.list = list;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing before any download means a new run starts from an empty list, and setting
            // the adapter again shows that empty state at once.
            this.tips.clear();
            list.setAdapter(adapter);
        }

        @Override
        public Void doInBackground(String... params) {
            // Only the first parameter is used; onCreate passes exactly one URL.
            String tipsUrl = params[0];

            JSONObject feedObject;
            try {
                // The download runs on the task's background thread; the JSON parse errors it may
                // lead to are caught below.
                String feedString = HttpUtil.fetchBody(tipsUrl);
                feedObject = new JSONObject(feedString);

                // Expects the top level to hold "feed" with an "entry" array; if either is
                // missing, JSONException skips the whole feed and nothing is published.
                JSONObject fObj = feedObject.getJSONObject("feed");
                JSONArray entryObject = fObj.getJSONArray("entry");

                // The entry loop itself runs on the UI thread, and each publishProgress call from
                // here queues an onProgressUpdate that runs later on that thread.
                TipActivity.this.runOnUiThread(() -> {

                    for (int i = 0; i < entryObject.length(); i++) {
                        try {
                            // An entry lacking title, content or link throws into the catch below,
                            // which skips only that entry.
                            JSONObject resultObject = (JSONObject) entryObject.get(i);
                            JSONObject titleObject = resultObject.getJSONObject("title");
                            String title = titleObject.getString("$t");

                            JSONObject contentObject = resultObject.getJSONObject("content");
                            String content = contentObject.getString("$t");
                            System.out.println(content + "1111");
                            JSONArray linkArray = resultObject.getJSONArray("link");
                            for (int z = 0; z < linkArray.length(); z++) {

                                JSONObject linkObject = (JSONObject) linkArray.get(z);
                                try {
                                    // A link without "rel" throws into the inner catch and the
                                    // loop moves on to the next link of the same entry.
                                    String relStr = linkObject.getString("rel"); //"rel" == "alternate"
                                    if (relStr.equals("alternate")) {
                                        JSONArray categoryArray = resultObject.getJSONArray("category");
                                        // One tip is published for each alternate link, at the
                                        // entry's first category term; an entry whose category
                                        // list is empty adds none.
                                        for (int j = 0; j < categoryArray.length(); j++) {
                                            JSONObject categoryObject = (JSONObject) categoryArray.get(j);
                                            String categoryStr = categoryObject.getString("term");
                                            System.out.println(categoryStr + "cate");

                                            // Example: links [rel "replies", rel "alternate" with
                                            // href H] and categories [A, B] give exactly one tip
                                            // with url H, because of the break below.
                                            String url = linkObject.getString("href");
                                            publishProgress(new TipsModel(title, content, url));
                                            break;

                                        }
                                    }
                                } catch (JSONException ignored) {

                                }
                            }
                        } catch (JSONException e) {
                            // Prints the trace and continues with the next entry, so one malformed
                            // entry does not stop the rest.
                            e.printStackTrace();
                        }
                    }
                });

            } catch (JSONException jsonException) {
                // Reached when the body is not a JSON object or lacks feed/entry; the list then
                // stays empty after onPreExecute.
                jsonException.printStackTrace();
            }

            // Returning null is required by the Void result type; nothing happens after the task
            // ends.
            return null;
        }

        @Override
        public void onProgressUpdate(TipsModel... tipsModel) {
            // Only the first argument is used, since each publishProgress call passes one tip.
            TipsModel tip = tipsModel[0];
            tips.add(tip);
            // Setting the adapter again makes the list rebind every item, so each added tip shows
            // right away.
            list.setAdapter(adapter);
        }
    }
}
