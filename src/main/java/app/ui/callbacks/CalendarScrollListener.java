/*
 * Tracks the calendar list's scroll position and keeps the activity's loading flag in step with
 * it. A drag sets the flag. Each scroll event stores the first and last visible positions and the
 * item count in the activity, then clears the flag once the last item is on screen.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.activity.CalendarAcivity;

public class CalendarScrollListener extends RecyclerView.OnScrollListener {
    private final CalendarAcivity activity;

    public CalendarScrollListener(CalendarAcivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loading is set only when a drag begins.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            CalendarAcivity.setLoading(activity, true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The positions and count are read from the activity's layout manager on every scroll
        // event, and they are stored before the check below reads them back.
        CalendarAcivity.setFirstVisibleItem(this.activity,
                CalendarAcivity.getLayoutManager(activity).findFirstVisibleItemPosition());
        CalendarAcivity.setLastVisibleItem(this.activity,
                CalendarAcivity.getLayoutManager(activity).findLastVisibleItemPosition());
        CalendarAcivity.setItemCount(this.activity,
                CalendarAcivity.getLayoutManager(activity).getItemCount());
        if (CalendarAcivity.isLoading(activity)) {
            // Loading is cleared once the last item shows, e.g. last visible 4 with a count of 5.
            if (CalendarAcivity.getLastVisibleItem(activity) + 1
                    == CalendarAcivity.getItemCount(activity)) {
                CalendarAcivity.setLoading(activity, false);
            }
        }

    }
}
