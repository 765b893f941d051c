/*
 * Fills the main screen's live result, set and value views from a Retrofit response. An
 * unsuccessful response or a failure cancels the call and leaves the views as they were.
 */
package app.ui.callbacks;

import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.model.TwoDModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainResultCallback implements Callback<TwoDModel> {
    private final MainActivity activity;

    public MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TwoDModel> call, Response<TwoDModel> response) {
        if (response.isSuccessful()) {
            TwoDModel results = response.body();
            // A successful response with an empty body is ignored and the call is not cancelled.
            if (results != null) {
                MainActivity.getLiveDataView(activity).setText(results.getRESULT());
                MainActivity.getLiveSetView(activity).setText(results.getSET());
                MainActivity.getLiveValueView(activity).setText(results.getVALUE());
            }
        } else {
            call.cancel();
        }

    }

    @Override
    public void onFailure(Call<TwoDModel> call, Throwable t) {
        call.cancel();
    }
}
