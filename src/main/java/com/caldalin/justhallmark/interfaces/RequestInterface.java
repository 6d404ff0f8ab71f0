/*
 * Declares one Retrofit call that posts form-encoded fields to a full URL supplied per call and
 * returns the raw body as a Gson JsonElement.
 */
package com.caldalin.justhallmark.interfaces;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

// use to create interface API
public interface RequestInterface {
    @FormUrlEncoded
    @POST
    Call<JsonElement> operation(@Url String url, @FieldMap Map<String, String> params);
}
