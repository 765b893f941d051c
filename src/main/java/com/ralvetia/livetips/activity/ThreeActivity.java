/*
 * Shows a vertical list of feed posts with a banner ad and an interstitial. onCreate wires a
 * ThreeAdapter over the posts list, attaches a ThreeScrollListener built with this activity, and
 * hands the RecyclerView, the same list, the first-page feed URL, the adapter and the tag "3d" to
 * ThreeLoader. The paging state lives in plain fields that helpers read and write through static
 * getters and setters, each setter returning the value it stores.
 */
package com.ralvetia.livetips.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ThreeAdapter;
import app.ui.callbacks.ThreeScrollListener;
import app.util.InterstitialHelper;
import app.util.ThreeLoader;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.ThreeModel;

import java.util.ArrayList;
import java.util.List;

public class ThreeActivity extends AppCompatActivity  {

    /**
     * Used only as the start-index of the first feed request; pageIndex is not set from it and
     * starts at 0.
     */
    private static final int INITIAL_PAGE_INDEX = 1;

    public final List<ThreeModel> posts = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    /**
     * The paging counters start at 0 and loading starts false; they change only through the
     * setters below or direct field access.
     */
    public int pageIndex;
    public int visibleCount;
    public int totalCount;
    public boolean loading = false;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        AudienceNetworkAds.initialize(this);

        //Inter loading
        new InterstitialHelper().loadAd(this, getString(R.string.inter5));

        String adUnitId = getString(R.string.banner5);
        adView = new AdView(this, adUnitId, AdSize.BANNER_HEIGHT_90);
        LinearLayout linearLayout = findViewById(R.id.banner_container);
        linearLayout.addView(adView);

        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();


        RecyclerView recyclerView = findViewById(R.id.postList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        // The adapter and ThreeLoader receive the same posts instance, so items added to that list
        // are the ones the adapter shows.
        final ThreeAdapter adapter = new ThreeAdapter(this, posts);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that content changes do not resize the list view itself, so it can
        // skip a full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ThreeScrollListener(this));

        // Requests entries from index 1 with up to 500 per request; this is the only load started
        // from this activity.
        new ThreeLoader(recyclerView, posts, "https://blog.example/feeds/posts/default?alt=json&start-index=" + INITIAL_PAGE_INDEX + "&max-results=500", adapter, "3d");

    }


    // Static accessors used by helper classes.
    public static LinearLayoutManager getLayoutManager(ThreeActivity activity) {
        return activity.layoutManager;
    }

    public static boolean isLoading(ThreeActivity activity) {
        return activity.loading;
    }

    /**
     * Returns its argument unchanged, like the other setters here.
     */
    public static boolean setLoading(ThreeActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static int getPageIndex(ThreeActivity activity) {
        return activity.pageIndex;
    }

    public static int setPageIndex(ThreeActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int getVisibleCount(ThreeActivity activity) {
        return activity.visibleCount;
    }

    public static int setVisibleCount(ThreeActivity activity, int visibleCount) {
        activity.visibleCount = visibleCount;
        return visibleCount;
    }

    public static int getTotalCount(ThreeActivity activity) {
        return activity.totalCount;
    }

    public static int setTotalCount(ThreeActivity activity, int totalCount) {
        activity.totalCount = totalCount;
        return totalCount;
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

}
