// Stands in for the app's backend quote stream: the WebSocket at
// api/v1/websocket/subscribe/server. The client sends StockSubscribeRequest frames and gets
// Content frames (Meta header + StockDetail data) for the symbols it subscribed, in the protobuf
// wire format of the app's proto files (ContentProtoBuf, MetaProtoBuf, StockDetailProtoBuf,
// StockSubscribeRequestProtobuf, SymbolProtoBuf, SubscribeTypeProtoBuf).
package localserver;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

final class QuoteSocket extends WebSocketListener {

    // SubscribeType values
    static final int STOCK_DETAIL_QUOTA_SUB = 0;
    static final int STOCK_DETAIL_QUOTA_SUB_CANCEL = 1;
    static final int STOCK_DETAIL_BASIC_SUB = 4;
    static final int STOCK_DETAIL_BASIC_SUB_CANCEL = 5;

    private final State state;
    /** open socket -> subscriptions as "type:symbol" */
    private final Map<WebSocket, Set<String>> sockets = new ConcurrentHashMap<>();

    QuoteSocket(State state) {
        this.state = state;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.put(webSocket, new LinkedHashSet<>());
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Set<String> subs = sockets.get(webSocket);
        if (subs == null) return;
        List<Integer> types = new ArrayList<>();
        List<String> symbols = new ArrayList<>();
        readSubscribeRequest(bytes.toByteArray(), types, symbols);
        List<String> added = new ArrayList<>();
        synchronized (subs) {
            for (int type : types) {
                for (String symbol : symbols) {
                    if (type == STOCK_DETAIL_QUOTA_SUB || type == STOCK_DETAIL_BASIC_SUB) {
                        if (state.quote(symbol) != null && subs.add(type + ":" + symbol)) added.add(type + ":" + symbol);
                    } else if (type == STOCK_DETAIL_QUOTA_SUB_CANCEL || type == STOCK_DETAIL_BASIC_SUB_CANCEL) {
                        subs.remove((type - 1) + ":" + symbol);
                    }
                }
            }
        }
        for (String sub : added) push(webSocket, sub);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // text frames carry nothing the server reads
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        sockets.remove(webSocket);
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        sockets.remove(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        sockets.remove(webSocket);
    }

    /** Sends the current quote of every subscription on every open socket. */
    void pushAll() {
        for (Map.Entry<WebSocket, Set<String>> e : sockets.entrySet()) {
            List<String> subs;
            synchronized (e.getValue()) {
                subs = new ArrayList<>(e.getValue());
            }
            for (String sub : subs) push(e.getKey(), sub);
        }
    }

    void closeAll() {
        for (WebSocket ws : sockets.keySet()) ws.close(1001, "server stopping");
        sockets.clear();
    }

    private void push(WebSocket ws, String sub) {
        int colon = sub.indexOf(':');
        int type = Integer.parseInt(sub.substring(0, colon));
        State.Quote q = state.quote(sub.substring(colon + 1));
        if (q == null) return;
        byte[] detail;
        synchronized (state) {
            detail = stockDetail(q);
        }
        ws.send(ByteString.of(content(type, detail)));
    }

    // ---- StockDetail (StockDetailProtoBuf.proto): every field is a string ----

    private byte[] stockDetail(State.Quote q) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        string(out, 1, q.symbol);
        string(out, 14, plain(q.last));
        string(out, 15, plain(q.change()));
        string(out, 16, plain(q.changePercent()));
        String[] at = state.now("MM/dd/yyyy HH:mm:ss", "GMT+8").split(" ");
        string(out, 17, at[0]);
        string(out, 18, at[1]);
        string(out, 19, plain(q.open));
        string(out, 20, plain(q.prevClose));
        string(out, 21, plain(q.high));
        string(out, 22, plain(q.low));
        BigDecimal[] range = state.range52Weeks(q);
        string(out, 23, plain(range[0]));
        string(out, 24, plain(range[1]));
        string(out, 26, String.valueOf(q.volume));
        string(out, 27, plain(q.amount()));
        string(out, 29, q.name);
        string(out, 30, String.valueOf(q.type));
        int period = state.tradingPeriod();
        string(out, 36, String.valueOf(period));
        // in pre-market and after hours the price is the extended-hours price, at its time
        if (period % 2 == 1) {
            string(out, 37, plain(q.last));
            string(out, 38, plain(q.extendedChange(period)));
            string(out, 39, plain(q.extendedChangePercent(period)));
            string(out, 41, at[0] + " " + at[1]);
        }
        return out.toByteArray();
    }

