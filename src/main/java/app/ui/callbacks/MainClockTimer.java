/*
 * Drives the main screen's live clock. On each countdown tick it reads the current time and shows
 * it as a padded 12-hour time with am or pm, together with a formatted date. At two exact times it
 * also triggers a live result load.
 */
package app.ui.callbacks;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.ralvetia.livetips.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainClockTimer extends CountDownTimer {
    private final MainActivity activity;

    public MainClockTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.cancel();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onTick(long millisUntilFinished) {
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, from 0 to 11. It goes through the activity's
        // normalization before being zero-padded, so minute 5 and second 9 print as "05" and "09".
        int amPm = mCalendar.get(Calendar.AM_PM);
        int hour = mCalendar.get(Calendar.HOUR);
        int minute = mCalendar.get(Calendar.MINUTE);
        int second = mCalendar.get(Calendar.SECOND);
        String curTime = String.format("%02d:%02d:%02d",
                MainActivity.getNormalizedHour(activity, hour),
                minute, second)
                + " " + (amPm == Calendar.AM ? "am" : "pm");
        MainActivity.getLiveTimeView(activity).setText(curTime);
        // A new date format is built and stored on every tick, then used to format the same
        // Calendar instant for the date view.
        MainActivity.setDateFormat(activity, new SimpleDateFormat("E, dd MMM , yyyy ",
                Locale.getDefault()));
        MainActivity.setCurrentTime(activity, MainActivity.getDateFormat(activity)
                .format(mCalendar.getTime()));
        MainActivity.getLiveDateView(
                activity).setText(MainActivity.getCurrentTime(activity));

        // The comparison is exact to the second, so a load fires only when a tick lands on that
        // second. It passes a time label along with the text currently in the live data view.
        if (MainActivity.getLiveTimeView(activity).getText().equals("12:01:12 pm")) {
            MainActivity.loadLiveResult(activity, "12:01PM",
                    (String) MainActivity.getLiveDataView(activity).getText());
        } else if (MainActivity.getLiveTimeView(activity).getText().equals("04:31:00 pm")) {
            MainActivity.loadLiveResult(activity, "4:30PM",
                    (String) MainActivity.getLiveDataView(activity).getText());
        }

    }

}
