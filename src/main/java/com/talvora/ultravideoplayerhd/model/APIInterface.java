/*
 * Retrofit declaration of the one GET sdkdata call, parsed into SdkMainModel.
 */
package com.talvora.ultravideoplayerhd.model;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("sdkdata")
    Call<SdkMainModel> doGetListResources();
}
