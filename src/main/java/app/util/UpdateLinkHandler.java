package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class UpdateLinkHandler {
    /**
     * Opens the app's download link from the update dialog's button.
     */
    public static void openLink(Activity activity, String link, View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
