package app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import c.c.a.a.d.b.o;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

/**
 * Reads four values from a page and returns them as one comma-joined string.
 */
public class RemoteConfigFetcher {

    @SuppressLint("StaticFieldLeak")
    private class ConfigTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            f.a.a.d_2 document;
            try {
                document = (f.a.a.d_2) o.d(params[0]);
                f.a.c.j element = document.a();
                f.a.e.b_2 img = element.f("img");
                f.a.e.b_2 luckyNum = element.f("luckyNum");
                f.a.e.b_2 versionInfo = element.f("versionInfo");
                f.a.e.b_2 appLink = element.f("appLink");
                // Field order is img, luckyNum, versionInfo, appLink. A value that contains a
                // comma shifts every later field for a caller that splits on ",".
                return img.c() + "," + luckyNum.c() + "," + versionInfo.c() + "," + appLink.c();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, so callers must handle null.
            return null;
        }
    }

    // Decodes the Base64 URL and blocks until the page's values are read
    public String fetchConfig(String url) {
        String retVal = null;
        try {
            // The argument is Base64 text, not a URL; it is decoded as UTF-8 before use. get()
            // blocks the calling thread until the task finishes.
            byte[] data = Base64.decode(url, Base64.DEFAULT);
            String decodedUrl = new String(data, StandardCharsets.UTF_8);
            retVal = new ConfigTask().execute(decodedUrl).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null when the task failed, threw, or the wait was interrupted.
        return retVal;
    }
}
