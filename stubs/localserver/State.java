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

        /** The day's turnover: its volume at the price. */
        public BigDecimal amount() {
            return money(last.multiply(BigDecimal.valueOf(volume)));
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
        /** A cash account's buy that cost more than the settled cash: paid in part with unsettled sale proceeds. */
        public boolean paidUnsettled;
        /** A cash account's sell of shares bought with unsettled cash before that cash settled: a good faith violation. */
        public boolean gfv;
        /** An option order's contracts its user's packages cover: those free when it was placed, then those its fill used. */
        public int packageContracts;
        /** The sessions it may fill in, as the app sends orderTradingPeriod: 0 regular hours only, 1 extended hours too, 2 overnight. */
        public int orderTradingPeriod;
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
        /** The shares a purchase bought, by symbol. */
        public final Map<String, BigDecimal> shares = new LinkedHashMap<>();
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

    /**
     * The agreements the app lists for each scenario it asks them for (0 cash account, 1 margin
     * account, 2 and 3 these with an advisor account, 4 upgrade to margin, 5 advisor account, 6
     * options, 7 market data): the scenarios, the agreement's name (its page
     * /m/protocol/name.html), its title, and "1" when it takes the user's signature, "0" when it is
     * only read.
     */
    public static final String[][] AGREEMENTS = {
            {"0,1,2,3", "customer_agreement", "Customer Account Agreement", "1"},
            {"1,3,4", "margin_agreement", "Margin Agreement", "1"},
            {"2,3,5", "advisory_agreement", "Investment Advisory Agreement", "1"},
            {"6", "options_agreement", "Options Agreement", "1"},
            {"6", "options_disclosure", "Characteristics and Risks of Standardized Options", "0"},
            {"7", "market_data_agreement", "Market Data Agreement", "1"}};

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
        /** The provider's account of each bound sign-in: third-party type -> the provider's account id. */
        public final Map<Integer, String> thirdPartyIds = new LinkedHashMap<>();
        /** The third-party sign-in (its type) the user's last login went through; null after a login with a password. */
        public Integer signedInWith;
        public String firstName;
        public String lastName;
        public String accountNumber;
        /** 0 not opened, 1 waiting for review, 2 opened. */
        public int accountStatus;
        /** When the back office approves the application waiting for review (see review). */
        public long reviewDueAt;
        /** The first deposit the user planned while the application waits for review; made by ACH once the account is open and its bank verified. */
        public BigDecimal plannedDeposit;
        /** 1 no bank linked, 2 linked by hand and waiting for its micro-deposits, 3 micro-deposits failed, 4 bank bound, 6 unlinked. */
        public int achStatus = 1;
        /** Options trading level; 0 when the user may not trade options. */
        public int optionLevel;
        public String bankName;
        public String bankAccount;
        public String routingNumber;
        /** CHECKING or SAVINGS, as the app names the bank account's type. */
        public String bankAccountType;
        /** The two micro-deposits sent to a manually linked bank, and the wrong checks of them so far. */
        public BigDecimal[] microDeposits;
        public int microDepositChecks;
        /** The Plaid link token last issued to the user, and the public token its link page hands back (null once used). */
        public String plaidLinkToken;
        public String plaidPublicToken;
        public BigDecimal cash = BigDecimal.ZERO;
        /** 1 cash account, MARGIN_ACCOUNT margin account. */
        public int accountType = 1;
        public boolean funded;
        public String token;
        /** Version of the user agreement the user has yet to sign; null when none is pending. */
        public String pendingAgreement;
        /** Names of the AGREEMENTS the user has signed. */
        public final List<String> signedAgreements = new ArrayList<>();
        /** The market-data subscriber status the user signed: 1 professional, 0 non-professional; null while the server asks for it with the next agreement. */
        public Integer professional;
        /** The employment the account's application gave. */
        public String employmentStatus;
        public String employer;
        public String position;
        public String businessNature;
        /** Account information the server asks the user to complete: the investment questionnaire, the market selection. */
        public boolean questionnaireMissing;
        public boolean marketsMissing;
        /** The signature the user uploaded (an image's bytes); null while none is on file. */
        public byte[] signature;
        public final Map<String, Position> positions = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        /** Dividends paid to the user, newest first. */
        public final List<Dividend> dividends = new ArrayList<>();
        public final List<Group> groups = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        /** The e-mails the server has sent the user, newest first. */
        public final List<Mail> mails = new ArrayList<>();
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
        /** Buying power setting of a cash account: trade with unsettled sale proceeds (else with settled cash only). */
        public boolean unsettleEnable = true;
        /** New York day the user last changed that setting; null before any change. */
        public java.time.LocalDate unsettleChangedOn;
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
        /** Why the back office refused the last margin application (marginStatus 3). */
        public String marginRefusal;
        /** Flagged as a pattern day trader; when the flag was last removed at the user's request (0 never). */
        public boolean patternDayTrader;
        public long pdtResetAt;
        /** The New York day each open margin call (by type) was first found; a call met is dropped. */
        public final Map<Integer, java.time.LocalDate> marginCallsIssued = new LinkedHashMap<>();
        /** Wires the user reported sending toward a margin call, newest first. */
        public final List<WireNotice> wireNotices = new ArrayList<>();
        /** Applications to convert SPAC units into their shares and warrants, oldest first. */
        public final List<UnitConversion> unitConversions = new ArrayList<>();
        /** Option commission packages bought, oldest first. */
        public final List<OptionPackage> optionPackages = new ArrayList<>();
        /** Set once the user has dismissed the message on the refused option (margin) application; a new application clears it. */
        public boolean optionRefusalDismissed;
        public boolean marginRefusalDismissed;
        /** The account-opening form as the app last sent it. */
        public Map<String, Object> openForm = new LinkedHashMap<>();
        /** The risk survey answers the user last confirmed, as the app sent them; null before any. */
        public Object riskSurvey;
        /** The risk level those answers give, 1 (least risk) to 4; 0 before any survey. */
        public int riskCode;
        /** The personal information on file: PROFILE_QUESTIONS id -> the answer's order (from 1) or the text typed. */
        public final Map<Integer, String> profile = new LinkedHashMap<>();
        /** The mailing address: country, state, city, street address and post code (as ADDRESSES); null when none is on file. */
        public String[] address;
        /** The identity document on file: 1 ID card, 2 passport, 3 driver's license; its number; the day it runs out (null: no end). */
        public int idType = 1;
        public String idNumber;
        public java.time.LocalDate idExpiresOn;
        /** The certificate of incumbency of the entity the account holder acts for; null when none is asked for. */
        public Coi coi;
        /** Requests to exercise option contracts early, newest first. */
        public final List<Exercise> exercises = new ArrayList<>();
        /** User ids of the community members the user follows (a follow is made on a Flutter page). */
        public final List<String> follows = new ArrayList<>();
        /** When the user last read the likes and copies of their shares (on a Flutter page); 0 before. */
        public long communityReadAt;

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

    /** An e-mail the server sent. */
    public static final class Mail {
        public String to;
        public String subject;
        public String body;
        public long sentAt;
    }

    /**
     * The personal information the account keeps: section (as the app names them), question id,
     * type (1 pick one, 2 typed, 3 yes or no), question, then the answers of a pick (ids: question
     * id times 10 plus the order).
     */
    public static final String[][] PROFILE_QUESTIONS = {
            {"basic_info", "201", "1", "Marital status", "Single", "Married", "Divorced", "Widowed"},
            {"basic_info", "202", "2", "Number of dependents"},
            {"employment_info", "211", "1", "Employment status", "Employed", "Self-employed", "Retired", "Student", "Not employed"},
            {"employment_info", "212", "2", "Occupation"},
            {"investment_preferrence", "221", "1", "Annual income", "Under $25,000", "$25,000 - $99,999", "$100,000 - $249,999", "$250,000 or more"},
            {"investment_preferrence", "222", "1", "Investment experience", "None", "Limited", "Good", "Extensive"},
            {"disclosure", "231", "3", "Are you or a family member employed by a broker-dealer?", "No", "Yes"},
    };

    /** A certificate of incumbency on file, and the one sent in its place while the back office reviews it. */
    public static final class Coi {
        public String entityName;
        public java.time.LocalDate issuedOn;
        public java.time.LocalDate expiresOn;
        public String filePath;
        /** 1 an image, 2 a PDF. */
        public int fileType = 2;
        /** Why the back office refused the last one sent; null when it did not. */
        public String refusal;
        /** The file sent to replace it, under review; null when none is. */
        public String pendingPath;
    }

    /** Days before its end from which an ID document or a certificate of incumbency is to be renewed. */
    public static final int RENEW_DAYS = 30;

    /** A request to exercise held option contracts early: carried out at the close of its exercise day. */
    public static final class Exercise {
        public String id;
        public String symbol;
        public BigDecimal contracts;
        /** The New York day whose close carries it out. */
        public java.time.LocalDate exerciseOn;
        /** As the app reads it: 2 submitted, 3 cancelled, 4 completed, 5 rejected. */
        public int status = 2;
        /** Why it was rejected at the close. */
        public String refusal;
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
    /** Contracts of each option filled, its quote's volume (an option's quote is made on each read). */
    private final Map<String, Long> optionVolumes = new LinkedHashMap<>();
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
        // a SPAC seeking a deal: its units, each one share and half a warrant, trade beside the share and the warrant
        quote("SPCX", "Spacecraft Acquisition Corp.", "NASDAQ", 0, "10.02", "10.04", 310_000);
        quote("SPCXU", "Spacecraft Acquisition Corp. Units", "NASDAQ", 0, "10.15", "10.18", 42_000);
        quote("SPCXW", "Spacecraft Acquisition Corp. Warrants", "NASDAQ", 0, "0.45", "0.46", 95_000);
        spacUnits.put("SPCXU", new SpacUnit("SPCXU", "SPCX", "SPCXW", new BigDecimal("0.5"), 2));
        // it listed nine months ago, with two years to close a deal
        SpacUnit spcx = spacUnits.get("SPCXU");
        spcx.ipoUnits = 23_000_000;
        spcx.trustPerShare = new BigDecimal("10.15");
        spcx.deadline = nyDate().minusMonths(9).plusYears(2);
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
        demo.bankAccountType = "CHECKING";
        demo.cash = new BigDecimal("100000.00");
        demo.funded = true;
        Position aapl = new Position("AAPL");
        aapl.quantity = new BigDecimal("10");
        aapl.costPrice = new BigDecimal("170.00");
        demo.positions.put("AAPL", aapl);
        demo.group("1").symbols.add("AAPL");
        demo.group("1").symbols.add("TSLA");
        demo.group("1").symbols.add("SPY");
        demo.address = ADDRESSES[2];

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
        // a community member who follows the demo user
        margin.follows.add(demo.userId);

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
        intl.thirdPartyIds.put(2, "200004");

        // an account opened and never funded
        User unfunded = user("10005", "unfunded@example.com", "2025550104", "Jamie", "Unfunded");
        unfunded.accountNumber = "5LS00005";
        unfunded.accountStatus = 2;

        // signed up by phone, an account opened: no e-mail linked yet
        User phoneOnly = user("10006", null, "2025550105", "Pat", "Phone");
        phoneOnly.accountNumber = "5LS00006";
        phoneOnly.accountStatus = 2;

        // a margin account in a margin call: flagged as a pattern day trader, a debit against its
        // NVDA holding leaves its equity below both the maintenance requirement and $25,000
        User call = user("10057", "call@example.com", "2025550157", "Casey", "Call");
        call.accountNumber = "5LS00057";
        call.accountStatus = 2;
        call.accountType = MARGIN_ACCOUNT;
        call.marginStatus = 2;
        call.funded = true;
        call.patternDayTrader = true;
        call.cash = new BigDecimal("-30000.00");
        Position nvda = new Position("NVDA");
        nvda.quantity = new BigDecimal("40");
        nvda.costPrice = new BigDecimal("900.00");
        call.positions.put("NVDA", nvda);

        // holds units of a SPAC
        User spac = user("10058", "spac@example.com", "2025550158", "Robin", "Units");
        spac.accountNumber = "5LS00058";
        spac.accountStatus = 2;
        spac.funded = true;
        spac.cash = new BigDecimal("5000.00");
        Position units = new Position("SPCXU");
        units.quantity = new BigDecimal("300");
        units.costPrice = new BigDecimal("10.00");
        spac.positions.put("SPCXU", units);

        // acts for a company: its certificate of incumbency has run out and its passport runs out within the month
        User upkeep = user("10055", "upkeep@example.com", "2025550155", "Casey", "Update");
        upkeep.accountNumber = "5LS00055";
        upkeep.accountStatus = 2;
        upkeep.cash = new BigDecimal("2500.00");
        upkeep.funded = true;
        upkeep.address = ADDRESSES[0];
        java.time.LocalDate today = java.time.LocalDate.now(clock.withZone(java.time.ZoneId.of("America/New_York")));
        upkeep.idType = 2;
        upkeep.idNumber = "X12345678";
        upkeep.idExpiresOn = today.plusDays(20);
        upkeep.coi = new Coi();
        upkeep.coi.entityName = "Update Holdings LLC";
        upkeep.coi.issuedOn = today.minusYears(1).minusDays(10);
        upkeep.coi.expiresOn = today.minusDays(10);
        upkeep.coi.filePath = "uploads/F1/coi_document.pdf";
        String[] answers = {"201", "2", "202", "1", "211", "1", "212", "Operations manager", "221", "3", "222", "2", "231", "1"};
        for (int i = 0; i < answers.length; i += 2) upkeep.profile.put(Integer.valueOf(answers[i]), answers[i + 1]);

        // a new user agreement to sign, and with it the market-data subscriber status, not yet declared
        User subscriber = user("10061", "subscriber@example.com", "2025550161", "Casey", "Subscriber");
        subscriber.accountNumber = "5LS10061";
        subscriber.accountStatus = 2;
        subscriber.pendingAgreement = "8";
        subscriber.professional = null;
        subscriber.address = ADDRESSES[2];
        subscriber.employmentStatus = "Employed";
        subscriber.employer = "Northwind Traders, 1 Market Street, San Francisco, CA";
        subscriber.position = "Accountant";
        subscriber.businessNature = "Wholesale trade";

        // an account whose investment questionnaire the server still asks for
        User incomplete = user("10062", "incomplete@example.com", "2025550162", "Riley", "Incomplete");
        incomplete.accountNumber = "5LS10062";
        incomplete.accountStatus = 2;
        incomplete.cash = new BigDecimal("5000.00");
        incomplete.funded = true;
        incomplete.questionnaireMissing = true;
        incomplete.group("1").symbols.add("AAPL");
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
        // they declared themselves non-professional subscribers at their account's opening
        u.professional = 0;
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

    /** How many of the user's messages are unread. */
    public synchronized int unreadMessages(User u) {
        int n = 0;
        for (Message msg : u.messages) n += msg.read ? 0 : 1;
        return n;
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
        if (amount.compareTo(withdrawable(u)) > 0) return "Your available cash does not cover this amount.";
        if (h == null) {
            h = new RoboHolding(bizId);
            u.robo.put(bizId, h);
        }
        h.investmentType = investmentType;
        PortfolioOrder o = portfolioOrder(u, p, 1, money(amount));
        for (Map.Entry<String, BigDecimal> w : p.weights.entrySet()) {
            BigDecimal bought = amount.multiply(w.getValue()).divide(quote(w.getKey()).last, 6, RoundingMode.HALF_UP);
            h.shares.merge(w.getKey(), bought, BigDecimal::add);
            o.shares.put(w.getKey(), bought);
        }
        h.invested = h.invested.add(money(amount));
        u.cash = u.cash.subtract(money(amount));
        return null;
    }

    /** Records a portfolio purchase or redemption, carried out now. */
    private PortfolioOrder portfolioOrder(User u, ModelPortfolio p, int type, BigDecimal amount) {
        PortfolioOrder o = new PortfolioOrder();
        o.bizId = nextId("PO");
        o.portfolioBizId = p.bizId;
        o.portfolioName = p.name;
        o.type = type;
        o.amount = amount;
        o.startedAt = clock.millis();
        o.completedAt = o.startedAt;
        u.portfolioOrders.add(0, o);
        return o;
    }

    /** What a portfolio holding is worth at the last prices. */
    public synchronized BigDecimal roboValue(RoboHolding h) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> s : h.shares.entrySet()) sum = sum.add(s.getValue().multiply(quote(s.getKey()).last));
        return money(sum);
    }

    /** What the user's portfolio holdings are worth at the last prices. */
    public synchronized BigDecimal roboValue(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (RoboHolding h : u.robo.values()) sum = sum.add(roboValue(h));
        return sum;
    }

    /**
     * How much a portfolio holding's shares have changed in value today: as dayBase counts a
     * position's, those bought today (as many as are still held) from their price paid, the others
     * from the last close.
     */
    public synchronized BigDecimal roboDailyChange(User u, RoboHolding h) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> s : h.shares.entrySet()) {
            Quote q = quote(s.getKey());
            BigDecimal opened = BigDecimal.ZERO, paid = BigDecimal.ZERO;
            for (PortfolioOrder o : u.portfolioOrders) {
                if (o.portfolioBizId.equals(h.bizId) && o.shares.containsKey(q.symbol) && nyDay(o.completedAt).equals(nyDate())) {
                    opened = opened.add(o.shares.get(q.symbol));
                    paid = paid.add(o.amount.multiply(portfolio(h.bizId).weights.get(q.symbol)));
                }
            }
            BigDecimal today = opened.min(s.getValue());
            BigDecimal cost = today.signum() == 0 ? BigDecimal.ZERO : paid.multiply(today).divide(opened, 8, RoundingMode.HALF_UP);
            sum = sum.add(s.getValue().multiply(q.last)).subtract(s.getValue().subtract(today).multiply(q.prevClose)).subtract(cost);
        }
        return money(sum);
    }

    /** A portfolio holding's state, as the app reads it: 1 while a purchase of it is carried out, 2 a redemption, 0 none (the server carries each out at once). */
    public synchronized int portfolioStatus(User u, String bizId) {
        for (PortfolioOrder o : u.portfolioOrders) {
            if (o.portfolioBizId.equals(bizId) && o.completedAt > clock.millis()) return o.type == 1 ? 1 : 2;
        }
        return 0;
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
        u.optionRefusalDismissed = false;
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

    /** The rows of AGREEMENTS that the scenario lists. */
    public static List<String[]> agreements(int scenario) {
        List<String[]> out = new ArrayList<>();
        for (String[] a : AGREEMENTS) {
            if (Arrays.asList(a[0].split(",")).contains(String.valueOf(scenario))) out.add(a);
        }
        return out;
    }

    /** The user signs the scenario's agreements that take a signature. */
    public synchronized void signAgreements(User u, int scenario) {
        for (String[] a : agreements(scenario)) {
            if ("1".equals(a[3]) && !u.signedAgreements.contains(a[1])) u.signedAgreements.add(a[1]);
        }
    }

    /** Checks the user's current password before a change of it; a right one lets the next change through. */
    public synchronized boolean checkOldPassword(User u, String password) {
        u.passwordChecked = password != null && password.equals(u.password);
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

    /** The user dismisses the message on the refused margin (or option) application; false when none is refused. */
    public synchronized boolean dismissRefusal(User u, boolean margin) {
        if ((margin ? u.marginStatus : u.optionStatus) != 3) return false;
        if (margin) u.marginRefusalDismissed = true; else u.optionRefusalDismissed = true;
        return true;
    }

    /** The ID document's state as the app reads it: 2 valid, 3 expired, 4 running out within RENEW_DAYS. */
    public synchronized int idStatus(User u) {
        return renewalStatus(u.idExpiresOn);
    }

    /** 2 for no end day or one more than RENEW_DAYS away, 3 past it, 4 within RENEW_DAYS of it. */
    private int renewalStatus(java.time.LocalDate end) {
        java.time.LocalDate today = nyDate();
        if (end == null) return 2;
        if (today.isAfter(end)) return 3;
        return today.plusDays(RENEW_DAYS).isBefore(end) ? 2 : 4;
    }

    /**
     * The certificate of incumbency's state as the app reads it: 5 a new one under review, 4 the
     * last one sent refused, 3 expired, 2 running out within RENEW_DAYS, 1 valid; null when none is asked for.
     */
    public synchronized Integer coiStatus(User u) {
        if (u.coi == null) return null;
        if (u.coi.pendingPath != null) return 5;
        if (u.coi.refusal != null) return 4;
        int status = renewalStatus(u.coi.expiresOn);
        return status == 2 ? 1 : status == 3 ? 3 : 2;
    }

    /** Sends a new certificate of incumbency (an uploaded file) for review; returns the refusal message, or null. */
    public synchronized String sendCoi(User u, String filePath) {
        if (u.coi == null) return "No certificate of incumbency is asked for.";
        if (filePath == null || !filePath.startsWith("uploads/")) return "Please upload the document first.";
        u.coi.pendingPath = filePath;
        u.coi.refusal = null;
        return null;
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

    // ---- margin calls and the day-trader flag ----

    /** The share of a long and of a short position's value that a margin account must hold in equity. */
    public static final BigDecimal LONG_MAINTENANCE = new BigDecimal("0.25");
    public static final BigDecimal SHORT_MAINTENANCE = new BigDecimal("0.30");
    /** The least equity the account of a pattern day trader must hold. */
    public static final BigDecimal PDT_MIN_EQUITY = new BigDecimal("25000.00");
    /** Margin call types as the app numbers them: a maintenance call, a day-trade minimum equity call. */
    public static final int MAINTENANCE_CALL = 2;
    public static final int DAY_TRADE_CALL = 3;
    /** New York business days a maintenance call and a day-trade call have to be met in. */
    public static final int MAINTENANCE_CALL_DAYS = 2;
    public static final int DAY_TRADE_CALL_DAYS = 5;
    /** Days after a removal of the day-trader flag before it may be removed again. */
    public static final int PDT_RESET_DAYS = 90;

    /** An open margin call: its type, what it asks for, the day it was found and the day it is due. */
    public static final class MarginCall {
        public int type;
        public BigDecimal amount;
        public java.time.LocalDate issuedOn;
        public java.time.LocalDate dueOn;
    }

    /** A wire the user reports having sent: the bank, the amount and the day it was sent. */
    public static final class WireNotice {
        public String bank;
        public BigDecimal amount;
        public String sentOn;
        public long reportedAt;
    }

    /** Cash and holdings: what the account is worth net of its debit and short positions. */
    public synchronized BigDecimal equity(User u) {
        return money(u.cash.add(marketValue(u)));
    }

    /** The equity a margin account must hold: a share of each long and short position's value, a long option's in full. */
    public synchronized BigDecimal maintenanceRequirement(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : u.positions.values()) {
            sum = sum.add(requirement(p.symbol, p.quantity.multiply(quote(p.symbol).last).multiply(shares(p.symbol))));
        }
        return money(sum);
    }

    /**
     * The margin account's calls now: a maintenance call for the equity short of the maintenance
     * requirement, and for a pattern day trader a day-trade call for the equity short of $25,000.
     * Each is dated from the day it was first found, and dropped once met.
     */
    public synchronized List<MarginCall> marginCalls(User u) {
        List<MarginCall> calls = new ArrayList<>();
        if (u.accountType != MARGIN_ACCOUNT) return calls;
        BigDecimal equity = equity(u);
        addCall(u, calls, MAINTENANCE_CALL, maintenanceRequirement(u).subtract(equity), MAINTENANCE_CALL_DAYS);
        addCall(u, calls, DAY_TRADE_CALL, u.patternDayTrader ? PDT_MIN_EQUITY.subtract(equity) : BigDecimal.ZERO, DAY_TRADE_CALL_DAYS);
        return calls;
    }

    private void addCall(User u, List<MarginCall> calls, int type, BigDecimal shortfall, int days) {
        if (shortfall.signum() <= 0) {
            u.marginCallsIssued.remove(type);
            return;
        }
        MarginCall c = new MarginCall();
        c.type = type;
        c.amount = money(shortfall);
        c.issuedOn = u.marginCallsIssued.computeIfAbsent(type, t -> nyDate());
        c.dueOn = businessDaysAfter(c.issuedOn, days);
        calls.add(c);
    }

    /**
     * The account's status as the app reads riskLevel: 3 (danger) with a margin call open, 2
     * (warning) with the maintenance requirement above 80% of the equity, 1 (normal) above half
     * of it, else 0 (safe).
     */
    public synchronized int riskLevel(User u) {
        if (!marginCalls(u).isEmpty()) return 3;
        BigDecimal requirement = maintenanceRequirement(u), equity = equity(u);
        if (requirement.compareTo(equity.multiply(new BigDecimal("0.80"))) > 0) return 2;
        return requirement.multiply(BigDecimal.valueOf(2)).compareTo(equity) > 0 ? 1 : 0;
    }

    /** The day trades an account below PDT_MIN_EQUITY may make in DAY_TRADE_PERIOD business days. */
    public static final int DAY_TRADES = 3;
    public static final int DAY_TRADE_PERIOD = 5;

    /**
     * The user's day trades, oldest first: each fill that closed a position opened the same New York
     * day in the same symbol, with the last fill that opened it.
     */
    public synchronized List<Order[]> dayTrades(User u) {
        List<Order> fills = new ArrayList<>();
        for (Order o : u.orders) if (FILLED.equals(o.status) && o.sellLeg == null) fills.add(o);
        fills.sort(java.util.Comparator.comparingLong(o -> o.doneAt));
        List<Order[]> out = new ArrayList<>();
        for (int i = 0; i < fills.size(); i++) {
            Order close = fills.get(i);
            for (int j = i - 1; j >= 0 && (close.side == SELL || close.side == COVER); j--) {
                Order open = fills.get(j);
                if (open.side == (close.side == SELL ? BUY : SHORT) && open.symbol.equals(close.symbol) && nyDay(open.doneAt).equals(nyDay(close.doneAt))) {
                    out.add(new Order[] {open, close});
                    break;
                }
            }
        }
        return out;
    }

    /** The day trades the user may still make on the day: DAY_TRADES less those made in the DAY_TRADE_PERIOD business days to it. */
    public synchronized int dayTradesLeft(User u, java.time.LocalDate day) {
        java.time.LocalDate from = businessDaysAfter(day, 1 - DAY_TRADE_PERIOD);
        int made = 0;
        for (Order[] t : dayTrades(u)) if (!nyDay(t[1].doneAt).isBefore(from) && !nyDay(t[1].doneAt).isAfter(day)) made++;
        return Math.max(0, DAY_TRADES - made);
    }

    /** What the account owes: its cash below 0 (a margin loan), else 0. */
    public synchronized BigDecimal debit(User u) {
        return money(u.cash.negate().max(BigDecimal.ZERO));
    }

    /** Records a wire the user reports having sent; returns the refusal message, or null. */
    public synchronized String reportWire(User u, String sentOn, String bank, BigDecimal amount) {
        if (sentOn == null || sentOn.trim().isEmpty()) return "Please enter the date the wire was sent.";
        if (bank == null || bank.trim().isEmpty()) return "Please enter the bank that sent the wire.";
        if (amount == null || amount.signum() <= 0) return "Please enter the amount of the wire.";
        WireNotice w = new WireNotice();
        w.sentOn = sentOn.trim();
        w.bank = bank.trim();
        w.amount = money(amount);
        w.reportedAt = clock.millis();
        u.wireNotices.add(0, w);
        return null;
    }

    /** Whether the day-trader flag may be removed now; the refusal message, or null. */
    public synchronized String checkPdtReset(User u) {
        if (!u.patternDayTrader) return "Your account is not flagged as a pattern day trader.";
        if (u.pdtResetAt > 0) {
            java.time.LocalDate next = nyDay(u.pdtResetAt).plusDays(PDT_RESET_DAYS);
            if (nyDate().isBefore(next)) return "The day-trader flag can be removed once in " + PDT_RESET_DAYS + " days. You can ask again from " + next + ".";
        }
        return null;
    }

    /** Checks the holder's account number and name for a removal of the day-trader flag; the refusal message, or null. */
    public synchronized String checkPdtResetForm(User u, String accountNumber, String fullName) {
        String refused = checkPdtReset(u);
        if (refused != null) return refused;
        if (accountNumber == null || !accountNumber.trim().equals(u.accountNumber)) return "The account number is not yours.";
        if (fullName == null || !fullName.trim().equalsIgnoreCase(u.fullName())) return "The name is not the account holder's.";
        return null;
    }

    /** Removes the day-trader flag at the holder's request; returns the refusal message, or null. */
    public synchronized String resetPdt(User u, String accountNumber, String fullName) {
        String refused = checkPdtResetForm(u, accountNumber, fullName);
        if (refused != null) return refused;
        u.patternDayTrader = false;
        u.pdtResetAt = clock.millis();
        return null;
    }

    /** Today in New York, the broker's day. */
    public java.time.LocalDate nyDate() {
        return nyDay(clock.millis());
    }

    /** The weekday the given number of weekdays after a day (before it for a number below 0). */
    public static java.time.LocalDate businessDaysAfter(java.time.LocalDate day, int days) {
        java.time.LocalDate d = day;
        for (int left = Math.abs(days); left > 0; ) {
            d = d.plusDays(Integer.signum(days));
            if (d.getDayOfWeek().getValue() <= 5) left--;
        }
        return d;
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
                optionPrice(stock.last, strike, type, days).toPlainString(), optionVolumes.getOrDefault(m.group(), 0L));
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

    /** A contract's strike price; null when the symbol is no contract. */
    public static BigDecimal strike(String symbol) {
        java.util.regex.Matcher m = CONTRACT.matcher(symbol);
        return m.matches() ? new BigDecimal(m.group(4)).movePointLeft(3) : null;
    }

    /** A contract's expiration day; null when the symbol is no contract. */
    public static java.time.LocalDate expiration(String symbol) {
        java.util.regex.Matcher m = CONTRACT.matcher(symbol);
        return m.matches() ? java.time.LocalDate.parse(m.group(2), java.time.format.DateTimeFormatter.ofPattern("yyMMdd")) : null;
    }

    // ---- early exercise ----

    /** The day whose close carries out an exercise asked for now: today before the 16:00 close on a weekday, else the next weekday. */
    public java.time.LocalDate exerciseDay() {
        java.time.ZonedDateTime ny = java.time.ZonedDateTime.now(clock.withZone(NEW_YORK));
        java.time.LocalDate day = ny.getHour() < 16 ? ny.toLocalDate() : ny.toLocalDate().plusDays(1);
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        return day;
    }

    /** The user's exercise of the contract still to be carried out; null when there is none. */
    public synchronized Exercise pendingExercise(User u, String symbol) {
        for (Exercise e : u.exercises) {
            if (e.status == 2 && e.symbol.equals(symbol)) return e;
        }
        return null;
    }

    /** Contracts of a long position that may be exercised: those no sell order holds, with those of its own pending exercise. */
    public synchronized BigDecimal exercisable(User u, String symbol) {
        Position p = u.positions.get(symbol);
        if (option(symbol) == null || p == null || p.quantity.signum() <= 0) return BigDecimal.ZERO;
        Exercise pending = pendingExercise(u, symbol);
        return sellable(u, symbol).add(pending == null ? BigDecimal.ZERO : pending.contracts);
    }

    /**
     * Checks exercising contracts at the close of the day: held long, not expired by then; a call's
     * shares paid from the buying power, a put's shares held unless the account may sell short.
     * Returns the refusal message, or null.
     */
    public synchronized String checkExercise(User u, String symbol, BigDecimal contracts, java.time.LocalDate day) {
        if (option(symbol) == null) return "This is no option contract.";
        if (contracts == null || contracts.signum() <= 0 || contracts.stripTrailingZeros().scale() > 0) return "Please enter a whole number of contracts.";
        if (contracts.compareTo(exercisable(u, symbol)) > 0) return "You hold fewer contracts that can be exercised.";
        if (day.isAfter(expiration(symbol))) return "This contract expires before it could be exercised.";
        BigDecimal shares = contracts.multiply(CONTRACT_SHARES);
        if (isCall(symbol)) {
            if (shares.multiply(strike(symbol)).compareTo(buyingPower(u)) > 0) {
                return "Exercising buys " + shares.toPlainString() + " shares at the strike: insufficient buying power.";
            }
        } else if (u.accountType != MARGIN_ACCOUNT && shares.compareTo(sellable(u, underlying(symbol))) > 0) {
            return "Exercising sells " + shares.toPlainString() + " shares of " + underlying(symbol) + " at the strike: you hold fewer.";
        }
        return null;
    }

    /** Whether a contract is a call (else a put). */
    public static boolean isCall(String contract) {
        return contract.charAt(underlying(contract).length() + 6) == 'C';
    }

    /** Asks to exercise contracts (or changes the pending request to the number); returns the refusal message, or null. */
    public synchronized String requestExercise(User u, String symbol, BigDecimal contracts) {
        String refused = checkExercise(u, symbol, contracts, exerciseDay());
        if (refused != null) return refused;
        Exercise e = pendingExercise(u, symbol);
        if (e == null) {
            e = new Exercise();
            e.id = nextId("EX");
            e.symbol = symbol;
            u.exercises.add(0, e);
        }
        e.contracts = contracts.stripTrailingZeros();
        e.exerciseOn = exerciseDay();
        return null;
    }

    /** Cancels the pending exercise of the contract; false when there is none. */
    public synchronized boolean cancelExercise(User u, String symbol) {
        Exercise e = pendingExercise(u, symbol);
        if (e == null) return false;
        e.status = 3;
        return true;
    }

    /**
     * Carries out the exercises whose day has closed: each contract becomes 100 shares bought (a
     * call) or sold (a put) at the strike, the premium paid added to a call's share cost. One that
     * no longer passes its checks is rejected.
     */
    public synchronized void carryOutExercises(User u) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(clock.withZone(NEW_YORK));
        for (Exercise e : u.exercises) {
            if (e.status != 2 || now.isBefore(e.exerciseOn.atTime(16, 0).atZone(NEW_YORK))) continue;
            // the request no longer holds its own contracts while it is checked
            e.status = 3;
            String refused = checkExercise(u, e.symbol, e.contracts, e.exerciseOn);
            if (refused != null) {
                e.status = 5;
                e.refusal = refused;
                continue;
            }
            Position contract = u.positions.get(e.symbol);
            BigDecimal premium = contract.costPrice;
            contract.quantity = contract.quantity.subtract(e.contracts);
            if (contract.quantity.signum() == 0) u.positions.remove(e.symbol);
            Order stock = new Order();
            stock.symbol = underlying(e.symbol);
            stock.quantity = e.contracts.multiply(CONTRACT_SHARES);
            boolean call = isCall(e.symbol);
            stock.side = call ? BUY : stock.quantity.compareTo(sellable(u, stock.symbol)) <= 0 ? SELL : SHORT;
            fill(u, stock, strike(e.symbol));
            Position shares = u.positions.get(stock.symbol);
            if (call) shares.costPrice = shares.costPrice.add(premium.multiply(stock.quantity).divide(shares.quantity, 4, RoundingMode.HALF_UP));
            e.status = 4;
        }
    }

    // ---- SPAC units ----

    /** A SPAC's unit and what one unit separates into: one share and a part of a warrant. */
    public static final class SpacUnit {
        public final String unit;
        public final String share;
        public final String warrant;
        public final BigDecimal warrantsPerUnit;
        /** Where the SPAC stands, as the app's bbaeSpacStage: 1 before its IPO, 2 seeking a deal, 3 a deal announced, 4 the deal closed. */
        public final int stage;
        /** The units sold at its IPO, at SPAC_IPO_PRICE each. */
        public long ipoUnits;
        /** What its trust holds for each share, paid back to the holders if no deal closes by the deadline. */
        public BigDecimal trustPerShare;
        public java.time.LocalDate deadline;

        SpacUnit(String unit, String share, String warrant, BigDecimal warrantsPerUnit, int stage) {
            this.unit = unit;
            this.share = share;
            this.warrant = warrant;
            this.warrantsPerUnit = warrantsPerUnit;
            this.stage = stage;
        }
    }

    /** The SPAC units the market lists, by unit symbol. */
    public final Map<String, SpacUnit> spacUnits = new LinkedHashMap<>();

    /** What a SPAC's unit sells for at its IPO. */
    public static final BigDecimal SPAC_IPO_PRICE = new BigDecimal("10.00");

    /** What one application to convert units costs, and the New York business days it takes. */
    public static final BigDecimal UNIT_CONVERSION_FEE = new BigDecimal("25.00");
    public static final int UNIT_CONVERSION_DAYS = 2;

    /** An application to convert units, its fee paid; done on the day expected. */
    public static final class UnitConversion {
        public String id;
        public String unit;
        public BigDecimal units;
        public BigDecimal fee;
        public long appliedAt;
        public java.time.LocalDate expectedOn;
    }

    /** The SPAC a symbol belongs to (as its unit, share or warrant); null for any other symbol. */
    public synchronized SpacUnit spac(String symbol) {
        for (SpacUnit s : spacUnits.values()) {
            if (s.unit.equalsIgnoreCase(symbol) || s.share.equalsIgnoreCase(symbol) || s.warrant.equalsIgnoreCase(symbol)) return s;
        }
        return null;
    }

    /** The day a conversion applied for today is done. */
    public java.time.LocalDate conversionDate() {
        return businessDaysAfter(nyDate(), UNIT_CONVERSION_DAYS);
    }

    /** Units of the symbol that pending conversions hold. */
    public synchronized BigDecimal unitsConverting(User u, String symbol) {
        BigDecimal held = BigDecimal.ZERO;
        for (UnitConversion c : u.unitConversions) {
            if (c.unit.equals(symbol)) held = held.add(c.units);
        }
        return held;
    }

    /** Applies to convert whole units of a SPAC held, paying the fee now; returns the refusal message, or null. */
    public synchronized String convertUnits(User u, String unit, BigDecimal units) {
        if (!spacUnits.containsKey(unit)) return "Only SPAC units can be converted.";
        if (units == null || units.signum() <= 0 || units.stripTrailingZeros().scale() > 0) return "Please enter a whole number of units.";
        BigDecimal convertible = sellable(u, unit);
        if (units.compareTo(convertible) > 0) return "You can convert at most " + convertible.stripTrailingZeros().toPlainString() + " units.";
        if (UNIT_CONVERSION_FEE.compareTo(buyingPower(u)) > 0) return "Your cash does not cover the $" + UNIT_CONVERSION_FEE + " conversion fee.";
        UnitConversion c = new UnitConversion();
        c.id = nextId("UC");
        c.unit = unit;
        c.units = units;
        c.fee = UNIT_CONVERSION_FEE;
        c.appliedAt = clock.millis();
        c.expectedOn = conversionDate();
        u.unitConversions.add(c);
        u.cash = u.cash.subtract(c.fee);
        return null;
    }

    /** Cancels the pending conversions of the unit, their fees paid back; false when none is pending. */
    public synchronized boolean cancelConversions(User u, String unit) {
        boolean any = false;
        for (java.util.Iterator<UnitConversion> i = u.unitConversions.iterator(); i.hasNext(); ) {
            UnitConversion c = i.next();
            if (c.unit.equals(unit)) {
                u.cash = u.cash.add(c.fee);
                i.remove();
                any = true;
            }
        }
        return any;
    }

    /**
     * Does the conversions due by today: each unit becomes one share, at the unit's cost, and its
     * part of a warrant; only whole warrants are issued.
     */
    public synchronized void completeConversions(User u) {
        for (java.util.Iterator<UnitConversion> i = u.unitConversions.iterator(); i.hasNext(); ) {
            UnitConversion c = i.next();
            if (nyDate().isBefore(c.expectedOn)) continue;
            i.remove();
            SpacUnit s = spacUnits.get(c.unit);
            Position units = u.positions.get(c.unit);
            BigDecimal cost = units.costPrice;
            units.quantity = units.quantity.subtract(c.units);
            if (units.quantity.signum() == 0) u.positions.remove(c.unit);
            addHolding(u, s.share, c.units, cost);
            BigDecimal warrants = c.units.multiply(s.warrantsPerUnit).setScale(0, RoundingMode.DOWN);
            if (warrants.signum() > 0) addHolding(u, s.warrant, warrants, BigDecimal.ZERO);
        }
    }

    /** Adds shares at a cost to a holding, its cost price averaged. */
    private void addHolding(User u, String symbol, BigDecimal quantity, BigDecimal cost) {
        Position p = u.positions.computeIfAbsent(symbol, Position::new);
        BigDecimal total = p.quantity.multiply(p.costPrice).add(quantity.multiply(cost));
        p.quantity = p.quantity.add(quantity);
        p.costPrice = total.divide(p.quantity, 4, RoundingMode.HALF_UP);
    }

    // ---- option packages ----

    /** The option commission packages on offer: contracts, and the price of one. */
    public static final String[][] OPTION_PACKAGE_OFFERS = {{"100", "0.50"}, {"500", "0.40"}, {"1000", "0.30"}};
    /** Days a package holds from its purchase. */
    public static final int OPTION_PACKAGE_DAYS = 365;

    /** A package of option contracts bought: the contracts, their price, when it ran out and the trades that used it. */
    public static final class OptionPackage {
        public int id;
        public int total;
        public BigDecimal price;
        public long boughtAt;
        public long expiresAt;
        public final List<PackageUse> uses = new ArrayList<>();

        public int used() {
            int n = 0;
            for (PackageUse use : uses) n += use.count;
            return n;
        }

        public int left() {
            return total - used();
        }
    }

    /** Contracts of a package that a trade used: when, the contract, how many. */
    public static final class PackageUse {
        public long at;
        public String title;
        public int count;
    }

    /** A package's status: 1 in force, 2 used up, 3 expired. */
    public synchronized int packageStatus(OptionPackage p) {
        if (p.left() <= 0) return 2;
        return clock.millis() >= p.expiresAt ? 3 : 1;
    }

    /** Contracts left in the user's packages in force. */
    public synchronized int packageContracts(User u) {
        int n = 0;
        for (OptionPackage p : u.optionPackages) {
            if (packageStatus(p) == 1) n += p.left();
        }
        return n;
    }

    /** Package contracts that working option orders will use once they fill. */
    public synchronized int packageContractsBlocked(User u) {
        int working = 0;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && underlying(o.symbol) != null) {
                working += o.quantity.intValue() * (o.sellLeg == null ? 1 : 2);
            }
        }
        return Math.min(working, packageContracts(u));
    }

    /** Of an option order's contracts, those the packages in force cover beyond what working orders take. */
    public synchronized int packageCover(User u, int contracts) {
        return Math.max(0, Math.min(contracts, packageContracts(u) - packageContractsBlocked(u)));
    }

    /** Buys the package on offer (numbered from 1) from the cash; returns the refusal message, or null. */
    public synchronized String buyOptionPackage(User u, int offer) {
        if (offer < 1 || offer > OPTION_PACKAGE_OFFERS.length) return "This package is not offered.";
        if (u.accountStatus != 2) return "Please open an account first.";
        if (u.optionLevel <= 0) return "Please apply for options trading first.";
        BigDecimal total = packageTotal(offer);
        if (total.compareTo(withdrawable(u)) > 0) return "Your available cash does not cover this package.";
        OptionPackage p = new OptionPackage();
        p.id = (int) ids.incrementAndGet();
        p.total = Integer.parseInt(OPTION_PACKAGE_OFFERS[offer - 1][0]);
        p.price = new BigDecimal(OPTION_PACKAGE_OFFERS[offer - 1][1]);
        p.boughtAt = clock.millis();
        p.expiresAt = p.boughtAt + OPTION_PACKAGE_DAYS * 86_400_000L;
        u.optionPackages.add(p);
        u.cash = u.cash.subtract(total);
        return null;
    }

    /** What the package on offer (numbered from 1) costs. */
    public static BigDecimal packageTotal(int offer) {
        return money(new BigDecimal(OPTION_PACKAGE_OFFERS[offer - 1][0]).multiply(new BigDecimal(OPTION_PACKAGE_OFFERS[offer - 1][1])));
    }

    public synchronized OptionPackage findPackage(User u, int id) {
        for (OptionPackage p : u.optionPackages) {
            if (p.id == id) return p;
        }
        return null;
    }

    /** A filled option trade uses contracts of the packages in force, the soonest to expire first. */
    private void usePackageContracts(User u, Order o) {
        int needed = o.quantity.intValue();
        for (OptionPackage p : u.optionPackages) {
            if (needed == 0) break;
            if (packageStatus(p) != 1) continue;
            PackageUse use = new PackageUse();
            use.at = clock.millis();
            use.title = quote(o.symbol).name;
            use.count = Math.min(needed, p.left());
            p.uses.add(use);
            needed -= use.count;
        }
        o.packageContracts = o.quantity.intValue() - needed;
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
        User u = id == null ? null : byId(id);
        // what the back office has done by now: the exercises and unit conversions due, the application reviewed
        if (u != null) {
            carryOutExercises(u);
            completeConversions(u);
            review(u);
            // working orders fill once a session they may fill in is open
            for (Order o : u.orders) {
                if (WORKING.equals(o.status)) tryFill(u, o);
            }
        }
        return u;
    }

    public synchronized void logout(String sid) {
        User u = sessionUser(sid);
        if (u == null) return;
        u.token = null;
        sessions.values().removeIf(v -> v.equals(u.userId));
        if (lastSession != null && !sessions.containsKey(lastSession)) lastSession = null;
    }

    // ---- third-party sign-ins ----

    /** A sign-in a provider vouches for: its third-party type, the provider's account id and name. */
    public static final class ThirdAccount {
        public final int type;
        public final String id;
        public final String name;

        public ThirdAccount(int type, String id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
        }
    }

    /** The sign-ins devices have shown before logging in, by the key their cookie holds. */
    private final Map<String, ThirdAccount> shownSignIns = new LinkedHashMap<>();

    /** Keeps a sign-in a device has shown; returns the key the device keeps for it. */
    public synchronized String rememberSignIn(ThirdAccount a) {
        String key = UUID.randomUUID().toString().replace("-", "");
        shownSignIns.put(key, a);
        return key;
    }

    /** The sign-in the device showed under the key; null when none. */
    public synchronized ThirdAccount shownSignIn(String key) {
        return key == null ? null : shownSignIns.get(key);
    }

    /** The user the sign-in is linked to; null when none. */
    public synchronized User boundUser(ThirdAccount a) {
        for (User u : users) {
            if (a.id.equals(u.thirdPartyIds.get(a.type))) return u;
        }
        return null;
    }

    /** Links the sign-in to the user; returns the refusal message, or null. */
    public synchronized String bind(User u, ThirdAccount a) {
        User holder = boundUser(a);
        if (holder == u) return null;
        if (holder != null) return "This sign-in is already linked to another account.";
        if (u.thirdParties.containsKey(a.type)) return "Your account is already linked with another sign-in of this kind.";
        u.thirdParties.put(a.type, a.name);
        u.thirdPartyIds.put(a.type, a.id);
        return null;
    }

    /** Unlinks the user's sign-in of the type; false when none is linked. */
    public synchronized boolean unbind(User u, int type) {
        if (u.thirdParties.remove(type) == null) return false;
        u.thirdPartyIds.remove(type);
        if (Integer.valueOf(type).equals(u.signedInWith)) u.signedInWith = null;
        return true;
    }

    // ---- market ----

    /** Moves a symbol's price; working orders that the new price reaches are filled. */
    public synchronized void setPrice(String symbol, BigDecimal price) {
        Quote q = quote(symbol);
        if (q == null) throw new IllegalArgumentException("unknown symbol " + symbol);
        print(q.symbol, price, new BigDecimal("100"), price.compareTo(q.last) > 0 ? 1 : price.compareTo(q.last) < 0 ? 2 : 0);
        q.last = price;
        // outside pre-market, after hours and the overnight session the price is the regular session's
        if (tradingPeriod() % 2 == 0 && !overnight()) q.close = price;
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

    /**
     * The symbol's trading days from two years before the current one to today, each as open,
     * high, low, close and volume: the last day is the live quote, the day before closes at the
     * previous close, and earlier closes step back from it by up to 1% a day.
     */
    public synchronized List<java.time.LocalDate> dailyCandles(Quote q, List<BigDecimal[]> days) {
        List<java.time.LocalDate> dates = new ArrayList<>();
        java.time.LocalDate today = nyDate();
        for (java.time.LocalDate d = java.time.LocalDate.of(today.getYear() - 2, 1, 1); !d.isAfter(today); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() <= 5) dates.add(d);
        }
        int n = dates.size();
        BigDecimal[] closes = new BigDecimal[n];
        closes[n - 1] = q.last;
        if (n > 1) closes[n - 2] = q.prevClose;
        for (int i = n - 3; i >= 0; i--) {
            BigDecimal step = BigDecimal.valueOf(((i * 37) % 11) - 5).divide(BigDecimal.valueOf(500));
            closes[i] = closes[i + 1].divide(BigDecimal.ONE.add(step), 2, RoundingMode.HALF_UP);
        }
        for (int i = 0; i < n; i++) {
            if (i == n - 1) {
                days.add(new BigDecimal[] {q.open, q.high, q.low, q.last, BigDecimal.valueOf(q.volume)});
                continue;
            }
            BigDecimal open = i == 0 ? closes[0] : closes[i - 1];
            BigDecimal high = open.max(closes[i]).multiply(new BigDecimal("1.004")).setScale(2, RoundingMode.HALF_UP);
            BigDecimal low = open.min(closes[i]).multiply(new BigDecimal("0.996")).setScale(2, RoundingMode.HALF_UP);
            BigDecimal volume = BigDecimal.valueOf(q.volume * (80 + (i * 13) % 41) / 100);
            days.add(new BigDecimal[] {open, high, low, closes[i], volume});
        }
        return dates;
    }

    /** The 52 weeks' high and low: of the symbol's daily candles (dailyCandles) since the day 52 weeks ago, today's among them. */
    public synchronized BigDecimal[] range52Weeks(Quote q) {
        List<BigDecimal[]> days = new ArrayList<>();
        List<java.time.LocalDate> dates = dailyCandles(q, days);
        java.time.LocalDate from = nyDate().minusWeeks(52);
        BigDecimal high = q.high, low = q.low;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isBefore(from)) continue;
            high = high.max(days.get(i)[1]);
            low = low.min(days.get(i)[2]);
        }
        return new BigDecimal[] {high, low};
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

    /** How long the back office takes to review an account application. */
    public static final long REVIEW_MILLIS = 60 * 60_000L;

    /** Files the account application for review: the back office approves it REVIEW_MILLIS later. */
    public synchronized void applyForAccount(User u) {
        u.accountStatus = 1;
        u.reviewDueAt = clock.millis() + REVIEW_MILLIS;
    }

    /** The back office approves the user's application once its review is due; then a planned deposit is made where it can be. */
    synchronized void review(User u) {
        if (u.accountStatus == 1 && clock.millis() >= u.reviewDueAt) {
            u.accountStatus = 2;
            makePlannedDeposit(u);
        }
    }

    /** Cash held back by working buy orders. */
    public synchronized BigDecimal reserved(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side != SELL) sum = sum.add(o.quantity.multiply(orderPrice(o)).multiply(shares(o.symbol)));
        }
        return money(sum);
    }

    /**
     * The settled cash, less what working buys hold back, the ACH deposits not cleared yet and what
     * open shorts hold (buying them back at the last price), never below 0; a margin account's no
     * more than marginWithdrawable.
     */
    public synchronized BigDecimal withdrawable(User u) {
        BigDecimal cash = money(freeCash(u).max(BigDecimal.ZERO));
        return u.accountType == MARGIN_ACCOUNT ? cash.min(marginWithdrawable(u)) : cash;
    }

    /** What buying the open shorts back costs at the last price. */
    public synchronized BigDecimal shortCover(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : u.positions.values()) {
            if (p.quantity.signum() < 0) sum = sum.add(shortValue(p));
        }
        return money(sum);
    }

    /**
     * What a withdrawal may take, a margin loan paying what the cash doesn't: a margin account's
     * equity above the maintenance requirement, less what working buys hold back and the ACH
     * deposits not cleared yet, never below 0; a cash account's withdrawable cash.
     */
    public synchronized BigDecimal marginWithdrawable(User u) {
        if (u.accountType != MARGIN_ACCOUNT) return withdrawable(u);
        return money(equity(u).subtract(maintenanceRequirement(u)).subtract(reserved(u)).subtract(unclearedAch(u)).max(BigDecimal.ZERO));
    }

    /** What the cash holds back from a withdrawal: the sale proceeds not settled yet, what working buys hold, the ACH deposits not cleared yet and what open shorts hold. */
    public synchronized BigDecimal heldBack(User u) {
        return money(u.cash.max(BigDecimal.ZERO).subtract(freeCash(u).max(BigDecimal.ZERO)));
    }

    /** The settled cash less what working buys, ACH deposits not cleared yet and open shorts hold. */
    private BigDecimal freeCash(User u) {
        return settledCash(u).subtract(reserved(u)).subtract(unclearedAch(u)).subtract(shortCover(u));
    }

    /**
     * What the user can buy with: a cash account its withdrawable cash (with its unsettled sale
     * proceeds when it trades with them); a margin account the long positions its equity above the
     * maintenance requirement holds (at LONG_MAINTENANCE of their value), less what working buys
     * hold back; never below 0.
     */
    public synchronized BigDecimal buyingPower(User u) {
        return buyingPower(u, LONG_MAINTENANCE);
    }

    /** What a margin account can sell short: as buyingPower, the short positions held at SHORT_MAINTENANCE of their value. */
    public synchronized BigDecimal shortingPower(User u) {
        return buyingPower(u, SHORT_MAINTENANCE);
    }

    private BigDecimal buyingPower(User u, BigDecimal maintenance) {
        if (u.accountType != MARGIN_ACCOUNT) return tradesUnsettled(u) ? money(u.cash.subtract(reserved(u)).max(BigDecimal.ZERO)) : withdrawable(u);
        BigDecimal margin = equity(u).subtract(maintenanceRequirement(u)).divide(maintenance, 2, RoundingMode.DOWN);
        return money(margin.subtract(reserved(u)).max(BigDecimal.ZERO));
    }

    /** How much the maintenance requirement grows once the quantity (below 0 sold) of the symbol more is held at its last price. */
    public synchronized BigDecimal requirementChange(User u, String symbol, BigDecimal quantity) {
        Position p = u.positions.get(symbol);
        BigDecimal held = p == null ? BigDecimal.ZERO : p.quantity;
        BigDecimal price = quote(symbol).last.multiply(shares(symbol));
        return money(requirement(symbol, held.add(quantity).multiply(price)).subtract(requirement(symbol, held.multiply(price))));
    }

    /** The maintenance requirement on a position's value, at the short or long rate. */
    private static BigDecimal requirement(String symbol, BigDecimal value) {
        return margin(symbol, value, value.signum() < 0 ? SHORT_MAINTENANCE : LONG_MAINTENANCE);
    }

    /** What the equity must hold of a position's value at the rate: a long option has no loan value and is held in full. */
    private static BigDecimal margin(String symbol, BigDecimal value, BigDecimal rate) {
        if (value.signum() > 0 && underlying(symbol) != null) return value;
        return value.abs().multiply(rate);
    }

    /** The Reg T initial margin: the share of a position's value the equity must hold to open it (a long option in full). */
    public static final BigDecimal INITIAL_MARGIN = new BigDecimal("0.50");

    /** The special memorandum account as the account stands: its equity above the Reg T initial margin of its positions, never below 0. */
    public synchronized BigDecimal sma(User u) {
        BigDecimal initial = BigDecimal.ZERO;
        for (Position p : u.positions.values()) {
            BigDecimal value = p.quantity.multiply(quote(p.symbol).last).multiply(shares(p.symbol));
            initial = initial.add(margin(p.symbol, value, INITIAL_MARGIN));
        }
        return money(equity(u).subtract(initial).max(BigDecimal.ZERO));
    }

    /** The percent of the positions' value (shorts counted at theirs) the symbol holds once the quantity (below 0 sold) more is held at its last price. */
    public synchronized BigDecimal concentration(User u, String symbol, BigDecimal quantity) {
        Position p = u.positions.get(symbol);
        BigDecimal held = p == null ? BigDecimal.ZERO : p.quantity;
        BigDecimal price = quote(symbol).last.multiply(shares(symbol));
        BigDecimal after = held.add(quantity).multiply(price).abs();
        BigDecimal all = after.subtract(held.multiply(price).abs());
        for (Position each : u.positions.values()) all = all.add(each.quantity.multiply(quote(each.symbol).last).multiply(shares(each.symbol)).abs());
        return all.signum() == 0 ? BigDecimal.ZERO : after.movePointRight(2).divide(all, 2, RoundingMode.HALF_UP);
    }

    /**
     * What a holding's change today counts from: the previous close for the shares held before
     * today, the price paid for shares bought today and the sale price for shares sold short today
     * (an exercise's shares at the strike), as many as are still held; a spread's legs count from
     * the previous close.
     */
    public synchronized BigDecimal dayBase(User u, String symbol, BigDecimal quantity) {
        return dayBase(u, symbol, null, quantity);
    }

    /** As dayBase counts a position's, what a held spread (the symbol bought, sellLeg sold) counts from: the legs' net previous close, the net price paid for spreads opened today; a null sellLeg counts the position. */
    public synchronized BigDecimal dayBase(User u, String symbol, String sellLeg, BigDecimal quantity) {
        Quote q = quote(symbol);
        BigDecimal prevClose = sellLeg == null ? q.prevClose : q.prevClose.subtract(quote(sellLeg).prevClose);
        int opens = quantity.signum() < 0 ? SHORT : BUY;
        BigDecimal opened = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (FILLED.equals(o.status) && o.side == opens && java.util.Objects.equals(sellLeg, o.sellLeg) && symbol.equals(o.symbol) && nyDay(o.doneAt).equals(nyDate())) {
                opened = opened.add(o.filledQuantity);
                paid = paid.add(o.filledQuantity.multiply(o.filledPrice));
            }
        }
        // a call exercised today bought its shares at the strike, a put (of a short position) sold them short there
        for (Exercise e : u.exercises) {
            if (e.status == 4 && symbol.equals(underlying(e.symbol)) && isCall(e.symbol) == (opens == BUY) && e.exerciseOn.equals(nyDate())) {
                BigDecimal got = e.contracts.multiply(CONTRACT_SHARES);
                opened = opened.add(got);
                paid = paid.add(got.multiply(strike(e.symbol)));
            }
        }
        BigDecimal held = quantity.abs();
        BigDecimal today = opened.min(held);
        BigDecimal cost = today.signum() == 0 ? BigDecimal.ZERO : paid.multiply(today).divide(opened, 8, RoundingMode.HALF_UP);
        return held.subtract(today).multiply(prevClose).add(cost).multiply(shares(symbol)).multiply(BigDecimal.valueOf(quantity.signum()));
    }

    /** Shares (contracts) of a position that no working sell order (or closing spread selling it), pending exercise or unit conversion holds. */
    public synchronized BigDecimal sellable(User u, String symbol) {
        Position p = u.positions.get(symbol);
        if (p == null) return BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && o.side == SELL && symbol.equals(o.sellLeg != null ? o.sellLeg : o.symbol)) held = held.add(o.quantity);
        }
        for (Exercise e : u.exercises) {
            if (e.status == 2 && e.symbol.equals(symbol)) held = held.add(e.contracts);
        }
        return p.quantity.subtract(held).subtract(unitsConverting(u, symbol));
    }

    /** Shares of a short position that no working cover order (or closing spread buying it back) holds. */
    public synchronized BigDecimal coverable(User u, String symbol) {
        Position p = u.positions.get(symbol);
        if (p == null || p.quantity.signum() >= 0) return BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (WORKING.equals(o.status) && (o.side == COVER || o.side == SELL && o.sellLeg != null) && o.symbol.equals(symbol)) held = held.add(o.quantity);
        }
        return p.quantity.negate().subtract(held);
    }

    public synchronized BigDecimal marketValue(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : u.positions.values()) sum = sum.add(p.quantity.multiply(quote(p.symbol).last).multiply(shares(p.symbol)));
        return money(sum);
    }

    private BigDecimal orderPrice(Order o) {
        if (o.limitPrice != null) return o.limitPrice;
        if (o.stopPrice != null) return o.stopPrice;
        return quote(o.symbol).last;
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
            // options are paid in full from the cash; shares may be bought on margin
            BigDecimal power = q.type == OPTION ? withdrawable(u) : o.side == SHORT ? shortingPower(u) : buyingPower(u);
            if (o.quantity.multiply(price).multiply(shares(o.symbol)).compareTo(power) > 0) return "Insufficient buying power.";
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
        if (underlying(o.symbol) != null) o.packageContracts = packageCover(u, o.quantity.intValue());
        u.orders.add(o);
        tryFill(u, o);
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

    /** Gives a working order new terms (type, quantity, prices, time in force, sessions); null when refused. */
    public synchronized Order modify(User u, String orderNo, Order change) {
        if (checkModify(u, orderNo, change) != null) return null;
        Order o = findOrder(u, orderNo);
        o.type = change.type == null ? "LIMIT" : change.type;
        o.quantity = change.quantity;
        o.limitPrice = "LIMIT".equals(o.type) || "STOP_LIMIT".equals(o.type) ? change.limitPrice : null;
        o.stopPrice = "MARKET".equals(o.type) || "MARKET_ON_CLOSE".equals(o.type) ? null : change.stopPrice;
        o.timeInForce = change.timeInForce;
        o.orderTradingPeriod = change.orderTradingPeriod;
        tryFill(u, o);
        return o;
    }

    /**
     * Checks a spread: o.symbol bought and o.sellLeg sold, both contracts on one stock, o.limitPrice
     * the net price per share it pays at most (a credit below 0); an order that closes a held
     * spread (side SELL: its short leg bought back, its long leg sold) for at most the spreads
     * closableSpreads allows, one that opens for what the buying power pays; returns the refusal
     * message, or null.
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
        if (o.side == SELL) {
            if (o.quantity.compareTo(closableSpreads(u, o.symbol, o.sellLeg)) > 0) return "Quantity exceeds the available position.";
        } else if (o.limitPrice.max(BigDecimal.ZERO).multiply(o.quantity).multiply(CONTRACT_SHARES).compareTo(withdrawable(u)) > 0) {
            return "Insufficient buying power.";
        }
        return null;
    }

    /** The held spreads an order may close that buys back the short leg and sells the long leg: as many as both legs hold that no working order holds. */
    public synchronized BigDecimal closableSpreads(User u, String shortLeg, String longLeg) {
        return coverable(u, shortLeg).min(sellable(u, longLeg)).max(BigDecimal.ZERO);
    }

    /**
     * Fills a spread once its net price (bought leg less sold leg) is at most its limit: both legs
     * at their prices, an opening one bought and shorted, a closing one covered and sold with the
     * P/L they realize.
     */
    private void tryFillSpread(User u, Order o) {
        Quote buy = option(o.symbol);
        Quote sell = option(o.sellLeg);
        BigDecimal net = buy.last.subtract(sell.last);
        if (net.compareTo(o.limitPrice) > 0) return;
        boolean closes = o.side == SELL;
        Order bought = new Order();
        bought.symbol = o.symbol;
        bought.side = closes ? COVER : BUY;
        bought.quantity = o.quantity;
        fill(u, bought, buy.last);
        Order sold = new Order();
        sold.symbol = o.sellLeg;
        sold.side = closes ? SELL : SHORT;
        sold.quantity = o.quantity;
        fill(u, sold, sell.last);
        if (closes) o.realized = bought.realized.add(sold.realized);
        o.status = FILLED;
        o.filledQuantity = o.quantity;
        o.filledPrice = net;
        o.doneAt = clock.millis();
    }

    /**
     * Fills the order once a session it may fill in is open and the price reaches it; a market
     * order at the price. A DAY order ends unfilled once its day is over.
     */
    private void tryFill(User u, Order o) {
        if ("DAY".equals(o.timeInForce) && clock.millis() >= dayEnd(o)) {
            o.status = CANCELLED;
            o.doneAt = dayEnd(o);
            return;
        }
        int period = tradingPeriod();
        if (o.orderTradingPeriod == 2 ? !overnight() : o.orderTradingPeriod == 1 ? period == 0 : period != 2) return;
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
        } else {
            fill(u, o, last);
        }
    }

    /**
     * When a DAY order's day is over: the first end on a weekday, after it was placed, of the
     * sessions it may fill in (16:00 regular hours, 20:00 extended hours, 04:00 overnight).
     */
    private static long dayEnd(Order o) {
        java.time.ZonedDateTime placed = java.time.Instant.ofEpochMilli(o.createdAt).atZone(NEW_YORK);
        int minute = SESSION_STARTS[o.orderTradingPeriod == 2 ? 0 : o.orderTradingPeriod == 1 ? 3 : 2];
        java.time.ZonedDateTime end = placed.toLocalDate().atTime(minute / 60, minute % 60).atZone(NEW_YORK);
        while (!end.isAfter(placed) || end.getDayOfWeek().getValue() > 5) end = end.plusDays(1);
        return end.toInstant().toEpochMilli();
    }

    private void fill(User u, Order o, BigDecimal price) {
        BigDecimal amount = money(o.quantity.multiply(price).multiply(shares(o.symbol)));
        Position p = u.positions.get(o.symbol);
        if (u.accountType != MARGIN_ACCOUNT && o.side == BUY) o.paidUnsettled = amount.compareTo(settledCash(u).max(BigDecimal.ZERO)) > 0;
        if (u.accountType != MARGIN_ACCOUNT && o.side == SELL) o.gfv = o.quantity.compareTo(p.quantity.subtract(boughtUnsettled(u, o.symbol))) > 0;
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
        if (underlying(o.symbol) != null) usePackageContracts(u, o);
        o.status = FILLED;
        o.filledQuantity = o.quantity;
        o.filledPrice = price;
        o.doneAt = clock.millis();
        print(o.symbol, price, o.quantity, o.side == BUY || o.side == COVER ? 1 : 2);
        if (quotes.containsKey(o.symbol)) quotes.get(o.symbol).volume += o.quantity.longValue();
        else optionVolumes.merge(o.symbol, o.quantity.longValue(), Long::sum);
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

    // ---- settlement and good-faith violations ----

    /** Good faith violations within 12 months that restrict a cash account to its settled cash. */
    public static final int GFV_LIMIT = 3;

    private static final java.time.ZoneId NEW_YORK = java.time.ZoneId.of("America/New_York");

    /** The New York day of the time. */
    public static java.time.LocalDate nyDay(long at) {
        return java.time.Instant.ofEpochMilli(at).atZone(NEW_YORK).toLocalDate();
    }

    /** The day a trade made at the time settles: the next weekday (T+1). */
    public static java.time.LocalDate settlesOn(long at) {
        return businessDaysAfter(nyDay(at), 1);
    }

    private boolean settled(long at) {
        return !nyDate().isBefore(settlesOn(at));
    }

    /** Proceeds of the user's sales that have not settled yet. */
    public synchronized BigDecimal unsettledCash(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (FILLED.equals(o.status) && o.side == SELL && !settled(o.doneAt)) {
                sum = sum.add(o.filledQuantity.multiply(o.filledPrice).multiply(shares(o.symbol)));
            }
        }
        return money(sum);
    }

    public synchronized BigDecimal settledCash(User u) {
        return u.cash.subtract(unsettledCash(u));
    }

    /** Shares of the symbol bought with unsettled cash that has not settled yet, less those already sold in violation. */
    private BigDecimal boughtUnsettled(User u, String symbol) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : u.orders) {
            if (!FILLED.equals(o.status) || !o.symbol.equals(symbol) || settled(o.doneAt)) continue;
            if (o.side == BUY && o.paidUnsettled) sum = sum.add(o.filledQuantity);
            if (o.side == SELL && o.gfv) sum = sum.subtract(o.filledQuantity);
        }
        return sum.max(BigDecimal.ZERO);
    }

    /** The user's good faith violations of the last 12 months, newest first. */
    public synchronized List<Order> goodFaithViolations(User u) {
        long since = java.time.ZonedDateTime.now(clock.withZone(NEW_YORK)).minusMonths(12).toInstant().toEpochMilli();
        List<Order> out = new ArrayList<>();
        for (Order o : u.orders) {
            if (o.gfv && o.doneAt >= since) out.add(0, o);
        }
        return out;
    }

    /** Whether a cash account trades with unsettled cash: its setting, unless its violations restrict it to settled cash. */
    public synchronized boolean tradesUnsettled(User u) {
        return u.unsettleEnable && goodFaithViolations(u).size() < GFV_LIMIT;
    }

    /** Checks a change of the buying power setting; returns the refusal message, or null. */
    public synchronized String checkUnsettleChange(User u) {
        if (u.accountType == MARGIN_ACCOUNT) return "A margin account always trades with unsettled cash.";
        if (nyDate().equals(u.unsettleChangedOn)) return "You have changed your buying power setting today. Please try again tomorrow.";
        return null;
    }

    /** Sets the buying power setting (trade with unsettled cash or not); returns the refusal message, or null. */
    public synchronized String setUnsettle(User u, boolean enable) {
        String refused = checkUnsettleChange(u);
        if (refused != null) return refused;
        if (enable && goodFaithViolations(u).size() >= GFV_LIMIT) return GFV_RESTRICTED;
        u.unsettleEnable = enable;
        u.unsettleChangedOn = nyDate();
        return null;
    }

    /** Why an account with too many violations trades with settled cash only. */
    public static final String GFV_RESTRICTED = "Your account has " + GFV_LIMIT
            + " good faith violations in the last 12 months, so it trades with settled cash only.";

    // ---- community ----

    /** An order its user shared with the community: who likes it (user id -> when) and the orders copied from it (order number -> when). */
    public static final class Share {
        public final User owner;
        public final Order order;
        public final Map<String, Long> likes = new LinkedHashMap<>();
        public final Map<String, Long> copies = new LinkedHashMap<>();

        Share(User owner, Order order) {
            this.owner = owner;
            this.order = order;
        }
    }

    /** A community member's return over a period: what their opening fills gained on what they cost, in percent, and how many fills. */
    public static final class TraderReturn {
        public final User user;
        public final BigDecimal rate;
        public final int trades;

        TraderReturn(User user, BigDecimal rate, int trades) {
            this.user = user;
            this.rate = rate;
            this.trades = trades;
        }
    }

    /** The orders shared with the community, in the order they were shared. */
    public final List<Share> shares = new ArrayList<>();

    /** Whether an order opens a position (a buy, a short, an option bought or sold to open, a spread bought): only such orders are shared. */
    private static boolean opens(Order o) {
        return o.side == BUY || o.side == SHORT;
    }

    /**
     * The trade result's share tick for an order of the app's side (OrderSide): 0 none for a closing
     * side or a modify, else 2 ticked for a user who has shared before, 3 unticked for a first share.
     */
    public synchronized int shareTick(User u, int appSide, boolean modify) {
        if (modify || !Arrays.asList(1, 3, 5, 7, 9).contains(appSide)) return 0;
        for (Share s : shares) {
            if (s.owner == u) return 2;
        }
        return 3;
    }

    /** Shares the user's own opening order (it shows in the feed once filled); returns the refusal message, or null. */
    public synchronized String share(User u, String orderNo) {
        Order o = orderNo == null ? null : findOrder(u, orderNo);
        if (o == null) return "Only your own orders can be shared.";
        if (!opens(o)) return "Only an order that opens a position can be shared.";
        if (findShare(orderNo) == null) shares.add(new Share(u, o));
        return null;
    }

    public synchronized Share findShare(String orderNo) {
        for (Share s : shares) {
            if (s.order.orderNo.equals(orderNo)) return s;
        }
        return null;
    }

    /** The shared orders filled by the time (ms), newest fill first; following only, those of the users the viewer follows. */
    public synchronized List<Share> feed(User viewer, boolean following, long until) {
        List<Share> out = new ArrayList<>();
        for (Share s : shares) {
            if (!FILLED.equals(s.order.status) || s.order.doneAt > until) continue;
            if (following && !viewer.follows.contains(s.owner.userId)) continue;
            out.add(0, s);
        }
        out.sort((a, b) -> Long.compare(b.order.doneAt, a.order.doneAt));
        return out;
    }

    /** The viewer likes a shared order, or no longer does; returns the refusal message, or null. */
    public synchronized String like(User viewer, String orderNo, boolean likes) {
        Share s = findShare(orderNo);
        if (s == null) return "This order is not shared.";
        if (s.owner == viewer) return "You can't like your own order.";
        if (likes) {
            s.likes.putIfAbsent(viewer.userId, clock.millis());
        } else {
            s.likes.remove(viewer.userId);
        }
        return null;
    }

    /** Checks that the viewer may copy a shared order into the trade screen; returns the refusal message, or null. */
    public synchronized String checkCopy(User viewer, String orderNo) {
        Share s = findShare(orderNo);
        if (s == null || !FILLED.equals(s.order.status)) return "This order is not shared.";
        if (s.owner == viewer) return "You can't copy your own order.";
        if (viewer.accountStatus != 2) return "Please open an account before trading.";
        if (s.order.side == SHORT && s.order.sellLeg == null && viewer.accountType != MARGIN_ACCOUNT) {
            return "Short selling is not available for a cash account.";
        }
        return null;
    }

    /** An order placed as a copy of a shared order (the copyOrderNumber it carries) counts among that order's copies. */
    public synchronized void recordCopy(User u, String copyOrderNumber, Order placed) {
        if (copyOrderNumber != null && checkCopy(u, copyOrderNumber) == null) findShare(copyOrderNumber).copies.put(placed.orderNo, clock.millis());
    }

    /** Likes and copies of the user's shares since the user last read them. */
    public synchronized int unreadCommunity(User u) {
        int n = 0;
        for (Share s : shares) {
            if (s.owner != u) continue;
            for (long at : s.likes.values()) n += at > u.communityReadAt ? 1 : 0;
            for (long at : s.copies.values()) n += at > u.communityReadAt ? 1 : 0;
        }
        return n;
    }

    /** The fill that closed the position an opening order began (a later sell of a buy, a cover of a short); null while it is open. */
    private Order closingFill(User u, Order o) {
        if (o.sellLeg != null) return null;
        int closing = o.side == BUY ? SELL : COVER;
        for (int i = u.orders.indexOf(o) + 1; i < u.orders.size(); i++) {
            Order c = u.orders.get(i);
            if (c.side == closing && c.symbol.equals(o.symbol) && FILLED.equals(c.status) && c.doneAt >= o.doneAt) return c;
        }
        return null;
    }

    /** An opening fill's gain and its cost: to the price of the fill that closed it, else to the last price (a spread's legs' net). */
    private BigDecimal[] tradeResult(User u, Order o) {
        Order close = closingFill(u, o);
        BigDecimal exit = close != null ? close.filledPrice
                : o.sellLeg != null ? quote(o.symbol).last.subtract(quote(o.sellLeg).last) : quote(o.symbol).last;
        BigDecimal units = o.filledQuantity.multiply(shares(o.symbol));
        BigDecimal gain = exit.subtract(o.filledPrice).multiply(units);
        return new BigDecimal[] {o.side == SHORT ? gain.negate() : gain, o.filledPrice.abs().multiply(units)};
    }

    private static BigDecimal rate(BigDecimal gain, BigDecimal cost) {
        if (cost.signum() == 0) return BigDecimal.ZERO.setScale(2);
        return gain.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP);
    }

    /** What a shared order returned, in percent, once its position was closed; null while it is open. */
    public synchronized BigDecimal closeRate(Share s) {
        if (closingFill(s.owner, s.order) == null) return null;
        BigDecimal[] r = tradeResult(s.owner, s.order);
        return rate(r[0], r[1]);
    }

    /**
     * The members who have shared an order, by the return of their opening fills of options (or
     * of stocks) since the time (ms), best first; members with no such fill are left out.
     */
    public synchronized List<TraderReturn> topTraders(boolean options, long since) {
        List<TraderReturn> out = new ArrayList<>();
        for (User u : users) {
            if (shares.stream().noneMatch(s -> s.owner == u)) continue;
            BigDecimal gain = BigDecimal.ZERO;
            BigDecimal cost = BigDecimal.ZERO;
            int trades = 0;
            for (Order o : u.orders) {
                if (!FILLED.equals(o.status) || !opens(o) || o.doneAt < since || (underlying(o.symbol) != null) != options) continue;
                BigDecimal[] r = tradeResult(u, o);
                gain = gain.add(r[0]);
                cost = cost.add(r[1]);
                trades++;
            }
            if (trades > 0) out.add(new TraderReturn(u, rate(gain, cost), trades));
        }
        out.sort((a, b) -> b.rate.compareTo(a.rate));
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

    /** The bank that receives wires to the broker: its name, address, ABA routing number and SWIFT code. */
    public static final String[] RECEIVING_BANK = {"Lakeside National Bank", "100 N Riverside Plaza, Chicago, IL 60606", "071900126", "LKNBUS33"};
    /** The broker's account there: its holder, number and address. */
    public static final String[] BROKER_ACCOUNT = {"Local Clearing LLC", "3713286", "1700 Pacific Ave, Suite 1400, Dallas, TX 75201"};
    /** The banks Plaid's link offers (its institution ids: its test bank, First Platypus Bank) and the ABA routing number Plaid gives for their accounts. */
    public static final Map<String, String> PLAID_ROUTING = Map.of("ins_109508", "011401533");

    /** What a wire to the broker must say so that it reaches the user's account: "FFC" (for further credit), the account number and name. */
    public static String wireReference(User u) {
        return "FFC " + u.accountNumber + " " + u.fullName();
    }

    /** Sends the user an e-mail (the server keeps it); returns it. */
    public synchronized Mail mail(User u, String subject, String body) {
        Mail mail = new Mail();
        mail.to = u.email;
        mail.subject = subject;
        mail.body = body;
        mail.sentAt = clock.millis();
        u.mails.add(0, mail);
        return mail;
    }

    /** What the user may still deposit by ACH today. */
    public synchronized BigDecimal achDepositLeft(User u) {
        BigDecimal left = ACH_DAILY_LIMIT;
        for (Transfer t : u.transfers) {
            if (t.direction == 1 && "ACH".equals(t.method) && nyDay(t.startedAt).equals(nyDate())) left = left.subtract(t.amount);
        }
        return money(left.max(BigDecimal.ZERO));
    }

    /** What the user's transfers in the direction (1 deposits, 2 withdrawals) still in progress move. */
    public synchronized BigDecimal inTransit(User u, int direction) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Transfer t : u.transfers) {
            if (t.direction == direction && t.completedAt > clock.millis()) sum = sum.add(t.amount);
        }
        return money(sum);
    }

    /** ACH deposits the cash holds that have not cleared yet. */
    public synchronized BigDecimal unclearedAch(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Transfer t : u.transfers) {
            if (t.direction == 1 && "ACH".equals(t.method) && t.completedAt > clock.millis()) sum = sum.add(t.amount);
        }
        return money(sum);
    }

    /** Moves money in (direction 1) or out (direction 2); returns the refusal message or null. */
    public synchronized String transfer(User u, int direction, BigDecimal amount, String method) {
        if (u.accountStatus != 2) return "Please open an account first.";
        if (amount == null || amount.signum() <= 0) return "Please enter an amount.";
        if (direction == 1 && "ACH".equals(method) && amount.compareTo(achDepositLeft(u)) > 0) {
            return "The amount exceeds what you can deposit by ACH today.";
        }
        BigDecimal fee = direction == 2 && "WIRE".equals(method) ? WIRE_OUT_FEE : BigDecimal.ZERO;
        if (direction == 2 && amount.add(fee).compareTo(marginWithdrawable(u)) > 0) {
            return fee.signum() > 0 ? WIRE_OVER_CASH : "The amount exceeds your withdrawable cash.";
        }
        Transfer t = new Transfer();
        t.bizId = nextId("TR");
        t.direction = direction;
        t.method = method;
        t.amount = money(amount);
        t.startedAt = clock.millis();
        // in progress until it settles, the next business day
        t.completedAt = settlesOn(t.startedAt).atStartOfDay(NEW_YORK).toInstant().toEpochMilli();
        u.transfers.add(0, t);
        if (direction == 1) {
            u.cash = u.cash.add(t.amount);
            u.funded = true;
            // an ACH deposit made while a plan stands is the planned one
            if ("ACH".equals(method)) u.plannedDeposit = null;
        } else {
            // a wire withdrawal also takes its fee from the cash
            u.cash = u.cash.subtract(t.amount).subtract(fee);
        }
        return null;
    }

    /** Plans the first deposit while the application waits for review; returns the refusal message, or null. */
    public synchronized String planDeposit(User u, BigDecimal amount) {
        if (u.accountStatus != 1) return "Your account is not waiting for review.";
        if (amount == null || amount.signum() <= 0) return "Please enter an amount.";
        if (amount.compareTo(ACH_DAILY_LIMIT) > 0) return "The amount exceeds what you can deposit by ACH in a day.";
        u.plannedDeposit = money(amount);
        return null;
    }

    /** Makes the planned deposit by ACH once the account is open and its bank verified. */
    public synchronized void makePlannedDeposit(User u) {
        if (u.plannedDeposit == null || u.accountStatus != 2 || u.achStatus != 4) return;
        BigDecimal amount = u.plannedDeposit;
        u.plannedDeposit = null;
        transfer(u, 1, amount, "ACH");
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

    /** The minutes of New York's day at which pre-market (period 1), the regular session (2) and after hours (3) start, and after hours ends. */
    public static final int[] SESSION_STARTS = {4 * 60, 9 * 60 + 30, 16 * 60, 20 * 60};

    /** New York's trading period at the time (ms), as tradingPeriod(). */
    public static int tradingPeriod(long millis) {
        java.time.ZonedDateTime ny = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.of("America/New_York"));
        int minute = ny.getHour() * 60 + ny.getMinute();
        if (ny.getDayOfWeek().getValue() > 5 || minute < SESSION_STARTS[0] || minute >= SESSION_STARTS[3]) return 0;
        return minute < SESSION_STARTS[1] ? 1 : minute < SESSION_STARTS[2] ? 2 : 3;
    }

    /** Whether New York is in the overnight session: from after hours' end to pre-market's start, Sunday evening to Friday morning. */
    public boolean overnight() {
        java.time.ZonedDateTime ny = nyNow();
        int minute = ny.getHour() * 60 + ny.getMinute(), day = ny.getDayOfWeek().getValue();
        return minute >= SESSION_STARTS[3] ? day != 5 && day != 6 : minute < SESSION_STARTS[0] && day <= 5;
    }

    /** Now in New York. */
    public java.time.ZonedDateTime nyNow() {
        return java.time.ZonedDateTime.now(clock.withZone(NEW_YORK));
    }

    /** Server time as the app reads it: "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    public static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }
}
