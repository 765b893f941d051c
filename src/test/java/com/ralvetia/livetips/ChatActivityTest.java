/*
 * Robolectric tests for the chat screen: asking for and keeping the user's name, sending messages
 * and listing those stored under "2d_Message", and the live result refreshed from LocalServer's
 * HTTP answer. chatScreen seeds the stored name before the activity is built, input searches a
 * dialog's view tree for its text field, and rows idles the main looper so the RecyclerView is
 * laid out before each row's text is read. Each test runs inside the LocalServer rule, which
 * starts its servers before the test and stops them after.
 */
package com.ralvetia.livetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.model.Message;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
public class ChatActivityTest {

    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * The file "activity.ChatActivity" is the one Activity.getPreferences uses for this screen,
     * since getLocalClassName drops the app's package; commit() writes it synchronously, so the
     * value is there when onCreate runs. A null name leaves whatever is stored untouched.
     */
    private static ActivityController<ChatActivity> chatScreen(String name) {
        if (name != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("activity.ChatActivity",
                    Context.MODE_PRIVATE).edit().putString("name", name).commit();
        }
        // setup() runs create, start, resume and visible, so any dialog or listener set up in
        // onCreate already exists on return.
        return Robolectric.buildActivity(ChatActivity.class).setup();
    }

    private static ChatActivity chat(String name) {
        return chatScreen(name).get();
    }

    /**
     * Depth-first search that returns the first EditText under view, finding the name dialog's
     * field by type; returns null when there is none.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check sits in the loop condition, so a leaf that is not an EditText skips
        // the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of a view of each row in the list, as laid out. */
    private static List<String> rows(ChatActivity chat, int id) {
        // Runs pending main-looper work such as database callbacks and layout first; only laid-out
        // children are read, so rows scrolled off screen are not counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.rv_comment);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void firstVisitAsksForTheNameAndKeepsIt() {
        ActivityController<ChatActivity> screen = chatScreen(null);
        ChatActivity first = screen.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Types into the dialog's field; pressing the positive button must store "Ann" in the same
        // preferences file chatScreen writes.
        input(dialog.getWindow().getDecorView()).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", first.getPreferences(Context.MODE_PRIVATE).getString("name", null));

        // Counts dialogs shown so far; the second screen must add none, because the stored name
        // stops it from prompting.
        int shown = ShadowDialog.getShownDialogs().size();
        ChatActivity later = chat(null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("Ann", later.userName);

        // After destroy, a message pushed to "2d_Message" must leave the first screen's adapter
        // unchanged.
        screen.destroy();
        RecyclerView.Adapter<?> listed = first.commentList.getAdapter();
        DatabaseReference after = FirebaseDatabase.getInstance().getReference("2d_Message").push();
        after.setValue(new Message("after", "Ann"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listed, first.commentList.getAdapter());
        // Setting the value to null removes the pushed message from the database again.
        after.setValue(null);
    }

    @Test
    public void sendPushesTheMessageAndTheListShowsEveryUser() {
        // A fixed timestamp lets the expected date text be computed with the same "hh:mm:ss"
        // pattern; pushed before the screen opens, Bob's message must appear among the rows.
        Message bob = new Message("hi from bob", "Bob");
        bob.timestamp = 1_700_000_000_000L;
        FirebaseDatabase.getInstance().getReference("2d_Message").push().setValue(bob);
        ChatActivity chat = chat("Ann");
        EditText input = chat.findViewById(R.id.cEditText);
        View send = chat.findViewById(R.id.cBtn);
        int before = rows(chat, R.id.comment_name).size();

        // An empty input must toast "Blank Message!" and add no row.
        send.performClick();
        assertEquals("Blank Message!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows(chat, R.id.comment_name).size());

        input.setText("hello all");
        send.performClick();
        // The button is hidden while the send is pending; after rows idles the looper, the new row
        // sits at index before, the input is cleared, "New Messages" is toasted and the button is
        // visible again.
        assertEquals(View.INVISIBLE, send.getVisibility());
        List<String> names = rows(chat, R.id.comment_name);
        List<String> contents = rows(chat, R.id.comment_content);
        assertEquals(before + 1, names.size());
        assertEquals("Ann", names.get(before));
        assertEquals("hello all", contents.get(before));
        assertTrue(names.contains("Bob") && contents.contains("hi from bob"));
        assertTrue(rows(chat, R.id.comment_date).contains(
                new SimpleDateFormat("hh:mm:ss").format(bob.timestamp)));
        assertEquals("New Messages", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    @Test
    public void liveResultRefreshesAndAFailedCallToastsItsError() throws Exception {
        // The default answer for "/" must yield result "47", set "1,234.56" and value "12,345.67"
        // within waitFor's 10 s.
        ChatActivity chat = chat("Ann");
        TextView result = chat.findViewById(R.id.chatResult);
        LocalServer.waitFor(() -> result.getText().toString().equals("47"));
        assertEquals("1,234.56", ((TextView) chat.findViewById(R.id.set)).getText().toString());
        assertEquals("12,345.67", ((TextView) chat.findViewById(R.id.value)).getText().toString());

        // A body that is not a JSON object makes the next refresh fail in conversion; the screen
        // toasts the exception text and keeps "47". String.valueOf keeps the check from throwing
        // while no toast has been shown yet.
        LocalServer.serve("/", 200, "[not a result]");
        LocalServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Exception"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        assertEquals("47", result.getText().toString());
    }
}
