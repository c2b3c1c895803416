/*
 * Declares the Retrofit calls made against the server address chosen by APIClientSwag, each
 * posting a JSON body and accepting JSON back. getCatVideo and getSearchedVideo post to the same
 * endpoint and parse the same VideoResponce, while getAllCategory returns the category list.
 */
package com.bralerex.status.app.Retrofit;

import com.google.gson.JsonObject;
import com.bralerex.status.model.CategoryResponse;
import com.bralerex.status.model.VideoResponce;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SwUserService {

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoResponce> getCatVideo(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoResponce> getSearchedVideo(@Body JsonObject jsonObject);

}