    /** Content { Meta meta = 1; bytes data = 2; } with Meta { SubscribeType type = 1; string delayed = 2; }. */
    private static byte[] content(int type, byte[] data) {
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        tag(meta, 1, 0);
        varint(meta, type);
        string(meta, 2, "0");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bytes(out, 1, meta.toByteArray());
        bytes(out, 2, data);
        return out.toByteArray();
    }

    // ---- StockSubscribeRequest { repeated SubscribeType type = 1; repeated Symbol symbolReq = 2; } ----
    // ---- Symbol { string symbol = 1; string type = 2; } ----

    static void readSubscribeRequest(byte[] in, List<Integer> types, List<String> symbols) {
        int[] pos = {0};
        while (pos[0] < in.length) {
            long key = readVarint(in, pos);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 1 && wire == 0) {
                types.add((int) readVarint(in, pos));
            } else if (field == 1 && wire == 2) {
                int end = (int) readVarint(in, pos) + pos[0];
                while (pos[0] < end) types.add((int) readVarint(in, pos));
            } else if (field == 2 && wire == 2) {
                int len = (int) readVarint(in, pos);
                String symbol = readSymbol(in, pos[0], pos[0] + len);
                // A Symbol message without field 1 gives null here and is dropped, whereas a
                // protobuf-generated parser reads the absent string as the empty string.
                if (symbol != null) symbols.add(symbol);
                pos[0] += len;
            } else {
                skip(in, pos, wire);
            }
        }
    }

    private static String readSymbol(byte[] in, int start, int end) {
        int[] pos = {start};
        String symbol = null;
        while (pos[0] < end) {
            long key = readVarint(in, pos);
            int wire = (int) (key & 7);
            if ((key >>> 3) == 1 && wire == 2) {
                int len = (int) readVarint(in, pos);
                symbol = new String(in, pos[0], len, StandardCharsets.UTF_8);
                pos[0] += len;
            } else {
                skip(in, pos, wire);
            }
        }
        return symbol;
    }

    private static void skip(byte[] in, int[] pos, int wire) {
        switch (wire) {
            case 0: readVarint(in, pos); break;
            case 1: pos[0] += 8; break;
            case 2: int len = (int) readVarint(in, pos); pos[0] += len; break;
            case 5: pos[0] += 4; break;
            // Any other wire type ends the read and drops the rest of the frame, whereas
            // protobuf's parser skips a start-group field to its end tag and throws on the other
            // wire types.
            default: pos[0] = in.length;
        }
    }

    private static long readVarint(byte[] in, int[] pos) {
        long result = 0;
        // A varint cut off by the end of the buffer returns the bits read so far, whereas
        // protobuf's parser throws InvalidProtocolBufferException on truncated input.
        for (int shift = 0; shift < 64 && pos[0] < in.length; shift += 7) {
            byte b = in[pos[0]++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) break;
        }
        return result;
    }

    private static String plain(BigDecimal v) {
        return v.toPlainString();
    }

    private static void tag(ByteArrayOutputStream out, int field, int wire) {
        varint(out, ((long) field << 3) | wire);
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7fL) != 0) {
            out.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static void string(ByteArrayOutputStream out, int field, String s) {
        bytes(out, field, s.getBytes(StandardCharsets.UTF_8));
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] b) {
        tag(out, field, 2);
        varint(out, b.length);
        out.write(b, 0, b.length);
    }
}
