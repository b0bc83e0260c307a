// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends one request to the server at once, off the main thread, and hands the JSON object it
 * answers to the callback on the main thread. A failed request, an error status or an answer
 * that is not a JSON object gives the callback null. A delayed request waits a second first.
 */
class ImmediateRequestMaker {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Countly-ImmediateRequest");
        thread.setDaemon(true);
        return thread;
    });
    private static final long DELAY_MILLIS = 1000;

    interface InternalFeedbackRatingCallback {
        void callback(JSONObject checkResponse);
    }

    void execute(final String requestData, final String customEndpoint, final ConnectionProcessor cp,
                 final boolean requestShouldBeDelayed, final InternalFeedbackRatingCallback callback, final ModuleLog log) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            JSONObject response = null;
            HttpURLConnection connection = null;
            try {
                if (requestShouldBeDelayed) {
                    Thread.sleep(DELAY_MILLIS);
                }
                connection = cp.openConnection(requestData, customEndpoint);
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    response = new JSONObject(read(connection.getInputStream()));
                } else {
                    log.w("[ImmediateRequestMaker] server answered " + code);
                }
            } catch (Exception e) {
                log.w("[ImmediateRequestMaker] request failed, [" + e + "]");
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final JSONObject result = response;
            mainHandler.post(() -> callback.callback(result));
        });
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
