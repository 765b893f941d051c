package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import b.b.a.m;

public class DialogHelper {
    /**
     * Dismisses the dialog before finishing its host. The context must be an Activity, or this
     * throws ClassCastException.
     */
    public static void dismissAndExit(m dialog, Context context, View v) {
        dialog.dismiss();
        ((Activity) context).finish();
    }
}
