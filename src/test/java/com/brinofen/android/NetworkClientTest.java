/*
 * Calls NetworkClient.execute directly with requests built by NetworkRequestManager and records
 * every callback in synchronized lists, so the test thread can wait on them. Each outcome string
 * holds the callback kind, the call id passed back and whether the callback ran on the main
 * looper, so a single comparison covers all three rules.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules of NetworkClient that every screen talking to the backend rests on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Rule
    public Backend backend = new Backend();

    /** Each outcome as "kind callId thread", with the body or message kept aside. */
    private final List<String> outcomes = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The body or message of each callback. Only success bodies are parsed, as JSON that must
     * report success.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void answerComesWithItsCallIdOnTheMainThreadFromAnyThread() throws Exception {
        String userId = Ui.signIn(backend).getUserid();
        send(7, "app_init", userId);
        // The second request is sent from a fresh thread and joined before waiting, yet its answer
        // must still arrive on the main thread.
        Thread worker = new Thread(() -> send(8, "update_user", userId));
        worker.start();
        worker.join();
        Ui.await(() -> outcomes.size() == 2);

        // The two answers may arrive in either order, so only their presence is checked.
        assertTrue(outcomes.containsAll(Arrays.asList("success 7 main", "success 8 main")));
        for (String body : bodies) {
            assertTrue(new JSONObject(body).getBoolean("success"));
        }
        assertEquals(userId, backend.last("update_user").get("userid"));
    }

    @Test
    public void httpErrorIsAProtocolErrorAndNoServerACommunicationError() throws Exception {
        // The backend answers an unknown method with an HTTP error, which is reported as a
        // protocol error with call id 3.
        send(3, "no_such_method", "1");
        Ui.await(() -> outcomes.size() == 1);
        assertEquals("protocol 3 main", outcomes.get(0));

        // With no server listening, the request cannot connect at all, which is reported as a
        // communication error.
        backend.stop();
        send(4, "app_init", "1");
        Ui.await(() -> outcomes.size() == 2);
        assertEquals("communication 4 main", outcomes.get(1));
    }

    /** Sends one request as the app does, recording its outcome. */
    private void send(int callId, String method, String userId) {
        List<NetworkRequestParam> params = new ArrayList<>();
        params.add(new NetworkRequestParam("userid", userId));
        NetworkClient.execute(callId, NetworkRequestManager.getInstance().generateNetworkRequest(method, params,
                RuntimeEnvironment.getApplication()), new NetworkResponseListener() {
            @Override
            public void onSuccess(int id, String response) {
                record("success", id, response);
            }

            @Override
            public void onProtocolError(int id, String msg) {
                record("protocol", id, msg);
            }

            @Override
            public void onCommunicationError(int id, String msg) {
                record("communication", id, msg);
            }
        });
    }

    private void record(String kind, int id, String text) {
        bodies.add(text);
        // A callback counts as on the main thread when its looper is the main looper.
        outcomes.add(kind + " " + id + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
    }
}
