package com.caldalin.justhallmark.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit that every request goes through, on Url.BASE_URL with Gson's converter. Its
 * callbacks are posted to the main thread, where the screens update their views.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        // Built on the first call and reused after, so a later change to Url.BASE_URL has no
        // effect on it.
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Url.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Every callback is posted to the main looper, so callbacks may touch
                            // views directly.
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
