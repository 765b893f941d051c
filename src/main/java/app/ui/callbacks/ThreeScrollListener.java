package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.activity.ThreeActivity;

public class ThreeScrollListener extends RecyclerView.OnScrollListener {
    private final ThreeActivity activity;

    public ThreeScrollListener(ThreeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loading is set only when a drag begins.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ThreeActivity.setLoading(activity, true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Page index is the first visible position and visible count the number of rows laid
        // out, so their sum equals the item count once the last row shows, which clears loading.
        ThreeActivity.setPageIndex(this.activity,
                ThreeActivity.getLayoutManager(activity).findFirstVisibleItemPosition());
        ThreeActivity.setVisibleCount(this.activity,
                ThreeActivity.getLayoutManager(activity).getChildCount());
        ThreeActivity.setTotalCount(this.activity,
                ThreeActivity.getLayoutManager(activity).getItemCount());
        if (ThreeActivity.isLoading(activity)) {
            if (ThreeActivity.getPageIndex(activity) +
                    ThreeActivity.getVisibleCount(activity)
                    == ThreeActivity.getTotalCount(activity)) {
                ThreeActivity.setLoading(activity, false);
            }
        }
    }
}
