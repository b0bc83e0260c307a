// Stands in for the app's backend: a local HTTPS and WebSocket server on 127.0.0.1 that answers the
// app's REST calls and streams quotes, computed from the request and the state it keeps. It serves
// two lines (two ports, one state), which its line config names, so that one line can fail while
// the other answers; its certificate is made at its start.
package localserver;

import java.io.IOException;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class LocalServer {

    /** Path of the quote stream, on the same host as the REST calls. */
    public static final String QUOTE_SOCKET_PATH = "api/v1/websocket/subscribe/server";

    /** Path of the log socket under logSocketUrl(). */
    public static final String LOG_SOCKET_PATH = "m/dev/ws";

    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build();
    private final SSLSocketFactory tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory();
    /** The listeners, one a line: the first is the server's own address, the second its other line. */
    private final MockWebServer[] lines = new MockWebServer[2];
    private final int[] ports = new int[lines.length];
    /** Lines that are down: they keep their port and drop each connection at once. */
    private final boolean[] down = new boolean[lines.length];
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
        s.ports[0] = port;
        for (int i = 0; i < s.lines.length; i++) {
            s.startLine(i);
        }
        s.dispatcher.lineHosts = Arrays.asList("127.0.0.1:" + s.ports[0], "127.0.0.1:" + s.ports[1]);
        s.ticker.scheduleAtFixedRate(s.quotes::pushAll, 2, 2, TimeUnit.SECONDS);
        s.state.onPriceMove = () -> s.ticker.execute(s.quotes::pushAll);
        return s;
    }

    /** Starts the listener of line i (0 its own address, 1 the other line), or brings a stopped line back; a new server takes a free port. */
    public void startLine(int i) throws IOException {
        down[i] = false;
        if (lines[i] != null) return;
        MockWebServer line = new MockWebServer();
        line.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return down[i] ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) : dispatcher.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                return down[i] ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : dispatcher.peek();
            }
        });
        line.useHttps(tls, false);
        // HTTP/1.1, whose status line carries a reason phrase: the app's raw-body calls show it in their error text
        line.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        line.start(InetAddress.getByName("127.0.0.1"), ports[i]);
        ports[i] = line.getPort();
        lines[i] = line;
    }

    /**
     * Takes line i down: its connections are dropped at once until startLine, while the other line
     * answers. The port stays held, so that nothing else takes it meanwhile.
     */
    public void stopLine(int i) {
        down[i] = true;
    }

    /** "https://127.0.0.1:PORT/" of line i (0 its own address, 1 the other line). */
    public String lineUrl(int i) {
        return "https://127.0.0.1:" + ports[i] + "/";
    }

    /** The certificate the server presents, made at its start: the one a client's trust store holds. */
    public X509Certificate certificate() {
        return certificate.certificate();
    }

    /** "https://127.0.0.1:PORT/" */
    public String baseUrl() {
        return lineUrl(0);
    }

    /** "wss://127.0.0.1:PORT/api/v1/websocket/subscribe/server" */
    public String quoteSocketUrl() {
        return "wss://127.0.0.1:" + port() + "/" + QUOTE_SOCKET_PATH;
    }

    /** "wss://127.0.0.1:PORT/", the base the log socket appends LOG_SOCKET_PATH to. */
    public String logSocketUrl() {
        return "wss://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return ports[0];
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
        for (MockWebServer line : lines) {
            line.shutdown();
        }
    }

    /** Runs the server alone: java localserver.LocalServer [port] */
    public static void main(String[] args) throws Exception {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local server at " + s.baseUrl() + " quotes at " + s.quoteSocketUrl());
        Thread.currentThread().join();
    }
}
