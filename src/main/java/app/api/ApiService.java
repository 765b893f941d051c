package app.api;

import com.ralvetia.livetips.model.TwoDModel;

import g.b.d_2;

public interface ApiService {

    /**
     * Maps fetchTwoD to the path "/", with the response typed as TwoDModel.
     */
    @d_2("/")
    g.d_2<TwoDModel> fetchTwoD();
}
