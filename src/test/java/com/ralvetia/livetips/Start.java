/*
 * Starts the app through StartTest.launch with the LocalServer rule running. It waits until the
 * live result view no longer shows "--", then prints the text of five views, each labelled by its
 * resource entry name.
 */
package com.ralvetia.livetips;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ralvetia.livetips.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's run (start.sh), not a test: starts the stand-in server and the app from its
 * launcher, prints what the main screen shows and, with native graphics, saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public final LocalServer server = new LocalServer();

    @Test
    public void start() throws Exception {
        MainActivity main = StartTest.launch();
        TextView live = main.findViewById(R.id.tvlivedata);
        // Printing earlier would show the layout's initial text rather than the data the app has
        // received.
        LocalServer.waitFor(() -> !live.getText().toString().equals("--"));
        for (int id : new int[]{R.id.liveTime, R.id.liveDate, R.id.tvlivedata, R.id.liveset, R.id.livevalue}) {
            System.out.println(main.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) main.findViewById(id)).getText());
        }
        // Drawing views into a bitmap only gives a real image under native graphics, so the PNG is
        // skipped in every other mode.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the picture covers the whole
            // window.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/main-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }
}
