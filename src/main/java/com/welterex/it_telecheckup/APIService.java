/*
 * Declares one Retrofit GET on the ApiUtils.TOKAN path that sends channelName as a query parameter
 * and answers a Tokan.
 */
package com.welterex.it_telecheckup;

import com.welterex.it_telecheckup.model.Tokan;
import com.welterex.it_telecheckup.ui.network.ApiUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET(ApiUtils.TOKAN)
    Call<Tokan> getRoomTokan(@Query("channelName") String channelName);
}
