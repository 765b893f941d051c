/*
 * Reports whether an active network exists and is connected, using ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Objects;

public class NetworkChecker {
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // requireNonNull throws NullPointerException if the service is unavailable; with no active
        // network the first test is false and isConnected is never reached.
        return Objects.requireNonNull(connectivityManager).getActiveNetworkInfo() != null &&
                Objects.requireNonNull(connectivityManager.getActiveNetworkInfo()).isConnected();
    }
}
