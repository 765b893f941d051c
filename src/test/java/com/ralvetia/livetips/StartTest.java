/*
 * Checks that starting from the launcher reaches the main screen and that the main screen shows
 * the served result. launch() sets up the splash activity, then polls LocalServer.nextStarted
 * until an activity has been started. It checks that the started activity is MainActivity and
 * builds it from that same intent.
 */
package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final LocalServer server = new LocalServer();

    /** Starts the app from its launcher: the splash, then the main screen it opens. */
    static MainActivity launch() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the polled intent back, because a lambda can
        // only capture effectively final locals.
        LocalServer.waitFor(() -> (next[0] = LocalServer.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Building from the captured intent gives MainActivity whatever extras the splash
        // attached.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void splashOpensMainScreenWithTheLiveResult() throws Exception {
        // The body is registered before launch so the first request gets it. Numbers are sent as
        // strings such as "1,500.25" and must appear unchanged.
        LocalServer.serve("/", 200, "{\"RESULT\":\"83\",\"SET\":\"1,500.25\",\"VALUE\":\"20,113.40\"}");
        MainActivity main = launch();
        TextView live = main.findViewById(R.id.tvlivedata);
        // The result arrives asynchronously, so the assertions wait until the view shows "83".
        LocalServer.waitFor(() -> live.getText().toString().equals("83"));
        assertEquals("83", live.getText().toString());
        assertEquals("1,500.25", ((TextView) main.findViewById(R.id.liveset)).getText().toString());
        assertEquals("20,113.40", ((TextView) main.findViewById(R.id.livevalue)).getText().toString());
    }
}
