/*
 * Tests for the main screen: live result refresh, the result table from the database, the offline
 * dialog, the clock and saving of final results, the version check, and the drawer, menu and back
 * handling. idle advances the main looper's clock, oneRefresh lets the 3 s refresh fire and the
 * server's answer come back, settledOpen plays out the drawer's slide, wallClockAt shifts the
 * default time zone so the clock reads a chosen time, and values follows one "2d_DATA" slot. The
 * zone saved at construction is restored after each test, since wallClockAt changes it.
 */
package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvetia.livetips.activity.CalendarAcivity;
import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.activity.FocusActivity;
import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.activity.ThreeActivity;
import com.ralvetia.livetips.activity.WebActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so this holds the zone as it was when that test
     * began.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Rule
    public final LocalServer server = new LocalServer();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the 3 s refresh run and its call to the server come back. */
    private static void oneRefresh() throws InterruptedException {
        // 3000 ms of looper time fires the refresh; the real sleep gives the HTTP call time to
        // answer, and the last idle runs the callback that ApiClient posts to the main looper.
        idle(3000);
        Thread.sleep(1000);
        idle(100);
    }

    /** Runs the drawer's slide to its end, as frames drawn on a device would. */
    private static boolean settledOpen(DrawerLayout drawer) {
        // 100 steps of 20 ms make 2 s of looper time; computeScroll advances the drawer's scroller
        // once per step as a drawn frame would.
        for (int i = 0; i < 100; i++) {
            idle(20);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void failedCallLeavesTheLiveResult() throws Exception {
        // Once "83" is shown, a 500 answer on the next refresh must leave both the result and the
        // set unchanged.
        LocalServer.serve("/", 200, "{\"RESULT\":\"83\",\"SET\":\"1\",\"VALUE\":\"2\"}");
        MainActivity main = main();
        LocalServer.waitFor(() -> text(main, R.id.tvlivedata).equals("83"));
        LocalServer.serve("/", 500, "down");
        oneRefresh();
        assertEquals("83", text(main, R.id.tvlivedata));
        assertEquals("1", text(main, R.id.liveset));
    }

    @Test
    public void resultTableShowsTheLastValueOfEachSlot() throws Exception {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Two values under "12:01PM" check that the table shows the last one pushed, "12".
        db.getReference("2d_DATA").child("12:01PM").push().setValue("10");
        db.getReference("2d_DATA").child("12:01PM").push().setValue("12");
        db.getReference("2d_DATA").child("4:30PM").push().setValue("43");
        String[] slots = {"9Modern", "9Internet", "2Modern", "2Internet"};
        for (int i = 0; i < slots.length; i++) {
            // Slot i gets "5" + i, so 9Modern, 9Internet, 2Modern and 2Internet expect "50" to
            // "53".
            db.getReference("2DTABLE").child(slots[i]).push().setValue("5" + i);
        }
        MainActivity main = main();
        LocalServer.waitFor(() -> text(main, R.id.twelveResult).equals("12"));
        assertEquals("12", text(main, R.id.twelveResult));
        assertEquals("43", text(main, R.id.fourResult));
        assertEquals("50", text(main, R.id.modernNineResult));
        assertEquals("51", text(main, R.id.internetNineResult));
        assertEquals("52", text(main, R.id.modernTwoResult));
        assertEquals("53", text(main, R.id.internetTwoResult));
    }

    @Test
    public void offlineShowsTheDialogWhoseButtonClosesTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the screen must show the dialog within 3 s and fill no table
        // value; the dialog's button dismisses it and finishes the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = main();
        idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", text(main, R.id.twelveResult));
        dialog.findViewById(R.id.netBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    /** Sets the default time zone so that the wall clock reads hh:mm:ss.5 now. */
    private static void wallClockAt(int hour, int minute, int second) {
        // wanted is the time of day in ms plus half a second, keeping margin within that second.
        // floorMod gives an offset in [0, day), and offsets of half a day or more are moved back
        // by a day to stay within ±12 h. Example: at 10:00 UTC, wanted 00:05:09.5 gives floorMod
        // 14:05:09.5, which becomes −9:54:50.5.
        long day = 24 * 3600 * 1000L;
        long wanted = ((hour * 60L + minute) * 60 + second) * 1000 + 500;
        long offset = Math.floorMod(wanted - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "wall"));
    }

    private static List<String> values(String slot) {
        // The listener is never removed; each change clears the list and refills it in child
        // order, so the returned list tracks the slot while the test runs.
        List<String> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("2d_DATA").child(slot).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                values.clear();
                snapshot.getChildren().forEach(child -> values.add(child.getValue(String.class)));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return values;
    }

    @Test
    public void clockShowsTimeAndDateAndSavesTheFinalResults() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits for the default result "47", which the clock will save.
        LocalServer.waitFor(() -> text(main, R.id.tvlivedata).equals("47"));
        List<String> noon = values("12:01PM");
        List<String> evening = values("4:30PM");
        int noonBefore = noon.size();
        int eveningBefore = evening.size();
        // At 00:05:09 the clock reads "12:05:09 am" and nothing is saved under "12:01PM".
        wallClockAt(0, 5, 9);
        idle(1000);
        assertEquals("12:05:09 am", text(main, R.id.liveTime));
        assertTrue(text(main, R.id.liveDate).matches("\\w+, \\d\\d \\w+ , \\d{4} "));
        assertEquals(noonBefore, noon.size());

        // At 12:01:12 the current result "47" must be pushed under "12:01PM", with the toast
        // "final Result".
        wallClockAt(12, 1, 12);
        idle(1000);
        assertEquals("12:01:12 pm", text(main, R.id.liveTime));
        assertEquals(noonBefore + 1, noon.size());
        assertEquals("47", noon.get(noonBefore));
        assertEquals("final Result", ShadowToast.getTextOfLatestToast());

        // At 16:31:00 the result must be pushed under "4:30PM".
        wallClockAt(16, 31, 0);
        idle(1000);
        assertEquals(eveningBefore + 1, evening.size());
        assertEquals("47", evening.get(eveningBefore));

        // After destroy, the cleared clock and the new "83" answer must both stay unshown, so the
        // destroyed screen stops updating its views.
        controller.destroy();
        main.liveTimeView.setText("");
        LocalServer.serve("/", 200, "{\"RESULT\":\"83\",\"SET\":\"1\",\"VALUE\":\"2\"}");
        oneRefresh();
        assertEquals("", text(main, R.id.liveTime));
        assertEquals("47", text(main, R.id.tvlivedata));
    }

    @Test
    public void versionCheckToastsOrOffersTheUpdate() {
        MainActivity main = main();
        // With the default config the version check toasts "Lastest Version" and shows no dialog.
        assertEquals("Lastest Version", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A config with versionInfo "1.3" makes the version item show the update dialog; its
        // update button opens appLink with ACTION_VIEW without finishing, and the exit button
        // finishes the screen.
        LocalServer.serve("/config.xml", 200, "<c><img>i</img><luckyNum>1</luckyNum>"
                + "<versionInfo>1.3</versionInfo><appLink>http://localhost:8080/new.apk</appLink></c>");
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_version, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.updateBtn).performClick();
        Intent update = LocalServer.nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://localhost:8080/new.apk", update.getDataString());
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.exitbtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        MainActivity main = main();
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Each item at the same index opens WebActivity with the matching page under
        // localhost:8080.
        String[] pages = {"live3d.html", "holiday.html", "about.html"};
        int[] items = {R.id.nav_threeLive, R.id.nav_closedays, R.id.nav_about};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent web = LocalServer.nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://localhost:8080/" + pages[i], web.getStringExtra("url"));
        }
        // For the policy item only the presence of a "url" extra is checked.
        nav.getMenu().performIdentifierAction(R.id.nav_policy, 0);
        Intent policy = LocalServer.nextStarted();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.hasExtra("url"));

        nav.getMenu().performIdentifierAction(R.id.nav_page, 0);
        assertEquals("https://fb.me/examplepage", LocalServer.nextStarted().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_messager, 0);
        assertEquals("https://m.me/examplepage", LocalServer.nextStarted().getDataString());
        // Share must wrap a text/plain ACTION_SEND intent in a chooser.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = LocalServer.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        nav.getMenu().performIdentifierAction(R.id.nav_send, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvetia.livetips", LocalServer.nextStarted().getDataString());

        // Opened without animation, the drawer must close on the home item, and nothing is
        // started.
        drawer.openDrawer(GravityCompat.START, false);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertFalse(settledOpen(drawer));
        assertEquals(null, LocalServer.nextStarted());
    }

    @Test
    public void menuAndButtonsOpenTheirScreens() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.threeD);
        assertEquals(ThreeActivity.class.getName(), LocalServer.nextStarted().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.gp_chat);
        assertEquals(ChatActivity.class.getName(), LocalServer.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.gofocus).performClick();
        assertEquals(FocusActivity.class.getName(), LocalServer.nextStarted().getComponent().getClassName());
        main.findViewById(R.id.goCanlendar).performClick();
        assertEquals(CalendarAcivity.class.getName(), LocalServer.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerElseTheScreen() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Back with the drawer open only closes the drawer; a second back finishes the screen.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertFalse(settledOpen(drawer));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
