package network;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The update/ad config (downloadinfo.json): a JSON array of one-key objects. */
public interface ConfigService {
    @GET
    Call<ArrayList<Object>> getConfig(@Url String url);
}
