// Stands in for the app's backend: the data a local replacement server keeps (users, sessions,
// accounts, positions, orders, transfers, watchlists and the market it quotes).
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    /** Password of the users the server starts with. */
    public static final String DEMO_PASSWORD = "Demo1234";

    public static final String WORKING = "2";
    public static final String FILLED = "8";
    public static final String CANCELLED = "6";

    public static final int BUY = 1;
    public static final int SELL = 2;

    public static final class Quote {
        public final String symbol;
        public final String name;
        public final String exchange;
        /** 0 stock, 1 index, 4 ETF. */
        public final int type;
        public final BigDecimal prevClose;
        public BigDecimal last;
        public BigDecimal open;
        public BigDecimal high;
        public BigDecimal low;
        public long volume;

        Quote(String symbol, String name, String exchange, int type, String prevClose, String last, long volume) {
            this.symbol = symbol;
            this.name = name;
            this.exchange = exchange;
            this.type = type;
            this.prevClose = new BigDecimal(prevClose);
            this.last = new BigDecimal(last);
            this.open = this.prevClose;
            this.high = this.last.max(this.prevClose);
            this.low = this.last.min(this.prevClose);
            this.volume = volume;
        }

        public BigDecimal change() {
            return last.subtract(prevClose);
        }

        public BigDecimal changePercent() {
            return change().multiply(BigDecimal.valueOf(100)).divide(prevClose, 2, RoundingMode.HALF_UP);
        }
    }

    public static final class Position {
        public final String symbol;
        public BigDecimal quantity = BigDecimal.ZERO;
        public BigDecimal costPrice = BigDecimal.ZERO;

        Position(String symbol) {
            this.symbol = symbol;
        }
    }

    public static final class Order {
        public String orderNo;
        public String symbol;
        /** LIMIT, MARKET, STOP, STOP_LIMIT, MARKET_ON_CLOSE. */
        public String type;
        public int side;
        public BigDecimal quantity;
        public BigDecimal limitPrice;
        public BigDecimal stopPrice;
        public String timeInForce;
        public String status = WORKING;
        public BigDecimal filledQuantity = BigDecimal.ZERO;
        public BigDecimal filledPrice;
        public long createdAt;
        public long doneAt;
    }

    public static final class Transfer {
        public String bizId;
        /** 1 deposit, 2 withdrawal. */
        public int direction;
        public String method;
        public BigDecimal amount;
        public long startedAt;
        public long completedAt;
    }

    public static final class Group {
        public final String id;
        public String name;
        /** 1 system, 2 custom. */
        public final int type;
        public final List<String> symbols = new ArrayList<>();

        Group(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    public static final class User {
        public String userId;
        public String email;
        public String mobile;
        public String areaCodeId = "1";
        public String password;
        public String firstName;
        public String lastName;
        public String accountNumber;
        /** 0 not opened, 1 waiting for review, 2 opened. */
        public int accountStatus;
        /** 0 no bank, 4 bank bound. */
        public int achStatus;
        public String bankName;
        public String bankAccount;
        public String routingNumber;
        public BigDecimal cash = BigDecimal.ZERO;
        public boolean funded;
        public String token;
        public final Map<String, Position> positions = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        public final List<Group> groups = new ArrayList<>();
        /** The account-opening form as the app last sent it. */
        public Map<String, Object> openForm = new LinkedHashMap<>();

        public String fullName() {
            return firstName == null ? "" : (firstName + " " + lastName).trim();
        }

        public Group group(String id) {
            for (Group g : groups) {
                if (g.id.equals(id)) return g;
            }
            return null;
        }
    }

    public final Map<String, Quote> quotes = new LinkedHashMap<>();
    public final List<Quote> indices = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    /** session id -> user id */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private String lastSession;
    /** login ticket -> user id */
    private final Map<String, String> tickets = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    State() {
        quote("AAPL", "Apple Inc.", "NASDAQ", 0, "187.20", "189.50", 52_340_000);
        quote("MSFT", "Microsoft Corporation", "NASDAQ", 0, "412.10", "415.30", 18_220_000);
        quote("TSLA", "Tesla, Inc.", "NASDAQ", 0, "179.40", "175.80", 96_510_000);
        quote("AMZN", "Amazon.com, Inc.", "NASDAQ", 0, "181.00", "182.40", 38_700_000);
        quote("GOOGL", "Alphabet Inc. Class A", "NASDAQ", 0, "167.50", "168.20", 24_050_000);
        quote("NVDA", "NVIDIA Corporation", "NASDAQ", 0, "870.00", "880.10", 41_900_000);
        quote("SPY", "SPDR S&P 500 ETF Trust", "ARCA", 4, "518.90", "520.40", 61_300_000);
        quote("QQQ", "Invesco QQQ Trust", "ARCA", 4, "443.00", "445.10", 35_800_000);
        indices.add(new Quote("DJI", "Dow Jones Industrial Average", "INDEX", 1, "38905.20", "39012.40", 0));
        indices.add(new Quote("IXIC", "NASDAQ Composite", "INDEX", 1, "16250.30", "16302.10", 0));
        indices.add(new Quote("SPX", "S&P 500", "INDEX", 1, "5187.70", "5204.30", 0));

        User demo = user("10001", "demo@example.com", "2025550100", "Alex", "Demo");
        demo.accountNumber = "5LS00001";
        demo.accountStatus = 2;
        demo.achStatus = 4;
        demo.bankName = "First Local Bank";
        demo.bankAccount = "000123456789";
        demo.routingNumber = "011000015";
        demo.cash = new BigDecimal("100000.00");
        demo.funded = true;
        Position aapl = new Position("AAPL");
        aapl.quantity = new BigDecimal("10");
        aapl.costPrice = new BigDecimal("170.00");
        demo.positions.put("AAPL", aapl);
        demo.group("1").symbols.add("AAPL");
        demo.group("1").symbols.add("TSLA");
        demo.group("1").symbols.add("SPY");

        user("10002", "new@example.com", "2025550101", null, null);
    }

    private void quote(String symbol, String name, String exchange, int type, String prevClose, String last, long volume) {
        quotes.put(symbol, new Quote(symbol, name, exchange, type, prevClose, last, volume));
    }

    private User user(String id, String email, String mobile, String firstName, String lastName) {
        User u = new User();
        u.userId = id;
        u.email = email;
        u.mobile = mobile;
        u.password = DEMO_PASSWORD;
        u.firstName = firstName;
        u.lastName = lastName;
        u.groups.add(new Group("1", "All", 1));
        u.groups.add(new Group("2", "Positions", 1));
        users.add(u);
        return u;
    }

    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public Quote quote(String symbol) {
        if (symbol == null) return null;
        Quote q = quotes.get(symbol.trim().toUpperCase(Locale.US));
        if (q != null) return q;
        for (Quote i : indices) {
            if (i.symbol.equalsIgnoreCase(symbol.trim())) return i;
        }
        return null;
    }

    // ---- users and sessions ----

    public synchronized User findUser(String account) {
        if (account == null) return null;
        String a = account.trim();
        for (User u : users) {
            if (a.equalsIgnoreCase(u.email) || a.equals(u.mobile)) return u;
        }
        return null;
    }

    private User byId(String id) {
        for (User u : users) {
            if (u.userId.equals(id)) return u;
        }
        return null;
    }

    public synchronized String issueTicket(User u) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, u.userId);
        return ticket;
    }

    /** Takes a ticket once; null when it is unknown or used. */
    public synchronized User redeemTicket(String ticket) {
        String id = ticket == null ? null : tickets.remove(ticket);
        return id == null ? null : byId(id);
    }

    /** Opens a session for the user and returns its id; the user's token is kept across sessions. */
    public synchronized String openSession(User u) {
        if (u.token == null) u.token = UUID.randomUUID().toString().replace("-", "");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.userId);
        lastSession = sid;
        return sid;
    }

    /**
     * The session's user. A request that carries no session cookie is taken as coming from the
     * device that logged in last (the server serves one device).
     */
    public synchronized User sessionUser(String sid) {
        String key = sid != null ? sid : lastSession;
        String id = key == null ? null : sessions.get(key);
        return id == null ? null : byId(id);
    }

    public synchronized void logout(String sid) {
        User u = sessionUser(sid);
        if (u == null) return;
        u.token = null;
        sessions.values().removeIf(v -> v.equals(u.userId));
        if (lastSession != null && !sessions.containsKey(lastSession)) lastSession = null;
    }

    // ---- market ----

    /** Moves a symbol's price; working orders that the new price reaches are filled. */
    public synchronized void setPrice(String symbol, BigDecimal price) {
        Quote q = quote(symbol);
        if (q == null) throw new IllegalArgumentException("unknown symbol " + symbol);
        q.last = price;
        q.high = q.high.max(price);
        q.low = q.low.min(price);
        q.volume += 100;
        for (User u : users) {
            for (Order o : u.orders) {
                if (WORKING.equals(o.status) && o.symbol.equals(q.symbol)) tryFill(u, o);
            }
        }
    }

    // ---- account ----

    /** Cash held back by working buy orders. */
    public synchronized BigDecimal reserved(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side == BUY) sum = sum.add(o.quantity.multiply(orderPrice(o)));
        }
        return money(sum);
    }

    public synchronized BigDecimal buyingPower(User u) {
        return money(u.cash.subtract(reserved(u)));
    }

    /** Shares of a position that no working sell order holds. */
    public synchronized BigDecimal sellable(User u, String symbol) {
        Position p = u.positions.get(symbol);
        if (p == null) return BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side == SELL && o.symbol.equals(symbol)) held = held.add(o.quantity);
        }
        return p.quantity.subtract(held);
    }

    public synchronized BigDecimal marketValue(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : u.positions.values()) sum = sum.add(p.quantity.multiply(quote(p.symbol).last));
        return money(sum);
    }

    private static BigDecimal orderPrice(Order o) {
        if (o.limitPrice != null) return o.limitPrice;
        if (o.stopPrice != null) return o.stopPrice;
        return BigDecimal.ZERO;
    }

    // ---- orders ----

    /** Checks an order; returns the refusal message, or null when it can be placed. */
    public synchronized String check(User u, Order o) {
        Quote q = quote(o.symbol);
        if (q == null || q.type == 1) return "This symbol can't be traded.";
        if (u.accountStatus != 2) return "Please open an account before trading.";
        if (o.quantity == null || o.quantity.signum() <= 0) return "Please enter a quantity.";
        boolean limit = "LIMIT".equals(o.type) || "STOP_LIMIT".equals(o.type);
        boolean stop = "STOP".equals(o.type) || "STOP_LIMIT".equals(o.type);
        if (limit && (o.limitPrice == null || o.limitPrice.signum() <= 0)) return "Please enter a limit price.";
        if (stop && (o.stopPrice == null || o.stopPrice.signum() <= 0)) return "Please enter a stop price.";
        if (o.side == BUY) {
            BigDecimal price = limit ? o.limitPrice : stop ? o.stopPrice : q.last;
            if (o.quantity.multiply(price).compareTo(buyingPower(u)) > 0) return "Insufficient buying power.";
        } else if (o.side == SELL) {
            if (o.quantity.compareTo(sellable(u, o.symbol)) > 0) return "Insufficient shares to sell.";
        } else {
            return "Short selling is not available for a cash account.";
        }
        return null;
    }

    public synchronized Order place(User u, Order o) {
        o.orderNo = nextId("ON");
        o.createdAt = System.currentTimeMillis();
        if (o.type == null) o.type = "LIMIT";
        if (!"LIMIT".equals(o.type) && !"STOP_LIMIT".equals(o.type)) o.limitPrice = null;
        if ("MARKET".equals(o.type) || "MARKET_ON_CLOSE".equals(o.type)) o.stopPrice = null;
        u.orders.add(o);
        if ("MARKET".equals(o.type) || "MARKET_ON_CLOSE".equals(o.type)) {
            // a market order is never left working: it holds no price to reserve cash with
            fill(u, o, quote(o.symbol).last);
        } else {
            tryFill(u, o);
        }
        return o;
    }

    public synchronized Order findOrder(User u, String orderNo) {
        for (Order o : u.orders) {
            if (o.orderNo.equals(orderNo)) return o;
        }
        return null;
    }

    public synchronized boolean cancel(User u, String orderNo) {
        Order o = findOrder(u, orderNo);
        if (o == null || !WORKING.equals(o.status)) return false;
        o.status = CANCELLED;
        o.doneAt = System.currentTimeMillis();
        return true;
    }

    private void tryFill(User u, Order o) {
        Quote q = quote(o.symbol);
        BigDecimal last = q.last;
        if (o.stopPrice != null) {
            boolean triggered = o.side == BUY ? last.compareTo(o.stopPrice) >= 0 : last.compareTo(o.stopPrice) <= 0;
            if (!triggered) return;
            if (o.limitPrice == null) {
                fill(u, o, last);
                return;
            }
        }
        if (o.limitPrice != null) {
            boolean reached = o.side == BUY ? last.compareTo(o.limitPrice) <= 0 : last.compareTo(o.limitPrice) >= 0;
            if (reached) fill(u, o, last);
        }
    }

    private void fill(User u, Order o, BigDecimal price) {
        BigDecimal amount = money(o.quantity.multiply(price));
        Position p = u.positions.get(o.symbol);
        if (o.side == BUY) {
            if (p == null) {
                p = new Position(o.symbol);
                u.positions.put(o.symbol, p);
            }
            BigDecimal cost = p.quantity.multiply(p.costPrice).add(amount);
            p.quantity = p.quantity.add(o.quantity);
            p.costPrice = cost.divide(p.quantity, 4, RoundingMode.HALF_UP);
            u.cash = u.cash.subtract(amount);
        } else {
            p.quantity = p.quantity.subtract(o.quantity);
            if (p.quantity.signum() == 0) u.positions.remove(o.symbol);
            u.cash = u.cash.add(amount);
        }
        o.status = FILLED;
        o.filledQuantity = o.quantity;
        o.filledPrice = price;
        o.doneAt = System.currentTimeMillis();
    }

    // ---- transfers ----

    /** What a user may deposit by ACH in one day (New York time). */
    public static final BigDecimal ACH_DAILY_LIMIT = new BigDecimal("50000.00");

    /** What the user may still deposit by ACH today. */
    public synchronized BigDecimal achDepositLeft(User u) {
        java.time.ZoneId ny = java.time.ZoneId.of("America/New_York");
        long dayStart = java.time.LocalDate.now(ny).atStartOfDay(ny).toInstant().toEpochMilli();
        BigDecimal left = ACH_DAILY_LIMIT;
        for (Transfer t : u.transfers) {
            if (t.direction == 1 && "ACH".equals(t.method) && t.startedAt >= dayStart) left = left.subtract(t.amount);
        }
        return money(left.max(BigDecimal.ZERO));
    }

    /** Moves money in (direction 1) or out (direction 2); returns the refusal message or null. */
    public synchronized String transfer(User u, int direction, BigDecimal amount, String method) {
        if (u.accountStatus != 2) return "Please open an account first.";
        if (amount == null || amount.signum() <= 0) return "Please enter an amount.";
        if (direction == 1 && "ACH".equals(method) && amount.compareTo(achDepositLeft(u)) > 0) {
            return "The amount exceeds what you can deposit by ACH today.";
        }
        if (direction == 2 && amount.compareTo(buyingPower(u)) > 0) return "The amount exceeds your withdrawable cash.";
        Transfer t = new Transfer();
        t.bizId = nextId("TR");
        t.direction = direction;
        t.method = method;
        t.amount = money(amount);
        t.startedAt = System.currentTimeMillis();
        t.completedAt = t.startedAt;
        u.transfers.add(0, t);
        if (direction == 1) {
            u.cash = u.cash.add(t.amount);
            u.funded = true;
        } else {
            u.cash = u.cash.subtract(t.amount);
        }
        return null;
    }

    // ---- helpers ----

    public static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Server time as the app reads it: "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    public static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }
}
