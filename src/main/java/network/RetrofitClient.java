package network;

import api.ServerAddress;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The program's one Retrofit client on the template server (callers also name it
 * api.RetrofitClient and d5.RetrofitClient). ConfigFetchTask builds the same one when the field is
 * empty.
 */
public class RetrofitClient {
    public static Retrofit retrofit = new Retrofit.Builder().baseUrl("https://raw.githubusercontent.com")
            .client(ServerAddress.client()).addConverterFactory(GsonConverterFactory.create()).build();

    public static Retrofit getInstance() {
        return retrofit;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
