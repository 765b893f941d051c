package app.ui.callbacks;

import android.widget.Toast;

import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.model.TwoDModel;

import g.G;
import g.d_2;
import g.f_2;

public class ChatResultCallback implements f_2<TwoDModel> {

    private final ChatActivity activity;

    @Override
    public void a(d_2<TwoDModel> call, G<TwoDModel> response) {
        // Only a successful response with a non-null body updates the views; otherwise nothing
        // changes and no message appears.
        if (response.a()) {
            TwoDModel model = response.b;

            if (model != null) {
                ChatActivity.getChatResultView(activity).setText(model.getRESULT());
                ChatActivity.getSetView(activity).setText(model.getSET());
                ChatActivity.getValueView(activity).setText(model.getVALUE());
            }
        }

    }

    public ChatResultCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<TwoDModel> call, Throwable t) {
        // Failures show a short toast and are also printed to standard output.
        Toast.makeText(
                activity, t.toString(), Toast.LENGTH_SHORT).show();
        System.out.println(t.toString());

    }
}
