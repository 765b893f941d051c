package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** Starts the app from its launcher: the splash, then the main screen it opens. */
    static MainActivity launch() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        LocalServer.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void splashOpensMainScreenWithTheLiveResult() throws Exception {
        LocalServer.serve("/", 200, "{\"RESULT\":\"83\",\"SET\":\"1,500.25\",\"VALUE\":\"20,113.40\"}");
        MainActivity main = launch();
        TextView live = main.findViewById(R.id.tvlivedata);
        LocalServer.waitFor(() -> live.getText().toString().equals("83"));
        assertEquals("83", live.getText().toString());
        assertEquals("1,500.25", ((TextView) main.findViewById(R.id.liveset)).getText().toString());
        assertEquals("20,113.40", ((TextView) main.findViewById(R.id.livevalue)).getText().toString());
    }
}
