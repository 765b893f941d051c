/*
 * Tests for the focus screen's buttons and dialogs and for the tips list. loaded tells whether an
 * ImageView holds an image fetched from LocalServer rather than the launcher icon, and entry
 * builds one tips feed entry whose image points at localhost:8080 and whose links hold a self and
 * an alternate address.
 */
package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.activity.FocusActivity;
import com.ralvetia.livetips.activity.TipActivity;
import com.ralvetia.livetips.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FocusTipsTest {

    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * A missing drawable or one made from the launcher icon counts as not loaded;
     * getCreatedFromResId is Robolectric's record of the resource a drawable came from.
     */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.mipmap.ic_launcher;
    }

    @Test
    public void focusButtonsOpenTipsAndTheTwoDialogs() throws Exception {
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        focus.findViewById(R.id.calculate).performClick();
        assertEquals(TipActivity.class.getName(), LocalServer.nextStarted().getComponent().getClassName());

        // The VIP dialog first shows the launcher icon, then an image loaded from the server; its
        // OK button must close it.
        focus.findViewById(R.id.getVip).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        ImageView photo = vip.findViewById(R.id.img);
        assertEquals(R.mipmap.ic_launcher, shadowOf(photo.getDrawable()).getCreatedFromResId());
        LocalServer.waitFor(() -> loaded(photo));
        assertTrue(loaded(photo));
        vip.findViewById(R.id.okBtn).performClick();
        assertFalse(vip.isShowing());

        // The special numbers come from LocalServer's default answer and must read "17 28 39 41";
        // the close button dismisses the dialog.
        focus.findViewById(R.id.specialTips).performClick();
        Dialog special = ShadowDialog.getLatestDialog();
        assertEquals("17 28 39 41", ((TextView) special.findViewById(R.id.specNums)).getText().toString());
        special.findViewById(R.id.okClose).performClick();
        assertFalse(special.isShowing());
    }

    /**
     * The self link comes first and the alternate second, so a row's address must come from rel
     * "alternate", not from position. categories sets how many category terms the entry carries,
     * "c0" upward.
     */
    private static String entry(String title, String image, String link, int categories) {
        StringBuilder terms = new StringBuilder();
        for (int i = 0; i < categories; i++) {
            terms.append(i > 0 ? "," : "").append("{\"term\":\"c").append(i).append("\"}");
        }
        return "{\"title\":{\"$t\":\"" + title + "\"},\"content\":{\"$t\":\"<p>tip</p><img src='http://localhost:8080/"
                + image + "'>\"},\"link\":[{\"rel\":\"self\",\"href\":\"x\"},{\"rel\":\"alternate\",\"href\":\""
                + link + "\"}],\"category\":[" + terms + "]}";
    }

    @Test
    public void tipsListEachAlternateEntryAndSkipAMalformedOne() throws Exception {
        // The middle entry has no content; it is skipped, and the entry after it must still be
        // listed, giving two rows.
        LocalServer.serve("/tips.json", 200, "{\"feed\":{\"entry\":["
                + entry("09:30 AM,17 Dec 2026", "tip.png", "http://localhost:8080/a", 1) + ","
                + "{\"title\":{\"$t\":\"no content\"}},"
                + entry("04:30 PM,18 Dec 2026", "vip.png", "http://localhost:8080/b", 2) + "]}}");
        TipActivity tips = Robolectric.buildActivity(TipActivity.class).setup().get();
        RecyclerView list = tips.findViewById(R.id.tipList);
        // Waits until both rows exist, two children are laid out and the second row's image has
        // loaded.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 1
                && loaded(list.getChildAt(1).findViewById(R.id.tipImg)));
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each title "time,date" is split at the comma, so "09:30 AM,17 Dec 2026" fills the
            // time view with "09:30 AM" and the date view with "17 Dec 2026".
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tiptime)).getText() + "|"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tipDate)).getText());
            assertTrue(loaded(list.getChildAt(i).findViewById(R.id.tipImg)));
        }
        assertEquals("[09:30 AM|17 Dec 2026, 04:30 PM|18 Dec 2026]", rows.toString());

        // Clicking the second row must open WebActivity with that entry's alternate link as "url".
        list.getChildAt(1).performClick();
        Intent web = LocalServer.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8080/b", web.getStringExtra("url"));
    }
}
