/*
 * Retrofit endpoint: a GET on the base URL's root, returning a TwoDModel.
 */
package app.api;

import com.ralvetia.livetips.model.TwoDModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {

    @GET("/")
    Call<TwoDModel> fetchTwoD();
}
