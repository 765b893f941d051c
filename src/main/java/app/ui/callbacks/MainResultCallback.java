package app.ui.callbacks;

import com.ralvetia.livetips.activity.MainActivity;
import com.ralvetia.livetips.model.TwoDModel;

import g.G;
import g.d_2;
import g.f_2;

public class MainResultCallback implements f_2<TwoDModel> {
    private final MainActivity activity;

    public MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<TwoDModel> call, G<TwoDModel> response) {
        if (response.a()) {
            TwoDModel results = response.b;
            // A null body leaves the views with their previous text.
            if (results != null) {
                MainActivity.getLiveDataView(activity).setText(results.getRESULT());
                MainActivity.getLiveSetView(activity).setText(results.getSET());
                MainActivity.getLiveValueView(activity).setText(results.getVALUE());
            }
        } else {
            // An unsuccessful response cancels the call and leaves the views unchanged.
            call.cancel();
        }

    }

    @Override
    public void a(d_2<TwoDModel> call, Throwable t) {
        // Failures are silent: the call is cancelled and no message is shown.
        call.cancel();
    }
}
