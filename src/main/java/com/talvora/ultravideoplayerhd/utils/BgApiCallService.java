/*
 * Each start sends one asynchronous sdkdata request through a new Retrofit client, and the
 * callback runs on the main thread. On a reply, the callback replaces the shared list with the
 * response's promoted apps; on a network failure, it logs and leaves the earlier list alone. A
 * second start sends its own request, and stopSelf from whichever callback comes first stops the
 * service.
 */
package com.talvora.ultravideoplayerhd.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talvora.ultravideoplayerhd.model.APIClient;
import com.talvora.ultravideoplayerhd.model.APIInterface;
import com.talvora.ultravideoplayerhd.model.CrossPlatformDatum;
import com.talvora.ultravideoplayerhd.model.SdkMainModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fetches the SDK data once, keeps its promoted apps in ConstData.listSdkAllData, then stops. */
public class BgApiCallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.doGetListResources().enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                // A reply with an error status has a null body, so it clears the list just like a
                // reply without the apps field.
                List<CrossPlatformDatum> apps = response.body() == null ? null : response.body().getCrossPlatformData();
                // Cleared before adding, so a repeat fetch replaces the list instead of appending.
                // This runs on the main thread, where the screens read the list.
                ConstData.listSdkAllData.clear();
                if (apps != null) {
                    ConstData.listSdkAllData.addAll(apps);
                }
                stopSelf();
            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                Log.e("SDKError", "" + t.getMessage());
                stopSelf();
            }
        });
        // Not sticky: if the process dies, the system does not restart the service to retry the
        // fetch.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
