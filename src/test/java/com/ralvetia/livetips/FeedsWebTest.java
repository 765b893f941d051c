/*
 * Tests for the calendar, 3D and web page screens against feeds answered by LocalServer. rows
 * waits until a list has children and joins the texts of chosen views in each row, calendar builds
 * the calendar screen and returns its list, and week builds one week object as it sits inside a
 * feed's content string. Tests that change an answer call serve before building the screen,
 * because the screen requests its feed during setup.
 */
package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.activity.CalendarAcivity;
import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.activity.ThreeActivity;
import com.ralvetia.livetips.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedsWebTest {

    /**
     * Ids of one calendar row in the order rows reads them: the week's date, four slots for each
     * weekday Monday to Friday, then the loss, break and special numbers, 24 views in all.
     */
    private static final int[] CALENDAR_VIEWS = {R.id.weeklydate, R.id.monNine, R.id.monTwelve, R.id.monTwo,
            R.id.monFour, R.id.tueNine, R.id.tueTwelve, R.id.tueTwo, R.id.tueFour, R.id.wedNine, R.id.wedTwelve,
            R.id.wedTwo, R.id.wedFour, R.id.thuNine, R.id.thuTwelve, R.id.thuTwo, R.id.thuFour, R.id.friNine,
            R.id.friTwelve, R.id.friTwo, R.id.friFour, R.id.lossNumbers, R.id.breakNumbers, R.id.specialNumbers};

    @Rule
    public final LocalServer server = new LocalServer();

    /** The texts of the given views of each row in list, a row a line. */
    private static List<String> rows(RecyclerView list, int... ids) throws InterruptedException {
        // Waits up to 10 s for a first child; if none appears, the loop reads nothing and the list
        // comes back empty.
        LocalServer.waitFor(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(' ');
            }
            // Texts are joined with single spaces and trimmed, so an empty view in the middle
            // leaves a double space inside the row.
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static RecyclerView calendar() {
        // setup() starts the feed request; the list fills in later, which rows waits for.
        return Robolectric.buildActivity(CalendarAcivity.class).setup().get().findViewById(R.id.postList);
    }

    @Test
    public void calendarShowsTheHistoryRows() throws Exception {
        // The default calendar feed from stubs/www must give exactly one row.
        assertEquals("[14.12.2026 - 18.12.2026 11 23 45 67 12 34 56 78 13 35 57 79 14 36 58 80 15 37 59 81 0 5 3 8 27 72]",
                rows(calendar(), CALENDAR_VIEWS).toString());
    }

    /**
     * Quotes are written as &quot; inside the content string. Every day gets 1, 2, 3, 4, then loss
     * 5, break 6 and special 7; friday names the fifth day's key so a test can misspell it. For
     * example week("week 1", "friday") gives the row "week 1 1 2 3 4 1 2 3 4 1 2 3 4 1 2 3 4 1 2 3
     * 4 5 6 7".
     */
    private static String week(String date, String friday) {
        StringBuilder week = new StringBuilder("{&quot;data&quot;:{&quot;fromDate&quot;:&quot;" + date + "&quot;}");
        for (String day : new String[]{"monday", "tueday", "wedday", "thuday", friday}) {
            week.append(",&quot;").append(day).append("&quot;:{&quot;9AM&quot;:&quot;1&quot;,&quot;12PM&quot;:"
                    + "&quot;2&quot;,&quot;2PM&quot;:&quot;3&quot;,&quot;4PM&quot;:&quot;4&quot;}");
        }
        return week + ",&quot;loss&quot;:{&quot;lossNumber&quot;:&quot;5&quot;},&quot;lossBreak&quot;:{&quot;break&quot;:"
                + "&quot;6&quot;},&quot;special&quot;:{&quot;specialNumber&quot;:&quot;7&quot;}}";
    }

    @Test
    public void calendarSkipsOtherTitlesAndStopsAtAMalformedElement() throws Exception {
        // One entry is titled "other" and one "2dHistory" holds three weeks, the second keyed
        // "fri" instead of "friday".
        LocalServer.serve("/calendar.json", 200, "{\"feed\":{\"entry\":["
                + "{\"title\":{\"$t\":\"other\"},\"content\":{\"$t\":\"[" + week("other", "friday") + "]\"}},"
                + "{\"title\":{\"$t\":\"2dHistory\"},\"content\":{\"$t\":\"[" + week("week 1", "friday") + ","
                + week("week 2", "fri") + "," + week("week 3", "friday") + "]\"}}]}}");
        // Only week 1 is listed: the "other" entry is skipped, and parsing stops at week 2's
        // missing key, so week 3 after it is dropped too.
        assertEquals("[week 1 1 2 3 4 1 2 3 4 1 2 3 4 1 2 3 4 1 2 3 4 5 6 7]",
                rows(calendar(), CALENDAR_VIEWS).toString());
    }

    @Test
    public void menusThreeDScreenListsOnlyTheBlogFeedsThreeDEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.threeD);
        // The intent the menu click started is used to build ThreeActivity, so the screen gets
        // exactly what MainActivity sent.
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, LocalServer.nextStarted()).setup().get();
        assertEquals("[16 Dec 2026 123, 1 Dec 2026 908]",
                rows(three.findViewById(R.id.postList), R.id.dateText, R.id.valuetext).toString());
        // LocalServer records the last request per path; the feed must be asked for as JSON from
        // index 1 with up to 500 results.
        assertEquals("alt=json&start-index=1&max-results=500",
                LocalServer.requested("/feeds/posts/default").getQuery());
    }

    @Test
    public void threeDDragSetsLoadingAndReachingTheLastRowClearsIt() throws Exception {
        // Forty rows titled "day 0" to "day 39" make the list longer than the screen so it can be
        // dragged.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            values.append(i > 0 ? "," : "").append("{&quot;title&quot;:&quot;day ").append(i)
                    .append("&quot;,&quot;value&quot;:&quot;").append(i).append("&quot;}");
        }
        // answers is shared by both LocalServer servers, so this answer replaces the HTTPS feed as
        // well.
        LocalServer.serve("/feeds/posts/default", 200,
                "{\"feed\":{\"entry\":[{\"title\":{\"$t\":\"3d\"},\"content\":{\"$t\":\"[" + values + "]\"}}]}}");
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class).setup().get();
        RecyclerView list = three.findViewById(R.id.postList);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 40);
        // A drag from y 300 to 200 sets loading, and it stays set after the finger lifts; only
        // reaching the last row clears it.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        assertTrue(three.loading);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
        assertTrue(three.loading);
        list.scrollToPosition(39);
        // Waits until layout reports row 39 as the last one visible.
        LocalServer.waitFor(() -> three.layoutManager.findLastVisibleItemPosition() == 39);
        assertFalse(three.loading);
    }

    @Test
    public void webPageLoadsKeepsHistoryAndShowsVideoFullScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://localhost:8080/about.html");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.myweb);
        assertEquals("http://localhost:8080/about.html", shadowOf(web).getLastLoadedUrl());
        // Two history entries pushed before recreate() must survive it, with the later page
        // current, so the screen restores its WebView state.
        shadowOf(web).pushEntryToHistory("http://localhost:8080/about.html");
        shadowOf(web).pushEntryToHistory("http://localhost:8080/holiday.html");
        WebBackForwardList history = controller.recreate().get().webView.copyBackForwardList();
        assertEquals(2, history.getSize());
        assertEquals("http://localhost:8080/holiday.html", history.getCurrentItem().getUrl());

        WebActivity page = controller.get();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Flags saved now must come back once the full-screen view is hidden.
        int flags = decor.getSystemUiVisibility();
        assertNull(chrome.getDefaultVideoPoster());
        View video = new View(page);
        // An array lets the lambda record the callback, since it can only capture effectively
        // final variables.
        boolean[] hidden = {false};
        // Showing must attach the video to the decor view, set the system UI flags to 3846 and
        // supply a default poster.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(decor, video.getParent());
        assertEquals(3846, decor.getSystemUiVisibility());
        assertNotNull(chrome.getDefaultVideoPoster());
        // Landscape is requested first so the test can see hiding reset it to unspecified.
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Hiding must detach the video, restore the saved flags and orientation, run the callback
        // and drop the poster again.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(flags, decor.getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
        assertTrue(hidden[0]);
        assertNull(chrome.getDefaultVideoPoster());
    }
}
