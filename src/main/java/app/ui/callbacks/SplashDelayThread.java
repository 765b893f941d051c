/*
 * Holds the splash screen for 4000 ms on its own thread, then starts the main screen and finishes
 * the splash activity.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.activity.SplashActivity;

public class SplashDelayThread extends Thread {
    private final SplashActivity activity;

    public SplashDelayThread(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(4000);

            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);

            // The combined flags start the main screen in a new task and clear the existing one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            activity.startActivity(intent);
            activity.finish();

        } catch (InterruptedException e) {
            // If the sleep is interrupted, the stack trace is printed and the main screen is never
            // started.
            e.printStackTrace();
        }
    }
}
