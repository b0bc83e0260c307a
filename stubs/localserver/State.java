// Stands in for the app's backend: the data a local replacement server keeps (users, sessions,
// accounts, positions, orders, transfers, watchlists and the market it quotes).
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
    public static final int SHORT = 3;
    public static final int COVER = 4;
    /** The app's account type of a margin account (1 is a cash account). */
    public static final int MARGIN_ACCOUNT = 3;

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
        /** The regular session's last price: the day's 16:00 close once it has ended. */
        public BigDecimal close;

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
            this.close = this.last;
            this.volume = volume;
        }

        public BigDecimal change() {
            return last.subtract(prevClose);
        }

        public BigDecimal changePercent() {
            return change().multiply(BigDecimal.valueOf(100)).divide(prevClose, 2, RoundingMode.HALF_UP);
        }

        /** In pre-market (trading period 1) the change from the previous close, after hours (3) from the day's close. */
        public BigDecimal extendedChange(int period) {
            return last.subtract(period == 1 ? prevClose : close);
        }

        public BigDecimal extendedChangePercent(int period) {
            return extendedChange(period).multiply(BigDecimal.valueOf(100)).divide(period == 1 ? prevClose : close, 2, RoundingMode.HALF_UP);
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
        /** A spread's leg sold (the order's symbol is the leg bought); null for a single order. */
        public String sellLeg;
        public BigDecimal filledQuantity = BigDecimal.ZERO;
        public BigDecimal filledPrice;
        public long createdAt;
        public long doneAt;
        /** What a sell or a cover made against the position's cost; null for other orders. */
        public BigDecimal realized;
    }

    /** A trade on the market's tape: a tick of the price or a user's fill. */
    public static final class Print {
        public int id;
        public String symbol;
        public long at;
        public BigDecimal price;
        /** Shares, or contracts of an option. */
        public BigDecimal volume;
        /** 1 at the ask (a buy, an uptick), 2 at the bid (a sell, a downtick), 0 unchanged. */
        public int side;
    }

    public static final class Dividend {
        public String symbol;
        public BigDecimal amount;
        public long paidAt;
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

        public Group(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    public static final class Message {
        public String id;
        public int categoryId;
        public String title;
        public String content;
        /** "text" messages open a detail page. */
        public String type = "text";
        public long createdAt;
        public boolean read;
        /** Sent for the main screen to open at the start (the account notice) while it is unread. */
        public boolean popUp;
    }

    public static final class Voucher {
        public int id;
        public String title;
        public BigDecimal amount;
        /** As the app reads it: 0 not active, 1 active, 2 unavailable, 3 used up, 4 expired. */
        public int status = 1;
        public long beginAt;
        public long expireAt;
        public String purpose;
    }

    /** Coupon codes the server hands out: code, title, amount. */
    public static final String[][] COUPON_CODES = {{"WELCOME50", "$50 Trading Credit", "50.00"}, {"FREETRADE", "Commission Credit", "10.00"}};

    /** A robo-advisor model portfolio: the symbols it holds and their weights (summing to 1). */
    public static final class ModelPortfolio {
        public final String bizId;
        public final String name;
        /** The risk level it suits, 1 (least risk) to 4. */
        public final int riskLevel;
        public final Map<String, BigDecimal> weights = new LinkedHashMap<>();

        ModelPortfolio(String bizId, String name, int riskLevel) {
            this.bizId = bizId;
            this.name = name;
            this.riskLevel = riskLevel;
        }
    }

    /** A user's holding in a model portfolio: the cash put in and the shares it bought. */
    public static final class RoboHolding {
        public final String bizId;
        public String investmentType;
        public BigDecimal invested = BigDecimal.ZERO;
        public final Map<String, BigDecimal> shares = new LinkedHashMap<>();

        RoboHolding(String bizId) {
            this.bizId = bizId;
        }
    }

    /** A purchase or redemption of a model portfolio; the server carries each out at once. */
    public static final class PortfolioOrder {
        public String bizId;
        public String portfolioBizId;
        public String portfolioName;
        /** 1 purchase, 2 redemption of all, 3 redemption of a part. */
        public int type;
        public BigDecimal amount;
        public long startedAt;
        public long completedAt;
    }

    /** The least a first purchase of a model portfolio and a later one may be. */
    public static final BigDecimal PORTFOLIO_FIRST_MIN = new BigDecimal("10000");
    public static final BigDecimal PORTFOLIO_ADD_MIN = new BigDecimal("1000");

    /** The option trading test: each question, the index of its right answer, then its answers. */
    public static final String[][] OPTION_TEST = {
            {"What does buying a call option give you?", "1", "The duty to buy the stock",
                    "The right to buy the stock at the strike price", "A share of the company's profits"},
            {"What is the most the buyer of a put option can lose?", "2", "The strike price", "Nothing", "The premium paid"},
            {"What happens to an option that is out of the money at expiration?", "0", "It expires worthless",
                    "It turns into shares", "Its premium is paid back"},
    };
    /** The score, out of 100, that passes the option test. */
    public static final int OPTION_PASS_SCORE = 60;

    /** The option application's questionnaire: question id, question, then its answers (ids from 1). */
    public static final String[][] OPTION_QUESTIONNAIRE = {
            {"29", "What is your investment objective for options?", "Speculation", "Growth", "Income", "Preservation of capital"},
            {"66", "How long have you traded options?", "Never", "Less than a year", "One to three years", "More than three years"},
    };
    /** The answers to question 29 that levels 3 and 4 need, and those to question 66 that level 3 and level 4 need. */
    public static final List<Integer> OPTION_OBJECTIVES_LEVEL3 = Arrays.asList(1);
    public static final List<Integer> OPTION_YEARS_LEVEL3 = Arrays.asList(3, 4);
    public static final List<Integer> OPTION_YEARS_LEVEL4 = Arrays.asList(4);

    /** A W-8BEN form on file (for users who are not US persons). */
    public static final class W8 {
        public String citizenship;
        public String birthDate;
        public String foreignTaxId;
        /** New York day after which the form no longer holds. */
        public java.time.LocalDate expiresOn;
    }

    /** Kinds of message the server sends: id and name. */
    public static final String[][] MESSAGE_CATEGORIES = {{"1", "Trade Notices"}, {"2", "Account Notices"}, {"3", "Announcements"}};

    public static final class User {
        public String userId;
        public String email;
        public String mobile;
        public String areaCodeId = "1";
        public String password;
        /** Set once the user has confirmed the current password for a change of it; the change clears it. */
        public boolean passwordChecked;
        /** The W-8BEN on file; null for a US person. */
        public W8 w8;
        /** The sign-ins bound to the account: third-party type (0 WeChat, 2 Google, 3 Facebook) -> name shown. */
        public final Map<Integer, String> thirdParties = new LinkedHashMap<>();
        public String firstName;
        public String lastName;
        public String accountNumber;
        /** 0 not opened, 1 waiting for review, 2 opened. */
        public int accountStatus;
        /** 1 no bank linked, 2 linked by hand and waiting for its micro-deposits, 3 micro-deposits failed, 4 bank bound, 6 unlinked. */
        public int achStatus = 1;
        /** Options trading level; 0 when the user may not trade options. */
        public int optionLevel;
        public String bankName;
        public String bankAccount;
        public String routingNumber;
        /** The two micro-deposits sent to a manually linked bank, and the wrong checks of them so far. */
        public BigDecimal[] microDeposits;
        public int microDepositChecks;
        public BigDecimal cash = BigDecimal.ZERO;
        /** 1 cash account, MARGIN_ACCOUNT margin account. */
        public int accountType = 1;
        public boolean funded;
        public String token;
        /** Version of the user agreement the user has yet to sign; null when none is pending. */
        public String pendingAgreement;
        public final Map<String, Position> positions = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        /** Dividends paid to the user, newest first. */
        public final List<Dividend> dividends = new ArrayList<>();
        public final List<Group> groups = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        /** Notification settings: push 1 on / 0 off, message language, quiet hours (avoidStatus 1 on). */
        public int pushStatus = 1;
        public String messageLanguage = "en";
        public int avoidStatus;
        public String avoidBeginTime = "22:00";
        public String avoidEndTime = "08:00";
        /** Message category id -> channels on: push, email, sms. */
        public final Map<Integer, boolean[]> messageChannels = new LinkedHashMap<>();
        /** Trade preferences: place orders without their preview; let orders fill in extended hours. */
        public boolean skipOrderPreview;
        public boolean extHourFill;
        /** Model portfolio holdings by portfolio id. */
        public final Map<String, RoboHolding> robo = new LinkedHashMap<>();
        /** The user's portfolio purchases and redemptions, newest first. */
        public final List<PortfolioOrder> portfolioOrders = new ArrayList<>();
        public final List<Voucher> vouchers = new ArrayList<>();
        /** Coupon codes the user has redeemed. */
        public final List<String> redeemedCodes = new ArrayList<>();
        /** Option application: -1 none, 1 under review, 3 refused; the level applied for; the last test score (-1 none). */
        public int optionStatus = -1;
        public int optionApplyLevel;
        public int optionTestScore = -1;
        /** Why the last option application was refused (optionStatus 3). */
        public String optionRefusal;
        /** Margin upgrade: -1 none, 1 applied and under review, 2 approved, 3 refused. */
        public int marginStatus = -1;
        /** The account-opening form as the app last sent it. */
        public Map<String, Object> openForm = new LinkedHashMap<>();
        /** The risk survey answers the user last confirmed, as the app sent them; null before any. */
        public Object riskSurvey;
        /** The risk level those answers give, 1 (least risk) to 4; 0 before any survey. */
        public int riskCode;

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

    /** The risk survey's questions, each with its answers from least to most risk. */
    public static final String[][] RISK_QUESTIONS = {
            {"How long have you invested in stocks?", "Less than a year", "One to five years", "More than five years"},
            {"If your investments fell 20% in a month, you would", "Sell everything", "Wait and see", "Buy more"},
    };
    /** Names and descriptions of the risk levels, by risk code. */
    public static final String[] RISK_NAMES = {"", "Conservative", "Moderate", "Growth", "Aggressive"};
    public static final String[] RISK_DESCRIPTIONS = {"", "You want to keep what you have.",
            "You accept small ups and downs for steady returns.", "You accept ups and downs for growth over the long term.",
            "You seek the highest returns and accept large losses."};

    /** Text patches the analytics server hands out: locale -> string name -> [text it replaces, new text]. */
    public final Map<String, Map<String, List<String>>> i18nPatches = new LinkedHashMap<>();
    /** When the text patches last changed (ms); 0 when there are none. */
    public long i18nPatchTime;
    /** The remote settings the analytics server hands out. */
    public final Map<String, Object> remoteConfig = new LinkedHashMap<>();

    /** Replaces a string of the app for a locale from now on. */
    public synchronized void patchText(String locale, String name, String oldText, String newText) {
        i18nPatches.computeIfAbsent(locale, k -> new LinkedHashMap<>()).put(name, Arrays.asList(oldText, newText));
        i18nPatchTime = clock.millis();
    }

    /** A web page's request to log in by a QR code the app scans. */
    public static final class WebLogin {
        public final String token;
        /** waiting, scanned, confirmed or cancelled. */
        public String status = "waiting";
        public String userId;
        public String safeToken;

        WebLogin(String token) {
            this.token = token;
        }
    }

    /** QR-code token -> web login. */
    public final Map<String, WebLogin> webLogins = new LinkedHashMap<>();

    /** A web page asks to log in: the QR code it shows carries the returned login's token. */
    public synchronized WebLogin newWebLogin() {
        WebLogin w = new WebLogin(nextId("W"));
        webLogins.put(w.token, w);
        return w;
    }

    synchronized WebLogin webLoginBySafeToken(String safeToken) {
        for (WebLogin w : webLogins.values()) {
            if (w.safeToken != null && w.safeToken.equals(safeToken)) return w;
        }
        return null;
    }

    public final Map<String, Quote> quotes = new LinkedHashMap<>();
    /** The app release the server offers as the newest, and the oldest one it still lets run. */
    public String androidCurrentVersion = "1.0.0";
    public String androidAvailableVersion = "1.0.0";
    public final List<Quote> indices = new ArrayList<>();
    /** The market's plates (sectors): plate code -> its name, then its member symbols. */
    public final Map<String, List<String>> plates = new LinkedHashMap<>();
    /** While set, the symbol search answers that it is closed and the app searches its own symbol list. */
    public boolean searchClosed;
    /** While set, the option chain offers its ranking of the contracts most traded today. */
    public boolean optionRanking;
    /** The market's trades, newest first: each tick of a price and each fill. */
    public final List<Print> tape = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<ModelPortfolio> portfolios = new ArrayList<>();
    /** session id -> user id */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private String lastSession;
    /** login ticket -> user id */
    private final Map<String, String> tickets = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    /** Runs after a price moves: the server sends the new quote to the stream's subscribers. */
    Runnable onPriceMove = () -> { };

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
        plates.put("TECH", Arrays.asList("Technology", "AAPL", "MSFT", "NVDA", "GOOGL"));
        plates.put("CONS", Arrays.asList("Consumer Discretionary", "AMZN", "TSLA"));
        plates.put("FUND", Arrays.asList("Index Funds", "SPY", "QQQ"));
        // the Market tab's pages (MarketFragment's bits): stocks, options, pre-IPO and IPO
        remoteConfig.put("market", 15);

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

        message(demo, 1, "Your order to buy 10 AAPL was filled", "Your order to buy 10 shares of AAPL was filled at $170.00.");
        message(demo, 2, "Your monthly statement is ready", "Your account statement for last month is ready to view.");
        voucher(demo, "$20 Deposit Bonus", "20.00").status = 1;
        voucher(demo, "Commission Credit", "5.00").status = 3;
        portfolio("AP1001", "Steady Income", 1, "SPY", "0.60", "MSFT", "0.20", "AAPL", "0.20");
        portfolio("AP1002", "Balanced Growth", 2, "SPY", "0.40", "QQQ", "0.30", "AMZN", "0.30");
        portfolio("AP1003", "Tech Leaders", 4, "NVDA", "0.30", "MSFT", "0.25", "GOOGL", "0.25", "TSLA", "0.20");

        user("10002", "new@example.com", "2025550101", null, null);

        User margin = user("10003", "margin@example.com", "2025550102", "Morgan", "Margin");
        margin.accountNumber = "5LS00003";
        margin.accountStatus = 2;
        margin.accountType = MARGIN_ACCOUNT;
        margin.marginStatus = 2;
        margin.optionLevel = 3;
        margin.cash = new BigDecimal("50000.00");
        margin.funded = true;
        margin.group("1").symbols.addAll(Arrays.asList("AAPL", "MSFT", "TSLA"));
        Position tsla = new Position("TSLA");
        tsla.quantity = new BigDecimal("-20");
        tsla.costPrice = new BigDecimal("185.00");
        margin.positions.put("TSLA", tsla);

        // not a US person: a W-8BEN on file that runs out within the week, a Google sign-in bound, a small account
        User intl = user("10004", "intl@example.com", "2025550103", "Sam", "Abroad");
        intl.accountNumber = "5LS00004";
        intl.accountStatus = 2;
        intl.cash = new BigDecimal("500.00");
        intl.funded = true;
        intl.w8 = new W8();
        intl.w8.citizenship = "Canada";
        intl.w8.birthDate = "1990/05/17";
        intl.w8.foreignTaxId = "046454286";
        intl.w8.expiresOn = java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York"))).plusDays(5);
        intl.thirdParties.put(2, "Sam Abroad");

        // an account opened and never funded
        User unfunded = user("10005", "unfunded@example.com", "2025550104", "Jamie", "Unfunded");
        unfunded.accountNumber = "5LS00005";
        unfunded.accountStatus = 2;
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
        for (String[] c : MESSAGE_CATEGORIES) u.messageChannels.put(Integer.valueOf(c[0]), new boolean[] {true, true, false});
        u.groups.add(new Group("1", "All", 1));
        u.groups.add(new Group("2", "Positions", 1));
        users.add(u);
        return u;
    }

    /** Sends a message to the user, unread. */
    public synchronized Message message(User u, int categoryId, String title, String content) {
        Message msg = new Message();
        msg.id = nextId("MSG");
        msg.categoryId = categoryId;
        msg.title = title;
        msg.content = content;
        msg.createdAt = clock.millis();
        u.messages.add(0, msg);
        return msg;
    }

    private void portfolio(String bizId, String name, int riskLevel, String... symbolWeights) {
        ModelPortfolio p = new ModelPortfolio(bizId, name, riskLevel);
        for (int i = 0; i + 1 < symbolWeights.length; i += 2) p.weights.put(symbolWeights[i], new BigDecimal(symbolWeights[i + 1]));
        portfolios.add(p);
    }

    public synchronized ModelPortfolio portfolio(String bizId) {
        for (ModelPortfolio p : portfolios) {
            if (p.bizId.equals(bizId)) return p;
        }
        return null;
    }

    /** A portfolio's return since the last close, in percent: its holdings' changes by weight. */
    public synchronized BigDecimal portfolioChangePercent(ModelPortfolio p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> w : p.weights.entrySet()) sum = sum.add(w.getValue().multiply(quote(w.getKey()).changePercent()));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** Buys into a model portfolio: the amount leaves the cash and buys its symbols by weight; returns the refusal message, or null. */
    public synchronized String buyPortfolio(User u, String bizId, String investmentType, BigDecimal amount) {
        ModelPortfolio p = portfolio(bizId);
        if (p == null) return "This portfolio is not offered.";
        if (u.accountStatus != 2) return "Please open an account first.";
        RoboHolding h = u.robo.get(bizId);
        BigDecimal min = h == null ? PORTFOLIO_FIRST_MIN : PORTFOLIO_ADD_MIN;
        if (amount == null || amount.compareTo(min) < 0) return "The amount must be at least $" + min.toPlainString() + ".";
        if (amount.compareTo(buyingPower(u)) > 0) return "Insufficient buying power.";
        if (h == null) {
            h = new RoboHolding(bizId);
            u.robo.put(bizId, h);
        }
        h.investmentType = investmentType;
        for (Map.Entry<String, BigDecimal> w : p.weights.entrySet()) {
            BigDecimal bought = amount.multiply(w.getValue()).divide(quote(w.getKey()).last, 6, RoundingMode.HALF_UP);
            h.shares.merge(w.getKey(), bought, BigDecimal::add);
        }
        h.invested = h.invested.add(money(amount));
        u.cash = u.cash.subtract(money(amount));
        portfolioOrder(u, p, 1, money(amount));
        return null;
    }

    /** Records a portfolio purchase or redemption, carried out now. */
    private void portfolioOrder(User u, ModelPortfolio p, int type, BigDecimal amount) {
        PortfolioOrder o = new PortfolioOrder();
        o.bizId = nextId("PO");
        o.portfolioBizId = p.bizId;
        o.portfolioName = p.name;
        o.type = type;
        o.amount = amount;
        o.startedAt = clock.millis();
        o.completedAt = o.startedAt;
        u.portfolioOrders.add(0, o);
    }

    /** What a portfolio holding is worth at the last prices. */
    public synchronized BigDecimal roboValue(RoboHolding h) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> s : h.shares.entrySet()) sum = sum.add(s.getValue().multiply(quote(s.getKey()).last));
        return money(sum);
    }

    /** Checks redeeming an amount (0: all) of a portfolio holding: a part leaves at least the first purchase's minimum in it; returns the refusal message, or null. */
    public synchronized String checkRedeem(User u, String bizId, BigDecimal amount) {
        RoboHolding h = u.robo.get(bizId);
        if (h == null) return "You hold no position in this portfolio.";
        if (amount == null || amount.signum() == 0) return null;
        if (amount.compareTo(PORTFOLIO_ADD_MIN) < 0) return "The amount must be at least $" + PORTFOLIO_ADD_MIN.toPlainString() + ".";
        if (roboValue(h).subtract(amount).compareTo(PORTFOLIO_FIRST_MIN) < 0) {
            return "At least $" + PORTFOLIO_FIRST_MIN.toPlainString() + " must stay in the portfolio; redeem all of it instead.";
        }
        return null;
    }

    /** Redeems an amount (0: all) of a portfolio holding into the cash, selling its shares pro rata; returns the refusal message, or null. */
    public synchronized String sellPortfolio(User u, String bizId, BigDecimal amount) {
        String refused = checkRedeem(u, bizId, amount);
        if (refused != null) return refused;
        RoboHolding h = u.robo.get(bizId);
        BigDecimal value = roboValue(h);
        if (amount == null || amount.signum() == 0) {
            u.robo.remove(bizId);
            u.cash = u.cash.add(value);
            portfolioOrder(u, portfolio(bizId), 2, value);
            return null;
        }
        BigDecimal kept = BigDecimal.ONE.subtract(amount.divide(value, 10, RoundingMode.HALF_UP));
        h.shares.replaceAll((symbol, quantity) -> quantity.multiply(kept).setScale(6, RoundingMode.HALF_UP));
        h.invested = money(h.invested.multiply(kept));
        u.cash = u.cash.add(money(amount));
        portfolioOrder(u, portfolio(bizId), 3, money(amount));
        return null;
    }

    /** Gives the user an active voucher, valid for 90 days. */
    public synchronized Voucher voucher(User u, String title, String amount) {
        Voucher v = new Voucher();
        v.id = (int) ids.incrementAndGet();
        v.title = title;
        v.amount = new BigDecimal(amount);
        v.purpose = title;
        v.beginAt = clock.millis();
        v.expireAt = v.beginAt + 90L * 86_400_000L;
        u.vouchers.add(0, v);
        return v;
    }

    /** Redeems a coupon code into a voucher; returns the refusal message, or null. */
    public synchronized String redeemCoupon(User u, String code) {
        String c = code == null ? "" : code.trim().toUpperCase(Locale.US);
        for (String[] coupon : COUPON_CODES) {
            if (coupon[0].equals(c)) {
                if (u.redeemedCodes.contains(c)) return "You have already redeemed this code.";
                u.redeemedCodes.add(c);
                voucher(u, coupon[1], coupon[2]);
                return null;
            }
        }
        return "This coupon code is not valid.";
    }

    /** Scores the option test from the answers given (question id -> answer id, as the test lists them) and keeps the score. */
    public synchronized int scoreOptionTest(User u, Map<Integer, Integer> answers) {
        int right = 0;
        for (int i = 0; i < OPTION_TEST.length; i++) {
            Integer answer = answers.get(i + 1);
            if (answer != null && answer == optionAnswerId(i, Integer.parseInt(OPTION_TEST[i][1]))) right++;
        }
        u.optionTestScore = Math.round(100f * right / OPTION_TEST.length);
        return u.optionTestScore;
    }

    /** The id the test gives to an answer of a question (both counted from 0). */
    public static int optionAnswerId(int question, int answer) {
        return (question + 1) * 10 + answer;
    }

    /** Files an application for the option level (a first level needs the test passed); returns the refusal message, or null. */
    public synchronized String applyForOptions(User u, int level) {
        if (u.accountStatus != 2) return "Please open an account first.";
        if (u.optionLevel == 0 && u.optionTestScore < OPTION_PASS_SCORE) return "Please pass the option test first.";
        if (level <= u.optionLevel) return "Your account already has this option level.";
        u.optionStatus = 1;
        u.optionApplyLevel = level;
        u.optionRefusal = null;
        return null;
    }

    /** Checks the questionnaire answers (question id -> answer id) for the option level applied for; returns the refusal message, or null. */
    public synchronized String checkOptionQuestionnaire(int level, Map<Integer, Integer> answers) {
        for (String[] q : OPTION_QUESTIONNAIRE) {
            if (!answers.containsKey(Integer.valueOf(q[0]))) return "Please answer every question.";
        }
        if (level >= 3 && !OPTION_OBJECTIVES_LEVEL3.contains(answers.get(29))) return "Option level " + level + " requires speculation as your objective.";
        if (level == 3 && !OPTION_YEARS_LEVEL3.contains(answers.get(66))) return "Option level 3 requires at least one year of option trading.";
        if (level >= 4 && !OPTION_YEARS_LEVEL4.contains(answers.get(66))) return "Option level 4 requires more than three years of option trading.";
        return null;
    }

    /** Checks the user's current password before a change of it; a right one lets the next change through. */
    public synchronized boolean checkOldPassword(User u, String password) {
        u.passwordChecked = u.password.equals(password);
        return u.passwordChecked;
    }

    /** Changes the password once the current one was confirmed; returns the refusal message, or null. */
    public synchronized String changePassword(User u, String newPassword) {
        if (!u.passwordChecked) return "Please confirm your current password first.";
        if (newPassword == null || newPassword.isEmpty()) return "Please enter your new password.";
        u.password = newPassword;
        u.passwordChecked = false;
        return null;
    }

    /** The W-8BEN's state: 0 none on file, 1 valid, 2 expiring within a week, 3 expired. */
    public synchronized int w8Status(User u) {
        if (u.w8 == null) return 0;
        java.time.LocalDate today = java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York")));
        if (today.isAfter(u.w8.expiresOn)) return 3;
        return today.plusDays(7).isBefore(u.w8.expiresOn) ? 1 : 2;
    }

    /** The user confirms the W-8BEN on file again: it holds until the end of the third year after this one. */
    public synchronized boolean renewW8(User u) {
        if (u.w8 == null) return false;
        u.w8.expiresOn = java.time.LocalDate.of(java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York"))).getYear() + 3, 12, 31);
        return true;
    }

    /** What an account needs in equity (cash and holdings) to apply for margin. */
    public static final BigDecimal MARGIN_MIN_EQUITY = new BigDecimal("2000.00");

    /** Checks a margin application; returns the refusal message, or null when it can be made. */
    public synchronized String checkMarginUpgrade(User u) {
        if (u.accountStatus != 2) return "Please open an account first.";
        if (u.marginStatus == 1 || u.marginStatus == 2) return "Your account already has a margin application.";
        if (u.cash.add(marketValue(u)).compareTo(MARGIN_MIN_EQUITY) < 0) {
            return "A margin account needs at least $2,000.00 in equity. Please deposit first.";
        }
        return null;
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
        return option(symbol);
    }

    // ---- options ----

    /** Shares one option contract stands for. */
    public static final BigDecimal CONTRACT_SHARES = new BigDecimal("100");
    /** Quote type of an option contract. */
    public static final int OPTION = 7;
    /** An option contract's symbol: underlying, expiration (yyMMdd), C or P, strike times 1000 in 8 digits. */
    private static final java.util.regex.Pattern CONTRACT = java.util.regex.Pattern.compile("([A-Z]+)(\\d{6})([CP])(\\d{8})");

    /** The quote of an option contract on a listed stock, priced from the stock's quote; null for any other symbol. */
    public synchronized Quote option(String symbol) {
        java.util.regex.Matcher m = CONTRACT.matcher(symbol.trim().toUpperCase(Locale.US));
        if (!m.matches() || !quotes.containsKey(m.group(1))) return null;
        Quote stock = quotes.get(m.group(1));
        java.time.LocalDate expiry;
        try {
            expiry = java.time.LocalDate.parse(m.group(2), java.time.format.DateTimeFormatter.ofPattern("yyMMdd"));
        } catch (RuntimeException e) {
            return null;
        }
        java.time.LocalDate today = java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York")));
        long days = Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(today, expiry));
        BigDecimal strike = new BigDecimal(m.group(4)).movePointLeft(3);
        int type = "C".equals(m.group(3)) ? 1 : 2;
        return new Quote(m.group(), stock.symbol + " " + strike.stripTrailingZeros().toPlainString() + (type == 1 ? " Call" : " Put"),
                "OPRA", OPTION, optionPrice(stock.prevClose, strike, type, days).toPlainString(),
                optionPrice(stock.last, strike, type, days).toPlainString(), 0);
    }

    /** The stock an option contract is written on; null when the symbol is no contract. */
    public static String underlying(String symbol) {
        java.util.regex.Matcher m = CONTRACT.matcher(symbol);
        return m.matches() ? m.group(1) : null;
    }

    /** Shares one unit of the symbol stands for: a contract's 100, a share's 1. */
    public BigDecimal shares(String symbol) {
        return underlying(symbol) == null ? BigDecimal.ONE : CONTRACT_SHARES;
    }

    /**
     * A contract's price: its intrinsic value plus a time value of 1% of the underlying per 30
     * days to expiration (type 1 call, 2 put).
     */
    public static BigDecimal optionPrice(BigDecimal underlying, BigDecimal strike, int type, long days) {
        BigDecimal intrinsic = (type == 1 ? underlying.subtract(strike) : strike.subtract(underlying)).max(BigDecimal.ZERO);
        BigDecimal timeValue = underlying.multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(3000), 2, RoundingMode.HALF_UP);
        return intrinsic.add(timeValue).setScale(2, RoundingMode.HALF_UP);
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
        print(q.symbol, price, new BigDecimal("100"), price.compareTo(q.last) > 0 ? 1 : price.compareTo(q.last) < 0 ? 2 : 0);
        q.last = price;
        // outside pre-market and after hours the price is the regular session's
        if (tradingPeriod() % 2 == 0) q.close = price;
        q.high = q.high.max(price);
        q.low = q.low.min(price);
        q.volume += 100;
        for (User u : users) {
            for (Order o : u.orders) {
                if (WORKING.equals(o.status) && (o.symbol.equals(q.symbol) || q.symbol.equals(underlying(o.symbol)))) tryFill(u, o);
            }
        }
        onPriceMove.run();
    }

    /** A company's announcement, as the back office publishes it (InformationDetailActivity shows it). */
    public static final class Announcement {
        public int id;
        public String symbol;
        public String title;
        public String content;
        public long publishedAt;
    }

    public final List<Announcement> announcements = new ArrayList<>();

    /** Publishes an announcement of the symbol's company, newest first. */
    public synchronized Announcement announce(String symbol, String title, String content) {
        Announcement a = new Announcement();
        a.id = (int) ids.incrementAndGet();
        a.symbol = quote(symbol).symbol;
        a.title = title;
        a.content = content;
        a.publishedAt = clock.millis();
        announcements.add(0, a);
        return a;
    }

    // ---- account ----

    /** Cash held back by working buy orders. */
    public synchronized BigDecimal reserved(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side != SELL) sum = sum.add(o.quantity.multiply(orderPrice(o)).multiply(shares(o.symbol)));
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

    /** Shares of a short position that no working cover order holds. */
    public synchronized BigDecimal coverable(User u, String symbol) {
        Position p = u.positions.get(symbol);
        if (p == null || p.quantity.signum() >= 0) return BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side == COVER && o.symbol.equals(symbol)) held = held.add(o.quantity);
        }
        return p.quantity.negate().subtract(held);
    }

    public synchronized BigDecimal marketValue(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : u.positions.values()) sum = sum.add(p.quantity.multiply(quote(p.symbol).last).multiply(shares(p.symbol)));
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
        if (q.type == OPTION && u.optionLevel <= 0) return "Please apply for options trading first.";
        if (o.quantity == null || o.quantity.signum() <= 0) return "Please enter a quantity.";
        boolean limit = "LIMIT".equals(o.type) || "STOP_LIMIT".equals(o.type);
        boolean stop = "STOP".equals(o.type) || "STOP_LIMIT".equals(o.type);
        if (limit && (o.limitPrice == null || o.limitPrice.signum() <= 0)) return "Please enter a limit price.";
        if (stop && (o.stopPrice == null || o.stopPrice.signum() <= 0)) return "Please enter a stop price.";
        if (o.side == SHORT && u.accountType != MARGIN_ACCOUNT) return "Short selling is not available for a cash account.";
        if (o.side == BUY || o.side == SHORT) {
            BigDecimal price = limit ? o.limitPrice : stop ? o.stopPrice : q.last;
            if (o.quantity.multiply(price).multiply(shares(o.symbol)).compareTo(buyingPower(u)) > 0) return "Insufficient buying power.";
        } else if (o.side == SELL) {
            if (o.quantity.compareTo(sellable(u, o.symbol)) > 0) return "Insufficient shares to sell.";
        } else if (o.quantity.compareTo(coverable(u, o.symbol)) > 0) {
            return "Insufficient short shares to cover.";
        }
        return null;
    }

    public synchronized Order place(User u, Order o) {
        o.orderNo = nextId("ON");
        o.createdAt = clock.millis();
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
        o.doneAt = clock.millis();
        return true;
    }

    /** Checks new terms for a working order, its own hold set free; returns the refusal message, or null. */
    public synchronized String checkModify(User u, String orderNo, Order change) {
        Order o = findOrder(u, orderNo);
        if (o == null || !WORKING.equals(o.status)) return "This order can no longer be modified.";
        o.status = CANCELLED;
        try {
            return check(u, change);
        } finally {
            o.status = WORKING;
        }
    }

    /** Gives a working order new terms (type, quantity, prices, time in force); null when refused. */
    public synchronized Order modify(User u, String orderNo, Order change) {
        if (checkModify(u, orderNo, change) != null) return null;
        Order o = findOrder(u, orderNo);
        o.type = change.type == null ? "LIMIT" : change.type;
        o.quantity = change.quantity;
        o.limitPrice = "LIMIT".equals(o.type) || "STOP_LIMIT".equals(o.type) ? change.limitPrice : null;
        o.stopPrice = "MARKET".equals(o.type) || "MARKET_ON_CLOSE".equals(o.type) ? null : change.stopPrice;
        o.timeInForce = change.timeInForce;
        if ("MARKET".equals(o.type) || "MARKET_ON_CLOSE".equals(o.type)) {
            fill(u, o, quote(o.symbol).last);
        } else {
            tryFill(u, o);
        }
        return o;
    }

    /**
     * Checks a spread: o.symbol bought and o.sellLeg sold, both contracts on one stock, o.limitPrice
     * the net price per share it pays at most; returns the refusal message, or null.
     */
    public synchronized String checkSpread(User u, Order o) {
        if (o.symbol == null || o.sellLeg == null || option(o.symbol) == null || option(o.sellLeg) == null
                || !underlying(o.symbol).equals(underlying(o.sellLeg))) {
            return "A spread needs two option contracts on one stock.";
        }
        if (u.accountStatus != 2) return "Please open an account before trading.";
        if (u.optionLevel < 2) return "Your options level does not allow spreads.";
        if (o.quantity == null || o.quantity.signum() <= 0) return "Please enter a quantity.";
        if (o.limitPrice == null) return "Please enter a limit price.";
        if (o.limitPrice.max(BigDecimal.ZERO).multiply(o.quantity).multiply(CONTRACT_SHARES).compareTo(buyingPower(u)) > 0) {
            return "Insufficient buying power.";
        }
        return null;
    }

    /** Fills a spread once its net price (bought leg less sold leg) is at most its limit: both legs at their prices. */
    private void tryFillSpread(User u, Order o) {
        Quote buy = option(o.symbol);
        Quote sell = option(o.sellLeg);
        BigDecimal net = buy.last.subtract(sell.last);
        if (net.compareTo(o.limitPrice) > 0) return;
        Order bought = new Order();
        bought.symbol = o.symbol;
        bought.side = BUY;
        bought.quantity = o.quantity;
        fill(u, bought, buy.last);
        Order sold = new Order();
        sold.symbol = o.sellLeg;
        sold.side = SHORT;
        sold.quantity = o.quantity;
        fill(u, sold, sell.last);
        o.status = FILLED;
        o.filledQuantity = o.quantity;
        o.filledPrice = net;
        o.doneAt = clock.millis();
    }

    private void tryFill(User u, Order o) {
        if (o.sellLeg != null) {
            tryFillSpread(u, o);
            return;
        }
        Quote q = quote(o.symbol);
        BigDecimal last = q.last;
        if (o.stopPrice != null) {
            boolean triggered = o.side == BUY || o.side == COVER ? last.compareTo(o.stopPrice) >= 0 : last.compareTo(o.stopPrice) <= 0;
            if (!triggered) return;
            if (o.limitPrice == null) {
                fill(u, o, last);
                return;
            }
        }
        if (o.limitPrice != null) {
            boolean reached = o.side == BUY || o.side == COVER ? last.compareTo(o.limitPrice) <= 0 : last.compareTo(o.limitPrice) >= 0;
            if (reached) fill(u, o, last);
        }
    }

    private void fill(User u, Order o, BigDecimal price) {
        BigDecimal amount = money(o.quantity.multiply(price).multiply(shares(o.symbol)));
        Position p = u.positions.get(o.symbol);
        if (o.side == BUY) {
            if (p == null) {
                p = new Position(o.symbol);
                u.positions.put(o.symbol, p);
            }
            BigDecimal cost = p.quantity.multiply(p.costPrice).add(o.quantity.multiply(price));
            p.quantity = p.quantity.add(o.quantity);
            p.costPrice = cost.divide(p.quantity, 4, RoundingMode.HALF_UP);
            u.cash = u.cash.subtract(amount);
        } else if (o.side == SHORT) {
            if (p == null) {
                p = new Position(o.symbol);
                u.positions.put(o.symbol, p);
            }
            BigDecimal proceeds = p.quantity.negate().multiply(p.costPrice).add(o.quantity.multiply(price));
            p.quantity = p.quantity.subtract(o.quantity);
            p.costPrice = proceeds.divide(p.quantity.negate(), 4, RoundingMode.HALF_UP);
            u.cash = u.cash.add(amount);
        } else if (o.side == COVER) {
            o.realized = money(p.costPrice.subtract(price).multiply(o.quantity).multiply(shares(o.symbol)));
            p.quantity = p.quantity.add(o.quantity);
            if (p.quantity.signum() == 0) u.positions.remove(o.symbol);
            u.cash = u.cash.subtract(amount);
        } else {
            o.realized = money(price.subtract(p.costPrice).multiply(o.quantity).multiply(shares(o.symbol)));
            p.quantity = p.quantity.subtract(o.quantity);
            if (p.quantity.signum() == 0) u.positions.remove(o.symbol);
            u.cash = u.cash.add(amount);
        }
        o.status = FILLED;
        o.filledQuantity = o.quantity;
        o.filledPrice = price;
        o.doneAt = clock.millis();
        print(o.symbol, price, o.quantity, o.side == BUY || o.side == COVER ? 1 : 2);
    }

    /** Puts a trade on the tape, which keeps the newest thousand. */
    private void print(String symbol, BigDecimal price, BigDecimal volume, int side) {
        Print p = new Print();
        p.id = (int) ids.incrementAndGet();
        p.symbol = symbol;
        p.at = clock.millis();
        p.price = price;
        p.volume = volume;
        p.side = side;
        tape.add(0, p);
        if (tape.size() > 1000) tape.remove(tape.size() - 1);
    }

    /** The symbol's trades on the tape, newest first; at most limit of them when limit is above 0. */
    public synchronized List<Print> prints(String symbol, int limit) {
        List<Print> out = new ArrayList<>();
        for (Print p : tape) {
            if (p.symbol.equalsIgnoreCase(symbol) && (limit <= 0 || out.size() < limit)) out.add(p);
        }
        return out;
    }

    // ---- dividends and interest ----

    /** Pays a dividend per share on the user's holding of the symbol into the cash; null when none is held. */
    public synchronized Dividend payDividend(User u, String symbol, BigDecimal perShare) {
        Position p = u.positions.get(symbol);
        if (p == null || p.quantity.signum() <= 0) return null;
        Dividend d = new Dividend();
        d.symbol = symbol;
        d.amount = money(p.quantity.multiply(perShare));
        d.paidAt = clock.millis();
        u.dividends.add(0, d);
        u.cash = u.cash.add(d.amount);
        return d;
    }

    /** Yearly rates charged on a margin debit (cash below zero) and on the value of short positions. */
    public static final BigDecimal MARGIN_RATE = new BigDecimal("0.08");
    public static final BigDecimal SHORT_RATE = new BigDecimal("0.05");

    /**
     * The interest of the month so far (New York days, 360-day year) on the debit and the short
     * positions as they stand; a charge, so zero or below.
     */
    public synchronized BigDecimal interestThisMonth(User u) {
        BigDecimal owed = u.cash.signum() < 0 ? u.cash.negate().multiply(MARGIN_RATE) : BigDecimal.ZERO;
        for (Position p : u.positions.values()) {
            if (p.quantity.signum() < 0) owed = owed.add(shortValue(p).multiply(SHORT_RATE));
        }
        int days = java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York"))).getDayOfMonth();
        return interest(owed, BigDecimal.ONE, days);
    }

    /** The value of a short position: what its shares cost to buy back now. */
    public synchronized BigDecimal shortValue(Position p) {
        return p.quantity.negate().multiply(quote(p.symbol).last).multiply(shares(p.symbol));
    }

    /** The interest on a value at a yearly rate over days (360-day year); a charge, so zero or below. */
    public static BigDecimal interest(BigDecimal value, BigDecimal rate, int days) {
        return money(value.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(360), 10, RoundingMode.HALF_UP).negate());
    }

    // ---- transfers ----

    /** What a user may deposit by ACH in one day (New York time). */
    public static final BigDecimal ACH_DAILY_LIMIT = new BigDecimal("50000.00");

    /** What a wire withdrawal abroad costs. */
    public static final BigDecimal WIRE_OUT_FEE = new BigDecimal("45.00");

    /** The refusal of a wire withdrawal whose amount and fee come to more than the withdrawable cash. */
    public static final String WIRE_OVER_CASH = "The amount and the $" + WIRE_OUT_FEE + " wire fee exceed your withdrawable cash.";

    /** The addresses the account opening's address search finds: country, state, city, street address and post code. */
    public static final String[][] ADDRESSES = {
            {"USA", "IL", "Chicago", "2210 W Division St", "60622"},
            {"USA", "IL", "Chicago", "1425 N Damen Ave", "60622"},
            {"USA", "NY", "New York", "350 5th Ave", "10118"},
            {"USA", "CA", "San Francisco", "1 Market St", "94105"}};

    /** The countries a wire withdrawal can go to: ISO alpha-3 code and name. */
    public static final String[][] WIRE_COUNTRIES = {{"CHN", "China"}, {"HKG", "Hong Kong"}, {"GBR", "United Kingdom"}, {"SGP", "Singapore"}};

    /**
     * The bank branches that receive wires where the user picks the bank from a list (China and
     * Hong Kong): country, bank, province, city, branch and its SWIFT code.
     */
    public static final String[][] WIRE_BRANCHES = {
            {"CHN", "Bank of China", "Beijing", "Beijing", "Bank of China Beijing Branch", "BKCHCNBJ110"},
            {"CHN", "Bank of China", "Guangdong", "Guangzhou", "Bank of China Guangdong Branch", "BKCHCNBJ400"},
            {"CHN", "Bank of China", "Guangdong", "Shenzhen", "Bank of China Shenzhen Branch", "BKCHCNBJ45A"},
            {"CHN", "China Merchants Bank", "Guangdong", "Shenzhen", "China Merchants Bank Head Office", "CMBCCNBS"},
            {"HKG", "Bank of China (Hong Kong)", "Hong Kong", "Central", "Bank of China Tower", "BKCHHKHH"},
            {"HKG", "HSBC", "Hong Kong", "Central", "HSBC Main Building", "HSBCHKHH"}};

    /** What the user may still deposit by ACH today. */
    public synchronized BigDecimal achDepositLeft(User u) {
        java.time.ZoneId ny = java.time.ZoneId.of("America/New_York");
        long dayStart = java.time.LocalDate.now(clock.withZone(ny)).atStartOfDay(ny).toInstant().toEpochMilli();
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
        BigDecimal fee = direction == 2 && "WIRE".equals(method) ? WIRE_OUT_FEE : BigDecimal.ZERO;
        if (direction == 2 && amount.add(fee).compareTo(buyingPower(u)) > 0) {
            return fee.signum() > 0 ? WIRE_OVER_CASH : "The amount exceeds your withdrawable cash.";
        }
        Transfer t = new Transfer();
        t.bizId = nextId("TR");
        t.direction = direction;
        t.method = method;
        t.amount = money(amount);
        t.startedAt = clock.millis();
        t.completedAt = t.startedAt;
        u.transfers.add(0, t);
        if (direction == 1) {
            u.cash = u.cash.add(t.amount);
            u.funded = true;
        } else {
            // a wire withdrawal also takes its fee from the cash
            u.cash = u.cash.subtract(t.amount).subtract(fee);
        }
        return null;
    }

    // ---- helpers ----

    public static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** The server's clock, which all its times read; a test may set it, e.g. to a time in New York's regular session. */
    public volatile java.time.Clock clock = java.time.Clock.systemUTC();

    /** Now in the pattern and zone: New York for the broker's dates, GMT+8 for a quote's Date and Time (the app's server time, as the time-trend bars). */
    public String now(String pattern, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(new Date(clock.millis()));
    }

    /** New York's trading period now, as the app's PATradingPeriod: 1 pre-market (from 04:00), 2 regular (09:30 to 16:00), 3 after hours (to 20:00), 0 closed. */
    public int tradingPeriod() {
        return tradingPeriod(clock.millis());
    }

    /** New York's trading period at the time (ms), as tradingPeriod(). */
    public static int tradingPeriod(long millis) {
        java.time.ZonedDateTime ny = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.of("America/New_York"));
        int minute = ny.getHour() * 60 + ny.getMinute();
        if (ny.getDayOfWeek().getValue() > 5 || minute < 4 * 60 || minute >= 20 * 60) return 0;
        return minute < 9 * 60 + 30 ? 1 : minute < 16 * 60 ? 2 : 3;
    }

    /** Server time as the app reads it: "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    public static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }
}
