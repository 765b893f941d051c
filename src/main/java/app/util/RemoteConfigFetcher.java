/*
 * Takes a Base64-encoded page address, loads that page with Jsoup, and returns the text of its
 * img, luckyNum, versionInfo and appLink tags joined by commas. The fetch runs in an AsyncTask,
 * but fetchConfig waits for its result, so the calling thread blocks for the whole request. A
 * network failure gives null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

public class RemoteConfigFetcher {

    @SuppressLint("StaticFieldLeak")
    private class ConfigTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            Connection connection;
            try {
                connection = Jsoup.connect(params[0]);
                Document document = connection.get();
                Elements img = document.getElementsByTag("img");
                Elements luckyNum = document.getElementsByTag("luckyNum");
                Elements versionInfo = document.getElementsByTag("versionInfo");
                Elements appLink = document.getElementsByTag("appLink");
                // Elements.text() joins the text of all matching tags with spaces, and an absent
                // tag gives an empty string. For example, one img with no text, luckyNum "t" and
                // no other tags yields ",t,,". A comma inside a tag's text would shift any later
                // split.
                return img.text() + "," + luckyNum.text() + "," + versionInfo.text() + "," + appLink.text();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException, so the caller receives null.
            return null;
        }
    }

    // Decodes the Base64 URL and blocks until the page's values are read
    public String fetchConfig(String url) {
        String retVal = null;
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is not caught
            // here.
            byte[] data = Base64.decode(url, Base64.DEFAULT);
            String decodedUrl = new String(data, StandardCharsets.UTF_8);
            // get() waits for the task. AsyncTask's default executor runs tasks one at a time, so
            // this also waits behind any task already queued, and on the main thread the UI
            // freezes meanwhile.
            retVal = new ConfigTask().execute(decodedUrl).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
