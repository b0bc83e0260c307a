// Stands in for the app's backend: a local HTTP and WebSocket server on 127.0.0.1 that answers the
// app's REST calls and streams quotes, computed from the request and the state it keeps.
package localserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

public final class LocalServer {

    /** Path of the quote stream, on the same host as the REST calls. */
    public static final String QUOTE_SOCKET_PATH = "api/v1/websocket/subscribe/server";

    /** Path of the log socket under logSocketUrl(). */
    public static final String LOG_SOCKET_PATH = "m/dev/ws";

    private final MockWebServer server = new MockWebServer();
    private final State state = new State();
    private final QuoteSocket quotes = new QuoteSocket(state);
    private final ApiDispatcher dispatcher = new ApiDispatcher(state, quotes);
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "local-server-quotes");
        t.setDaemon(true);
        return t;
    });

    private LocalServer() {
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static LocalServer start() throws IOException {
        return start(0);
    }

    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer();
        s.server.setDispatcher(s.dispatcher);
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.ticker.scheduleAtFixedRate(s.quotes::pushAll, 2, 2, TimeUnit.SECONDS);
        s.state.onPriceMove = () -> s.ticker.execute(s.quotes::pushAll);
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** "ws://127.0.0.1:PORT/api/v1/websocket/subscribe/server" */
    public String quoteSocketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/" + QUOTE_SOCKET_PATH;
    }

    /** "ws://127.0.0.1:PORT/", the base the log socket appends LOG_SOCKET_PATH to. */
    public String logSocketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    public int port() {
        return server.getPort();
    }

    public State state() {
        return state;
    }

    /** Every request the server has answered, as "METHOD path" (for tests and the start command's report). */
    public java.util.List<String> requests() {
        return dispatcher.requests();
    }

    public void shutdown() throws IOException {
        ticker.shutdownNow();
        quotes.closeAll();
        server.shutdown();
    }

    /** Runs the server alone: java localserver.LocalServer [port] */
    public static void main(String[] args) throws Exception {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local server at " + s.baseUrl() + " quotes at " + s.quoteSocketUrl());
        Thread.currentThread().join();
    }
}
