/*
 * Checks SplashScreen's start-up: which backend methods it calls in what order, what it stores
 * through DataManager, and which screen it opens next. A first run registers the device and then
 * loads app text. A stored user without an email is updated first, and a stored complete user only
 * loads app text. The retry tests break the sequence at two points: with no server at all, and
 * with a hand-built HttpServer that fails app_init once. After retry, only the request that failed
 * and what follows it are sent again.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinofen.android.gcm.RegistrationIntentService;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.AppText;
import com.brinofen.android.model.User;
import com.brinofen.android.screen.HomeScreen;
import com.brinofen.android.screen.ReferCodeScreen;
import com.brinofen.android.screen.SplashScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launch from SplashScreen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A DataManager over the same application reads back what the splash screen saved.
     */
    private final DataManager data = new DataManager(app);

    @Test
    public void firstRunRegistersLoadsAppTextAndOpensReferCode() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        SplashScreen splash = Ui.launch(SplashScreen.class, launcher);
        // Launching also starts the registration service alongside the backend calls.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Ui.started(ReferCodeScreen.class);
        // The splash screen finishes itself once it has opened the next screen.
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("register_user", "app_init"), backend.methods());
        assertEquals("ANDROID", backend.last("register_user").get("devicetype"));
        User user = data.getUser();
        assertEquals("1001", user.getUserid());
        assertEquals("BF1001", user.getBrinofenCode());
        assertEquals("1001", backend.last("app_init").get("userid"));
        // AppText is stored under its class's simple name.
        AppText appText = data.getData(AppText.class.getSimpleName(), AppText.class);
        assertTrue(appText.getApptext().get(0).getText().startsWith("Invite your friends"));
    }

    @Test
    public void storedUserWithoutEmailIsUpdatedThenLaterLaunchesOnlyLoadAppText() throws Exception {
        User user = Ui.signIn(backend);
        user.setEmail(null);
        data.saveData(User.class.getSimpleName(), user);
        // Only the requests from this launch are compared, since signing in already added requests
        // of its own.
        int before = backend.requests().size();

        launchAndWait();
        Ui.follow(ReferCodeScreen.class); // the user sees the referral step once
        List<String> methods = backend.methods();
        assertEquals(Arrays.asList("update_user", "app_init"), methods.subList(before, methods.size()));
        assertEquals(user.getUserid(), backend.last("update_user").get("userid"));
        // After the update the email reads as an empty string, not null, so the next launch does
        // not update again.
        assertEquals("", data.getUser().getEmail());

        before = methods.size();
        launchAndWait();
        Ui.started(HomeScreen.class);
        methods = backend.methods();
        assertEquals(Arrays.asList("app_init"), methods.subList(before, methods.size()));
    }

    @Test
    public void failureShowsErrorAndRetrySendsTheRequestAgain() throws Exception {
        backend.stop();
        SplashScreen splash = Ui.launch(SplashScreen.class);
        Ui.await(() -> splash.findViewById(R.id.splash_tv_retry).getVisibility() == View.VISIBLE);
        // Finding this text is the check that the connection error is shown.
        Ui.text(splash, "Could not connect. Please check your connection and try again.");

        backend.start();
        Ui.text(splash, "RETRY").performClick();
        // Retry shows the progress bar again while the request runs.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_pb_connect).getVisibility());
        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Ui.started(ReferCodeScreen.class);
        assertEquals(Arrays.asList("register_user", "app_init"), backend.methods());
        assertEquals("1001", data.getUser().getUserid());
    }

    @Test
    public void retryAfterAFailedAppTextLoadsTheAppTextAgain() throws Exception {
        // a backend that registers the user, then answers app_init with a failure once
        backend.stop();
        final List<String> methods = new ArrayList<>();
        // The server listens on the port of the app's server_url, so the app reaches it once the
        // Backend rule is stopped.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app.getString(R.string.server_url)).getPort()), 0);
        server.createContext("/", exchange -> {
            // The method is the last path segment.
            String method = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            methods.add(method);
            String answer = method.equals("register_user")
                    ? "{\"success\":true,\"response\":{\"userid\":\"7\",\"brinofen_code\":\"BF7\"}}"
                    : "{\"success\":" + (methods.size() > 2) + ",\"response\":{}}";
            // The answer is ASCII, so its character length equals its byte length.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        try {
            SplashScreen splash = Ui.launch(SplashScreen.class);
            Ui.await(() -> splash.findViewById(R.id.splash_tv_retry).getVisibility() == View.VISIBLE);
            Ui.text(splash, "RETRY").performClick();
            Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Ui.started(ReferCodeScreen.class);
            assertEquals(Arrays.asList("register_user", "app_init", "app_init"), methods);
            assertEquals("7", data.getUser().getUserid());
        } finally {
            // Stopping in finally frees the port for later tests even when an assertion fails.
            server.stop(0);
        }
    }

    private void launchAndWait() {
        Ui.launch(SplashScreen.class);
        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }
}
