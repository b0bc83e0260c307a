// Stands in for the app's backend: routes each request by path and computes the answer from the
// request and the server's State. JSON answers use the app's envelope
// {Header, Outcome, Message, Buttons, DataTime, Data}; success is Outcome "Success".
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class ApiDispatcher extends Dispatcher {

    static final String SUCCESS = "Success";
    /** Outcome that makes the app log in again with its token. */
    static final String NOT_LOGGED_IN = "JS00007";
    /** Outcome that makes the app log the user out. */
    static final String SESSION_ENDED = "JS00025";
    static final String LOGIN_FAILED = "LOGIN_FAILED";
    static final String REFUSED = "REQUEST_REFUSED";
    static final String NOT_FOUND = "NOT_FOUND";

    /** The verification code the server accepts; it sends no SMS or e-mail. */
    static final String VERIFY_CODE = "123456";

    private static final String SESSION_COOKIE = "SESSION";
    /** A 1x1 PNG, for captcha and signature images. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final State state;
    private final QuoteSocket quotes;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    ApiDispatcher(State state, QuoteSocket quotes) {
        this.state = state;
        this.quotes = quotes;
    }

    List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** One request, read once. */
    private final class Req {
        final String method;
        final String path;
        final HttpUrl url;
        final String body;
        final String contentType;
        final String session;
        private Map<String, String> form;
        private JsonObject json;

        Req(RecordedRequest r) {
            method = r.getMethod();
            url = r.getRequestUrl();
            String p = url != null ? url.encodedPath() : r.getPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = p;
            body = r.getBody().clone().readUtf8();
            String ct = r.getHeader("Content-Type");
            contentType = ct == null ? "" : ct;
            session = cookie(r.getHeader("Cookie"), SESSION_COOKIE);
        }

        String q(String name) {
            String v = url == null ? null : url.queryParameter(name);
            if (v == null) v = form().get(name);
            if (v == null && json() != null && json().has(name) && !json().get(name).isJsonNull()) {
                JsonElement e = json().get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        Map<String, String> form() {
            if (form == null) {
                form = new LinkedHashMap<>();
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    for (String pair : body.split("&")) {
                        if (pair.isEmpty()) continue;
                        int eq = pair.indexOf('=');
                        String k = eq < 0 ? pair : pair.substring(0, eq);
                        String v = eq < 0 ? "" : pair.substring(eq + 1);
                        form.put(decode(k), decode(v));
                    }
                }
            }
            return form;
        }

        JsonObject json() {
            if (json == null && body.startsWith("{")) {
                try {
                    json = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonObject j = json();
            if (j != null && j.has(name) && j.get(name).isJsonArray()) {
                for (JsonElement e : j.getAsJsonArray(name)) out.add(e.getAsString());
            }
            return out;
        }

        BigDecimal dec(String name) {
            String v = q(name);
            if (v == null || v.trim().isEmpty()) return null;
            try {
                return new BigDecimal(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int num(String name, int fallback) {
            BigDecimal d = dec(name);
            return d == null ? fallback : d.intValue();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Req r = new Req(request);
        requests.add(r.method + " " + r.path);
        try {
            return route(r);
        } catch (RuntimeException e) {
            return fail(REFUSED, "The server could not handle the request: " + e);
        }
    }

    private MockResponse route(Req r) {
        String p = r.path;
        if (p.equals(LocalServer.QUOTE_SOCKET_PATH)) return new MockResponse().withWebSocketUpgrade(quotes);
        // the log socket: accepted, and never asked to send logs
        if (p.equals(LocalServer.LOG_SOCKET_PATH)) return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
        });
        if (p.startsWith("m/") || p.startsWith("m2/")) return page(p);
        if (p.startsWith("count/") || p.equals("count")) return raw("{\"result\":\"Success\"}", "application/json");

        switch (p) {
            // ---- start ----
            case "api/v2/system/inform":
                return ok(m("flag", 0, "allowOperation", 1, "content", ""));
            case "api/v2/config/dictionary":
                return ok(m("HttpDNS", "false", "ClosePatch", "true", "supportPassport", "false",
                        "CommissionPerShare", "0", "MinimumCommission", "0", "InternationalWireOutFee", "45",
                        "RIAMinimumAmount", "10000", "RaPartiallyQuitLimit", "100"));
            case "api/v2/config/bizConfig":
                return bizConfig(r);
            case "api/v2/system/startAd":
                return ok(m("title", "", "type", "", "image", "", "order", 0, "action", ""));
            case "api/v2/system/tablePlaqueAd":
            case "api/v2/system/activity/account":
            case "api/v2/appflyer/info":
            case "api/v2/discover/getSearchRank":
                return ok(new ArrayList<>());
            case "api/v2/market/getAllSymbols":
                return allSymbols(r);
            case "api/v2/message/recordPushId":
            case "api/v2/message/setPushToken":
            case "api/v2/tools/trackRecord":
            case "api/v2/adjust/save":
            case "monitor/oops":
                return ok(true);
            case "api/v2/tools/page/click":
                return ok("");
            case "api/v2/account/livenessCheckAlert":
                return withUser(r, u -> ok(m("isAlert", false)));
            case "api/v2/account/notice":
                return withUser(r, u -> ok(m("mailAddressNeedUpdate", false)));
            case "api/v2/message/getUnreadMessageCount":
            case "api/v2/community/message/getUnreadMessageCount":
                return withUser(r, u -> ok(0));

            // ---- login, session, registration ----
            case "api/v3/app/security/authentication/generateLoginTicket":
                return loginTicket(r);
            case "authentication/loginOnApp":
                return passportLogin(r);
            case "api/v2/security/login":
                return loginWithTicket(r);
            case "api/v2/security/token":
                return tokenLogin(r);
            case "api/v2/security/logout":
                state.logout(r.session);
                return ok(true).addHeader("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
            case "api/v3/app/security/register":
            case "api/v3/app/security/enRegister":
                return register(r);
            case "api/v2/security/register/sendMobileCaptcha":
            case "api/v2/security/register/sendEmailCaptcha":
            case "api/v2/security/mobileCaptcha":
            case "api/v3/app/tools/nonLogin/sms":
            case "api/v3/app/tools/logged/sms":
                return ok(true);
            case "api/v2/tools/checkVerify":
                return VERIFY_CODE.equals(r.q("input")) ? ok("") : fail(REFUSED, "The verification code is incorrect.");
            case "api/v2/multipleFactors/nonLogin/check/identity":
            case "api/v2/multipleFactors/logged/check/identity":
                return ok(false);
            case "api/v2/security/captcha":
            case "api/v2/captchaImage/gen":
            case "captchaImage/gen":
            case "api/v2/account/getSignature":
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            case "api/v2/security/magicCode":
                return ok("");
            case "api/v2/security/areaCode":
                return ok(areaCodes());
            case "api/v2/security/areaCodeNew":
                return ok(m("commonlyUsedAreaCodes", areaCodes().subList(0, 1), "allAreaCodes", areaCodes()));
            case "api/v2/account/countryAllListNew":
            case "api/v2/account/birthCountryListNew":
                return ok(m("commonlyUsedCountries", countries().subList(0, 1), "allCountries", countries()));
            case "api/v2/account/countryAllList":
            case "api/v2/account/birthCountryList":
                return ok(countries());

            // ---- account ----
            case "api/v2/account/info":
                return withUser(r, u -> ok(userInfo(u)));
            case "api/v2/account/showInfoAndMarket":
                // the server asks for no questionnaire or market selection
                return withUser(r, u -> ok(m()));
            case "api/v2/account/validTag":
                return withUser(r, u -> ok("Funded".equals(r.q("tag")) && u.funded));
            case "api/v2/account/assetByUser":
            case "api/v2/account/asset":
                return withUser(r, u -> ok(assets(u)));
            case "api/v2/trade/positions":
                return withUser(r, u -> ok(positions(u)));
            case "api/v2/option/trade/positions":
            case "api/v2/multi/option/positions":
            case "api/v2/adAccount/position":
                // the server keeps stock positions only
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/trade/positionStock":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(capitalSymbol(u, q))));
            case "api/v2/trade/newPositionStock":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(positionModel(u, q))));
            case "api/v2/report/assetCurve":
                return withUser(r, u -> ok(assetCurve(u)));
            case "api/v2/account/industryAndProfitLoss":
                return withUser(r, u -> ok(industryAndProfitLoss(u)));
            case "api/v2/trade/historyTradedStock":
                return withUser(r, u -> ok(tradedSymbols(u)));

            // ---- market ----
            case "api/v2/market/getQuoteInfo":
                return quoteInfo(r);
            case "api/v2/market/getSimpleStockInfo":
            case "api/v2/market/getSimplePortfolioStockInfo":
                return simpleStockInfo(r);
            case "api/v2/market/getStockDetailInfo":
            case "api/v2/market/getStockAndMarketData":
                return known(r.q("symbol"), q -> ok(stockDetail(q)));
            case "api/v3/app/market/createOrderGetStockMarketData":
                return known(r.q("symbol"), q -> ok(marketData(q)));
            case "api/v2/market/getAllIndexInfo":
                return ok(indexList());
            case "api/v2/market/getMarketTradingPeriod":
                return ok(m("tradingPeriod", "2"));
            case "api/v2/market/getStockFlag":
                return known(r.q("symbol"), q -> ok(m("realTimeStatus", 1, "shortStatus", 0, "marginStatus", 0, "isSpac", false)));
            case "api/v3/app/tools/search":
                return ok(search(r.q("keyword"), r.num("limit", 20)));
            case "api/v3/market/getTinyTimeTrend":
                return ok(tinyTrend(r.q("symbolList")));
            case "api/v2/trade/getPaidService":
                return ok(m("status", 1, "expiredDate", "", "description", ""));
            case "api/v2/trade/orderCommissionRule":
                return ok(m("ruleType", 1, "commissionRate", 0, "minCommission", 0, "perCommission", 0));

            // ---- watchlist ----
            case "api/v2/watchlist/getGroupListBasic":
                return withUser(r, u -> ok(groupsBasic(u)));
            case "api/v2/watchlist/getGroupListDetail":
                return withUser(r, u -> ok(m("refresh", 5, "watchlistGroupList", groupsDetail(u, r.q("groupId")))));
            case "api/v2/watchlist/refreshSymbolList":
                return withUser(r, u -> ok(m("refresh", 5, "watchlistSymbolList", new ArrayList<>())));
            case "api/v2/watchlist/createGroup":
                return withUser(r, u -> createGroup(u, r));
            case "api/v2/watchlist/updateGroupName":
                return withUser(r, u -> renameGroup(u, r));
            case "api/v2/watchlist/deleteGroup":
                return withUser(r, u -> deleteGroup(u, r));
            case "api/v2/watchlist/updateGroupSort":
                return withUser(r, u -> sortGroups(u, r));
            case "api/v2/watchlist/updateGroupSymbolSort":
                return withUser(r, u -> sortSymbols(u, r.q("groupId"), r.list("symbols")));
            case "api/v2/watchlist/addSymbolToGroup":
                return withUser(r, u -> {
                    String refusal = addSymbols(u, r.list("symbols"), r.list("groupIds"));
                    return refusal == null ? ok(true) : fail(REFUSED, refusal);
                });
            case "api/v2/watchlist/deleteSymbolFromGroup":
                return withUser(r, u -> removeSymbols(u, r.list("symbols"), r.q("groupId"), "true".equals(r.q("removeAll"))));
            case "api/v2/watchlist/moveSymbolFromGroup":
                return withUser(r, u -> moveSymbols(u, r));
            case "api/v2/market/portfolio/add":
                return withUser(r, u -> {
                    String refusal = addSymbols(u, symbolsField(r.q("symbol")), Collections.singletonList("1"));
                    return refusal == null ? ok(portfolioParameters(u)) : fail(REFUSED, refusal);
                });
            case "api/v2/market/portfolio/del":
                return withUser(r, u -> {
                    removeSymbols(u, symbolsField(r.q("symbol")), "1", true);
                    return ok(portfolioParameters(u));
                });
            case "api/v2/market/portfolio/sort":
                return withUser(r, u -> sortSymbols(u, "1", symbolsField(r.q("symbol"))));
            case "api/v2/market/portfolio/symbol/":
            case "api/v2/market/portfolio/symbol":
                return withUser(r, u -> ok(groupSymbols(u, u.group("1"))));

            // ---- trading ----
            case "api/v2/trade/canBuy":
                return withUser(r, u -> ok(true));
            case "api/v2/trade/canShareToCommunity":
                // the server keeps no community: an order can't be shared there
                return withUser(r, u -> ok(0));
            case "api/v2/trade/canTrade":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/trade/stockTradeInfo":
                return withUser(r, u -> ok(m("hasWorkingOrders", !orders(u, r.q("symbol"), true).isEmpty())));
            case "api/v2/trade/buyPowerNew":
                return withUser(r, u -> buyPower(u, r));
            case "api/v2/trade/closeTradeAmount":
                return withUser(r, u -> known(r.q("symbol"), q -> closeAmount(u, q)));
            case "api/v2/us/trade/validateBuy":
                return withUser(r, u -> validate(u, r, State.BUY));
            case "api/v2/us/trade/validateSell":
                return withUser(r, u -> validate(u, r, State.SELL));
            case "api/v2/trade/buy":
                return withUser(r, u -> placeOrder(u, r, State.BUY));
            case "api/v2/trade/sell":
                return withUser(r, u -> placeOrder(u, r, State.SELL));
            case "api/v2/us/trade/validateShort":
            case "api/v2/us/trade/validateCover":
            case "api/v2/trade/short":
            case "api/v2/trade/cover":
                return withUser(r, u -> fail(REFUSED, "Short selling is not available for a cash account."));
            case "api/v2/trade/cancel":
                return withUser(r, u -> state.cancel(u, r.q("entrustNumber"))
                        ? ok(true) : fail(REFUSED, "This order can no longer be cancelled."));
            case "api/v2/trade/canModify":
                return withUser(r, u -> {
                    State.Order o = state.findOrder(u, r.q("orderNumber"));
                    return ok(o != null && State.WORKING.equals(o.status));
                });
            case "api/v2/trade/getOrderBy/symbol":
                return withUser(r, u -> ok(record(entrusts(orders(u, r.q("symbol"), "true".equals(r.q("onlySearchWorking"))
                        || !"true".equals(r.q("needAllOrder")))), r)));
            case "api/v2/trade/completedStock":
                return withUser(r, u -> ok(record(entrusts(completed(u, r.q("symbol"))), r)));
            case "api/v2/trade/getOrderBy/getAllPendingOrderCount":
                return withUser(r, u -> ok(m("workingNum", orders(u, r.q("symbol"), true).size())));
            case "api/v2/trade/entrustHistory":
                return withUser(r, u -> ok(page(entrusts(orders(u, r.q("symbol"), true)), r)));
            case "api/v2/trade/completedHistory":
                return withUser(r, u -> ok(record(entrusts(completed(u, null)), r)));
            case "api/v2/trade/tradeInfo":
                return withUser(r, u -> {
                    State.Order o = state.findOrder(u, r.q("clientOrderId"));
                    return o == null ? fail(NOT_FOUND, "The order was not found.") : ok(entrust(o));
                });

            // ---- transfers ----
            case "api/v2/account/depositMethod":
            case "api/v2/account/withdrawalMethod":
                return withUser(r, u -> ok(m("sortedList", Arrays.asList(1, 2, 3), "displayPlaid", false)));
            case "api/v2/account/depositGuide":
                return withUser(r, u -> ok(m("support", true, "depositMethod", 1)));
            case "api/v2/trade/ach/getAchInfo":
            case "api/v2/trade/ach/getRelationship":
                return withUser(r, u -> ok(u.achStatus == 4 ? Collections.singletonList(bank(u)) : new ArrayList<>()));
            case "api/v2/account/isBoundUsBank":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/trade/ach/createAchInfo":
            case "api/v2/trade/ach/modifyAchInfo":
                return withUser(r, u -> bindBank(u, r));
            case "api/v2/trade/ach/applyCancelAchInfo":
                return withUser(r, u -> {
                    synchronized (state) {
                        u.achStatus = 6;
                    }
                    return ok(true);
                });
            case "api/v2/trade/ach/applyAchTransaction":
                return withUser(r, u -> transfer(u, "0".equals(r.q("type")) ? 1 : 2, r.dec("amount"), "ACH", true));
            case "api/v2/trade/rtp/applyRtpTransaction":
                return withUser(r, u -> transfer(u, 1, r.dec("amount"), "RTP", true));
            case "api/v2/trade/applyWireWithdrawal":
                return withUser(r, u -> transfer(u, 2, r.dec("amount"), "WIRE", false));
            case "api/v2/trade/withdrawalCheck":
                return withUser(r, u -> {
                    BigDecimal amount = r.dec("amount");
                    return amount != null && amount.compareTo(state.buyingPower(u)) > 0
                            ? fail(REFUSED, "The amount exceeds your withdrawable cash.") : ok("");
                });
            case "api/v2/trade/ach/check/transaction":
                return withUser(r, u -> ok(""));
            case "api/v2/trade/get/withdraw/params":
                return withUser(r, u -> ok(m("type", r.num("type", 1), "maxWithdraw", state.buyingPower(u),
                        "cashWithdraw", state.buyingPower(u), "userId", u.userId, "disableWithdraw", BigDecimal.ZERO)));
            case "api/v2/trade/rtp/check":
            case "api/v2/us/trade/needSignature":
                return withUser(r, u -> ok(false));
            case "api/v2/plaid/depositBalance":
                return withUser(r, u -> ok(m()));
            case "api/v2/fundDetail/list":
                return withUser(r, u -> ok(fundDetails(u, r)));
            case "api/v2/fundDetail/cancel":
                return withUser(r, u -> fail(REFUSED, "This transfer has completed and can't be cancelled."));
            case "api/v2/account/getWireWithdrawalCharge":
                return withUser(r, u -> ok(m("countryCode", r.q("countryCode"), "charge", new BigDecimal("45"))));

            // ---- account opening ----
            case "api/v2/account/idDocs":
                return withUser(r, u -> ok(m("allowable", true, "citizenship", r.q("citizenship"), "location", r.q("location"),
                        "idDocs", Arrays.asList(1, 2), "isUsPermanent", r.num("isUsPermanent", 0))));
            case "api/v2/account/checkIdCard":
                return withUser(r, u -> blank(r.q("idNumber")) ? fail(REFUSED, "Please enter your ID number.") : ok(true));
            case "api/v2/account/calcTax":
                return withUser(r, u -> ok(m("federalTaxBracketPercent", 24)));
            case "api/v2/account/getAllField":
            case "api/v2/account/getRiskSurveyResult":
                return withUser(r, u -> ok(openForm(u)));
            case "api/v2/account/previewApplication":
                return withUser(r, u -> previewApplication(u, r));
            case "api/v2/account/confirmApplication":
                return withUser(r, u -> confirmApplication(u));
            case "api/v2/account/checkCanUpdateSurvey":
            case "api/v2/account/checkMailAddressUpdate":
                return withUser(r, u -> ok(true));
            case "api/v2/account/getSurveyQuestion":
            case "api/v2/account/getRiskSurveyQuestion":
            case "api/v2/account/suggestAddress":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/protocol/detail":
                return ok(m("protocolUrl", "m/protocol/" + (blank(r.q("protocolName")) ? "agreement" : r.q("protocolName")) + ".html",
                        "needSign", true, "availableToDisagree", false, "needSignNonPro", false, "signVersion", "1"));
            case "api/v2/protocol/signature":
            case "api/v2/protocol/signatureV3":
                return withUser(r, u -> ok(true));
            case "api/v2/protocol/reSign":
                return withUser(r, u -> ok(m("needSign", false, "signVersion", "1")));
            case "api/v2/file/upload":
                return withUser(r, u -> upload(r));
            default:
                return fail(NOT_FOUND, "The local server does not offer " + r.method + " " + p + ".");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // start

    private MockResponse bizConfig(Req r) {
        if ("lines".equals(r.q("k"))) {
            // the server keeps no list of other lines: the app stays on the host it uses
            return ok(m());
        }
        return ok(m("FractionalRelease", true, "RegularMarketExtHrsTradeSwitch", false, "defaultCountryCode", "US",
                "platformFeeMin", 0, "platformFeeRatePerShare", 0, "fractionPlatformFeeMin", 0, "fractionPlatformFeeRate", 0,
                "MIN_FRACTIONS_ORDER_TOTAL_PRICE", 1, "optionContractsFee", 0, "OpenSpacPublicBeta", false));
    }

    private MockResponse allSymbols(Req r) {
        String insertDate = "01/02/2024 09:30:00 AM";
        String since = r.q("date");
        List<Object> data = new ArrayList<>();
        boolean upToDate = false;
        if (!blank(since)) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                upToDate = !f.parse(since).before(f.parse(insertDate));
            } catch (Exception ignored) {
                upToDate = false;
            }
        }
        if (!upToDate) {
            int id = 1;
            List<State.Quote> all = new ArrayList<>(state.quotes.values());
            all.addAll(state.indices);
            for (State.Quote q : all) {
                data.add(m("Id", id, "Symbol", q.symbol, "Name", q.name, "ChineseName", q.name, "twName", q.name,
                        "esName", q.name, "Currency", "USD", "ExchangeCode", q.exchange, "InsertDate", insertDate,
                        "Sort", id, "Status", 1, "StockType", 1, "PinYin", q.symbol, "isSpac", false, "Type", q.type));
                id++;
            }
        }
        return ok(m("Data", data, "SystemTime", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(new Date())));
    }

    // ---------------------------------------------------------------------------------------------
    // login

    private MockResponse loginTicket(Req r) {
        String account = r.q("userName");
        String password = r.q("password");
        if (blank(account) || blank(password)) return fail(LOGIN_FAILED, "Please enter your account and password.");
        State.User u = state.findUser(account);
        if (u == null || !u.password.equals(password)) return fail(LOGIN_FAILED, "Incorrect account or password.");
        return ok(m("ticket", state.issueTicket(u), "message", "", "mobile", u.mobile, "email", u.email,
                "mobileMask", mask(u.mobile), "areaCodeId", u.areaCodeId, "isLock", false, "pwdErrorAlert", false,
                "needCaptchaCode", false, "needSmsVerifyCode", false, "passwordNotSafe", false));
    }

    /**
     * The older passport login: no envelope; content is a JSON array holding the ticket, or reason
     * a JSON object with the error code.
     */
    private MockResponse passportLogin(Req r) {
        State.User u = state.findUser(r.q("userName"));
        if (u == null || !u.password.equals(r.q("password"))) {
            return json(m("reason", gson.toJson(m("errorCode", LOGIN_FAILED, "needVerifyCode", false))));
        }
        return json(m("content", gson.toJson(Collections.singletonList(state.issueTicket(u)))));
    }

    private MockResponse loginWithTicket(Req r) {
        State.User u = state.redeemTicket(r.q("ticket"));
        if (u == null) return fail(LOGIN_FAILED, "Your login has expired, please log in again.");
        return session(u);
    }

    private MockResponse tokenLogin(Req r) {
        State.User u = state.findUser(r.q("username"));
        String token = r.q("token");
        synchronized (state) {
            if (u == null || u.token == null || !u.token.equals(token)) {
                return fail(SESSION_ENDED, "Your session has ended, please log in again.");
            }
        }
        return session(u);
    }

    private MockResponse register(Req r) {
        String account = r.q("userName");
        String password = r.q("password");
        if (blank(account) || blank(password)) return fail(REFUSED, "Please enter your account and password.");
        synchronized (state) {
            if (state.findUser(account) != null) return fail(REFUSED, "This account is already registered.");
            if ("true".equals(r.q("onlyCheck"))) return ok(m());
            if (!VERIFY_CODE.equals(r.q("captcha"))) return fail(REFUSED, "The verification code is incorrect.");
            State.User u = new State.User();
            u.userId = state.nextId("");
            if (account.contains("@")) {
                u.email = account;
            } else {
                u.mobile = account;
            }
            if (!blank(r.q("areaCodeId"))) u.areaCodeId = r.q("areaCodeId");
            u.password = password;
            u.groups.add(new State.Group("1", "All", 1));
            u.groups.add(new State.Group("2", "Positions", 1));
            state.users.add(u);
            return session(u);
        }
    }

    private MockResponse session(State.User u) {
        String sid = state.openSession(u);
        return ok(m("token", u.token)).addHeader("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    private List<Map<String, Object>> areaCodes() {
        return Arrays.asList(
                m("id", "1", "area", "United States", "value", "1", "show", "United States +1", "showCase", "+1 United States",
                        "countryCode", "US", "defaultSelected", true, "pattern", "", "exampleNumber", "2025550100", "initial", "U"),
                m("id", "2", "area", "Canada", "value", "1", "show", "Canada +1", "showCase", "+1 Canada",
                        "countryCode", "CA", "defaultSelected", false, "pattern", "", "exampleNumber", "6135550100", "initial", "C"),
                m("id", "3", "area", "United Kingdom", "value", "44", "show", "United Kingdom +44", "showCase", "+44 United Kingdom",
                        "countryCode", "GB", "defaultSelected", false, "pattern", "", "exampleNumber", "7400123456", "initial", "U"));
    }

    private List<Object> countries() {
        return Arrays.asList(m("code", "US", "name", "United States", "initial", "U"),
                m("code", "CA", "name", "Canada", "initial", "C"),
                m("code", "GB", "name", "United Kingdom", "initial", "U"));
    }

    // ---------------------------------------------------------------------------------------------
    // account

    private Map<String, Object> userInfo(State.User u) {
        synchronized (state) {
            Map<String, Object> areaCode = null;
            for (Map<String, Object> a : areaCodes()) {
                if (a.get("id").equals(u.areaCodeId)) areaCode = a;
            }
            String name = u.fullName();
            return m("maskUserId", mask(u.userId), "userName", u.email != null ? u.email : u.mobile, "mobile", u.mobile,
                    "email", u.email, "fullName", name, "fullNameMask", name.isEmpty() ? "--" : name,
                    "accountNumber", u.accountNumber, "accountNumberMask", u.accountNumber == null ? "--" : mask(u.accountNumber),
                    "isFunded", u.funded, "isWireIn", u.funded, "achStatus", u.achStatus,
                    "achType", u.achStatus == 4 ? "MICRO_DEPOSIT" : null, "cUserId", u.userId,
                    "firstName", u.firstName, "lastName", u.lastName, "areaCode", areaCode,
                    "emailVerified", 1, "accountStatus", u.accountStatus, "idType", 1, "accountHolderType", 0,
                    "accountType", 1, "isRealTime", true, "location", "US", "idCardStatus", 2, "restrictType", 0,
                    "riskStatus", 1, "surveyStatus", 1, "canShowGFV", true, "optionStatus", -1, "optionLevel", 0,
                    "marginStatus", -1, "openSelfService", true, "openRobotService", false, "openMarginService", false,
                    "tradeCommissionRate", BigDecimal.ZERO, "USResident", true, "citizenship", "US", "inviteCode", "");
        }
    }

    private Map<String, Object> assets(State.User u) {
        synchronized (state) {
            BigDecimal mv = state.marketValue(u);
            BigDecimal cost = BigDecimal.ZERO;
            BigDecimal prev = BigDecimal.ZERO;
            for (State.Position p : u.positions.values()) {
                cost = cost.add(p.quantity.multiply(p.costPrice));
                prev = prev.add(p.quantity.multiply(state.quote(p.symbol).prevClose));
            }
            BigDecimal pnl = State.money(mv.subtract(cost));
            BigDecimal daily = State.money(mv.subtract(prev));
            BigDecimal total = State.money(u.cash.add(mv));
            BigDecimal bp = state.buyingPower(u);
            float cashPct = total.signum() == 0 ? 0f : u.cash.divide(total, 4, RoundingMode.HALF_UP).floatValue();
            return m("currency", "USD", "userId", u.userId, "accountNumber", u.accountNumber, "accountType", 1,
                    "totalAssets", total, "netAssets", total, "enableBalance", bp, "tradeBalance", bp,
                    "cashFetchBalance", bp, "fetchBalance", bp, "pendingOrderAmount", state.reserved(u),
                    "fundsBlocked", state.reserved(u), "positionBalance", mv, "positionAsset", mv,
                    "securitiesAsset", mv, "securitiesMarketCap", mv, "longPositionBalance", mv,
                    "positionPnl", pnl, "positionPnlPercent", percent(pnl, cost), "longPositionPnl", pnl,
                    "longPositionPnlPercent", percent(pnl, cost), "accountPnl", pnl, "accountPnlPercent", percent(pnl, cost),
                    "dailyChange", daily, "dailyChangePercent", percent(daily, prev),
                    "inTransitFunds", BigDecimal.ZERO, "pendingInAmount", BigDecimal.ZERO, "pendingOutAmount", BigDecimal.ZERO,
                    "unSettlementBalance", BigDecimal.ZERO, "unClearBalance", BigDecimal.ZERO, "marginUsed", BigDecimal.ZERO,
                    "accountDebt", BigDecimal.ZERO, "portfolioBalance", BigDecimal.ZERO, "optionBalance", BigDecimal.ZERO,
                    "otherAsset", BigDecimal.ZERO, "riskLevel", 0,
                    "cashPercentVo", m("cashPercent", cashPct, "positionPercent", total.signum() == 0 ? 0f : 1f - cashPct,
                            "portfolioPercent", 0f, "otherPercent", 0f));
        }
    }

    /** The server keeps no history: the curve runs from the last close to now. */
    private List<Object> assetCurve(State.User u) {
        synchronized (state) {
            BigDecimal atClose = u.cash;
            for (State.Position p : u.positions.values()) atClose = atClose.add(p.quantity.multiply(state.quote(p.symbol).prevClose));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            long now = System.currentTimeMillis();
            return Arrays.asList(m("date", day.format(new Date(now - 86_400_000L)), "value", State.money(atClose)),
                    m("date", day.format(new Date(now)), "value", State.money(u.cash.add(state.marketValue(u)))));
        }
    }

    /** Shares of positions in profit, at break-even and at a loss; stocks and ETFs as the two "industries". */
    private Map<String, Object> industryAndProfitLoss(State.User u) {
        synchronized (state) {
            int profit = 0, even = 0, loss = 0;
            BigDecimal stocks = BigDecimal.ZERO, etfs = BigDecimal.ZERO;
            for (State.Position p : u.positions.values()) {
                State.Quote q = state.quote(p.symbol);
                int cmp = q.last.compareTo(p.costPrice);
                if (cmp > 0) profit++; else if (cmp < 0) loss++; else even++;
                BigDecimal mv = p.quantity.multiply(q.last);
                if (q.type == 4) etfs = etfs.add(mv); else stocks = stocks.add(mv);
            }
            int n = Math.max(1, profit + even + loss);
            BigDecimal all = stocks.add(etfs);
            List<Object> industries = new ArrayList<>();
            if (all.signum() > 0) {
                if (stocks.signum() > 0) industries.add(m("industryName", "Stocks", "industryPercent", stocks.divide(all, 4, RoundingMode.HALF_UP).floatValue()));
                if (etfs.signum() > 0) industries.add(m("industryName", "ETFs", "industryPercent", etfs.divide(all, 4, RoundingMode.HALF_UP).floatValue()));
            }
            return m("profitLossVo", m("profitPercent", (float) profit / n, "breakEvenPercent", (float) even / n,
                    "lossPercent", (float) loss / n), "industryList", industries);
        }
    }

    private List<Object> positions(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Position p : u.positions.values()) out.add(capitalSymbol(u, state.quote(p.symbol)));
            return out;
        }
    }

    private Map<String, Object> capitalSymbol(State.User u, State.Quote q) {
        synchronized (state) {
            Map<String, Object> s = m("Symbol", q.symbol, "symbol", q.symbol, "Name", q.name, "ChineseName", q.name,
                    "twName", q.name, "esName", q.name, "ExchangeCode", q.exchange, "ExchangeName", q.exchange,
                    "Currency", "USD", "StockType", "1", "Type", q.type, "Last", q.last, "PreviousClose", q.prevClose,
                    "PreClose", q.prevClose, "ChangeFromPreviousClose", q.change(),
                    "PercentChangeFromPreviousClose", q.changePercent(), "Volume", q.volume, "TradingStatus", "N",
                    "Status", 1104, "status", 1104, "PATradingPeriod", 2, "sellShort", false, "hasFractions", true);
            State.Position p = u == null ? null : u.positions.get(q.symbol);
            if (p != null) {
                BigDecimal mv = State.money(p.quantity.multiply(q.last));
                BigDecimal cost = p.quantity.multiply(p.costPrice);
                BigDecimal pnl = State.money(mv.subtract(cost));
                BigDecimal daily = State.money(p.quantity.multiply(q.change()));
                s.putAll(m("CurrentAmount", p.quantity, "EnableAmount", state.sellable(u, q.symbol),
                        "EnableAmountInt", state.sellable(u, q.symbol).setScale(0, RoundingMode.DOWN),
                        "CostPrice", p.costPrice.setScale(2, RoundingMode.HALF_UP), "cost", State.money(cost),
                        "marketValue", mv, "MarketCap", mv, "IncomeBalance", pnl, "PercentIncomeBalance", percent(pnl, cost),
                        "DailyChange", daily, "DailyPercentChange", q.changePercent(), "PositionType", 1, "IsPosition", true,
                        "amount", p.quantity.intValue(), "hasWorkingOrders", !orders(u, q.symbol, true).isEmpty()));
            }
            return s;
        }
    }

    private Map<String, Object> positionModel(State.User u, State.Quote q) {
        synchronized (state) {
            State.Position p = u.positions.get(q.symbol);
            List<Object> list = new ArrayList<>();
            if (p != null) list.add(capitalSymbol(u, q));
            BigDecimal current = p == null ? BigDecimal.ZERO : p.quantity;
            BigDecimal enable = state.sellable(u, q.symbol);
            return m("currentAmount", current, "enableAmount", enable, "PositionType", 1, "StockPosition", list,
                    "refresh", 5, "enableAmountInt", enable.setScale(0, RoundingMode.DOWN).toPlainString(), "hasFractions", true);
        }
    }

    private List<String> tradedSymbols(State.User u) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.Order o : u.orders) {
                if (State.FILLED.equals(o.status) && !out.contains(o.symbol)) out.add(o.symbol);
            }
            return out;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // market

    private MockResponse quoteInfo(Req r) {
        List<Object> list = new ArrayList<>();
        for (String s : symbolsField(r.q("symbol"))) {
            State.Quote q = state.quote(s);
            if (q == null) continue;
            synchronized (state) {
                list.add(m("symbol", q.symbol, "bidSize", 300, "bidPrice", q.last.subtract(new BigDecimal("0.01")),
                        "bidExchangeShortName", q.exchange, "askSize", 200, "askPrice", q.last.add(new BigDecimal("0.01")),
                        "askExchangeShortName", q.exchange));
            }
        }
        if (list.isEmpty()) return fail(NOT_FOUND, "No quote for " + r.q("symbol") + ".");
        return ok(m("refresh", 5, "needHandleQuote", true, "quoteList", list));
    }

    private MockResponse simpleStockInfo(Req r) {
        State.User u = state.sessionUser(r.session);
        List<String> meta = Arrays.asList("Symbol", "Last", "Status", "status", "Date", "Time", "paTradingPeriod",
                "tradingHalted", "stockChange", "stockPercentChange", "Volume", "CurrentAmount", "EnableAmount",
                "PositionType", "marketValue", "incomeBalance", "percentIncomeBalance", "cost");
        List<List<String>> data = new ArrayList<>();
        String param = r.q("symbols");
        for (String s : symbolsField(param)) {
            State.Quote q = state.quote(s);
            if (q == null) continue;
            synchronized (state) {
                State.Position p = u == null ? null : u.positions.get(q.symbol);
                BigDecimal qty = p == null ? BigDecimal.ZERO : p.quantity;
                BigDecimal mv = State.money(qty.multiply(q.last));
                BigDecimal cost = p == null ? BigDecimal.ZERO : State.money(qty.multiply(p.costPrice));
                data.add(Arrays.asList(q.symbol, q.last.toPlainString(), "1104", "1104", usDate(), usTime(), "2", "false",
                        q.change().toPlainString(), q.changePercent().toPlainString(), String.valueOf(q.volume),
                        qty.toPlainString(), (u == null ? BigDecimal.ZERO : state.sellable(u, q.symbol)).toPlainString(),
                        "1", mv.toPlainString(), mv.subtract(cost).toPlainString(),
                        percent(mv.subtract(cost), cost).toPlainString(), cost.toPlainString()));
            }
        }
        if (data.isEmpty()) return fail(NOT_FOUND, "No quote for " + param + ".");
        return ok(m("meta", meta, "data", data, "DataTime", State.time(System.currentTimeMillis()), "refresh", 5));
    }

    private Map<String, Object> stockDetail(State.Quote q) {
        synchronized (state) {
            return m("Symbol", q.symbol, "Name", q.name, "ChineseName", q.name, "twName", q.name, "esName", q.name,
                    "Currency", "USD", "Type", q.type, "StockType", 1, "ExchangeCode", q.exchange, "ExchangeName", q.exchange,
                    "Last", q.last, "ChangeFromPreviousClose", q.change(), "PercentChangeFromPreviousClose", q.changePercent(),
                    "Date", usDate(), "Time", usTime(), "Open", q.open, "PreviousClose", q.prevClose, "High", q.high,
                    "Low", q.low, "High52Weeks", q.high.max(q.prevClose.multiply(new BigDecimal("1.25")).setScale(2, RoundingMode.HALF_UP)),
                    "Low52Weeks", q.low.min(q.prevClose.multiply(new BigDecimal("0.75")).setScale(2, RoundingMode.HALF_UP)),
                    "Volume", q.volume, "Amount", State.money(q.last.multiply(BigDecimal.valueOf(q.volume))),
                    "TradingStatus", "N", "Status", 1104, "status", 1104, "tradingHalted", false, "PATradingPeriod", 2,
                    "fractions", true, "sellShort", false, "overnight", false);
        }
    }

    private Map<String, Object> marketData(State.Quote q) {
        synchronized (state) {
            List<Object> book = Collections.singletonList(m("symbol", q.symbol, "bidSize", 300,
                    "bidPrice", q.last.subtract(new BigDecimal("0.01")), "askSize", 200, "askPrice", q.last.add(new BigDecimal("0.01"))));
            return m("Symbol", q.symbol, "requestCount", 1, "fractions", true, "Last", q.last,
                    "ChangeFromPreviousClose", q.change(), "PercentChangeFromPreviousClose", q.changePercent(),
                    "PATradingPeriod", 2, "currentDateType", 1, "lastExchangeShortName", q.exchange, "overnight", false,
                    "refresh", 5, "needHandleQuote", true, "quoteList", book);
        }
    }

    private List<Object> indexList() {
        List<Object> out = new ArrayList<>();
        for (State.Quote q : state.indices) out.add(capitalSymbol(null, q));
        return out;
    }

    private Map<String, Object> search(String keyword, int limit) {
        List<Object> results = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.US);
        for (State.Quote q : state.quotes.values()) {
            if (results.size() >= limit) break;
            if (!k.isEmpty() && (q.symbol.toLowerCase(Locale.US).startsWith(k) || q.name.toLowerCase(Locale.US).contains(k))) {
                results.add(m("name", q.name, "symbol", q.symbol, "type", q.type == 4 ? 4 : 2));
            }
        }
        return m("serverStatus", 0, "sleepSeconds", 0, "results", results);
    }

    private Map<String, Object> tinyTrend(String symbolList) {
        List<Object> items = new ArrayList<>();
        for (String s : symbolsField(symbolList)) {
            State.Quote q = state.quote(s);
            if (q == null) continue;
            synchronized (state) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i <= 10; i++) {
                    BigDecimal v = q.prevClose.add(q.change().multiply(BigDecimal.valueOf(i)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP));
                    values.add(v.toPlainString());
                }
                items.add(m("symbol", q.symbol, "maxCount", 390, "values", values));
            }
        }
        return m("refresh", 60, "dataList", items);
    }

    // ---------------------------------------------------------------------------------------------
    // watchlist

    private List<Object> groupsBasic(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Group g : u.groups) out.add(group(u, g, false));
            return out;
        }
    }

    private List<Object> groupsDetail(State.User u, String groupId) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Group g : u.groups) out.add(group(u, g, blank(groupId) || g.id.equals(groupId)));
            return out;
        }
    }

    private Map<String, Object> group(State.User u, State.Group g, boolean withSymbols) {
        List<String> symbols = symbolsOf(u, g);
        boolean custom = g.type == 2;
        Map<String, Object> out = m("type", g.type, "groupId", g.id, "groupName", g.name, "canSort", !"2".equals(g.id),
                "emptyToAdd", !"2".equals(g.id), "symbolEdit", !"2".equals(g.id) || custom, "symbolTotal", symbols.size());
        if (withSymbols) out.put("symbolList", groupSymbols(u, g));
        return out;
    }

    private List<String> symbolsOf(State.User u, State.Group g) {
        if ("2".equals(g.id)) return new ArrayList<>(u.positions.keySet());
        return new ArrayList<>(g.symbols);
    }

    private List<Object> groupSymbols(State.User u, State.Group g) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (String s : symbolsOf(u, g)) out.add(capitalSymbol(u, state.quote(s)));
            return out;
        }
    }

    private List<Object> portfolioParameters(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (String s : u.group("1").symbols) {
                State.Quote q = state.quote(s);
                out.add(m("symbol", s, "exchangeCode", q.exchange, "type", String.valueOf(q.type)));
            }
            return out;
        }
    }

    private MockResponse createGroup(State.User u, Req r) {
        String name = r.q("groupName");
        if (blank(name)) name = r.q("name");
        if (blank(name)) return fail(REFUSED, "Please enter a group name.");
        synchronized (state) {
            for (State.Group g : u.groups) {
                if (g.name.equals(name)) return fail(REFUSED, "A group with this name already exists.");
            }
            State.Group g = new State.Group(state.nextId("G"), name, 2);
            u.groups.add(g);
            return ok(g.id);
        }
    }

    private MockResponse renameGroup(State.User u, Req r) {
        synchronized (state) {
            State.Group g = u.group(r.q("groupId"));
            if (g == null || g.type != 2) return fail(REFUSED, "This group can't be renamed.");
            if (blank(r.q("newGroupName"))) return fail(REFUSED, "Please enter a group name.");
            g.name = r.q("newGroupName");
            return ok(g.name);
        }
    }

    private MockResponse deleteGroup(State.User u, Req r) {
        synchronized (state) {
            State.Group g = u.group(r.q("groupId"));
            if (g == null || g.type != 2) return fail(REFUSED, "This group can't be deleted.");
            u.groups.remove(g);
            if ("true".equals(r.q("removeStock"))) {
                for (String s : g.symbols) removeEverywhere(u, s);
            }
            return ok(true);
        }
    }

    private MockResponse sortGroups(State.User u, Req r) {
        synchronized (state) {
            List<String> ids = r.list("groupIds");
            List<State.Group> sorted = new ArrayList<>();
            for (String id : ids) {
                State.Group g = u.group(id);
                if (g != null && !sorted.contains(g)) sorted.add(g);
            }
            for (State.Group g : u.groups) {
                if (!sorted.contains(g)) sorted.add(g);
            }
            u.groups.clear();
            u.groups.addAll(sorted);
            return ok(true);
        }
    }

    private MockResponse sortSymbols(State.User u, String groupId, List<String> order) {
        synchronized (state) {
            State.Group g = u.group(blank(groupId) ? "1" : groupId);
            if (g == null || "2".equals(g.id)) return fail(REFUSED, "This group can't be sorted.");
            List<String> sorted = new ArrayList<>();
            for (String s : order) {
                String sym = s.trim().toUpperCase(Locale.US);
                if (g.symbols.contains(sym) && !sorted.contains(sym)) sorted.add(sym);
            }
            for (String s : g.symbols) {
                if (!sorted.contains(s)) sorted.add(s);
            }
            g.symbols.clear();
            g.symbols.addAll(sorted);
            return ok(true);
        }
    }

    /** Adds symbols to groups (and always to All); returns the refusal message or null. */
    private String addSymbols(State.User u, List<String> symbols, List<String> groupIds) {
        synchronized (state) {
            if (symbols.isEmpty()) return "Please choose a symbol.";
            List<String> ids = new ArrayList<>(groupIds);
            for (String id : ids) {
                if (u.group(id) == null) return "The group was not found.";
            }
            if (!ids.contains("1")) ids.add("1");
            for (String raw : symbols) {
                State.Quote q = state.quote(raw);
                if (q == null) return "Unknown symbol " + raw + ".";
                for (String id : ids) {
                    State.Group g = u.group(id);
                    if (g != null && !"2".equals(g.id) && !g.symbols.contains(q.symbol)) g.symbols.add(0, q.symbol);
                }
            }
            return null;
        }
    }

    private MockResponse removeSymbols(State.User u, List<String> symbols, String groupId, boolean removeAll) {
        synchronized (state) {
            for (String raw : symbols) {
                String s = raw.trim().toUpperCase(Locale.US);
                if (removeAll || blank(groupId) || "1".equals(groupId)) {
                    removeEverywhere(u, s);
                } else {
                    State.Group g = u.group(groupId);
                    if (g != null) g.symbols.remove(s);
                }
            }
            return ok(true);
        }
    }

    private void removeEverywhere(State.User u, String symbol) {
        for (State.Group g : u.groups) g.symbols.remove(symbol);
    }

    private MockResponse moveSymbols(State.User u, Req r) {
        synchronized (state) {
            List<String> symbols = r.list("symbols");
            State.Group from = u.group(r.q("oldGroupId"));
            for (String id : r.list("newGroupIds")) {
                State.Group to = u.group(id);
                if (to == null || "2".equals(to.id)) continue;
                for (String s : symbols) {
                    String sym = s.trim().toUpperCase(Locale.US);
                    if (!to.symbols.contains(sym)) to.symbols.add(sym);
                }
            }
            if (from != null && from.type == 2) from.symbols.removeAll(symbols);
            return ok(true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // trading

    private State.Order order(Req r, int side) {
        State.Order o = new State.Order();
        o.symbol = r.q("symbol") == null ? null : r.q("symbol").trim().toUpperCase(Locale.US);
        o.side = side;
        o.type = blank(r.q("type")) ? "LIMIT" : r.q("type");
        o.quantity = r.dec("entrustAmount");
        if ((o.quantity == null || o.quantity.signum() == 0) && r.dec("fractionsQuantity") != null) o.quantity = r.dec("fractionsQuantity");
        o.limitPrice = r.dec("entrustPrice");
        o.stopPrice = r.dec("stopPrice");
        o.timeInForce = blank(r.q("orderTimeInForce")) ? "DAY" : r.q("orderTimeInForce");
        if ("STOP".equals(o.type)) o.limitPrice = null;
        return o;
    }

    private MockResponse validate(State.User u, Req r, int side) {
        State.Order o = order(r, side);
        String refusal = state.check(u, o);
        if (refusal != null) return fail(REFUSED, refusal);
        synchronized (state) {
            State.Quote q = state.quote(o.symbol);
            BigDecimal price = o.limitPrice != null ? o.limitPrice : o.stopPrice != null ? o.stopPrice : q.last;
            BigDecimal total = State.money(o.quantity.multiply(price));
            return ok(m("tips", new ArrayList<>(), "type", o.type, "name", q.name, "symbol", q.symbol, "total", total,
                    "totalWithCommission", total, "expectedCommission", BigDecimal.ZERO, "expectedPlatformFee", BigDecimal.ZERO,
                    "orderSide", side, "orderTimeInForce", o.timeInForce, "entrustAmount", o.quantity.toPlainString(),
                    "entrustPrice", o.limitPrice != null ? o.limitPrice : o.stopPrice, "stopPrice", o.stopPrice,
                    "orderTotal", total, "allowExtHrsFill", false, "displayAmount", o.quantity, "orderTradingPeriod", 0,
                    "isHighRisk", false));
        }
    }

    private MockResponse placeOrder(State.User u, Req r, int side) {
        State.Order o = order(r, side);
        synchronized (state) {
            String refusal = state.check(u, o);
            if (refusal != null) return fail(REFUSED, refusal);
            return ok(state.place(u, o).orderNo);
        }
    }

    private MockResponse buyPower(State.User u, Req r) {
        State.Quote q = state.quote(r.q("symbol"));
        synchronized (state) {
            BigDecimal bp = state.buyingPower(u);
            BigDecimal price = r.dec("entrustPrice");
            if ((price == null || price.signum() <= 0) && q != null) price = q.last;
            BigDecimal shares = price == null || price.signum() <= 0 ? BigDecimal.ZERO : bp.divide(price, 0, RoundingMode.DOWN);
            return ok(m("marginQuantity", shares, "nonMarginQuantity", shares, "marginCount", shares.intValue(),
                    "nonMarginCount", shares.intValue(), "marginAmount", bp));
        }
    }

    private MockResponse closeAmount(State.User u, State.Quote q) {
        synchronized (state) {
            State.Position p = u.positions.get(q.symbol);
            BigDecimal enable = state.sellable(u, q.symbol);
            return ok(m("enableAmount", enable, "enableAmountInt", enable.setScale(0, RoundingMode.DOWN), "hasFractions", true,
                    "costPrice", p == null ? BigDecimal.ZERO : p.costPrice.setScale(2, RoundingMode.HALF_UP)));
        }
    }

    /** Orders of a symbol (all symbols when blank), working ones only or all. Newest first. */
    private List<State.Order> orders(State.User u, String symbol, boolean workingOnly) {
        synchronized (state) {
            List<State.Order> out = new ArrayList<>();
            for (State.Order o : u.orders) {
                if (!blank(symbol) && !symbol.trim().equalsIgnoreCase(o.symbol)) continue;
                if (workingOnly && !State.WORKING.equals(o.status)) continue;
                out.add(0, o);
            }
            return out;
        }
    }

    private List<State.Order> completed(State.User u, String symbol) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : orders(u, symbol, false)) {
            if (!State.WORKING.equals(o.status)) out.add(o);
        }
        return out;
    }

    private List<Object> entrusts(List<State.Order> orders) {
        List<Object> out = new ArrayList<>();
        for (State.Order o : orders) out.add(entrust(o));
        return out;
    }

    private Map<String, Object> entrust(State.Order o) {
        synchronized (state) {
            State.Quote q = state.quote(o.symbol);
            boolean working = State.WORKING.equals(o.status);
            BigDecimal price = o.limitPrice != null ? o.limitPrice : o.stopPrice;
            String status = working ? "Working" : State.FILLED.equals(o.status) ? "Filled" : "Cancelled";
            return m("EntrustNo", o.orderNo, "ClientOrderId", o.orderNo, "ReportNo", o.orderNo, "SerialNo", o.orderNo,
                    "Symbol", o.symbol, "SymbolId", o.symbol, "Name", q.name, "ChineseName", q.name, "ExchangeCode", q.exchange,
                    "StockType", "1", "EntrustType", o.type, "RealType", o.type, "EntrustBs", String.valueOf(o.side),
                    "EntrustStatus", o.status, "RealStatus", status, "EntrustAmount", o.quantity, "EntrustPrice", price,
                    "StopPrice", o.stopPrice, "TotalPrice", price == null ? null : State.money(o.quantity.multiply(price)),
                    "EntrustTime", State.time(o.createdAt), "InitDate", State.time(o.createdAt),
                    "BusinessAmount", o.filledQuantity, "BusinessPrice", o.filledPrice,
                    "BusinessBalance", o.filledPrice == null ? null : State.money(o.filledQuantity.multiply(o.filledPrice)),
                    "BusinessTime", State.FILLED.equals(o.status) ? State.time(o.doneAt) : null,
                    "cancelTime", State.CANCELLED.equals(o.status) ? State.time(o.doneAt) : null,
                    "cancelStatus", working, "canModify", working, "Commissions", BigDecimal.ZERO, "TimeInForce", "0",
                    "AllowExtHrsFill", false, "orderTradingPeriod", 0, "displayAmount", o.quantity, "option", false,
                    "canViewDetails", true);
        }
    }

    private Map<String, Object> record(List<Object> entrusts, Req r) {
        return m("TotalNum", entrusts.size(), "Entrusts", page(entrusts, r));
    }

    private List<Object> page(List<Object> all, Req r) {
        int skip = Math.max(0, r.num("skip", 0));
        int take = r.num("take", 0);
        if (skip >= all.size()) return new ArrayList<>();
        int end = take <= 0 ? all.size() : Math.min(all.size(), skip + take);
        return new ArrayList<>(all.subList(skip, end));
    }

    // ---------------------------------------------------------------------------------------------
    // transfers

    private Map<String, Object> bank(State.User u) {
        return m("fullName", u.fullName(), "bankName", u.bankName, "bankAccountType", "Checking", "bankType", "ACH",
                "routingNumber", u.routingNumber, "bankAccount", mask(u.bankAccount), "apexAccountId", u.accountNumber,
                "hasPlannedDeposit", false, "dailyInAmount", state.achDepositLeft(u), "status", u.achStatus, "cancelCount", 0,
                "achInfoId", 1, "updateMode", false, "rtpDeposit", false, "rtpWithdrawal", false);
    }

    private MockResponse bindBank(State.User u, Req r) {
        String account = r.q("bankAccount");
        String routing = r.q("routingNumber");
        if (blank(account) || blank(routing)) return fail(REFUSED, "Please enter the routing and account numbers.");
        if (!routing.matches("\\d{9}")) return fail(REFUSED, "The routing number must have 9 digits.");
        synchronized (state) {
            u.bankAccount = account;
            u.routingNumber = routing;
            u.bankName = blank(r.q("bankName")) ? "Bank " + routing.substring(0, 4) : r.q("bankName");
            u.achStatus = 4;
        }
        return ok(true);
    }

    private MockResponse transfer(State.User u, int direction, BigDecimal amount, String method, boolean booleanAnswer) {
        if ("ACH".equals(method) && u.achStatus != 4) return fail(REFUSED, "Please link a bank account first.");
        String refusal = state.transfer(u, direction, amount, method);
        if (refusal != null) return fail(REFUSED, refusal);
        return booleanAnswer ? ok(true) : ok(u.transfers.get(0).bizId);
    }

    private List<Object> fundDetails(State.User u, Req r) {
        int subType = r.num("subType", 0);
        int status = r.num("status", 0);
        List<Object> all = new ArrayList<>();
        synchronized (state) {
            for (State.Transfer t : u.transfers) {
                if (subType != 0 && subType != t.direction) continue;
                if (status == 1) continue; // every transfer has completed
                boolean in = t.direction == 1;
                all.add(m("bizId", t.bizId, "amount", t.amount, "type", t.direction, "subType", 0,
                        "status", 2, "title", in ? "Deposit completed" : "Withdrawal completed",
                        "description", t.method + " " + (u.bankAccount == null ? "" : "****" + tail(u.bankAccount)),
                        "startTime", State.time(t.startedAt), "completeTime", State.time(t.completedAt), "cancelable", false));
            }
        }
        return page(all, r);
    }

    // ---------------------------------------------------------------------------------------------
    // account opening

    private Map<String, Object> openForm(State.User u) {
        synchronized (state) {
            Map<String, Object> f = new LinkedHashMap<>(u.openForm);
            f.putIfAbsent("email", u.email);
            f.putIfAbsent("firstName", u.firstName);
            f.putIfAbsent("lastName", u.lastName);
            f.putIfAbsent("citizenship", "US");
            return f;
        }
    }

    private MockResponse previewApplication(State.User u, Req r) {
        JsonObject form = r.json() == null ? new JsonObject() : r.json();
        List<String> missing = new ArrayList<>();
        for (String field : Arrays.asList("firstName", "lastName", "birthday", "idNumber")) {
            if (!form.has(field) || form.get(field).isJsonNull() || form.get(field).getAsString().trim().isEmpty()) missing.add(field);
        }
        synchronized (state) {
            for (Map.Entry<String, JsonElement> e : form.entrySet()) {
                u.openForm.put(e.getKey(), e.getValue());
            }
        }
        if (!missing.isEmpty()) return fail(REFUSED, "Please complete: " + String.join(", ", missing) + ".");
        return ok(m("riskCode", 3, "riskCodeName", "Moderate",
                "behaviourDesc", "You accept some ups and downs for growth over the long term."));
    }

    private MockResponse confirmApplication(State.User u) {
        synchronized (state) {
            Map<String, Object> f = u.openForm;
            if (!(f.get("firstName") instanceof JsonElement) || !(f.get("lastName") instanceof JsonElement)) {
                return fail(REFUSED, "Please complete your application first.");
            }
            if (u.accountStatus == 2) return fail(REFUSED, "Your account is already open.");
            u.firstName = ((JsonElement) f.get("firstName")).getAsString();
            u.lastName = ((JsonElement) f.get("lastName")).getAsString();
            u.accountNumber = "5LS" + u.userId;
            // the local server reviews at once
            u.accountStatus = 2;
            return ok(u.accountNumber);
        }
    }

    private MockResponse upload(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Matcher files = Pattern.compile("filename=\"([^\"]+)\"").matcher(r.body);
        while (files.find()) out.put(files.group(1), "uploads/" + state.nextId("F") + "/" + files.group(1));
        if (out.isEmpty()) return fail(REFUSED, "No file was uploaded.");
        return ok(out);
    }

    // ---------------------------------------------------------------------------------------------
    // pages

    private MockResponse page(String path) {
        if (path.endsWith(".js")) return raw("", "application/javascript");
        String title = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        return raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>", "text/html; charset=utf-8");
    }

    // ---------------------------------------------------------------------------------------------
    // envelope and helpers

    private interface UserCall {
        MockResponse run(State.User u);
    }

    private interface QuoteCall {
        MockResponse run(State.Quote q);
    }

    private MockResponse withUser(Req r, UserCall call) {
        State.User u = state.sessionUser(r.session);
        if (u == null) return fail(NOT_LOGGED_IN, "Please log in.");
        return call.run(u);
    }

    private MockResponse known(String symbol, QuoteCall call) {
        State.Quote q = state.quote(symbol);
        if (q == null) return fail(NOT_FOUND, "Unknown symbol " + symbol + ".");
        return call.run(q);
    }

    MockResponse ok(Object data) {
        return envelope(SUCCESS, "", data);
    }

    MockResponse fail(String outcome, String message) {
        return envelope(outcome, message, null);
    }

    private MockResponse envelope(String outcome, String message, Object data) {
        Map<String, Object> body = m("Header", m(), "Outcome", outcome, "Message", message,
                "DataTime", State.time(System.currentTimeMillis()));
        if (data != null) body.put("Data", data);
        return json(body);
    }

    private MockResponse json(Object body) {
        return raw(gson.toJson(body), "application/json; charset=utf-8");
    }

    private static MockResponse raw(String body, String type) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", type).setBody(body);
    }

    /** A LinkedHashMap from key, value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Symbols from "AAPL", "AAPL,TSLA", "[AAPL,TSLA]", or a JSON array of strings or {symbol} objects. */
    static List<String> symbolsField(String v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.trim().isEmpty()) return out;
        String s = v.trim();
        if (s.startsWith("[") && (s.contains("{") || s.contains("\""))) {
            try {
                JsonArray a = JsonParser.parseString(s).getAsJsonArray();
                for (JsonElement e : a) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("symbol")) out.add(e.getAsJsonObject().get("symbol").getAsString());
                    else if (e.isJsonPrimitive()) out.add(e.getAsString());
                }
                return out;
            } catch (RuntimeException ignored) {
                // read as a plain list below
            }
        }
        for (String part : s.replace("[", "").replace("]", "").split(",")) {
            if (!part.trim().isEmpty()) out.add(part.trim().toUpperCase(Locale.US));
        }
        return out;
    }

    private static BigDecimal percent(BigDecimal part, BigDecimal whole) {
        if (whole == null || whole.signum() == 0) return BigDecimal.ZERO.setScale(2);
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP);
    }

    private static String usDate() {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return f.format(new Date());
    }

    private static String usTime() {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return f.format(new Date());
    }

    private static String mask(String s) {
        if (s == null || s.length() <= 4) return s;
        return "****" + tail(s);
    }

    private static String tail(String s) {
        return s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                return v.isEmpty() ? null : v;
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }
}
