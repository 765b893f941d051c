/*
 * Receives the Retrofit result for the chat screen and writes its result, set and value fields
 * into three views. A failure is shown as a toast and printed.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.model.TwoDModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatResultCallback implements Callback<TwoDModel> {

    private final ChatActivity activity;

    @Override
    public void onResponse(Call<TwoDModel> call, Response<TwoDModel> response) {
        // An unsuccessful response or an empty body leaves the three views unchanged, and no
        // message is shown.
        if (response.isSuccessful()) {
            TwoDModel model = response.body();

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
    public void onFailure(Call<TwoDModel> call, Throwable t) {
        Toast.makeText(
                activity, t.toString(), Toast.LENGTH_SHORT).show();
        System.out.println(t.toString());

    }
}
