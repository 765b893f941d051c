package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.activity.TipActivity;

public class TipScrollListener extends RecyclerView.OnScrollListener {
    private final TipActivity activity;

    public TipScrollListener(TipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loading is set only when a drag begins.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            TipActivity.setLoading(activity, true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Page index is the first visible position and visible count the number of rows laid
        // out, so their sum equals the item count once the last row shows, which clears loading.
        TipActivity.setPageIndex(this.activity,
                TipActivity.getLayoutManager(activity).findFirstVisibleItemPosition());
        TipActivity.setVisibleCount(this.activity,
                TipActivity.getLayoutManager(activity).getChildCount());
        TipActivity.setTotalCount(this.activity,
                TipActivity.getLayoutManager(activity).getItemCount());
        if (TipActivity.isLoading(activity)) {
            if (TipActivity.getPageIndex(activity) +
                    TipActivity.getVisibleCount(activity)
                    == TipActivity.getTotalCount(activity)) {
                TipActivity.setLoading(activity, false);
            }
        }
    }
}
