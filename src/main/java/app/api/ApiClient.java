package app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the live result API. Callbacks are handed to the main looper,
 * as Retrofit does on a device, so they may touch views.
 */
public class ApiClient {

    public static final String BASE_URL = "http://localhost:8080/";

    private static ApiService service;

    /** The one service, built on first use: each refresh calls this every 3 s. */
    public static synchronized ApiService getApiService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
