package app.ui.callbacks;

import c.c.b.d.b_2;
import c.c.b.d.c_2;
import c.c.b.d.d.c.a.a_2;
import c.c.b.d.d_2;
import c.c.b.d.p;

import app.adapter.MessageAdapter;

import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.model.Message;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatMessagesListener implements p {
    private final ChatActivity activity;

    public ChatMessagesListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Database errors are ignored, so the list keeps whatever it last held.
     */
    @Override
    public void a(d_2 databaseError) {

    }

    @Override
    public void a(c_2 dataSnapshot) {
        // The list is replaced on every data change, so each snapshot rebuilds the messages rather
        // than appending to them.
        ChatActivity.setMessages(activity, new ArrayList<>());
        // Walk the child snapshots and convert each value to a Message
        Iterator<c.c.b.d.f.q> nodes = dataSnapshot.a.iterator();
        Iterator children = new b_2(dataSnapshot, nodes).iterator();
        while (children.hasNext()) {
            c_2 man = (c_2) children.next();
            Message manag = a_2.a(man.a.b.getValue(), Message.class);
            ChatActivity.getMessages(activity).add(manag);
        }
        // A new adapter is built and set on each change instead of notifying the existing one.
        MessageAdapter ad = new MessageAdapter(activity.getApplicationContext(),
                ChatActivity.getMessages(activity));
        ChatActivity.getCommentList(activity).setAdapter(ad);
    }
}
