/*
 * Runs a group chat backed by the Firebase Realtime Database node 2d_Message, with a banner ad.
 * The user name is kept in this activity's private preferences under "name". If no name is saved
 * yet, a dialog asks for one. Sending pushes a Message under a new child key, and refreshMessages
 * attaches ChatMessagesListener to that node. A Handler posts refreshTask after a delay, and
 * loadMessages sends a fetchTwoD request to ChatResultCallback. Helper classes reach the views and
 * the message list through the static accessors.
 */
package com.ralvetia.livetips.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.ui.callbacks.ChatRefreshTask;
import app.ui.callbacks.ChatResultCallback;
import app.ui.callbacks.ChatMessagesListener;
import app.adapter.MessageAdapter;
import app.util.InterstitialHelper;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.Message;

import java.util.List;

public class ChatActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    /**
     * This class never assigns this list except through setMessages, so it stays null until a
     * helper calls that.
     */
    public List<Message> messages;
    public TextView setView,chatResultView,valueView;
    public MessageAdapter adapter;
    public String userName;
    public Handler handler;
    public EditText messageInput;
    public RecyclerView commentList;
    public ImageView sendButton;
    public FirebaseDatabase database;
    public AdView adView;
    /**
     * Kept so the same listener can be removed again on the next refresh and in onDestroy.
     */
    public ValueEventListener messagesListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AudienceNetworkAds.initialize(this);
        setTitle("Group Chat");
        InterstitialHelper inter = new InterstitialHelper();
        inter.loadAd(this,getString(R.string.inter2));
        adView = new AdView(this, getString(R.string.banner2), AdSize.BANNER_HEIGHT_90);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView.loadAd();
        setView = findViewById(R.id.set);
        valueView = findViewById(R.id.value);
        chatResultView = findViewById(R.id.chatResult);
        preferences = getPreferences(MODE_PRIVATE);
        // The field is still null here, so a missing "name" key yields null, and that null brings
        // up the prompt below.
        userName = preferences.getString("name", userName);
        System.out.println(userName+"#");
        if (userName == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Insert Your Username");
            final EditText input = new EditText(this);
            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            builder.setView(input);
            // apply writes the name asynchronously; an empty entry is saved as an empty string,
            // which is not null, so the prompt does not come back.
            builder.setPositiveButton("YES", (DialogInterface dialog, int which) -> {
                userName = input.getText().toString();
                preferences = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("name", userName);
                editor.apply();
                refreshMessages();
            });
            builder.show();
        }
        handler = new Handler();
        // refreshTask first runs 3 * 1000 = 3000 ms later on the main thread's queue, and
        // onDestroy removes any post still pending.
        handler.postDelayed(refreshTask, 3 * 1000); // delay
// 1 * 1000 => 1 sec

        messageInput = findViewById(R.id.cEditText);
        sendButton = findViewById(R.id.cBtn);
        ImageView cHuman = findViewById(R.id.cHuman);
        commentList = findViewById(R.id.rv_comment);
        database = FirebaseDatabase.getInstance();
        sendButton.setOnClickListener((View view) -> {
            // Only text that is exactly empty is rejected; text made only of spaces is still sent.
            if (messageInput.getText().toString().equals("")) {
                Toast.makeText(this, "Blank Message!", Toast.LENGTH_SHORT).show();
            } else {
                // The button is hidden while the write is pending so the same text is not sent
                // twice. The success and failure listeners make it visible again.
                sendButton.setVisibility(View.INVISIBLE);
                // push makes a new child with a generated key, so each sent message is stored
                // beside the others rather than over them.
                DatabaseReference myRef = database.getReference("2d_Message").push();

                String message = messageInput.getText().toString();
                // The sender is whatever userName holds now, which is still null if the name
                // prompt has not been answered.
                Task<Void> task = myRef.setValue(new Message(message, userName));
                task.addOnSuccessListener((Void unused) -> {
                    Toast.makeText(this, "New Messages", Toast.LENGTH_SHORT).show();
                    messageInput.setText("");
                    sendButton.setVisibility(View.VISIBLE);
                });
                // The failure listener is set to run on the main thread, where the Toast and the
                // visibility change must happen.
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                (Exception e) -> {
                    Toast.makeText(this, "Fail to add Message" +
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                    sendButton.setVisibility(View.VISIBLE);
                });
            }
        });
        refreshMessages();
    }
    @SuppressLint("WrongConstant")
    public final void refreshMessages() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the list anchored at its bottom, so the last rows are the
        // ones in view.
        linearLayoutManager.setStackFromEnd(true);
        this.commentList.setLayoutManager(linearLayoutManager);
        this.commentList.setAdapter(this.adapter);
        // A later refresh replaces the listener of the one before, so each change is shown once.
        if (messagesListener != null) {
            this.database.getReference("2d_Message").removeEventListener(messagesListener);
        }
        // addValueEventListener returns the listener it was given, and that is stored here so it
        // can be removed later.
        messagesListener = this.database.getReference("2d_Message").addValueEventListener(new ChatMessagesListener(this));
    }

    // Static accessors used by helper classes.
    public static List<Message> setMessages(ChatActivity activity, List<Message> messages) {
        activity.messages = messages;
        return messages;
    }

    public static void callLoadMessages(ChatActivity activity) {
        activity.loadMessages();
    }

    public static Runnable getRefreshTask(ChatActivity activity) {
        return activity.refreshTask;
    }

    public static Handler getHandler(ChatActivity activity) {
        return activity.handler;
    }

    public static TextView getChatResultView(ChatActivity activity) {
        return activity.chatResultView;
    }

    public static TextView getSetView(ChatActivity activity) {
        return activity.setView;
    }

    public static TextView getValueView(ChatActivity activity) {
        return activity.valueView;
    }

    public static List<Message> getMessages(ChatActivity activity) {
        return activity.messages;
    }

    public static RecyclerView getCommentList(ChatActivity activity) {
        return activity.commentList;
    }

    /**
     * ChatResultCallback receives this activity, so it can reach the views and the message list
     * through the static accessors.
     */
    public final void loadMessages() {

        ApiClient.getApiService()
                .fetchTwoD()
                .enqueue(new ChatResultCallback(this));

    }
    /**
     * Field initializers run during construction, so this is already set by the time onCreate
     * posts it.
     */
    public final Runnable refreshTask = new ChatRefreshTask(this);
    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshTask);
        // Detaches the database listener so no further changes arrive after the activity is gone.
        database.getReference("2d_Message").removeEventListener(messagesListener);
        adView.destroy();
        super.onDestroy();
    }

}
