package api;

import live.sticker.sweet.selfies.footer.stack.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The house-ads list (newAds.json) relative to ApiClient's base. */
public interface AdsService {
    @GET
    Call<AdsResponse> getAds(@Url String link);
}
