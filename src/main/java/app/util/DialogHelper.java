/*
 * Dismisses the dialog first and then finishes the Activity passed as context; a non-Activity
 * context makes the cast throw.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static void dismissAndExit(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
