/*
 * Reloads chat messages, then reposts the activity's stored refresh task on its handler, so
 * loading repeats about every 3000 ms.
 */
package app.ui.callbacks;

import com.ralvetia.livetips.activity.ChatActivity;

public class ChatRefreshTask implements Runnable {

    private final ChatActivity activity;

    public ChatRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.callLoadMessages(activity);
        ChatActivity.getHandler(
                activity).postDelayed(
                ChatActivity.getRefreshTask(activity), 3000);
    }
}
