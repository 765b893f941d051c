/*
 * Constructing a ThreeLoader starts a background download of a JSON feed. It adds to the given
 * list a ThreeModel for each item in every entry whose title equals the loader's title. Items are
 * parsed on the worker thread and passed one by one to onProgressUpdate on the main thread, which
 * appends each to the shared list and sets the adapter on the RecyclerView again so it redraws.
 * The new items appear only if the adapter reads that same list.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.model.ThreeModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeLoader {

    /**
     * Set on the RecyclerView again after every item.
     */
    public final RecyclerView.Adapter adapter;
    public final String title;

    @SuppressLint("StaticFieldLeak")
    private class ThreeFeedTask extends AsyncTask<String, ThreeModel, Object> {
        public final List<ThreeModel> models;

        public final RecyclerView view;

        @Override
        public Object doInBackground(String... params) {
            // fetchBody returns "" on any failure; new JSONObject("") then throws JSONException,
            // which is caught below, so a failed download leaves the list unchanged.
            String s = HttpUtil.fetchBody(params[0]);
            try {
                this.parseFeed(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        public void onProgressUpdate(ThreeModel... values) {
            // Runs on the main thread, so the list is only changed there; values[0] is enough
            // because each publishProgress call passes exactly one model.
            models.add(values[0]);
            // Setting the adapter again makes RecyclerView rebind everything, so a feed with three
            // matching items rebinds the list three times.
            this.view.setAdapter(adapter);
        }

        // Publishes every item of the feed entry whose title matches this loader's title
        public final void parseFeed(String response) throws JSONException {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "feed" or "entry" throws and ends the parse; items already published stay
            // in the list.
            JSONObject feed = jsonObject.getJSONObject("feed");
            JSONArray jsonArray = feed.getJSONArray("entry");
            for (int ind = 0; ind < jsonArray.length(); ++ind) {
                JSONObject object = jsonArray.getJSONObject(ind);

                JSONObject titleObject = object.getJSONObject("title");
                final String title = titleObject.getString("$t");

                // The match is exact and case-sensitive; if several entries match, all of their
                // items are added in feed order.
                if (title.equals(ThreeLoader.this.title)) {
                    JSONObject content = object.getJSONObject("content");
                    final String s = content.getString("$t");
                    // The content text holds HTML-escaped JSON; fromHtml turns entities such as
                    // &quot; back into quotes so the text can be parsed as a JSON array.
                    CharSequence longText = Html.fromHtml(s);

                    // The array must hold objects with string fields title and value;
                    // [{"title":"t1","value":"v1"}] adds one ThreeModel("t1", "v1").
                    JSONArray items = new JSONArray(longText.toString());
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);

                        String threeTitle = obj.getString("title");
                        String value = obj.getString("value");

                        this.publishProgress(new ThreeModel(threeTitle, value));
                    }
                }
            }
        }

        public ThreeFeedTask(List<ThreeModel> models, RecyclerView view) {
            this.models = models;
            this.view = view;
        }
    }

    /**
     * The task starts at once on AsyncTask's serial executor; execute is meant to be called from
     * the main thread.
     */
    public ThreeLoader(RecyclerView view, List<ThreeModel> models, String url, RecyclerView.Adapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
        new ThreeFeedTask(models, view).execute(url);
    }
}
