/*
 * Background worker that fetches the Instance ID token and stores it through GCMUtil. For a stored
 * user whose token is not yet on the server, it posts the token together with the Android device
 * id as the "update_user" request. A successful response sets the sent flag.
 */
package com.brinofen.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.iid.InstanceID;
import com.brinofen.android.R;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.User;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RegistrationIntentService extends IntentService implements NetworkResponseListener {
    private static final String TAG = "RegistrationIntentService";

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, which is allowed here because onHandleIntent runs
            // off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            // Saved before the user check, so the token is kept even when nobody is signed in.
            GCMUtil.setDeviceToken(this, token);

            DataManager dataManager = new DataManager(this);
            User user = dataManager.getUser();

            if (user == null) {
                return;
            }

            // Once the server has accepted this token, later runs skip the upload. A new token
            // clears the flag when it is saved above.
            if (GCMUtil.isPNSentToServer(this)) {
                return;
            }
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            List<NetworkRequestParam> networkRequestParamList = new ArrayList<>();
            networkRequestParamList.add(new NetworkRequestParam("deviceid", deviceId));
            networkRequestParamList.add(new NetworkRequestParam("devicetype", "ANDROID"));
            networkRequestParamList.add(new NetworkRequestParam("devicetoken", token));
            networkRequestParamList.add(new NetworkRequestParam("userid", user.getUserid()));

            // This service is passed as the response listener, so the reply for call id 1 comes
            // back to onSuccess or one of the error methods below.
            NetworkClient.execute(1,
                    NetworkRequestManager.getInstance().generateNetworkRequest("update_user", networkRequestParamList,this), this);
        } catch (Exception e) {
            // Any failure, including the token fetch, is logged to Crashlytics and ends the run
            // with the sent flag unchanged.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onSuccess(int callId, String response) {
        BaseResponse baseResponse = JsonUtil.getObject(response, BaseResponse.class);
        if (baseResponse.getSuccess()) {
            GCMUtil.pnSentToServer(this);
        }
    }

    @Override
    public void onProtocolError(int callId, String errorMessage) {

    }

    @Override
    public void onCommunicationError(int callId, String errorMessage) {

    }
}
