/*
 * A JUnit rule that runs the server script with python3 as a child process before each test and
 * destroys it afterwards, so every test starts with an empty request log. The port comes from the
 * app's server_url string, so the app reaches this process unchanged. requests reads the log from
 * the _requests path, methods and last filter it, and call posts a form as the app would.
 */
package com.brinofen.android;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a fresh backend stand-in (stubs/backend/server.py) around each test, on the port of the
 * app's server_url setting, and lets the test see the requests it received or call it directly.
 */
public class Backend extends ExternalResource {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private Process process;

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws IOException {
        // Standard error is inherited so the script's errors appear in the test output, while
        // standard output is read for the ready line.
        process = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", "" + port())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the first line of output arrives. If the script exits first, readLine
        // returns null and start fails.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("ready")) {
            // Stops the process before throwing, so a failed start leaves no server holding the
            // port.
            stop();
            throw new IOException("backend did not start: " + line);
        }
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            try {
                // Waiting for exit makes sure the port is free before the next test starts a new
                // server. An interrupt is restored rather than swallowed.
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Cleared so that calling stop again does nothing.
            process = null;
        }
    }

    /** The app requests received so far, each {"method": .., "params": {..}}. */
    public List<Map<String, Object>> requests() throws IOException {
        // A plain GET on the server root plus _requests, so any path inside server_url is ignored
        // here.
        HttpURLConnection connection = (HttpURLConnection) new URL(root() + "_requests").openConnection();
        return MAPPER.readValue(connection.getInputStream(), new TypeReference<List<Map<String, Object>>>() { });
    }

    /** The methods of the requests received so far, in order. */
    public List<String> methods() throws IOException {
        List<String> methods = new ArrayList<>();
        for (Map<String, Object> request : requests()) {
            methods.add((String) request.get("method"));
        }
        return methods;
    }

    /** The parameters of the last request of that method. */
    @SuppressWarnings("unchecked")
    public Map<String, String> last(String method) throws IOException {
        // Later matches overwrite earlier ones, so the last request of the method wins; the result
        // is null when none matched.
        Map<String, String> params = null;
        for (Map<String, Object> request : requests()) {
            if (method.equals(request.get("method"))) {
                params = (Map<String, String>) request.get("params");
            }
        }
        return params;
    }

    /** Calls a backend method directly, as another device would; nameValues alternate. */
    public Map<String, Object> call(String method, String... nameValues) throws IOException {
        StringBuilder body = new StringBuilder();
        // Names and values are read two at a time, so an even count is expected. Names are sent as
        // given; only values are URL-encoded.
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + method).openConnection();
        // Writing to the output stream makes HttpURLConnection send a POST, not its default GET.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // The reply must be a JSON object; anything else makes Jackson throw.
        try (InputStream in = connection.getInputStream()) {
            return MAPPER.readValue(in, new TypeReference<Map<String, Object>>() { });
        }
    }

    private static String serverUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    private static int port() {
        // Uri.getPort returns -1 when server_url names no port.
        return Uri.parse(serverUrl()).getPort();
    }

    private static String root() {
        Uri uri = Uri.parse(serverUrl());
        // Keeps only the scheme and authority, so a server_url that ends in a path such as /api/
        // gives the bare root.
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }
}
