/*
 * Launch screen that makes sure the server has a user record and that app text is cached before
 * moving on. onCreate reads the device's email and phone, then takes one of three paths. It
 * registers a new user when none is stored, updates the stored user when its email is null, or
 * goes straight to loading app text. The ADD, UPDATE and INIT constants are passed as call ids and
 * route each reply in onSuccess. A successful user reply saves the user and moves on to
 * loadAppText, and a successful app text reply opens the next screen after 1500 ms. Every failure
 * shows the same error with a retry.
 */
package com.brinofen.android.screen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brinofen.android.R;
import com.brinofen.android.activity.ActivityWithHelperMethods;
import com.brinofen.android.gcm.AppGcmListenerService;
import com.brinofen.android.gcm.RegistrationIntentService;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.AppText;
import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.User;
import com.brinofen.android.model.responsedata.AppTextResponseData;
import com.brinofen.android.model.responsedata.UserResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SplashScreen extends ActivityWithHelperMethods implements NetworkResponseListener{
    /**
     * Call ids for the three requests. onSuccess tells replies apart only by these values, so they
     * must stay distinct.
     */
    private static final int ADD = 1;
    private static final int UPDATE = 2;
    private static final int INIT = 3;

    /**
     * Read from the stored flag keyed by OnBoardingScreen's simple name. It picks which screen
     * opens after the delay.
     */
    boolean onBoardVisited = false;
    /**
     * Read once in onCreate, sent with the register or update request, and then copied onto the
     * saved user.
     */
    String email;
    String phone;
    boolean userAvailable;
    DataManager dataManager;

    // Network
    String method;
    /**
     * method, userId and which are set before createOrUpdateUser and are not reset afterwards, so
     * a retry resends the same request.
     */
    String userId;
    /**
     * Stays -1 on the path that goes straight to app text, because only createOrUpdateUser reads
     * it.
     */
    int which = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GCM registration starts only when the notification flag is on, and it runs in its own
        // service separately from the requests below.
        if (AppGcmListenerService.NOTIFICATION_ENABLED) {
            // Register gcm
            Intent i= new Intent(this, RegistrationIntentService.class);
            startService(i);
        }
        setContentView(R.layout.activity_splash_screen);
        // Font Views
        TextView splash_tv_static = (TextView) findViewById(R.id.splash_tv_static);
        setFontForTextView(splash_tv_static, FontManager.MONTSERRAT.LIGHT);
        TextView splash_tv_app_name = (TextView) findViewById(R.id.splash_tv_app_name);
        setFontForTextView(splash_tv_app_name, FontManager.MONTSERRAT.SEMIBOLD);
        // Email and phone
        email = getUserEmail();
        // Both values are read before any request, because createOrUpdateUser sends them.
        phone = getUserPhone();
        // -- Check onboard visited
        dataManager = new DataManager(this);
        onBoardVisited = dataManager.getBoolean(OnBoardingScreen.class.getSimpleName());
        // -- Check if user is available
        User user = dataManager.getUser();
        if (user != null) {
            // A stored user with a null email is sent back to the server as update_user with its
            // id, and app text loads only after that reply succeeds.
            if (user.getEmail() == null) {
                method = "update_user";
                userId = user.getUserid();
                which = UPDATE;
                createOrUpdateUser();
                // Returning here keeps the register path below from also running.
                return;
            }
            // userAvailable decides what the retry button in showError sends again. It is set here
            // and once the server has created or updated the user.
            userAvailable = true;
            userId = user.getUserid();
            loadAppText();
            return;
        }
        // User was null
        method = "register_user";
        // A null userId makes createOrUpdateUser leave out the userid parameter for a new
        // registration.
        userId = null;
        which = ADD;
        createOrUpdateUser();
    }

    private void createOrUpdateUser() {
        // The device's ANDROID_ID is sent as deviceid with each register or update request.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("emailid", email));
        params.add(new NetworkRequestParam("mobile", phone));
        params.add(new NetworkRequestParam("deviceid", android_id));
        params.add(new NetworkRequestParam("devicetype", "ANDROID"));
        if (userId != null)
            params.add(new NetworkRequestParam("userid", userId));
        NetworkClient.execute(which, NetworkRequestManager.getInstance().generateNetworkRequest(
                method, params, SplashScreen.this), SplashScreen.this);
    }

    private void loadAppText() {
        List<NetworkRequestParam> params = new ArrayList<>();
        // userid is added only when it is non-null. On each path shown, userId is assigned before
        // this runs.
        if (userId != null)
            params.add(new NetworkRequestParam("userid", userId));
        NetworkClient.execute(INIT, NetworkRequestManager.getInstance().generateNetworkRequest(
                "app_init", params, SplashScreen.this), SplashScreen.this);
    }

    private String getUserPhone() {
        TelephonyManager tMgr =(TelephonyManager) SplashScreen.this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null number from the telephony service becomes an empty string before it is returned.
        String mPhoneNumber = tMgr.getLine1Number();
        if (mPhoneNumber == null)
            mPhoneNumber = "";
        return mPhoneNumber;
    }

    private void showError() {
        final TextView errorMessageTextView = (TextView) findViewById(R.id.splash_tv_error_msg);
        // --> Apply font
        setFontForTextView(errorMessageTextView, FontManager.MONTSERRAT.REGULAR);
        final TextView retryTextView = (TextView) findViewById(R.id.splash_tv_retry);
        // --> Apply font
        setFontForTextView(retryTextView, FontManager.MONTSERRAT.SEMIBOLD);
        // --> Progress Bar
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.splash_pb_connect);
        // INVISIBLE rather than GONE keeps the layout from shifting while the error shows.
        progressBar.setVisibility(View.INVISIBLE);
        // --> Show retry
        errorMessageTextView.setVisibility(View.VISIBLE);
        retryTextView.setVisibility(View.VISIBLE);
        // --> Retry Click
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorMessageTextView.setVisibility(View.INVISIBLE);
                retryTextView.setVisibility(View.INVISIBLE);

                // userAvailable becomes true once a user is known, and then a retry reloads app
                // text. Otherwise the retry resends register or update with the method and which
                // left from the failed attempt.
                if (userAvailable) {
                    // -- Load App Text
                    loadAppText();
                } else {
                    // -- Create user
                    createOrUpdateUser();
                }
            }
        });
    }

    public String getUserEmail() {
        String gmail = "";
        try {
            // Lookup order is the first Google account, then the first POP3 email account, then
            // the first account of any type whose name matches the email pattern. If none is
            // found, the empty string stays.
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts != null && accounts.length > 0)
                gmail = accounts[0].name;
            else {
                // Not found check pop
                accounts = AccountManager.get(this).getAccountsByType("com.android.email.pop3");
                if (accounts != null && accounts.length > 0) {
                    gmail = accounts[0].name;
                } else {
                    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                    accounts = AccountManager.get(this).getAccounts();
                    for (Account account : accounts) {
                        if (emailPattern.matcher(account.name).matches()) {
                            gmail = account.name;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged, and the method returns whatever was assigned before it, the
            // empty string if nothing was.
            Crashlytics.logException(e);
        }
        return gmail;
    }

    @Override
    public void onSuccess(int callId, String response) {
        // The three checks are separate ifs, but the ids differ, so only one branch runs for each
        // reply.
        if (callId == ADD) {
            UserResponseData userResponseData =
                    JsonUtil.getObject(response, UserResponseData.class);
            if (userResponseData.getSuccess()) {
                User user = userResponseData.getResponse();
                // -- Update fields that was not created via server
                user.setEmail(email);
                user.setPhone(phone);
                userId = user.getUserid();
                // -- Save Data
                new DataManager(SplashScreen.this)
                        .saveData(User.class.getSimpleName(), user);

                // -- Proceed to splash
                userAvailable = true;
                loadAppText();
            } else {
                // -- Show error screen
                showError();
            }
        }
        if (callId == UPDATE) {
            BaseResponse baseResponse =
                    JsonUtil.getObject(response, BaseResponse.class);
            if (baseResponse.getSuccess()) {
                // The update reply is read as a plain BaseResponse with no user. So the stored
                // user is reloaded through the dataManager field and given the email and phone
                // read on this device.
                User user = dataManager.getUser();
                // -- Update fields that was not created via server
                user.setEmail(email);
                user.setPhone(phone);
                userId = user.getUserid();
                // -- Save Data
                new DataManager(SplashScreen.this)
                        .saveData(User.class.getSimpleName(), user);
                // -- Proceed to splash
                userAvailable = true;
                loadAppText();
            } else {
                // -- Show error screen
                showError();
            }
        }
        if (callId == INIT) {
            AppTextResponseData appTextResponseData =
                    JsonUtil.getObject(response, AppTextResponseData.class);
            if (appTextResponseData.getSuccess()) {
                // The app text is cached under AppText's simple name before the delayed screen
                // change.
                AppText appText = appTextResponseData.getResponse();
                // -- Save app text
                new DataManager(SplashScreen.this)
                        .saveData(AppText.class.getSimpleName(), appText);
                // -- Proceed to splash
                openHomeScreen(1500);
            } else {
                // -- Show error screen
                showError();
            }
        }
    }

    @Override
    public void onProtocolError(int callId, String msg) {
        // Errors leave method, which and userAvailable as they were, so the retry in showError
        // repeats the step that failed.
        showError();
    }

    @Override
    public void onCommunicationError(int callId, String msg) {
        showError();
    }

    private void openHomeScreen(int waitTime) {
        // postDelayed runs the Runnable once after waitTime milliseconds, 1500 on the success
        // path.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // -- Refer code screen until onboarding was visited, home otherwise
                if (!onBoardVisited) {
                    startActivity(new Intent(SplashScreen.this, ReferCodeScreen.class));
                } else {
                    startActivity(new Intent(SplashScreen.this, HomeScreen.class));
                }
                // finish removes the splash so that going back does not return to it.
                finish();
            }
        }, waitTime);
    }
}
