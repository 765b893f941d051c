/*
 * Checks connectivity for the main screen and either shows a network dialog or loads every result
 * section and schedules the next run. Offline, a custom layout is shown in a dialog that touches
 * outside it cannot close, and its button passes the dialog, the activity and the clicked view to
 * a helper. Online, each of six result views is loaded with a pair of strings, results are
 * fetched, and the stored refresh task is posted on the handler.
 */
package app.ui.callbacks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogHelper;

import com.ralvetia.livetips.R;
import com.ralvetia.livetips.activity.MainActivity;

import java.util.Objects;

public class NetworkCheckTask implements Runnable {
    private final MainActivity activity;

    public NetworkCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Offline, only the custom dialog is shown and no results load; otherwise every
        // result view is filled and the refresh is scheduled.
        if (!MainActivity.isOnline(this.activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customDialog = inflater.inflate(R.layout.custom_dialog, null);

            Button button = customDialog.findViewById(R.id.netBtn);
            ImageView image = customDialog.findViewById(R.id.netImage);
            TextView netTitle = customDialog.findViewById(R.id.netTitle);
            // Use the custom layout as the dialog's content view
            builder.setView(customDialog);
            AlertDialog dialog = builder.create();
            // The transparent window background lets the custom layout's own background show in
            // place of the default dialog frame. requireNonNull throws if the dialog has no
            // window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            // The click listener is attached after show(), and it hands the dialog, the activity
            // and the clicked view to the helper.
            button.setOnClickListener(v -> DialogHelper.dismissAndExit(
                    dialog,
                    activity,
                    v
            ));

        } else {
            // Each call pairs one result view with two strings. For example, the twelve view is
            // paired with "2d_DATA" and "12:01PM", and the four view below with "2d_DATA" and
            // "4:30PM".
            MainActivity.loadResultInto(activity,
                    MainActivity.getTwelveResultView(activity),
                    "2d_DATA", "12:01PM");
            MainActivity.loadResultInto(activity,
                    MainActivity.getModernNineResultView(activity),
                    "2DTABLE", "9Modern");
            MainActivity.loadResultInto(activity,
                    MainActivity.getInternetNineResultView(activity),
                    "2DTABLE", "9Internet");
            MainActivity.loadResultInto(activity,
                    MainActivity.getModernTwoResultView(activity),
                    "2DTABLE", "2Modern");
            MainActivity.loadResultInto(activity,
                    MainActivity.getInternetTwoResultView(activity),
                    "2DTABLE", "2Internet");
            MainActivity.loadResultInto(activity,
                    MainActivity.getFourResultView(activity),
                    "2d_DATA", "4:30PM");
            MainActivity.runFetchResults(activity);
            // Schedules the stored refresh task 3000 ms later; this happens only on the online
            // path.
            MainActivity.getHandler(activity).postDelayed(
                    MainActivity.getRefreshTask(activity), 3000);
        }
    }
}
