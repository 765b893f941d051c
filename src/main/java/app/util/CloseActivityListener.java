/*
 * Click listener that finishes the activity it was built with; the context must be an Activity, or
 * the cast in onClick throws ClassCastException.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CloseActivityListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ((Activity) this.context).finish();
    }

    public CloseActivityListener(Context context) {
        this.context = context;
    }

    private final Context context;
}
