// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections to the configured server.
 */
class ConnectionProcessor {
    private static final int TIMEOUT_MILLIS = 30_000;

    private final String serverURL;

    ConnectionProcessor(String serverURL) {
        this.serverURL = serverURL;
    }

    HttpURLConnection openConnection(String requestData, String customEndpoint) throws IOException {
        URL url = new URL(serverURL + customEndpoint + "?" + requestData);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        return connection;
    }
}
