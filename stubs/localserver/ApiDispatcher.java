// Stands in for the app's backend: routes each request by path and computes the answer from the
// request and the server's State. JSON answers use the app's envelope
// {Header, Outcome, Message, Buttons, DataTime, Data}; success is Outcome "Success".
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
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

    static final String SIGN_IN_UNVERIFIED = "The sign-in could not be verified.";
    static final String SIGN_IN_AGAIN = "Please sign in with your linked account again.";
    static final String SIGN_IN_NOT_LINKED = "This sign-in is not linked to your account.";

    private static final String SESSION_COOKIE = "SESSION";
    /** Cookie of the third-party sign-in a device has shown before it logs in with it, links it or registers. */
    private static final String SIGN_IN_COOKIE = "SIGNIN";
    /** A 1x1 PNG, for captcha and signature images. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final State state;
    private final QuoteSocket quotes;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** "host:port" of each line the server listens on (LocalServer sets them), the first its own address. */
    volatile List<String> lineHosts = Collections.emptyList();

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
        final byte[] bytes;
        final String contentType;
        final String session;
        final String signIn;
        private Map<String, String> form;
        private JsonObject json;

        Req(RecordedRequest r) {
            method = r.getMethod();
            url = r.getRequestUrl();
            String p = url != null ? url.encodedPath() : r.getPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = p;
            bytes = r.getBody().clone().readByteArray();
            body = new String(bytes, StandardCharsets.UTF_8);
            String ct = r.getHeader("Content-Type");
            contentType = ct == null ? "" : ct;
            session = cookie(r.getHeader("Cookie"), SESSION_COOKIE);
            signIn = cookie(r.getHeader("Cookie"), SIGN_IN_COOKIE);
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
            MockResponse response = route(r);
            // the answer to HEAD is its headers alone
            return "HEAD".equals(r.method) ? response.setBody(new Buffer()) : response;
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
        // the public site's pages: FAQ, fees and legal documents
        if (p.startsWith("faq/") || p.startsWith("fees/") || p.startsWith("legal/")) return page(p);
        if (p.equals("count/o/sdk")) return countlySdk(r);
        if (p.startsWith("count/") || p.equals("count")) return raw("{\"result\":\"Success\"}", "application/json");
        // the hot-patch list of an app version: the server holds no patch
        if (p.startsWith("rr/tsubor/")) return raw("{\"message\":\"No record\"}", "application/json");

        switch (p) {
            // ---- start ----
            case "api/v2/system/inform":
                return ok(m("flag", 0, "allowOperation", 1, "content", ""));
            case "api/v2/config/dictionary":
                String download = "https://" + lineHosts.get(0) + "/m/download/";
                return ok(m("HttpDNS", "false", "ClosePatch", "true", "supportPassport", "false",
                        "CommissionPerShare", "0", "MinimumCommission", "0", "InternationalWireOutFee", "45",
                        "RIAMinimumAmount", "10000", "RaPartiallyQuitLimit", "100",
                        "AndroidCurrentVersion", state.androidCurrentVersion, "AndroidAvailableVersion", state.androidAvailableVersion,
                        "AndroidApkUrl", download, "AndroidDownloadWebUrl", download));
            case "api/v2/config/bizConfig":
                return bizConfig(r);
            case "api/v2/system/startAd":
                return ok(m("title", "", "type", "", "image", "", "order", 0, "action", ""));
            case "api/v2/system/tablePlaqueAd":
            case "api/v2/system/activity/account":
            case "api/v2/appflyer/info":
                return ok(new ArrayList<>());
            case "api/v2/discover/getSearchRank":
                return ok(searchRank());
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
                return withUser(r, u -> ok(m("mailAddressNeedUpdate", false, "message", noticeMessages(u), "sign", u.pendingAgreement == null ? null
                        : m("needSign", true, "signVersion", u.pendingAgreement, "protocolUrl", "/m/protocol/agreement.html"),
                        "supplementalVo", infoToComplete(u) == null ? null
                                : m("questionAndMarketSelection", infoToComplete(u), "emailIsVerified", u.email == null ? 0 : 1))));
            case "api/v2/message/getUnreadMessageCount":
                return withUser(r, u -> ok(state.unreadMessages(u)));
            case "api/v2/community/message/getUnreadMessageCount":
                return withUser(r, u -> ok(state.unreadCommunity(u)));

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
            case "api/v2/thirdParty/isBound":
                return isBound(r);
            case "api/v2/thirdParty/bindingMobileOrEmail":
                return bindRegister(r);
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
            case "api/v2/multipleFactors/reset":
                return resetPassword(r);
            case "api/v2/multipleFactors/checkSystemPwd":
                // every user here chose the password himself: none is one the system set
                return withUser(r, u -> ok(m("isSystemInit", 0, "mobile", u.mobile, "email", u.email,
                        "areaCodeId", u.areaCodeId, "mobileMask", mask(u.mobile))));
            case "api/v2/multipleFactors/password/identity":
                return withUser(r, u -> ok(m("code", state.checkOldPassword(u, r.q("oldPass")) ? 1 : 0, "message", "")));
            case "api/v2/multipleFactors/modifyPassword":
                return withUser(r, u -> {
                    String refused = state.changePassword(u, r.q("newPass"));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/modify/modifyAccountInfo":
                return withUser(r, u -> modifyAccountInfo(u, r));
            case "api/v2/security/captcha":
            case "api/v2/captchaImage/gen":
            case "captchaImage/gen":
                return png();
            case "api/v2/account/getSignature":
                // the signature the user uploaded, where there is one
                return withUser(r, u -> u.signature == null ? png()
                        : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(u.signature)));
            case "api/v3/app/security/scancode":
                return withUser(r, u -> scanWebLogin(u, r));
            case "api/v3/app/security/confirmAuthed":
                return withUser(r, u -> confirmWebLogin(u, r));
            case "api/v3/app/security/scancode/cancel":
                return withUser(r, u -> {
                    synchronized (state) {
                        State.WebLogin w = state.webLoginBySafeToken(r.q("safeToken"));
                        if (w != null && w.userId.equals(u.userId) && "scanned".equals(w.status)) w.status = "cancelled";
                    }
                    return ok(true);
                });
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
                return ok(countries());
            case "api/v2/account/birthCountryList":
                // the account-opening pages name countries by their three-letter codes
                return ok(openCountries());

            // ---- account ----
            case "api/v2/account/info":
                return withUser(r, u -> ok(userInfo(u)));
            case "api/v2/account/showInfoAndMarket":
                return withUser(r, u -> ok(m("questionAndMarketSelection", infoToComplete(u))));
            case "api/v2/account/validTag":
                return withUser(r, u -> ok("Funded".equals(r.q("tag")) && u.funded));
            case "api/v2/account/assetByUser":
            case "api/v2/account/asset":
                return withUser(r, u -> ok(assets(u)));
            case "api/v2/trade/positions":
                return withUser(r, u -> ok(positions(u)));
            case "api/v2/option/trade/positions":
                return withUser(r, u -> ok(optionPositions(u)));
            case "api/v2/multi/option/positions":
                return withUser(r, u -> ok(spreadPositions(u)));
            case "api/v2/multi/option/positionStock":
                return withUser(r, u -> ok(spreadPosition(u, r.q("spreadBizId"))));
            case "api/v2/adAccount/position":
                return withUser(r, u -> ok(smartAccount(u).get("assetInPortfolioList")));
            case "api/v2/trade/positionStock":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(capitalSymbol(u, q))));
            case "api/v2/trade/newPositionStock":
            case "api/v2/option/trade/newPositionStock":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(positionModel(u, q))));
            case "api/v2/unit/getUnitTypeList":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(unitTypes(u, q))));
            case "api/v2/unit/detail":
                return withUser(r, u -> unitDetail(u, r.q("symbol"), r.num("unitType", 0)));
            case "api/v2/unit/submit":
                return withUser(r, u -> convertUnits(u, r));
            case "api/v2/unit/cancel":
                return withUser(r, u -> state.cancelConversions(u, String.valueOf(r.q("symbol")).toUpperCase(Locale.US))
                        ? ok(true) : fail(REFUSED, "You have no pending conversion of these units."));
            case "api/v2/report/assetCurve":
                return withUser(r, u -> ok(assetCurve(u)));
            case "api/v2/report/periodListV3":
                return withUser(r, u -> ok(reportPeriods()));
            case "api/v2/report/accountV3":
                return withUser(r, u -> ok(accountReport(u, reportRange(r))));
            case "api/v2/report/targetDistribution":
                return withUser(r, u -> ok(targetDistribution(u, reportRange(r))));
            case "api/v2/report/yearList":
                return withUser(r, u -> ok(reportYears(u)));
            case "api/v2/report/yearEarnings":
                return withUser(r, u -> ok(yearEarnings(u, r.num("year", state.nyDate().getYear()))));
            case "api/v2/report/dividendList":
                return withUser(r, u -> ok(dividends(u, reportRange(r), null, null, r.num("skip", 0), r.num("take", 20))));
            case "api/v2/report/dividendDetail":
                return withUser(r, u -> ok(dividends(u, reportRange(r), null, r.q("date"), r.num("skip", 0), r.num("take", 20))));
            case "api/v2/report/symbolDividendDetail":
                return withUser(r, u -> ok(dividends(u, reportRange(r), r.q("symbol"), null, r.num("skip", 0), r.num("take", 20))));
            case "api/v2/report/symbolDividendDetailByDate":
                return withUser(r, u -> ok(dividends(u, ALL_TIME, r.q("symbol"), r.q("date"), 0, Integer.MAX_VALUE)));
            case "api/v2/report/stockReportDetailList":
                return withUser(r, u -> ok(reportSymbols(u, reportRange(r), r.q("content"), r.num("sortType", 0), r.num("skip", 0), r.num("take", 20))));
            case "api/v2/report/stockReportDetailProfit":
                return withUser(r, u -> ok(symbolProfit(u, r.q("instrumentId"), reportRange(r))));
            case "api/v2/report/stockReportDetailMarket":
                return withUser(r, u -> ok(reportMarket(u, r.q("instrumentId"), reportRange(r), r.num("year", 0))));
            case "api/v2/report/stockReportTradeList":
                return withUser(r, u -> ok(slice(reportFills(u, blank(r.q("instrumentId")) ? r.q("symbol") : r.q("instrumentId"),
                        r.num("searchType", 0), reportRange(r), null), r.num("skip", 0), r.num("take", 20))));
            case "api/v2/report/stockReportTradeListByDate":
                return withUser(r, u -> ok(reportFills(u, r.q("instrumentId"), r.num("searchType", 0), ALL_TIME, r.q("date"))));
            case "api/v2/report/shareImages":
                return withUser(r, u -> ok(shareImages(r)));
            case "api/v2/report/shareImage":
                return png();
            case "api/v2/report/interestList":
                return withUser(r, u -> ok(interests(u, reportRange(r), r.num("skip", 0))));
            case "api/v2/report/marginInterest":
                return withUser(r, u -> ok(interestDetail(u, r.q("interestMonth"), false, r.num("skip", 0), r.num("take", 31))));
            case "api/v2/report/shortInterest":
                return withUser(r, u -> ok(interestDetail(u, r.q("interestMonth"), true, r.num("skip", 0), r.num("take", 31))));
            case "api/v2/thirdParty/thirdPartyList":
                return withUser(r, u -> ok(thirdParties(u)));
            case "api/v2/thirdParty/bindingThird":
                return withUser(r, u -> {
                    State.ThirdAccount a = thirdAccount(r.num("type", -1), r.q("authCode"));
                    if (a == null) return fail(REFUSED, SIGN_IN_UNVERIFIED);
                    String refusal = state.bind(u, a);
                    return refusal == null ? ok(true) : fail(REFUSED, refusal);
                });
            case "api/v2/thirdParty/checkUnbunding":
                // unlinking the sign-in the user logged in with ends the login (the app's own words say so)
                return withUser(r, u -> {
                    synchronized (state) {
                        int type = r.num("type", -1);
                        return u.thirdParties.containsKey(type) ? ok(m("result", Integer.valueOf(type).equals(u.signedInWith)))
                                : fail(NOT_FOUND, SIGN_IN_NOT_LINKED);
                    }
                });
            case "api/v2/thirdParty/unbundlingThird":
                return withUser(r, u -> state.unbind(u, r.num("type", -1)) ? ok(true) : fail(NOT_FOUND, SIGN_IN_NOT_LINKED));
            case "api/v2/account/w8Info":
                return withUser(r, u -> u.w8 == null ? fail(NOT_FOUND, "No W-8BEN is on file.") : ok(w8Info(u)));
            case "api/v2/account/reviewW8":
                // the form to confirm, as a PDF in a data URL
                return withUser(r, u -> u.w8 == null ? fail(NOT_FOUND, "No W-8BEN is on file.")
                        : ok("data:application/pdf;base64," + java.util.Base64.getEncoder().encodeToString(pdf("W-8BEN " + u.fullName()))));
            case "api/v2/account/confirmW8":
                return withUser(r, u -> state.renewW8(u) ? ok("") : fail(NOT_FOUND, "No W-8BEN is on file."));
            case "api/v2/account/industryAndProfitLoss":
                return withUser(r, u -> ok(industryAndProfitLoss(u)));
            case "api/v2/account/gfvList":
                return withUser(r, u -> ok(goodFaithViolations(u)));
            case "api/v2/account/unSettleEnable":
                return withUser(r, u -> ok(unsettleSetting(u)));
            case "api/v2/account/checkCanChangeAccountType":
                return withUser(r, u -> {
                    String refused = state.checkUnsettleChange(u);
                    return refused == null ? ok(true) : fail("DIALOG", refused);
                });
            case "api/v2/account/closeUnSettle":
            case "api/v2/account/openUnSettle/withMsg":
                return withUser(r, u -> {
                    boolean open = r.path.endsWith("withMsg");
                    String refused = state.setUnsettle(u, open);
                    if (refused != null) return fail("DIALOG", refused);
                    return open ? ok(m("openSuccess", true, "gfvCount", state.goodFaithViolations(u).size(), "gfvMessage", GFV_NOTICE)) : ok(true);
                });
            case "api/v2/account/coi/info":
                return withUser(r, u -> u.coi == null ? fail(NOT_FOUND, "No certificate of incumbency is asked for.") : ok(coiInfo(u)));
            case "api/v2/account/update/coi":
                return withUser(r, u -> {
                    String refused = state.sendCoi(u, r.q("filePath"));
                    return refused == null ? ok("") : fail(REFUSED, refused);
                });
            case "api/v2/trade/historyTradedStock":
                return withUser(r, u -> ok(tradedSymbols(u)));
            case "api/v2/option/trade/historyTradedStock":
                return withUser(r, u -> ok(tradedOptions(u)));

            // ---- market ----
            case "api/v2/market/getQuoteInfo":
                return quoteInfo(r.q("symbol"));
            case "api/v2/market/option/getQuoteInfo":
                return quoteInfo(r.q("optionSymbol"));
            case "api/v2/market/option/getTinyOptionInfo":
                return tinyOption(r.q("optionSymbol"));
            case "api/v2/option/feeInfo":
                return withUser(r, u -> ok(optionFee(u)));
            case "api/v2/option/package/current":
                return withUser(r, u -> ok(optionPackages(u, true, r)));
            case "api/v2/option/package/history":
                return withUser(r, u -> ok(optionPackages(u, false, r)));
            case "api/v2/option/package/detail":
                return withUser(r, u -> optionPackage(u, r.num("id", 0)));
            case "api/v2/option/package/buyPreview":
                return withUser(r, u -> packagePreview(r.num("packageId", 0)));
            case "api/v2/option/package/newBuy":
                return withUser(r, u -> buyPackage(u, r.num("packageId", 0)));
            case "api/v2/market/option/info":
                return spreadInfo(r.q("buySymbol"), r.q("sellSymbol"), true);
            case "api/v2/market/option/getMultiTinyOptionInfoNew":
                return spreadInfo(r.q("buySymbol"), r.q("sellSymbol"), false);
            case "api/v2/market/option/getMultiOptionInfo":
                return multiOptionInfo(r.q("buySymbol"), r.q("sellSymbol"));
            case "api/v2/multi/option/getSpreadType":
                return spreadType(r.q("buyLegSymbol"), r.q("sellLegSymbol"));
            case "api/v2/multi/option/getMutilOrderBy/getPendingOrder":
                return withUser(r, u -> ok(record(entrusts(spreads(u, r.q("buyLegSymbol"), r.q("sellLegSymbol"))), r)));
            case "api/v2/multi/option/getMutilOrderBy/getAllPendingOrderCount":
                return withUser(r, u -> ok(m("workingNum", spreads(u, r.q("buyLegSymbol"), r.q("sellLegSymbol")).size())));
            case "api/v2/multi/option/buyPower":
                return withUser(r, u -> spreadBuyPower(u, r));
            case "api/v2/multi/option/marginChange":
                return withUser(r, u -> spreadMarginChange(u, r));
            case "api/v2/multi/option/closeTradeAmount":
                return withUser(r, u -> spreadCloseAmount(u, r.q("buyLegSymbol"), r.q("sellLegSymbol")));
            case "api/v2/multi/option/getSpreadRatio":
                return spreadRatio(r.q("buyLegSymbol"), r.q("sellLegSymbol"), r.dec("entrustPrice"));
            case "api/v2/multi/option/validate":
                return withUser(r, u -> spread(u, r, false));
            case "api/v2/multi/option/confirm":
                return withUser(r, u -> spread(u, r, true));
            case "api/v2/option/trade/multiBuyPower":
                return withUser(r, u -> buyPower(u, r));
            case "api/v2/option/trade/validate":
                return withUser(r, u -> validate(u, r, optionSide(r.num("orderSide", 5))));
            case "api/v2/option/trade/confirm":
                return withUser(r, u -> placeOrder(u, r, optionSide(r.num("orderSide", 5))));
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
            case "api/v2/market/option/optionRankShow":
                return known(r.q("underlying"), q -> ok(m("expirationDateList", optionExpirations(), "optionRankShow", state.optionRanking)));
            case "api/v2/market/option/optionRankInfo":
                return known(r.q("underlying"), q -> ok(optionRank(q, r.num("type", 1))));
            case "api/v2/market/option/getSimpleOptionInfo":
            case "api/v2/market/option/getOptionDetailInfo":
                return optionContract(r.q("optionSymbol"));
            case "api/v2/market/option/getOptionList":
                return known(r.q("underlying"), q -> ok(optionChain(q, r.q("expirationDate"), r.num("type", 1))));
            case "api/v2/market/getMarketsInfo":
                return ok(marketsInfo());
            case "api/v2/market/getAllList":
                return ok(rankingLists(r));
            case "api/v2/market/getIncreaseList":
                return ok(ranking(r.q("stockType"), 1, r.num("skip", 0), r.num("take", RANKING_PREVIEW)));
            case "api/v2/market/getDropList":
                return ok(ranking(r.q("stockType"), -1, r.num("skip", 0), r.num("take", RANKING_PREVIEW)));
            case "api/v2/market/getMarketTradingPeriod":
                return ok(m("tradingPeriod", String.valueOf(appTradingPeriod())));
            case "api/v2/market/getStockFlag":
                return known(r.q("symbol"), q -> ok(stockFlag(q)));
            case "api/v2/market/getDailyKLine":
            case "api/v2/market/getForwardDailyKLine":
            case "api/v2/market/getBackwardDailyKLine":
                return known(r.q("symbol"), q -> ok(m("GlobalQuotes", kLine(q, 1, r.num("year", state.nyDate().getYear())))));
            case "api/v2/market/option/getDailyKLine":
                return known(r.q("optionSymbol"), q -> ok(m("GlobalQuotes", kLine(q, 1, r.num("year", state.nyDate().getYear())))));
            case "api/v2/market/getWeeklyKLine":
            case "api/v2/market/getForwardWeeklyKLine":
            case "api/v2/market/getBackwardWeeklyKLine":
                return known(r.q("symbol"), q -> ok(m("GlobalQuotes", kLine(q, 7, r.num("year", state.nyDate().getYear())))));
            case "api/v2/market/getMonthlyKLine":
            case "api/v2/market/getForwardMonthlyKLine":
            case "api/v2/market/getBackwardMonthlyKLine":
                return known(r.q("symbol"), q -> ok(m("GlobalQuotes", kLine(q, 30, r.num("year", state.nyDate().getYear())))));
            case "api/v3/app/tools/search":
                return ok(search(r.q("keyword"), r.num("limit", 20)));
            case "api/v2/trade/newPortfolioPosition":
                return ok(portfolioQuotes(state.sessionUser(r.session), symbolsField(r.q("symbols"))));
            case "api/v3/market/getTinyTimeTrend":
                return ok(tinyTrend(r.q("symbolList")));
            case "api/v2/market/getHotPlate":
                return ok(plates(r.q("stockType"), false, r.num("skip", 0), r.num("take", RANKING_PREVIEW)));
            case "api/v2/market/getLedPlate":
                return ok(plates(r.q("stockType"), true, r.num("skip", 0), r.num("take", RANKING_PREVIEW)));
            case "api/v2/market/getTimeTrendDisplayInfo":
                // the regular session's chart always, the extended or overnight one New York's clock is in
                return known(r.q("symbol"), q -> {
                    int period = state.tradingPeriod();
                    return ok(m("preMarket", period == 1, "duringMarket", true, "afterMarket", period == 3, "overnight", state.overnight(),
                            "all", false, "defaultDisplayPeriod", shownSession()));
                });
            case "api/v2/market/getStockTimeTrend":
                // tradingPeriod 5: the overnight session, as getOvernightTimeTrend
                return known(r.q("symbol"), q -> ok(r.num("tradingPeriod", 2) == 5 ? overnightTrend(q) : timeTrend(q, 1, 1, r.num("tradingPeriod", 2))));
            case "api/v2/market/getAllTimeTrend":
                return known(r.q("symbol"), q -> ok(timeTrend(q, 1, 1, shownSession())));
            case "api/v2/market/getPreAfterTimeTrend":
                return known(r.q("symbol"), q -> ok(timeTrend(q, 1, r.num("period", 1), extendedSession())));
            case "api/v2/market/getOvernightTimeTrend":
                return known(r.q("symbol"), q -> ok(overnightTrend(q)));
            case "api/v2/market/getTimeTrend":
                return known(r.q("symbol"), q -> ok(timeTrend(q, r.num("days", 1), r.num("period", 1), 2)));
            case "api/v2/market/option/getTimeTrend":
                return known(r.q("optionSymbol"), q -> ok(timeTrend(q, r.num("days", 1), 1, 2)));
            case "api/v2/market/getTimeAndSaleList":
            case "api/v2/market/option/getTimeAndSaleList":
                return known(r.q("symbol"), q -> ok(timeAndSales(q, r.num("limit", 0))));
            case "api/v2/market/getETFCompanyFundamental":
                return known(r.q("symbol"), q -> ok(etfFundamental(q)));
            case "api/v2/info/wiim":
                return known(r.q("symbol"), q -> ok(moverNews(q)));
            case "api/v2/info/newsDetail":
                return article(r.num("infoId", 0));
            case "api/v2/market/informList/new":
                return known(r.q("symbol"), q -> ok(topMessages(state.sessionUser(r.session), q)));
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
                    // the app reads the data as the symbols that could not be added
                    String refusal = addSymbols(u, symbolsField(r.q("symbol")), Collections.singletonList("1"));
                    return refusal == null ? ok(new ArrayList<>()) : fail(REFUSED, refusal);
                });
            case "api/v2/market/portfolio/del":
                return withUser(r, u -> {
                    removeSymbols(u, symbolsField(r.q("symbol")), "1", true);
                    return ok(new ArrayList<>());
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
                return withUser(r, u -> ok(state.shareTick(u, r.num("orderSide", 0), "true".equals(r.q("modify")))));
            case "api/v2/trade/canTrade":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/trade/stockTradeInfo":
                return withUser(r, u -> ok(m("hasWorkingOrders", !orders(u, r.q("symbol"), true).isEmpty())));
            case "api/v2/trade/buyPowerNew":
                return withUser(r, u -> buyPower(u, r));
            case "api/v2/trade/closeTradeAmount":
                return withUser(r, u -> known(r.q("symbol"), q -> closeAmount(u, q, r.num("orderSide", State.SELL))));
            case "api/v2/option/trade/closeTradeAmount":
                return withUser(r, u -> known(r.q("symbol"), q -> closeAmount(u, q, optionSide(r.num("orderSide", 6)))));
            case "api/v2/us/trade/validateBuy":
                return withUser(r, u -> validate(u, r, State.BUY));
            case "api/v2/us/trade/validateSell":
                return withUser(r, u -> validate(u, r, State.SELL));
            case "api/v2/trade/buy":
                return withUser(r, u -> placeOrder(u, r, State.BUY));
            case "api/v2/trade/sell":
                return withUser(r, u -> placeOrder(u, r, State.SELL));
            case "api/v2/us/trade/validateShort":
                return withUser(r, u -> validate(u, r, State.SHORT));
            case "api/v2/us/trade/validateCover":
                return withUser(r, u -> validate(u, r, State.COVER));
            case "api/v2/trade/short":
                return withUser(r, u -> placeOrder(u, r, State.SHORT));
            case "api/v2/trade/cover":
                return withUser(r, u -> placeOrder(u, r, State.COVER));
            case "api/v2/trade/marginInfo":
            case "api/v2/trade/marginChange":
            case "api/v2/option/trade/marginInfo":
            case "api/v2/option/trade/marginChange":
                return withUser(r, u -> known(r.q("symbol"), q -> ok(marginInfo(u, q, r))));
            case "api/v2/option/trade/exercise/info":
                return withUser(r, u -> ok(exerciseInfo(u, r.q("symbol"))));
            case "api/v2/option/trade/exercise/preview":
                return withUser(r, u -> exercisePreview(u, r.q("symbol")));
            case "api/v2/option/trade/exercise/submit":
                return withUser(r, u -> submitExercise(u, r));
            case "api/v2/trade/cancel":
            case "api/v2/option/trade/cancel":
                return withUser(r, u -> state.cancel(u, r.q("entrustNumber"))
                        ? ok(true) : fail(REFUSED, "This order can no longer be cancelled."));
            case "api/v2/trade/canModify":
            case "api/v2/option/trade/canModify":
                return withUser(r, u -> {
                    State.Order o = state.findOrder(u, r.q("orderNumber"));
                    return ok(o != null && State.WORKING.equals(o.status));
                });
            case "api/v2/trade/getOrderBy/symbol":
                // the symbol's own orders (an option's or a stock's), needAllOrder its options' too; onlySearchWorking the working ones
                return withUser(r, u -> {
                    String symbol = String.valueOf(r.q("symbol")).trim();
                    List<State.Order> found = orders(u, null, "true".equals(r.q("onlySearchWorking")));
                    found.removeIf(o -> !symbol.equalsIgnoreCase(o.symbol)
                            && !("true".equals(r.q("needAllOrder")) && symbol.equalsIgnoreCase(State.underlying(o.symbol))));
                    return ok(record(entrusts(found), r));
                });
            case "api/v2/trade/completedStock":
                return withUser(r, u -> ok(record(entrusts(completed(u, r.q("symbol"))), r)));
            case "api/v2/trade/getOrderBy/getAllPendingOrderCount":
                return withUser(r, u -> ok(m("workingNum", orders(u, r.q("symbol"), true).size())));
            case "api/v2/trade/entrustHistory":
                return withUser(r, u -> ok(page(entrusts(orders(u, r.q("symbol"), true)), r)));
            case "api/v2/trade/completedHistory":
                return withUser(r, u -> ok(record(entrusts(completed(u, null)), r)));
            case "api/v2/option/trade/workingOrder":
                return withUser(r, u -> ok(entrusts(options(listed(orders(u, r.q("symbol"), true), r)))));
            case "api/v2/option/trade/completedOrder":
                return withUser(r, u -> ok(page(entrusts(options(listed(completed(u, r.q("symbol")), r))), r)));
            case "api/v2/ipo/modify":
                // the server takes no IPO subscriptions: none is found to cancel
                return withUser(r, u -> fail(NOT_FOUND, "No IPO subscription " + r.q("orderNo") + " was found."));
            case "api/v2/trade/getUserTradeRecord":
                return withUser(r, u -> ok(tradeRecords(u, r)));
            case "api/v2/trade/getPositionInfo":
                return withUser(r, u -> {
                    synchronized (state) {
                        State.Position held = u.positions.get(String.valueOf(r.q("symbol")).trim().toUpperCase(Locale.US));
                        return ok(held == null ? m() : m("openPrice", held.costPrice.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    }
                });
            case "api/v2/trade/share/encode":
                return withUser(r, u -> shareText(u, r.q("orderNo")));
            case "api/v2/trade/close/trades/share":
                return withUser(r, u -> closedTradeShare(u, r.q("clientOrderId")));
            case "api/v2/trade/tradeInfo":
                return withUser(r, u -> {
                    State.Order o = state.findOrder(u, r.q("clientOrderId"));
                    return o == null ? fail(NOT_FOUND, "The order was not found.") : ok(entrust(o));
                });

            // ---- community ----
            case "api/v2/community/order/ShareToCommunity":
                return withUser(r, u -> done(state.share(u, r.q("shareOrderNumber"))));
            case "api/v2/community/order/feedList":
                return withUser(r, u -> communityFeed(u, r));
            case "api/v2/community/order/likes":
                return withUser(r, u -> done(state.like(u, r.q("orderNumber"), "true".equals(r.q("likes")))));
            case "api/v2/community/order/canCopyOrder":
                return withUser(r, u -> done(state.checkCopy(u, r.q("orderNumber"))));
            case "api/v2/community/ranking":
                return withUser(r, u -> ok(Arrays.asList(m("uniqId", "stocks", "name", "Top Stock Traders"),
                        m("uniqId", "options", "name", "Top Option Traders"))));
            case "api/v2/community/ranking/detail":
                return withUser(r, u -> topTraders(r.q("uniqId"), r.num("type", 1)));

            // ---- transfers ----
            case "api/v2/account/depositMethod":
            case "api/v2/account/withdrawalMethod":
                return withUser(r, u -> ok(m("sortedList", Arrays.asList(1, 2, 3), "displayPlaid", false)));
            case "api/v2/account/depositGuide":
                return withUser(r, u -> ok(m("support", true, "depositMethod", 1)));
            case "api/v2/trade/ach/getAchInfo":
            case "api/v2/trade/ach/getRelationship":
                return withUser(r, u -> ok(u.achStatus >= 2 && u.achStatus <= 5 ? Collections.singletonList(bank(u)) : new ArrayList<>()));
            case "api/v2/account/isBoundUsBank":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/trade/ach/createAchInfo":
            case "api/v2/trade/ach/modifyAchInfo":
                return withUser(r, u -> bindBank(u, r));
            case "api/v2/trade/ach/checkFullName":
                // another name than the account holder's is asked about in a dialog
                return withUser(r, u -> u.fullName().equalsIgnoreCase(String.valueOf(r.q("fullName")).trim()) ? ok(true)
                        : fail("DIALOG", "The name differs from the account holder's name, " + u.fullName() + "."));
            case "api/v2/trade/ach/getBankInfo":
                return withUser(r, u -> {
                    String routing = r.q("routingNumber");
                    if (routing == null || !routing.matches("\\d{9}")) return fail(REFUSED, "The routing number must have 9 digits.");
                    return ok(m("bankName", "Bank " + routing.substring(0, 4), "bankAddress", "New York, NY"));
                });
            case "api/v2/trade/ach/reissueAchInfo":
                return withUser(r, u -> resendMicroDeposits(u));
            case "api/v2/trade/ach/verifyMicroDeposit":
                return withUser(r, u -> verifyMicroDeposits(u, r.dec("amount1"), r.dec("amount2")));
            case "api/v2/trade/ach/applyCancelAchInfo":
                return withUser(r, u -> {
                    synchronized (state) {
                        // a verified bank is unlinked only with its account number typed again
                        if (u.achStatus == 4 && !String.valueOf(u.bankAccount).equals(r.q("bankNumber"))) {
                            return fail(REFUSED, "The account number does not match the linked bank account.");
                        }
                        u.achStatus = 6;
                    }
                    return ok(true);
                });
            case "api/v2/trade/ach/planDeposit":
                return withUser(r, u -> {
                    String refused = state.planDeposit(u, r.dec("amount"));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/trade/ach/applyAchTransaction":
                return withUser(r, u -> transfer(u, "0".equals(r.q("type")) ? 1 : 2, r.dec("amount"), "ACH"));
            case "api/v2/trade/rtp/applyRtpTransaction":
                return withUser(r, u -> transfer(u, 1, r.dec("amount"), "RTP"));
            case "api/v2/trade/applyWireWithdrawal":
                return withUser(r, u -> transfer(u, 2, r.dec("amount"), "WIRE"));
            case "api/v2/us/trade/wireOut/supportCountries":
                return withUser(r, u -> ok(wireCountries()));
            case "api/v2/account/getApexWireBankByCountry":
                return withUser(r, u -> ok(wireBanks(r.q("country"))));
            case "api/v2/account/getAddressAndBranch":
                return withUser(r, u -> ok(wireBranches(r.q("bankName"), r.q("countryCode"))));
            case "api/v2/trade/withdrawalCheck":
                return withUser(r, u -> {
                    // type 0 a wire, whose fee the cash pays as well
                    BigDecimal amount = r.dec("amount"), fee = r.num("type", 1) == 0 ? State.WIRE_OUT_FEE : BigDecimal.ZERO;
                    return amount != null && amount.add(fee).compareTo(state.marginWithdrawable(u)) > 0
                            ? fail(REFUSED, fee.signum() > 0 ? State.WIRE_OVER_CASH : "The amount exceeds your withdrawable cash.") : ok("");
                });
            case "api/v2/trade/ach/check/transaction":
                return withUser(r, u -> ok(""));
            case "api/v2/trade/get/withdraw/params":
                return withUser(r, u -> ok(m("type", r.num("type", 1), "maxWithdraw", state.marginWithdrawable(u),
                        "cashWithdraw", state.withdrawable(u), "userId", u.userId, "disableWithdraw", state.heldBack(u),
                        "disableWithdrawDesc", "$" + state.heldBack(u) + " of your cash cannot be withdrawn yet: sale proceeds ($"
                                + state.unsettledCash(u) + " now) settle one business day after the sale, open buy orders hold their cost ($"
                                + state.reserved(u) + " now), ACH deposits on hold ($" + state.unclearedAch(u)
                                + " now) clear one business day after the deposit, and open shorts hold what buying them back costs ($"
                                + state.shortCover(u) + " now).")));
            case "api/v2/trade/rtp/check":
            case "api/v2/us/trade/needSignature":
                return withUser(r, u -> ok(false));
            case "api/v2/plaid/depositBalance":
                return withUser(r, u -> ok(m()));
            case "api/v2/plaid/generateLinkToken":
                // a link token kept for the user, with the public token Plaid's link page hands back for it
                return withUser(r, u -> {
                    synchronized (state) {
                        String id = state.nextId("");
                        u.plaidLinkToken = "link-" + id;
                        u.plaidPublicToken = "public-" + id;
                        return ok(m("linkToken", u.plaidLinkToken));
                    }
                });
            case "api/v2/plaid/successLinkTokenNew":
                return withUser(r, u -> linkByPlaid(u, r));
            case "api/v2/fundDetail/list":
                return withUser(r, u -> ok(fundDetails(u, r)));
            case "api/v2/fundDetail/cancel":
                return withUser(r, u -> fail(REFUSED, "This transfer has completed and can't be cancelled."));
            case "api/v2/account/pdfList":
                return withUser(r, u -> ok(documents(u, r.q("type"), r)));
            case "api/v2/account/getWireWithdrawalCharge":
                return withUser(r, u -> ok(m("fee", State.WIRE_OUT_FEE, "displayFee", "$" + State.WIRE_OUT_FEE)));
            case "api/v2/system/apexBankInfo":
                return withUser(r, u -> ok(receivingBank(u)));
            case "api/v2/system/wire":
                return withUser(r, u -> ok(wireBankGuides()));
            case "api/v2/us/trade/sendWireInMail":
                return withUser(r, u -> {
                    state.mail(u, "Wire transfer instructions", wireInstructions(u));
                    return ok(true);
                });

            // ---- account opening ----
            case "api/v2/account/idDocs":
                return withUser(r, u -> idDocs(r));
            case "api/v2/account/checkIdCard":
                return withUser(r, u -> blank(r.q("idNumber")) ? fail(REFUSED, "Please enter your ID number.") : ok(true));
            case "api/v2/account/calcTax":
                return withUser(r, u -> ok(m("federalTaxBracketPercent", 24)));
            case "api/v2/account/getAllField":
                return withUser(r, u -> ok(openForm(u)));
            case "api/v2/account/getRiskSurveyResult":
                return withUser(r, u -> ok(riskSurveyResult(u)));
            case "api/v2/account/getRiskSurveyQuestion":
                return withUser(r, u -> ok(riskQuestions()));
            case "api/v2/account/submitRiskSurveyResultPreview":
                return withUser(r, u -> riskPreview(r));
            case "api/v2/account/submitRiskSurveyResultConfirm":
            case "api/v2/account/submitSurveyResultV2Confirm":
                return withUser(r, u -> riskConfirm(u, r));
            case "api/v2/account/submitSurveyResultV2":
                // the disclosures' answers, kept by question, complete the questionnaire the server asked for
                return withUser(r, u -> {
                    synchronized (state) {
                        JsonArray survey = r.json().has("survey") ? r.json().getAsJsonArray("survey") : new JsonArray();
                        for (JsonElement e : survey) {
                            JsonObject answer = e.getAsJsonObject();
                            int question = answer.get("questionId").getAsInt();
                            u.profile.put(question, answer.has("optionId")
                                    ? String.valueOf(answer.get("optionId").getAsInt() - question * 10) : answer.get("input").getAsString());
                        }
                        u.questionnaireMissing = false;
                    }
                    return ok(m());
                });
            case "api/v2/account/previewApplication":
                return withUser(r, u -> previewApplication(u, r));
            case "api/v2/account/confirmApplication":
                return withUser(r, u -> confirmApplication(u));
            case "api/v2/account/checkCanUpdateRiskSurvey":
                // the survey may be taken again at any time: the answer names the survey to take
                return withUser(r, u -> ok("1"));
            case "api/v2/account/checkCanUpdateSurvey":
            case "api/v2/account/checkMailAddressUpdate":
                return withUser(r, u -> ok(true));
            case "api/v2/account/getSurveyQuestion":
                return withUser(r, u -> ok(new ArrayList<>()));
            case "api/v2/account/getSurveyQuestionV3":
                return withUser(r, u -> ok(m("hasResult", !u.profile.isEmpty(), "list", profileSurvey(u))));
            case "api/v2/account/suggestAddress":
                return withUser(r, u -> ok(addresses(r.q("postCode"), r.q("countryCode"))));
            case "api/v2/protocol/detail":
                return ok(m("protocolUrl", "/m/protocol/" + (blank(r.q("protocolName")) ? "agreement" : r.q("protocolName")) + ".html",
                        "needSign", true, "availableToDisagree", false, "needSignNonPro", false, "signVersion", "1"));
            case "api/v2/protocol/signature":
                return withUser(r, u -> {
                    if (u.pendingAgreement != null && u.pendingAgreement.equals(r.q("signVersion")) && !"1".equals(r.q("disagree"))) {
                        u.pendingAgreement = null;
                    }
                    // the subscriber status signed with it: 0 non-professional, 1 professional (2: none given)
                    int professional = r.num("professional", 2);
                    if (professional < 2) u.professional = professional;
                    return ok(true);
                });
            case "api/v2/protocol/listV3":
                return withUser(r, u -> ok(agreements(u, r.num("scenario", -1))));
            case "api/v2/protocol/signatureV3":
                return withUser(r, u -> {
                    if (!"1".equals(r.q("disagree"))) state.signAgreements(u, r.num("scenario", -1));
                    return ok(true);
                });
            case "api/v2/protocol/reSign":
                return withUser(r, u -> ok(u.pendingAgreement == null ? m("needSign", false, "signVersion", "1")
                        : m("needSign", true, "signVersion", u.pendingAgreement, "protocolUrl", "/m/protocol/agreement.html",
                                "availableToDisagree", false, "needSignNonPro", u.professional == null)));
            case "api/v2/protocol/nonProfessionalInfo":
                return withUser(r, u -> ok(nonProfessionalInfo(u)));
            case "api/v2/file/upload":
                return withUser(r, u -> upload(u, r));
            // ---- messages and notification settings ----
            case "api/v2/message/categoryList":
                return withUser(r, u -> ok(messageCategories(u)));
            case "api/v2/message/getMessages":
                return withUser(r, u -> ok(messages(u, r.num("categoryId", -1), r.num("take", 20), r.num("skip", 0))));
            case "api/v2/message/getMessageDetails":
                return withUser(r, u -> messageDetail(u, r.q("mId")));
            case "api/v2/message/markMessageAsRead":
                return withUser(r, u -> ok(markRead(u, r.q("mId"), 0)));
            case "api/v2/message/markAllMessagesAsRead":
                return withUser(r, u -> ok(markRead(u, null, r.num("categoryId", -1))));
            case "api/v2/message/getUserNoticeSetting":
                return withUser(r, u -> ok(noticeSetting(u)));
            case "api/v2/message/setUserNoticeSetting":
                return withUser(r, u -> ok(saveNoticeSetting(u, r.json())));
            case "api/v2/trade/modifySetting":
                return withUser(r, u -> ok(modifySetting(u, r.json())));
            case "api/v2/us/voucher/list":
                return withUser(r, u -> ok(vouchers(u, r.url.queryParameterValues("statusList"), r.num("skip", 0), r.num("take", 20))));
            case "api/v2/us/voucher/info":
                return withUser(r, u -> voucherInfo(u, r.num("voucherId", 0)));
            case "api/v2/us/voucher/redeemCoupon":
                return withUser(r, u -> {
                    String refused = state.redeemCoupon(u, r.q("couponCode"));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/account/option/getApplyInfo":
                return withUser(r, u -> ok(m("isOpen", u.optionLevel > 0, "hasSurvey", true, "professional", 2)));
            case "api/v2/account/option/getSurvey":
                return withUser(r, u -> ok(optionTest()));
            case "api/v2/account/option/postSurvey":
                return withUser(r, u -> {
                    int score = state.scoreOptionTest(u, optionAnswers(r.json()));
                    return ok(m("pass", score >= State.OPTION_PASS_SCORE, "score", score));
                });
            case "api/v2/account/option/applyNew":
                return withUser(r, u -> {
                    String refused = state.applyForOptions(u, r.num("optionLevel", 0));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/account/option/questionnaire":
                return withUser(r, u -> ok(optionQuestionnaire()));
            case "api/v2/account/option/submitQuestionnaire":
                return withUser(r, u -> {
                    String refused = state.checkOptionQuestionnaire(r.num("optionLevel", 0), optionAnswers(r.json()));
                    return refused == null ? ok(m()) : fail(REFUSED, refused);
                });
            case "api/v2/adPortfolio/recommend":
                return ok(recommendedPortfolios());
            case "api/v2/adAccount/accountDetail":
                return withUser(r, u -> ok(smartAccount(u)));
            case "api/v2/adAccount/asset":
                return withUser(r, u -> {
                    State.RoboHolding h = u.robo.get(r.q("portfolioBizId"));
                    return h == null ? fail(NOT_FOUND, "You hold no position in this portfolio.") : ok(roboPosition(u, h));
                });
            case "api/v2/adPortfolio/detail":
                return withUser(r, u -> {
                    State.ModelPortfolio model = state.portfolio(r.q("portfolioBizId"));
                    return model == null ? fail(NOT_FOUND, "This portfolio is not offered.") : ok(m("portfolioBizId", model.bizId,
                            "portfolioName", model.name, "symbolName", model.name, "portfolioDescription", model.name + ": " + String.join(", ", model.weights.keySet()),
                            // the app reads a first purchase's minimum from minimumPurchase, a later one's from minimumDepositAmount
                            "minimumPurchase", State.PORTFOLIO_FIRST_MIN, "minimumDepositAmount", State.PORTFOLIO_ADD_MIN,
                            "minimumAmount", State.PORTFOLIO_FIRST_MIN, "minimumRedeem", State.PORTFOLIO_ADD_MIN, "candidateModelList", new ArrayList<>()));
                });
            case "api/v2/adjustment/checkPortfolioSign":
                // the portfolios' agreement is part of the account agreement: nothing more to sign
                return withUser(r, u -> ok(m("needSign", false)));
            case "api/v2/adjustment/buy":
                return withUser(r, u -> {
                    String refused = state.buyPortfolio(u, r.q("portfolioBizId"), r.q("investmentType"), r.dec("amount"));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/adjustment/sellFee":
                return withUser(r, u -> {
                    synchronized (state) {
                        String refused = state.checkRedeem(u, r.q("portfolioBizId"), r.dec("amount"));
                        if (refused != null) return fail(REFUSED, refused);
                        // the server charges no fee: the amount, or the whole holding's value, reaches the cash
                        BigDecimal amount = r.dec("amount");
                        BigDecimal payout = amount == null || amount.signum() == 0 ? state.roboValue(u.robo.get(r.q("portfolioBizId"))) : State.money(amount);
                        return ok(m("amount", payout, "quitAmount", payout, "exceptFee", BigDecimal.ZERO,
                                "msg", Arrays.asList("The shares are sold pro rata and the amount is added to your cash.")));
                    }
                });
            case "api/v2/trade/portfolio/list":
                return withUser(r, u -> ok(portfolioOrders(u, r)));
            case "api/v2/adjustment/cancel":
                return withUser(r, u -> {
                    synchronized (state) {
                        for (State.PortfolioOrder o : u.portfolioOrders) {
                            if (o.bizId.equals(r.q("bizId"))) return fail(REFUSED, "This order has completed and can't be cancelled.");
                        }
                    }
                    return fail(NOT_FOUND, "The order was not found.");
                });
            case "api/v2/adjustment/sell":
                return withUser(r, u -> {
                    String refused = state.sellPortfolio(u, r.q("portfolioBizId"), r.dec("amount"));
                    return refused == null ? ok(true) : fail(REFUSED, refused);
                });
            case "api/v2/adPortfolio/list":
                return withUser(r, u -> {
                    List<Object> all = new ArrayList<>();
                    for (State.ModelPortfolio p2 : state.portfolios) all.add(m("portfolioBizId", p2.bizId, "portfolioName", p2.name));
                    return ok(all);
                });
            case "api/v2/trade/portfolio/ad-income":
                return withUser(r, u -> ok(portfolioIncome(u, r)));
            case "api/v2/adAccount/investmentStyle":
                return withUser(r, u -> {
                    Map<String, Object> style = investmentStyle(u);
                    return ok(style == null ? m() : style);
                });
            case "api/v2/account/verifyLivenessRequired":
                // the server asks for no liveness check
                return withUser(r, u -> ok(false));
            case "api/v2/account/ignoreMarginFailed":
            case "api/v2/account/ignoreOptionFailed":
                return withUser(r, u -> state.dismissRefusal(u, p.endsWith("MarginFailed")) ? ok(true)
                        : fail(REFUSED, "No refused application to dismiss."));
            case "api/v2/account/canUpgradeMargin":
                return withUser(r, u -> ok(state.checkMarginUpgrade(u) == null));
            case "api/v2/account/upgradeMargin":
                return withUser(r, u -> upgradeMargin(u, r.num("checkOnly", 0) == 1));
            case "api/v2/trade/dayTrading":
                return withUser(r, u -> ok(dayTradeInfo(u)));
            case "api/v2/trade/dayTradingHistory":
                return withUser(r, u -> ok(slice(dayTradeHistory(u), r.num("skip", 0), r.num("take", 20))));
            case "api/v2/marginCall/index":
                return withUser(r, u -> ok(marginCalls(u)));
            case "api/v2/marginCall/detail":
                return withUser(r, u -> marginCall(u, r.num("callType", 0)));
            case "api/v2/marginCall/wireIn":
                return withUser(r, u -> done(state.reportWire(u, r.q("wireInDate"), r.q("bank"), r.dec("amount"))));
            case "api/v2/marginCall/checkNewPdtReset":
                return withUser(r, u -> {
                    String refused = state.checkPdtReset(u);
                    return ok(refused == null ? m("status", 0, "skipPreview", false) : m("status", 1, "desc", refused));
                });
            case "api/v2/marginCall/pdtResetForm":
                return withUser(r, u -> pdtResetForm(u, r));
            case "api/v2/marginCall/submitNewPdtReset":
                return withUser(r, u -> done(state.resetPdt(u, r.q("accountNumber"), r.q("fullName"))));
            default:
                return fail(NOT_FOUND, "The local server does not offer " + r.method + " " + p + ".");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // start

    private MockResponse bizConfig(Req r) {
        if ("lines".equals(r.q("k"))) {
            // the lines the server listens on, the first (its own address) the default
            List<Object> lines = new ArrayList<>();
            for (String host : lineHosts) {
                int n = lines.size() + 1;
                lines.add(m("lineId", "line" + n, "displayName", String.valueOf(n), "enabled", true, "priority", n,
                        "displayOrder", n, "rootDomain", host.substring(0, host.indexOf(':')), "hosts", m("api", host, "mapi", host)));
            }
            return ok(m("lines", gson.toJson(m("version", String.valueOf(lineHosts.hashCode()), "app", "BBAE",
                    "defaultLineId", "line1", "lines", lines))));
        }
        return ok(m("FractionalRelease", true, "RegularMarketExtHrsTradeSwitch", false, "defaultCountryCode", "US",
                "platformFeeMin", 0, "platformFeeRatePerShare", 0, "fractionPlatformFeeMin", 0, "fractionPlatformFeeRate", 0,
                "MIN_FRACTIONS_ORDER_TOTAL_PRICE", 1, "optionContractsFee", 0, "OpenSpacPublicBeta", false,
                "achMaxInComingAmount", State.ACH_DAILY_LIMIT));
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
                        "Sort", id, "Status", 1, "StockType", 1, "PinYin", q.symbol, "isSpac", state.spac(q.symbol) != null,
                        "bbaeSpacStage", state.spac(q.symbol) == null ? 0 : state.spac(q.symbol).stage, "Type", q.type));
                id++;
            }
        }
        return ok(m("Data", data, "SystemTime", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(new Date(state.clock.millis()))));
    }

    // ---------------------------------------------------------------------------------------------
    // login

    /** The app has scanned the QR code a web page shows to log in: the page waits for the user to confirm. */
    private MockResponse scanWebLogin(State.User u, Req r) {
        synchronized (state) {
            State.WebLogin w = state.webLogins.get(r.q("qrcode"));
            if (w == null || !"waiting".equals(w.status)) {
                return ok(m("success", false, "message", "This QR code has expired. Refresh the web page and scan again."));
            }
            w.status = "scanned";
            w.userId = u.userId;
            w.safeToken = state.nextId("S");
            return ok(m("success", true, "safeToken", w.safeToken, "warningMessage", ""));
        }
    }

    private MockResponse confirmWebLogin(State.User u, Req r) {
        synchronized (state) {
            State.WebLogin w = state.webLoginBySafeToken(r.q("safeToken"));
            if (w == null || !w.userId.equals(u.userId) || !"scanned".equals(w.status)) {
                return ok(m("success", false, "message", "This login request has expired."));
            }
            w.status = "confirmed";
            return ok(m("success", true));
        }
    }

    /**
     * A login ticket for the account and password, or, with a third-party type alone, for the user
     * the sign-in the device showed is linked to. With both, the account's password links that
     * sign-in to it.
     */
    private MockResponse loginTicket(Req r) {
        String account = r.q("userName");
        String password = r.q("password");
        boolean third = r.q("thirdType") != null;
        State.ThirdAccount signIn = third ? state.shownSignIn(r.signIn) : null;
        if (third && signIn == null) return fail(LOGIN_FAILED, SIGN_IN_AGAIN);
        synchronized (state) {
            State.User u;
            if (third && blank(account)) {
                u = state.boundUser(signIn);
                if (u == null) return fail(LOGIN_FAILED, "This sign-in is not linked to any account.");
            } else {
                if (blank(account) || blank(password)) return fail(LOGIN_FAILED, "Please enter your account and password.");
                u = state.findUser(account);
                if (u == null || !password.equals(u.password)) return fail(LOGIN_FAILED, "Incorrect account or password.");
                if (third) {
                    String refusal = state.bind(u, signIn);
                    if (refusal != null) return fail(REFUSED, refusal);
                }
            }
            u.signedInWith = third && blank(account) ? signIn.type : null;
            return ok(m("ticket", state.issueTicket(u), "message", "", "mobile", u.mobile, "email", u.email,
                    "mobileMask", mask(u.mobile), "areaCodeId", u.areaCodeId, "isLock", false, "pwdErrorAlert", false,
                    "needCaptchaCode", false, "needSmsVerifyCode", false, "passwordNotSafe", false));
        }
    }

    /** The provider's account a sign-in token is for (the sign-in stand-ins' tokens carry it as base64url JSON); null when the token is none. */
    private static State.ThirdAccount thirdAccount(int type, String token) {
        if (type < 0 || blank(token)) return null;
        try {
            JsonObject a = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8)).getAsJsonObject();
            return new State.ThirdAccount(type, a.get("id").getAsString(), a.get("name").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Checks a sign-in token and keeps its account for the device's next step; answers whether a user is linked to it. */
    private MockResponse isBound(Req r) {
        State.ThirdAccount a = thirdAccount(r.num("type", -1), r.q("authCode"));
        if (a == null) return fail(REFUSED, SIGN_IN_UNVERIFIED);
        return ok(m("result", true, "isBound", state.boundUser(a) != null))
                .addHeader("Set-Cookie", SIGN_IN_COOKIE + "=" + state.rememberSignIn(a) + "; Path=/; HttpOnly");
    }

    /**
     * The sign-in the device showed registers a new user with the mobile (registerType 1) or e-mail
     * its code proves, linked to it; for an account already registered the answer asks for its
     * password instead.
     */
    private MockResponse bindRegister(Req r) {
        State.ThirdAccount a = state.shownSignIn(r.signIn);
        if (a == null || a.type != r.num("loginType", -1)) return fail(REFUSED, SIGN_IN_AGAIN);
        boolean mobile = r.num("registerType", 2) == 1;
        String account = mobile ? r.q("mobile") : r.q("email");
        if (blank(account)) return fail(REFUSED, "Please enter your account.");
        if (!VERIFY_CODE.equals(r.q("captcha"))) return fail(REFUSED, "The verification code is incorrect.");
        synchronized (state) {
            if (state.findUser(account) != null) return ok(m("needPwd", true));
            if (state.boundUser(a) != null) return fail(REFUSED, "This sign-in is already linked to another account.");
            State.User u = newUser(account, mobile ? r.q("areaCodeId") : null, null);
            state.bind(u, a);
            u.signedInWith = a.type;
            return session(u);
        }
    }

    /**
     * The older passport login: no envelope; content is a JSON array holding the ticket, or reason
     * a JSON object with the error code.
     */
    private MockResponse passportLogin(Req r) {
        State.User u = state.findUser(r.q("userName"));
        if (u == null || u.password == null || !u.password.equals(r.q("password"))) {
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

    /** Password reset after the code check: the account named by e-mail or mobile gets the new password. */
    private MockResponse resetPassword(Req r) {
        String newPass = r.q("newPass");
        if (blank(newPass)) return fail(REFUSED, "Please enter your new password.");
        synchronized (state) {
            State.User u = state.findUser(blank(r.q("email")) ? r.q("mobile") : r.q("email"));
            if (u == null) return fail(REFUSED, "This account is not registered.");
            u.password = newPass;
        }
        return ok(true);
    }

    /** Binds or changes the user's e-mail or mobile (type EMAIL / MOBILE) once the new address's code is right. */
    private MockResponse modifyAccountInfo(State.User u, Req r) {
        if (!VERIFY_CODE.equals(r.q("smsInputText"))) return fail(REFUSED, "The verification code is incorrect.");
        boolean email = "EMAIL".equals(r.q("type"));
        String account = email ? r.q("email") : r.q("mobile");
        if (blank(account)) return fail(REFUSED, "Please enter your account.");
        synchronized (state) {
            State.User holder = state.findUser(account);
            if (holder != null && holder != u) return fail(REFUSED, "This account is already registered.");
            if (email) {
                u.email = account;
            } else {
                u.mobile = account;
                if (!blank(r.q("areaCodeId"))) u.areaCodeId = r.q("areaCodeId");
            }
        }
        return ok(m("code", 1, "message", ""));
    }

    private MockResponse register(Req r) {
        String account = r.q("userName");
        String password = r.q("password");
        if (blank(account) || blank(password)) return fail(REFUSED, "Please enter your account and password.");
        synchronized (state) {
            if (state.findUser(account) != null) return fail("JS00017", "This account is already registered.");
            if ("true".equals(r.q("onlyCheck"))) return ok(m());
            if (!VERIFY_CODE.equals(r.q("captcha"))) return fail(REFUSED, "The verification code is incorrect.");
            return session(newUser(account, r.q("areaCodeId"), password));
        }
    }

    /** A new user of the e-mail or mobile (in the area), with the password (null: none, the user signs in through a linked account). */
    private State.User newUser(String account, String areaCodeId, String password) {
        synchronized (state) {
            State.User u = new State.User();
            u.userId = state.nextId("");
            if (account.contains("@")) {
                u.email = account;
            } else {
                u.mobile = account;
            }
            if (!blank(areaCodeId)) u.areaCodeId = areaCodeId;
            u.password = password;
            u.groups.add(new State.Group("1", "All", 1));
            u.groups.add(new State.Group("2", "Positions", 1));
            state.users.add(u);
            return u;
        }
    }

    private MockResponse session(State.User u) {
        String sid = state.openSession(u);
        return ok(m("token", u.token)).addHeader("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    private List<Map<String, Object>> areaCodes() {
        return Arrays.asList(
                m("id", "1", "area", "United States", "value", "001", "show", "United States +1", "showCase", "+1 United States",
                        "countryCode", "US", "defaultSelected", true, "pattern", "", "exampleNumber", "2025550100", "initial", "U"),
                m("id", "2", "area", "Canada", "value", "001", "show", "Canada +1", "showCase", "+1 Canada",
                        "countryCode", "CA", "defaultSelected", false, "pattern", "", "exampleNumber", "6135550100", "initial", "C"),
                m("id", "3", "area", "United Kingdom", "value", "0044", "show", "United Kingdom +44", "showCase", "+44 United Kingdom",
                        "countryCode", "GB", "defaultSelected", false, "pattern", "", "exampleNumber", "7400123456", "initial", "U"));
    }

    private List<Object> openCountries() {
        return Arrays.asList(m("code", "USA", "name", "United States"),
                m("code", "CAN", "name", "Canada"),
                m("code", "GBR", "name", "United Kingdom"));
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
                    "pinYinName", name,
                    "accountNumber", u.accountNumber, "accountNumberMask", u.accountNumber == null ? "--" : mask(u.accountNumber),
                    "isFunded", u.funded, "isWireIn", u.funded, "achStatus", u.achStatus,
                    "achType", u.achStatus == 4 ? "MICRO_DEPOSIT" : null, "cUserId", u.userId,
                    "firstName", u.firstName, "lastName", u.lastName, "areaCode", areaCode,
                    "emailVerified", 1, "accountStatus", u.accountStatus, "idType", u.idType, "accountHolderType", 0,
                    "accountType", u.accountType, "isRealTime", true, "location", "US", "idCardStatus", state.idStatus(u), "restrictType", 0,
                    "w8Info", u.w8 == null ? null : w8Info(u),
                    "riskStatus", u.riskCode > 0 ? 1 : 0, "surveyStatus", 1, "canShowGFV", true, "optionStatus", u.optionLevel > 0 && u.optionStatus < 0 ? 2 : u.optionStatus, "optionLevel", u.optionLevel,
                    "optionRejectMsg", u.optionRefusal, "ignoreOptionFailed", u.optionRefusalDismissed ? 1 : 0,
                    "marginStatus", u.marginStatus, "marginRejectMsg", u.marginRefusal, "ignoreMarginFailed", u.marginRefusalDismissed ? 1 : 0, "hasMarginCall", !state.marginCalls(u).isEmpty(),
                    "openSelfService", true, "openRobotService", false, "openMarginService", false,
                    "tradeCommissionRate", BigDecimal.ZERO, "USResident", u.w8 == null, "citizenship", "US", "inviteCode", "",
                    "skipOrderPreview", u.skipOrderPreview, "defaultAllowExtHourFill", u.extHourFill, "isExtHrsTrader", u.accountStatus == 2,
                    "unSettleEnable", state.tradesUnsettled(u), "gfvCount", state.goodFaithViolations(u).size(),
                    "restrictMsg", state.goodFaithViolations(u).size() >= State.GFV_LIMIT ? State.GFV_RESTRICTED : null,
                    "idNumber", mask(u.idNumber), "idCardExpiredDateStr", u.idExpiresOn == null ? null : u.idExpiresOn.format(US_DAY),
                    "mailAddress", u.address == null ? null : m("address", u.address[3], "city", u.address[2], "state", u.address[1],
                            "postCode", u.address[4], "country", u.address[0], "pinYinAddress", String.join(", ", u.address[3], u.address[2], u.address[1] + " " + u.address[4])),
                    "coiStatus", state.coiStatus(u), "coiDesc", coiNote(u));
        }
    }

    /** The W-8BEN on file as the app lists it, with its state (see State.w8Status). */
    private Map<String, Object> w8Info(State.User u) {
        synchronized (state) {
            return m("status", state.w8Status(u), "name", u.fullName(), "citizen", u.w8.citizenship, "dateOfBirth", u.w8.birthDate,
                    "idCard", u.w8.foreignTaxId, "permanentCountry", u.w8.citizenship, "accountHolderType", "0");
        }
    }

    /**
     * The account information the server asks the user to complete, as the app's
     * questionAndMarketSelection: "1" the questionnaire, "2" the market selection, "3" both; null
     * when none.
     */
    private String infoToComplete(State.User u) {
        synchronized (state) {
            if (u.questionnaireMissing) return u.marketsMissing ? "3" : "1";
            return u.marketsMissing ? "2" : null;
        }
    }

    /** What the non-professional subscriber agreement states of the user: name and address, and the employment, as the application gave them. */
    private Map<String, Object> nonProfessionalInfo(State.User u) {
        synchronized (state) {
            return m("nameAndAddress", u.address == null ? u.fullName()
                            : u.fullName() + ".\n" + String.join(", ", u.address[3], u.address[2], u.address[1] + " " + u.address[4], u.address[0]),
                    "employmentStatus", u.employmentStatus, "employer", u.employer,
                    "positionEmployed", u.position, "businessNature", u.businessNature);
        }
    }

    private List<Object> thirdParties(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, String> t : u.thirdParties.entrySet()) out.add(m("thirdType", t.getKey(), "name", t.getValue()));
            return out;
        }
    }

    private Map<String, Object> assets(State.User u) {
        synchronized (state) {
            BigDecimal mv = state.marketValue(u);
            BigDecimal cost = BigDecimal.ZERO;
            BigDecimal prev = BigDecimal.ZERO;
            BigDecimal options = BigDecimal.ZERO;
            // the stocks held long and sold short apart, the options' cost, and the positions' gross value (shorts at theirs)
            BigDecimal longStock = BigDecimal.ZERO, shortStock = BigDecimal.ZERO, optionCost = BigDecimal.ZERO, gross = BigDecimal.ZERO;
            BigDecimal stockBasis = BigDecimal.ZERO, optionBasis = BigDecimal.ZERO;
            for (State.Position p : u.positions.values()) {
                BigDecimal paid = p.quantity.multiply(p.costPrice).multiply(state.shares(p.symbol));
                BigDecimal value = p.quantity.multiply(state.quote(p.symbol).last).multiply(state.shares(p.symbol));
                cost = cost.add(paid);
                gross = gross.add(value.abs());
                if (State.underlying(p.symbol) != null) {
                    options = options.add(value);
                    optionCost = optionCost.add(paid);
                    optionBasis = optionBasis.add(paid.abs());
                } else {
                    if (value.signum() > 0) longStock = longStock.add(value); else shortStock = shortStock.add(value);
                    stockBasis = stockBasis.add(paid.abs());
                    prev = prev.add(state.dayBase(u, p.symbol, p.quantity));
                }
            }
            // the contracts apart: long and sold ones outside spreads, each spread at its legs' net; a sold put outside a spread holds its strike in cash
            Map<String, BigDecimal> single = new LinkedHashMap<>();
            BigDecimal spreads = BigDecimal.ZERO, longOptions = BigDecimal.ZERO, soldOptions = BigDecimal.ZERO, putCover = BigDecimal.ZERO;
            for (HeldSpread s : heldSpreads(u, single)) {
                spreads = spreads.add(state.quote(s.buyLeg).last.subtract(state.quote(s.sellLeg).last).multiply(s.count).multiply(state.shares(s.buyLeg)));
                prev = prev.add(state.dayBase(u, s.buyLeg, s.sellLeg, s.count));
            }
            for (Map.Entry<String, BigDecimal> e : single.entrySet()) {
                BigDecimal value = e.getValue().multiply(state.quote(e.getKey()).last).multiply(state.shares(e.getKey()));
                prev = prev.add(state.dayBase(u, e.getKey(), e.getValue()));
                if (e.getValue().signum() > 0) longOptions = longOptions.add(value); else soldOptions = soldOptions.add(value);
                if (e.getValue().signum() < 0 && !State.isCall(e.getKey())) putCover = putCover.add(e.getValue().negate().multiply(State.strike(e.getKey())).multiply(state.shares(e.getKey())));
            }
            boolean margin = u.accountType == State.MARGIN_ACCOUNT;
            BigDecimal equity = state.equity(u);
            BigDecimal requirement = margin ? state.maintenanceRequirement(u) : BigDecimal.ZERO.setScale(2);
            BigDecimal stockPnl = State.money(longStock.add(shortStock).subtract(cost).add(optionCost));
            BigDecimal held = longStock.subtract(shortStock).add(longOptions).subtract(soldOptions).add(spreads.abs());
            BigDecimal optionPnl = State.money(options.subtract(optionCost));
            BigDecimal pnl = State.money(mv.subtract(cost));
            BigDecimal daily = State.money(mv.subtract(prev));
            BigDecimal robo = state.roboValue(u), roboCost = BigDecimal.ZERO;
            for (State.RoboHolding h : u.robo.values()) roboCost = roboCost.add(h.invested);
            BigDecimal total = State.money(u.cash.add(mv).add(robo));
            BigDecimal bp = state.buyingPower(u);
            BigDecimal cash = state.withdrawable(u);
            BigDecimal in = state.inTransit(u, 1);
            BigDecimal out = state.inTransit(u, 2);
            BigDecimal pnlPercent = percent(pnl, stockBasis.add(optionBasis));
            Map<String, Object> assets = m("currency", "USD", "userId", u.userId, "accountNumber", u.accountNumber, "accountType", u.accountType,
                    "totalAssets", total, "netAssets", total, "enableBalance", bp, "tradeBalance", u.cash,
                    "cashFetchBalance", cash, "fetchBalance", state.marginWithdrawable(u), "pendingOrderAmount", state.reserved(u),
                    "fundsBlocked", out, "positionBalance", mv, "positionAsset", State.money(mv.subtract(options)),
                    "securitiesAsset", equity, "securitiesMarketCap", mv, "longPositionBalance", State.money(longStock),
                    "shortPositionBalance", State.money(shortStock), "holdOptionBalance", State.money(longOptions),
                    "soldOptionBalance", State.money(soldOptions), "multiOptionBalance", State.money(spreads),
                    "cashCoveringSolePut", State.money(putCover), "marginNetEquity", equity, "marginRequirement", requirement,
                    "marginExcess", margin ? equity.subtract(requirement) : BigDecimal.ZERO.setScale(2),
                    "sma", margin ? state.sma(u) : BigDecimal.ZERO.setScale(2),
                    // four times the equity above the maintenance requirement, as the buying power is here; none for a flagged day trader below $25,000
                    "dtbpBalance", u.patternDayTrader && equity.compareTo(State.PDT_MIN_EQUITY) < 0 ? BigDecimal.ZERO.setScale(2) : bp,
                    "marginInterest", state.interestThisMonth(u).negate(), "unWithdrawReward", BigDecimal.ZERO.setScale(2),
                    "leverageRatio", percent(gross, equity), "optionPnl", optionPnl, "optionPnlPercent", percent(optionPnl, optionBasis),
                    "otherPnl", BigDecimal.ZERO.setScale(2), "otherPnlPercent", BigDecimal.ZERO.setScale(2),
                    "optionalPercentVo", m("stockLongPercent", share(longStock, held), "stockShortPercent", share(shortStock, held),
                            "optionLongPercent", share(longOptions, held), "optionShortPercent", share(soldOptions, held),
                            "optionMultiPercent", share(spreads, held)),
                    "positionPnl", stockPnl, "positionPnlPercent", percent(stockPnl, stockBasis), "longPositionPnl", pnl,
                    "longPositionPnlPercent", pnlPercent, "accountPnl", pnl, "accountPnlPercent", pnlPercent,
                    "dailyChange", daily, "dailyChangePercent", percent(daily, prev),
                    "inTransitFunds", in.add(out), "pendingInAmount", in, "pendingOutAmount", out,
                    "unSettlementBalance", state.unsettledCash(u), "unClearBalance", state.unclearedAch(u), "marginUsed", state.debit(u),
                    "accountDebt", state.debit(u), "portfolioBalance", robo, "optionBalance", State.money(options),
                    "otherAsset", BigDecimal.ZERO, "riskLevel", state.riskLevel(u),
                    "portfolioPnl", State.money(robo.subtract(roboCost)), "portfolioPnlPercent", percent(robo.subtract(roboCost), roboCost),
                    "cashPercentVo", m("cashPercent", percent(u.cash, total).floatValue(), "positionPercent", percent(mv, total).floatValue(),
                            "portfolioPercent", percent(robo, total).floatValue(), "otherPercent", 0f));
            assets.putAll(dayTradeInfo(u));
            return assets;
        }
    }

    /** The server keeps no history: the curve runs from the last close to now. */
    private List<Object> assetCurve(State.User u) {
        synchronized (state) {
            BigDecimal atClose = u.cash;
            for (State.Position p : u.positions.values()) atClose = atClose.add(p.quantity.multiply(state.quote(p.symbol).prevClose));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            long now = state.clock.millis();
            return Arrays.asList(m("date", day.format(new Date(now - 86_400_000L)), "value", State.money(atClose)),
                    m("date", day.format(new Date(now)), "value", State.money(u.cash.add(state.marketValue(u)))));
        }
    }

    // ---- reports ----

    /** The report periods: 1 this month, 2 this year, 9 a range the user picks (New York days, sent in server time). */
    private List<Object> reportPeriods() {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String now = f.format(new Date(state.clock.millis()));
        String month = f.format(new Date(reportRange(1, null, null)[0]));
        return Arrays.asList(m("name", "This Month", "type", 1, "startDate", month, "endDate", now),
                m("name", "This Year", "type", 2, "startDate", f.format(new Date(reportRange(2, null, null)[0])), "endDate", now),
                m("name", "Custom", "type", 9, "startDate", month, "endDate", now));
    }

    private long[] reportRange(Req r) {
        return reportRange(r.num("period", 1), r.q("startDate"), r.q("endDate"));
    }

    /** [from, to] in ms of a report period; to is Long.MAX_VALUE while the period runs up to now. */
    private long[] reportRange(int period, String startDate, String endDate) {
        ZoneId ny = ZoneId.of("America/New_York");
        LocalDate today = state.nyDate();
        LocalDate from = period == 2 ? today.withDayOfYear(1) : today.withDayOfMonth(1);
        long to = Long.MAX_VALUE;
        if (period == 9) {
            if (!blank(startDate)) from = LocalDate.parse(startDate.trim());
            if (!blank(endDate) && LocalDate.parse(endDate.trim()).isBefore(today)) {
                to = LocalDate.parse(endDate.trim()).plusDays(1).atStartOfDay(ny).toInstant().toEpochMilli() - 1;
            }
        }
        return new long[] {from.atStartOfDay(ny).toInstant().toEpochMilli(), to};
    }

    /**
     * What moved the user's net assets in [from, to]: transfers, the P/L that sells and covers
     * realized, dividends, and while the range runs up to now the open positions' P/L (the server
     * keeps no older prices) and the month's interest.
     */
    private final class Ledger {
        BigDecimal deposit = BigDecimal.ZERO, withdraw = BigDecimal.ZERO, dividend = BigDecimal.ZERO, interest = BigDecimal.ZERO;
        BigDecimal realized = BigDecimal.ZERO, realizedCost = BigDecimal.ZERO, trading = BigDecimal.ZERO;
        int profitOrders, lossOrders, evenOrders, stockFills, optionFills;
        /** Fills by product: long stock, short stock, long option, short option (a short or a cover is short). */
        final BigDecimal[] products = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        /** P/L and its cost by symbol. */
        final Map<String, BigDecimal[]> bySymbol = new LinkedHashMap<>();

        Ledger(State.User u, long from, long to) {
            for (State.Transfer t : u.transfers) {
                if (t.completedAt < from || t.completedAt > to) continue;
                if (t.direction == 1) deposit = deposit.add(t.amount); else withdraw = withdraw.subtract(t.amount);
            }
            for (State.Dividend d : u.dividends) {
                if (d.paidAt >= from && d.paidAt <= to) dividend = dividend.add(d.amount);
            }
            for (State.Order o : u.orders) {
                if (!State.FILLED.equals(o.status) || o.doneAt < from || o.doneAt > to) continue;
                State.Quote q = state.quote(o.symbol);
                if (q != null && q.type == State.OPTION) optionFills++; else stockFills++;
                int product = (q != null && q.type == State.OPTION ? 2 : 0) + (o.side == State.SHORT || o.side == State.COVER ? 1 : 0);
                products[product] = products[product].add(BigDecimal.ONE);
                if (o.realized == null) continue;
                BigDecimal value = o.filledQuantity.multiply(o.filledPrice).multiply(state.shares(o.symbol));
                // a spread closed: its net price paid (below 0 when it brought a credit) against what the spread cost or brought
                BigDecimal cost = o.sellLeg != null ? value.add(o.realized).abs() : o.side == State.COVER ? value.add(o.realized) : value.subtract(o.realized);
                realized = realized.add(o.realized);
                realizedCost = realizedCost.add(cost);
                add(o.symbol, o.realized, cost);
                int sign = o.realized.signum();
                if (sign > 0) profitOrders++; else if (sign < 0) lossOrders++; else evenOrders++;
            }
            trading = realized;
            if (to == Long.MAX_VALUE) {
                for (State.Position p : u.positions.values()) {
                    BigDecimal cost = p.quantity.multiply(p.costPrice).multiply(state.shares(p.symbol));
                    BigDecimal pnl = State.money(p.quantity.multiply(state.quote(p.symbol).last).multiply(state.shares(p.symbol)).subtract(cost));
                    trading = trading.add(pnl);
                    add(p.symbol, pnl, cost.abs());
                }
                interest = state.interestThisMonth(u);
            }
        }

        private void add(String symbol, BigDecimal pnl, BigDecimal cost) {
            BigDecimal[] sum = bySymbol.computeIfAbsent(symbol, k -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
            sum[0] = sum[0].add(pnl);
            sum[1] = sum[1].add(cost);
        }

        BigDecimal returns() {
            return State.money(trading.add(dividend).add(interest));
        }
    }

    /** The user's net assets at the time: today's, less what moved them since. */
    private BigDecimal netAssetsAt(State.User u, long at) {
        Ledger since = new Ledger(u, at, Long.MAX_VALUE);
        return State.money(u.cash.add(state.marketValue(u)).subtract(since.deposit).subtract(since.withdraw).subtract(since.returns()));
    }

    private Map<String, Object> accountReport(State.User u, long[] range) {
        synchronized (state) {
            Ledger l = new Ledger(u, range[0], range[1]);
            BigDecimal begin = netAssetsAt(u, range[0]);
            BigDecimal end = range[1] == Long.MAX_VALUE ? State.money(u.cash.add(state.marketValue(u))) : netAssetsAt(u, range[1] + 1);
            float orders = Math.max(1, l.profitOrders + l.lossOrders + l.evenOrders) / 100f;
            // the P/L by product: each symbol's in the period to stocks or options, dividends and interest to other
            BigDecimal[] profit = {BigDecimal.ZERO, BigDecimal.ZERO, State.money(l.dividend.add(l.interest.max(BigDecimal.ZERO)))};
            BigDecimal[] loss = {BigDecimal.ZERO, BigDecimal.ZERO, State.money(l.interest.min(BigDecimal.ZERO))};
            for (Map.Entry<String, BigDecimal[]> e : l.bySymbol.entrySet()) {
                int kind = state.quote(e.getKey()) != null && state.quote(e.getKey()).type == State.OPTION ? 1 : 0;
                BigDecimal[] side = e.getValue()[0].signum() > 0 ? profit : loss;
                side[kind] = State.money(side[kind].add(e.getValue()[0]));
            }
            return m("userId", u.userId, "apexAccountId", u.accountNumber, "processDate", state.now("MM/dd/yyyy", "America/New_York"),
                    "initialNetAsset", begin, "finalNetAsset", end, "totalReturn", l.returns(), "totalReturnRatio", percent(l.returns(), begin),
                    "deposit", State.money(l.deposit), "withdraw", State.money(l.withdraw), "transaction", State.money(l.trading),
                    "dividend", State.money(l.dividend), "interest", State.money(l.interest), "fee", BigDecimal.ZERO.setScale(2),
                    "reward", BigDecimal.ZERO.setScale(2), "others", BigDecimal.ZERO.setScale(2), "commission", BigDecimal.ZERO.setScale(2),
                    "realizedReturn", State.money(l.realized), "realizedReturnRatio", percent(l.realized, l.realizedCost),
                    "orderDistribution", m("profitOrderNum", l.profitOrders, "profitOrderPercent", l.profitOrders / orders,
                            "lossOrderNum", l.lossOrders, "lossOrderPercent", l.lossOrders / orders,
                            "breakEvenOrderNum", l.evenOrders, "breakEvenOrderPercent", l.evenOrders / orders),
                    "productionDistributionVo", distribution(new String[] {"stockLong", "stockShort", "optionLong", "optionShort"}, l.products),
                    "profitDistributionVo", distribution(new String[] {"stockProfit", "optionProfit", "otherProfit"}, profit),
                    "lossDistributionVo", distribution(new String[] {"stockLoss", "optionLoss", "otherLoss"}, loss));
        }
    }

    /** Each named value and, as name + "Percent", its share of their sum (0 to 100). */
    private static Map<String, Object> distribution(String[] names, BigDecimal[] values) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal v : values) total = total.add(v.abs());
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            out.put(names[i], values[i]);
            out.put(names[i] + "Percent", percent(values[i].abs(), total).floatValue());
        }
        return out;
    }

    /** The symbols with the most profit and the most loss in the period (three each), and the fills by kind. */
    private Map<String, Object> targetDistribution(State.User u, long[] range) {
        synchronized (state) {
            Ledger l = new Ledger(u, range[0], range[1]);
            List<Map.Entry<String, BigDecimal[]>> ranked = new ArrayList<>(l.bySymbol.entrySet());
            ranked.sort((a, b) -> b.getValue()[0].compareTo(a.getValue()[0]));
            List<Object> profit = new ArrayList<>();
            List<Object> loss = new ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> e : ranked) {
                if (e.getValue()[0].signum() > 0 && profit.size() < 3) profit.add(rank(e.getKey(), e.getValue()));
            }
            Collections.reverse(ranked);
            for (Map.Entry<String, BigDecimal[]> e : ranked) {
                if (e.getValue()[0].signum() < 0 && loss.size() < 3) loss.add(rank(e.getKey(), e.getValue()));
            }
            return m("topProfitList", profit, "topLossList", loss, "stockNum", l.stockFills, "optionNum", l.optionFills, "otherNum", 0);
        }
    }

    private Map<String, Object> rank(String symbol, BigDecimal[] pnlAndCost) {
        State.Quote q = state.quote(symbol);
        boolean option = q != null && q.type == State.OPTION;
        return m("symbolType", option ? 5 : 2, "symbol", symbol, "instrumentId", symbol, "name", q == null ? symbol : q.name,
                "earnings", State.money(pnlAndCost[0]), "earningsRatio", percent(pnlAndCost[0], pnlAndCost[1]),
                "underlyingInsId", option ? State.underlying(symbol) : null);
    }

    /** The years with the user's activity, newest first, this year always. */
    private List<String> reportYears(State.User u) {
        synchronized (state) {
            ZoneId ny = ZoneId.of("America/New_York");
            long first = state.clock.millis();
            for (State.Order o : u.orders) if (State.FILLED.equals(o.status)) first = Math.min(first, o.doneAt);
            for (State.Transfer t : u.transfers) first = Math.min(first, t.completedAt);
            for (State.Dividend d : u.dividends) first = Math.min(first, d.paidAt);
            List<String> years = new ArrayList<>();
            int from = java.time.Instant.ofEpochMilli(first).atZone(ny).getYear();
            for (int y = state.nyDate().getYear(); y >= from; y--) years.add(String.valueOf(y));
            return years;
        }
    }

    /** The year's P/L and that of each of its months so far. */
    private Map<String, Object> yearEarnings(State.User u, int year) {
        synchronized (state) {
            ZoneId ny = ZoneId.of("America/New_York");
            LocalDate today = state.nyDate();
            List<Object> months = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int month = 1; month <= 12 && !LocalDate.of(year, month, 1).isAfter(today); month++) {
                LocalDate start = LocalDate.of(year, month, 1);
                long from = start.atStartOfDay(ny).toInstant().toEpochMilli();
                long to = start.plusMonths(1).isAfter(today) ? Long.MAX_VALUE : start.plusMonths(1).atStartOfDay(ny).toInstant().toEpochMilli() - 1;
                BigDecimal pnl = new Ledger(u, from, to).returns();
                total = total.add(pnl);
                months.add(m("month", month, "earnings", pnl, "earningsRatio", percent(pnl, netAssetsAt(u, from)).floatValue()));
            }
            BigDecimal begin = netAssetsAt(u, LocalDate.of(year, 1, 1).atStartOfDay(ny).toInstant().toEpochMilli());
            return m("year", String.valueOf(year), "earnings", State.money(total), "earningsRatio", percent(total, begin),
                    "monthlyEarningsVoList", months, "indexMonthlyRatioVoList", new ArrayList<>());
        }
    }

    /** The dividends paid in the period (of the symbol, on the day, yyyy-MM-dd, when given), newest first, a page of them. */
    private List<Object> dividends(State.User u, long[] range, String symbol, String onDay, int skip, int take) {
        synchronized (state) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            List<Object> out = new ArrayList<>();
            for (State.Dividend d : u.dividends) {
                String paidOn = day.format(new Date(d.paidAt));
                if (d.paidAt >= range[0] && d.paidAt <= range[1] && (blank(onDay) || paidOn.equals(onDay))
                        && (blank(symbol) || d.symbol.equalsIgnoreCase(symbol.trim()))) {
                    out.add(m("type", 1, "symbol", d.symbol, "time", paidOn, "amount", d.amount));
                }
            }
            return slice(out, skip, take);
        }
    }

    /** The interest by month in the period: the server charges only the running month's, on one page. */
    private List<Object> interests(State.User u, long[] range, int skip) {
        synchronized (state) {
            BigDecimal interest = new Ledger(u, range[0], range[1]).interest;
            if (skip > 0 || interest.signum() == 0) return new ArrayList<>();
            String month = state.nyDate().toString().substring(0, 7);
            return new ArrayList<>(Collections.singletonList(m("interestMonth", month, "interest", interest)));
        }
    }

    /**
     * The interest of the month (yyyy-MM) day by day, as interestThisMonth charges it: on the
     * margin debit, or (shorts) on each short position's value; a page of the days. The server
     * charges only the running month.
     */
    private Map<String, Object> interestDetail(State.User u, String month, boolean shorts, int skip, int take) {
        synchronized (state) {
            LocalDate today = state.nyDate();
            boolean running = today.toString().substring(0, 7).equals(month);
            BigDecimal rate = shorts ? State.SHORT_RATE : State.MARGIN_RATE;
            BigDecimal debit = u.cash.signum() < 0 ? u.cash.negate() : BigDecimal.ZERO;
            BigDecimal charged = shorts ? BigDecimal.ZERO : debit;
            List<State.Position> held = new ArrayList<>();
            for (State.Position p : u.positions.values()) {
                if (shorts && p.quantity.signum() < 0) {
                    held.add(p);
                    charged = charged.add(state.shortValue(p));
                }
            }
            List<Object> days = new ArrayList<>();
            for (LocalDate day = today.withDayOfMonth(1); running && !day.isAfter(today); day = day.plusDays(1)) {
                if (!shorts && debit.signum() > 0) days.add(m("interestDate", day.toString(), "loanAmount", debit));
                for (State.Position p : held) {
                    BigDecimal value = State.money(state.shortValue(p));
                    days.add(m("interestDate", day.toString(), "symbol", p.symbol, "quantity", p.quantity.negate(), "collateral", value,
                            "rate", rate.movePointRight(2), "interest", State.interest(value, rate, 1)));
                }
            }
            return m("totalInterest", State.interest(charged, rate, running ? today.getDayOfMonth() : 0), "avgAmount", debit,
                    "rate", rate.movePointRight(2), "detailList", slice(days, skip, take));
        }
    }

    /** A report range that takes in every time. */
    private static final long[] ALL_TIME = {0, Long.MAX_VALUE};

    /** Whether the symbol is the instrument's: the instrument itself or, for a stock, an option contract on it. */
    private static boolean ofInstrument(String symbol, String instrument) {
        return symbol.equalsIgnoreCase(String.valueOf(instrument).trim()) || String.valueOf(instrument).trim().equalsIgnoreCase(State.underlying(symbol));
    }

    /**
     * The report's symbols in the period, each stock's and contract's P/L as the account report
     * figures it: those whose symbol or name holds the search text, sorted (1 by return down, 2 up,
     * 3 by P/L down, 4 up), a page of them; and the P/L of all of them.
     */
    private Map<String, Object> reportSymbols(State.User u, long[] range, String search, int sortType, int skip, int take) {
        synchronized (state) {
            Ledger l = new Ledger(u, range[0], range[1]);
            String key = blank(search) ? "" : search.trim().toUpperCase(Locale.US);
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal cost = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> e : l.bySymbol.entrySet()) {
                total = total.add(e.getValue()[0]);
                cost = cost.add(e.getValue()[1]);
                Map<String, Object> row = rank(e.getKey(), e.getValue());
                if (e.getKey().contains(key) || String.valueOf(row.get("name")).toUpperCase(Locale.US).contains(key)) rows.add(row);
            }
            String field = sortType == 1 || sortType == 2 ? "earningsRatio" : "earnings";
            if (sortType >= 1 && sortType <= 4) {
                rows.sort((a, b) -> ((BigDecimal) a.get(field)).compareTo((BigDecimal) b.get(field)) * (sortType % 2 == 1 ? -1 : 1));
            }
            LocalDate end = range[1] == Long.MAX_VALUE ? state.nyDate() : State.nyDay(range[1]);
            return m("totalEarnings", State.money(total), "totalEarningsRatio", percent(total, cost), "startDate", State.nyDay(range[0]).toString(),
                    "endDate", end.toString(), "earningsVoList", slice(rows, skip, take));
        }
    }

    /** An instrument's P/L in the period: its stock's, and its option contracts' (a contract's own). */
    private Map<String, Object> symbolProfit(State.User u, String instrument, long[] range) {
        synchronized (state) {
            BigDecimal stock = BigDecimal.ZERO;
            BigDecimal option = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal[]> e : new Ledger(u, range[0], range[1]).bySymbol.entrySet()) {
                if (!ofInstrument(e.getKey(), instrument)) continue;
                if (State.underlying(e.getKey()) == null) stock = stock.add(e.getValue()[0]); else option = option.add(e.getValue()[0]);
            }
            return m("stockEarnings", State.money(stock), "optionEarnings", State.money(option));
        }
    }

    /**
     * The instrument's daily closes in the period and the year (the chart of its report), each
     * day marked where the user's fills of it bought or sold, with their average prices.
     */
    private List<Object> reportMarket(State.User u, String instrument, long[] range, int year) {
        State.Quote q = state.quote(instrument);
        List<Object> out = new ArrayList<>();
        if (q == null) return out;
        List<BigDecimal[]> days = new ArrayList<>();
        List<LocalDate> dates = state.dailyCandles(q, days);
        LocalDate from = State.nyDay(range[0]);
        LocalDate to = range[1] == Long.MAX_VALUE ? state.nyDate() : State.nyDay(range[1]);
        synchronized (state) {
            for (int i = 0; i < dates.size(); i++) {
                LocalDate day = dates.get(i);
                if (day.isBefore(from) || day.isAfter(to) || (year > 0 && day.getYear() != year)) continue;
                // bought and sold on the day: quantity and value
                BigDecimal[] fills = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                for (State.Order o : u.orders) {
                    if (!State.FILLED.equals(o.status) || !o.symbol.equals(q.symbol) || !State.nyDay(o.doneAt).equals(day)) continue;
                    int at = o.side == State.BUY || o.side == State.COVER ? 0 : 2;
                    fills[at] = fills[at].add(o.filledQuantity);
                    fills[at + 1] = fills[at + 1].add(o.filledQuantity.multiply(o.filledPrice));
                }
                out.add(m("date", day.format(US_DAY), "close", days.get(i)[3],
                        "isBuy", fills[0].signum() > 0, "isSell", fills[2].signum() > 0,
                        "avgBuyPrice", fills[0].signum() > 0 ? fills[1].divide(fills[0], 2, RoundingMode.HALF_UP) : null,
                        "avgSellPrice", fills[2].signum() > 0 ? fills[3].divide(fills[2], 2, RoundingMode.HALF_UP) : null));
            }
        }
        return out;
    }

    /**
     * The user's fills of the instrument in the range (on the day, yyyy-MM-dd, when given), newest
     * first: searchType 1 its stock's, 2 its option contracts', 0 both; each with its side, quantity,
     * price and amount.
     */
    private List<Object> reportFills(State.User u, String instrument, int searchType, long[] range, String onDay) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (int i = u.orders.size() - 1; i >= 0; i--) {
                State.Order o = u.orders.get(i);
                boolean option = State.underlying(o.symbol) != null;
                if (!State.FILLED.equals(o.status) || o.doneAt < range[0] || o.doneAt > range[1] || !ofInstrument(o.symbol, instrument)
                        || (searchType == 1 && option) || (searchType == 2 && !option)) continue;
                String day = State.nyDay(o.doneAt).toString();
                if (!blank(onDay) && !day.equals(onDay.trim())) continue;
                BigDecimal amount = State.money(o.filledQuantity.multiply(o.filledPrice).multiply(state.shares(o.symbol)));
                out.add(m("type", o.side, "symbol", o.symbol, "quantity", o.filledQuantity, "closingPrice", o.filledPrice,
                        "cost", amount, "amount", amount, "time", day));
            }
            return out;
        }
    }

    /**
     * The pictures of report shares the request asks for, by kind (1 commission, 2 ranking, 3
     * return) and figure: each with a title that reads the figure and the address of its art.
     */
    private List<Object> shareImages(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
            JsonObject asked = e.getAsJsonObject();
            int category = asked.has("category") ? asked.get("category").getAsInt() : 0;
            BigDecimal param = asked.has("param") && !asked.get("param").isJsonNull() ? asked.get("param").getAsBigDecimal() : BigDecimal.ZERO;
            boolean alwaysWin = asked.has("alwaysWin") && !asked.get("alwaysWin").isJsonNull() && asked.get("alwaysWin").getAsBoolean();
            String title;
            if (category == 1) {
                title = "$" + State.money(param).toPlainString() + " in commissions";
            } else if (category == 2) {
                title = "Ahead of " + param.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString() + "% of investors";
            } else {
                title = alwaysWin ? "Cost recovered" : param.signum() > 0 ? "In profit" : param.signum() < 0 ? "At a loss" : "Break-even";
            }
            String url = r.url.newBuilder().encodedPath("/api/v2/report/shareImage").query(null)
                    .addQueryParameter("category", String.valueOf(category)).build().toString();
            out.add(m("category", category, "param", param, "title", title, "url", url));
        }
        return out;
    }

    /** Shares of positions in profit, at break-even and at a loss (a short gains as the price falls); the value held by sector (the plate of the symbol or its underlying; stocks or ETFs outside the plates), in percent. */
    private Map<String, Object> industryAndProfitLoss(State.User u) {
        synchronized (state) {
            int profit = 0, even = 0, loss = 0;
            BigDecimal all = BigDecimal.ZERO;
            Map<String, BigDecimal> sectors = new LinkedHashMap<>();
            for (State.Position p : u.positions.values()) {
                State.Quote q = state.quote(p.symbol);
                int cmp = q.last.compareTo(p.costPrice) * p.quantity.signum();
                if (cmp > 0) profit++; else if (cmp < 0) loss++; else even++;
                BigDecimal mv = p.quantity.multiply(q.last).multiply(state.shares(p.symbol)).abs();
                String sector = plate(State.underlying(p.symbol) != null ? State.underlying(p.symbol) : p.symbol);
                sectors.merge(sector != null ? sector : q.type == 4 ? "ETFs" : "Stocks", mv, BigDecimal::add);
                all = all.add(mv);
            }
            int n = Math.max(1, profit + even + loss);
            List<Object> industries = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : sectors.entrySet()) {
                if (e.getValue().signum() > 0) industries.add(m("industryName", e.getKey(), "industryPercent", share(e.getValue(), all)));
            }
            return m("profitLossVo", m("profitPercent", 100f * profit / n, "breakEvenPercent", 100f * even / n,
                    "lossPercent", 100f * loss / n), "industryList", industries);
        }
    }

    /** The name of the plate (sector) that holds the symbol; null for one outside the plates. */
    private String plate(String symbol) {
        for (List<String> plate : state.plates.values()) if (plate.subList(1, plate.size()).contains(symbol)) return plate.get(0);
        return null;
    }

    /** The stock positions; the held option contracts are listed by optionPositions and heldSpreads. */
    private List<Object> positions(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Position p : u.positions.values()) {
                if (State.underlying(p.symbol) == null) out.add(capitalSymbol(u, state.quote(p.symbol)));
            }
            return out;
        }
    }

    /** The good faith violations of the last 12 months as the list shows them: the sale's day (server time) and what was sold. */
    private List<Object> goodFaithViolations(State.User u) {
        synchronized (state) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            List<Object> out = new ArrayList<>();
            for (State.Order o : state.goodFaithViolations(u)) {
                out.add(m("name", "Sold " + o.filledQuantity.stripTrailingZeros().toPlainString() + " " + o.symbol + " on "
                        + State.nyDay(o.doneAt).format(US_DAY) + ", before the cash that bought them settled",
                        "tradeDate", day.format(new Date(o.doneAt)), "operation", "sell"));
            }
            return out;
        }
    }

    private Map<String, Object> unsettleSetting(State.User u) {
        synchronized (state) {
            int count = state.goodFaithViolations(u).size();
            return m("unsettleEnable", state.tradesUnsettled(u), "canUseUnSettle", count < State.GFV_LIMIT, "gfvCount", count,
                    "unSettleRestrictReason", count < State.GFV_LIMIT ? null : State.GFV_RESTRICTED, "canShowGFV", u.accountType != State.MARGIN_ACCOUNT);
        }
    }

    /** What the app shows once a cash account trades with unsettled cash. */
    static final String GFV_NOTICE = "You can now buy with the proceeds of sales that have not settled. Selling what you bought with them "
            + "before they settle is a good faith violation; " + State.GFV_LIMIT + " in 12 months restrict the account to settled cash.";

    /** New York days as the account's documents show them. */
    private static final java.time.format.DateTimeFormatter US_DAY = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The certificate of incumbency on file (or the one under review) as its page shows it. */
    private Map<String, Object> coiInfo(State.User u) {
        synchronized (state) {
            State.Coi c = u.coi;
            int status = state.coiStatus(u);
            return m("entityName", c.entityName, "coiDate", c.issuedOn.format(US_DAY), "expireDate", c.expiresOn.format(US_DAY),
                    "filePath", c.pendingPath != null ? c.pendingPath : c.filePath, "fileType", c.fileType, "status", String.valueOf(status),
                    "statusDesc", COI_STATES[status]);
        }
    }

    /** The certificate of incumbency's states by number (State.coiStatus). */
    private static final String[] COI_STATES = {"", "Valid", "Expires soon", "Expired", "Refused", "Under review"};

    /** What the settings say under the certificate of incumbency's row; null when it needs nothing. */
    private String coiNote(State.User u) {
        synchronized (state) {
            Integer status = state.coiStatus(u);
            if (status == null || status == 1) return null;
            if (status == 4) return u.coi.refusal;
            if (status == 5) return COI_STATES[5];
            return COI_STATES[status] + " (" + u.coi.expiresOn.format(US_DAY) + "): please upload a new one.";
        }
    }

    /** A spread the user holds: its long leg, its short leg and how many of each it pairs. */
    private static final class HeldSpread {
        final String buyLeg;
        final String sellLeg;
        final BigDecimal count;

        HeldSpread(String buyLeg, String sellLeg, BigDecimal count) {
            this.buyLeg = buyLeg;
            this.sellLeg = sellLeg;
            this.count = count;
        }

        /** The spread's id (its positionBizId): the two legs. */
        String id() {
            return buyLeg + "-" + sellLeg;
        }
    }

    /**
     * The user's option holdings split into spreads and single contracts: the legs of each filled
     * spread order pair as many long and short contracts as both legs still hold (and no earlier
     * spread paired); what no spread pairs is left in {@code single}, contract -> quantity.
     */
    private List<HeldSpread> heldSpreads(State.User u, Map<String, BigDecimal> single) {
        synchronized (state) {
            for (State.Position p : u.positions.values()) {
                if (State.underlying(p.symbol) != null) single.put(p.symbol, p.quantity);
            }
            List<HeldSpread> out = new ArrayList<>();
            for (State.Order o : u.orders) {
                if (o.sellLeg == null || o.side != State.BUY || !State.FILLED.equals(o.status)) continue;
                boolean listed = false;
                for (HeldSpread s : out) listed |= s.buyLeg.equals(o.symbol) && s.sellLeg.equals(o.sellLeg);
                BigDecimal count = single.getOrDefault(o.symbol, BigDecimal.ZERO).min(single.getOrDefault(o.sellLeg, BigDecimal.ZERO).negate());
                if (listed || count.signum() <= 0) continue;
                single.merge(o.symbol, count.negate(), BigDecimal::add);
                single.merge(o.sellLeg, count, BigDecimal::add);
                out.add(new HeldSpread(o.symbol, o.sellLeg, count));
            }
            return out;
        }
    }

    /** The option contracts held outside spreads (OptionPositionHolder's rows). */
    private List<Object> optionPositions(State.User u) {
        synchronized (state) {
            Map<String, BigDecimal> single = new LinkedHashMap<>();
            heldSpreads(u, single);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : single.entrySet()) {
                if (e.getValue().signum() != 0) out.add(capitalSymbol(u, state.quote(e.getKey()), e.getValue(), u.positions.get(e.getKey()).costPrice));
            }
            return out;
        }
    }

    /** The held spreads (OptionCombinationHolder's rows). */
    private List<Object> spreadPositions(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (HeldSpread s : heldSpreads(u, new LinkedHashMap<>())) out.add(spreadPosition(u, s));
            return out;
        }
    }

    /** The held spread with the id (the spread's detail); a spread no longer held reads as none held, which closes its detail. */
    private Map<String, Object> spreadPosition(State.User u, String id) {
        synchronized (state) {
            for (HeldSpread s : heldSpreads(u, new LinkedHashMap<>())) {
                if (s.id().equals(id)) return spreadPosition(u, s);
            }
            return m("positionBizId", id, "CurrentAmount", BigDecimal.ZERO);
        }
    }

    /**
     * A held spread as the positions list and its detail read it: both legs, the net the spread
     * cost (long leg's cost less the short leg's proceeds, a share) against what it is worth now,
     * its day's change, and the most it gains and loses at expiration and its break-even, figured
     * from that net cost as the option chain figures them from the market's net.
     */
    private Map<String, Object> spreadPosition(State.User u, HeldSpread s) {
        State.Quote buy = state.option(s.buyLeg);
        State.Quote sell = state.option(s.sellLeg);
        State.Quote stock = state.quote(State.underlying(s.buyLeg));
        BigDecimal netCost = u.positions.get(s.buyLeg).costPrice.subtract(u.positions.get(s.sellLeg).costPrice);
        BigDecimal shares = s.count.multiply(State.CONTRACT_SHARES);
        BigDecimal value = State.money(buy.last.subtract(sell.last).multiply(shares));
        BigDecimal cost = State.money(netCost.multiply(shares));
        BigDecimal pnl = value.subtract(cost);
        BigDecimal base = state.dayBase(u, s.buyLeg, s.sellLeg, s.count);
        BigDecimal daily = State.money(value.subtract(base));
        // what working orders closing it (its legs the other way round) hold back
        BigDecimal closing = BigDecimal.ZERO;
        for (State.Order o : spreads(u, s.sellLeg, s.buyLeg)) closing = closing.add(o.quantity);
        Map<String, Object> bought = tiny(buy);
        Map<String, Object> figures = spreadFigures(bought, tiny(sell), netCost, stock);
        Map<String, Object> buyLeg = capitalSymbol(u, buy, s.count, u.positions.get(s.buyLeg).costPrice);
        Map<String, Object> sellLeg = capitalSymbol(u, sell, s.count.negate(), u.positions.get(s.sellLeg).costPrice);
        BigDecimal maxGain = (BigDecimal) figures.get("maxGain");
        BigDecimal maxLoss = (BigDecimal) figures.get("maxLoss");
        BigDecimal breakEven = (BigDecimal) figures.get("breakEven");
        Map<String, Object> out = m("positionBizId", s.id(), "Symbol", s.id(), "underlying", stock.symbol,
                "spreadName", figures.get("spreadName"), "spreadType", figures.get("spreadType"), "buyLeg", buyLeg, "sellLeg", sellLeg,
                "amountType", MULTI_OPTION, "PositionType", 1, "IsPosition", true, "CurrentAmount", s.count,
                "EnableAmount", s.count.subtract(closing), "MarketCap", value, "marketValue", value, "cost", cost,
                "CostPrice", netCost.setScale(2, RoundingMode.HALF_UP), "IncomeBalance", pnl, "PercentIncomeBalance", percent(pnl, cost),
                "DailyChange", daily, "DailyPercentChange", percent(daily, base),
                "optionSpc", State.CONTRACT_SHARES, "dte", bought.get("dte"), "multiUnderlyingPrice", stock.last,
                "preCloseTheo", buy.prevClose.subtract(sell.prevClose), "underlyingMarketData", underlyingQuote(stock));
        if (breakEven != null) {
            // a credit spread holds back its most loss as margin; a debit spread is paid in full
            out.putAll(m("toEven", breakEven.subtract(stock.last), "multiBreakEven", breakEven, "multiMaxGain", maxGain.multiply(s.count),
                    "MarginRequirement", "C".equals(figures.get("spreadType")) ? maxLoss.multiply(s.count) : BigDecimal.ZERO.setScale(2),
                    "multiMaxLoss", maxLoss.multiply(s.count), "multiMaxGainPrice", figures.get("maxGainPrice"),
                    "multiMaxLossPrice", figures.get("maxLossPrice"), "alwaysWin", maxLoss.signum() <= 0,
                    "multiRate", maxLoss.signum() <= 0 ? null : percent(maxGain, maxLoss)));
        }
        return out;
    }

    /** The app's amount type of an option contract and of a spread of two. */
    private static final int SINGLE_OPTION = 1;
    private static final int MULTI_OPTION = 2;

    /** The quote of an option's underlying stock as an option screen reads it (UnderlyingMarketData). */
    private Map<String, Object> underlyingQuote(State.Quote q) {
        Map<String, Object> detail = stockDetail(q);
        return m("underlying", q.symbol, "type", 1, "enName", q.name, "cnName", q.name, "underlyingPrice", q.last,
                "dayChangeFromDayClose", q.change(), "dayPercentChangeFromDayClose", q.changePercent(),
                "PATradingPeriod", detail.get("PATradingPeriod"), "PAPrice", detail.get("PAPrice"),
                "PAChangeFromDayClose", detail.get("PAChangeFromDayClose"), "PAPercentChangeFromDayClose", detail.get("PAPercentChangeFromDayClose"));
    }

    private Map<String, Object> capitalSymbol(State.User u, State.Quote q) {
        State.Position p = u == null ? null : u.positions.get(q.symbol);
        return capitalSymbol(u, q, p == null ? null : p.quantity, p == null ? null : p.costPrice);
    }

    /** The symbol's quote as a CapitalSymbol row and, when a quantity is held (or paired in a spread), that holding at its cost. */
    private Map<String, Object> capitalSymbol(State.User u, State.Quote q, BigDecimal quantity, BigDecimal costPrice) {
        synchronized (state) {
            Map<String, Object> s = m("Symbol", q.symbol, "symbol", q.symbol, "Name", q.name, "ChineseName", q.name,
                    "twName", q.name, "esName", q.name, "ExchangeCode", q.exchange, "ExchangeName", q.exchange,
                    "Currency", "USD", "StockType", "1", "Type", q.type, "Last", q.last, "PreviousClose", q.prevClose,
                    "PreClose", q.prevClose, "ChangeFromPreviousClose", q.change(),
                    "PercentChangeFromPreviousClose", q.changePercent(), "Volume", q.volume, "TradingStatus", "N",
                    "Status", 1104, "status", 1104, "PATradingPeriod", state.tradingPeriod(), "sellShort", false, "hasFractions", true);
            if (q.type == State.OPTION) s.putAll(m("amountType", SINGLE_OPTION, "dte", tiny(q).get("dte"), "optionSpc", State.CONTRACT_SHARES));
            if (quantity != null) {
                BigDecimal shares = state.shares(q.symbol);
                BigDecimal mv = State.money(quantity.multiply(q.last).multiply(shares));
                BigDecimal cost = quantity.multiply(costPrice).multiply(shares);
                BigDecimal pnl = State.money(mv.subtract(cost));
                BigDecimal base = state.dayBase(u, q.symbol, quantity);
                BigDecimal daily = State.money(mv.subtract(base));
                s.putAll(m("CurrentAmount", quantity, "EnableAmount", state.sellable(u, q.symbol),
                        "EnableAmountInt", state.sellable(u, q.symbol).setScale(0, RoundingMode.DOWN),
                        "CostPrice", costPrice.setScale(2, RoundingMode.HALF_UP), "cost", State.money(cost),
                        "marketValue", mv, "MarketCap", mv, "IncomeBalance", pnl, "PercentIncomeBalance", percent(pnl, cost),
                        "DailyChange", daily, "DailyPercentChange", percent(daily, base),
                        "PositionType", positionType(quantity), "IsPosition", true,
                        "amount", quantity.intValue(), "hasWorkingOrders", !orders(u, q.symbol, true).isEmpty()));
                if (q.type == State.OPTION) {
                    // how far the stock is from the price at which the contract held breaks even at its cost
                    BigDecimal strike = State.strike(q.symbol);
                    BigDecimal breakEven = State.isCall(q.symbol) ? strike.add(costPrice) : strike.subtract(costPrice);
                    s.put("toBreakEven", State.money(breakEven.subtract(state.quote(State.underlying(q.symbol)).last)));
                }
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
            return m("currentAmount", current, "enableAmount", enable, "PositionType", positionType(current), "StockPosition", list,
                    "refresh", 5, "enableAmountInt", enable.setScale(0, RoundingMode.DOWN).toPlainString(), "hasFractions", true,
                    "underlyingMarketData", q.type == State.OPTION ? underlyingQuote(state.quote(State.underlying(q.symbol))) : null);
        }
    }

    /** The app's position type of a holding: 0 nothing held, 1 long, 2 short. */
    private static int positionType(BigDecimal quantity) {
        return quantity == null || quantity.signum() == 0 ? 0 : quantity.signum() > 0 ? 1 : 2;
    }

    // ---- margin calls and the day-trader flag ----

    /** Whether the user day-trades without limit (at or above PDT_MIN_EQUITY), whether a margin call stands, and the day trades left (DayTradeModel). */
    private Map<String, Object> dayTradeInfo(State.User u) {
        return m("isUnlimitedT0", state.equity(u).compareTo(State.PDT_MIN_EQUITY) >= 0,
                "hasValidCall", !state.marginCalls(u).isEmpty(), "leftT0Number", dayTradesLeft(u));
    }

    /** The day trades the user may still make on each of the next DAY_TRADE_PERIOD business days from today (DayTradeItem). */
    private List<Object> dayTradesLeft(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            LocalDate day = State.businessDaysAfter(State.businessDaysAfter(state.nyDate(), -1), 1);
            for (int i = 0; i < State.DAY_TRADE_PERIOD; i++, day = State.businessDaysAfter(day, 1)) {
                out.add(m("date", day.toString(), "num", state.dayTradesLeft(u, day), "displayDate", day.format(US_DAY),
                        "displayMMdd", day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")),
                        "displayWeek", day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US)));
            }
            return out;
        }
    }

    /** The user's day trades, newest first (DayTradeHistoryModel): the opening fill, then the closing one; an option's sides as the app numbers them. */
    private List<Object> dayTradeHistory(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Order[] t : state.dayTrades(u)) {
                int option = State.underlying(t[1].symbol) != null ? 4 : 0;
                out.add(0, m("symbol", t[1].symbol, "displayDate", State.nyDay(t[1].doneAt).format(US_DAY), "time", t[1].doneAt,
                        "preType", t[0].side + option, "preAmount", t[0].filledQuantity, "type", t[1].side + option,
                        "amount", t[1].filledQuantity, "option", option > 0));
            }
            return out;
        }
    }

    private List<Object> marginCalls(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.MarginCall c : state.marginCalls(u)) out.add(marginCall(u, c));
            return out;
        }
    }

    private MockResponse marginCall(State.User u, int type) {
        synchronized (state) {
            for (State.MarginCall c : state.marginCalls(u)) {
                if (c.type == type) return ok(marginCall(u, c));
            }
            return fail(NOT_FOUND, "This margin call has been met.");
        }
    }

    /**
     * A call as the app lists and details it (CallModel): what it asks for and why, when it is due
     * (0 before the day, 1 on it, 2 after it), what the account may do once it is past due, the
     * wires the user reported since it was made, and the ways to meet it.
     */
    private Map<String, Object> marginCall(State.User u, State.MarginCall c) {
        boolean maintenance = c.type == State.MAINTENANCE_CALL;
        String name = maintenance ? "Maintenance Call" : "Day Trade Minimum Equity Call";
        LocalDate today = state.nyDate();
        int due = today.isBefore(c.dueOn) ? 0 : today.isEqual(c.dueOn) ? 1 : 2;
        List<String> tips = new ArrayList<>();
        String description;
        List<String> buttons;
        if (maintenance) {
            tips.add("Your equity of " + dollars(state.equity(u)) + " is below the maintenance requirement of "
                    + dollars(state.maintenanceRequirement(u)) + ".");
            description = "A maintenance call is made when the equity of a margin account falls below "
                    + State.LONG_MAINTENANCE.movePointRight(2).stripTrailingZeros().toPlainString() + "% of the value of its long positions plus "
                    + State.SHORT_MAINTENANCE.movePointRight(2).stripTrailingZeros().toPlainString() + "% of its short positions. "
                    + "Deposit funds or sell positions by the due date, or positions may be sold for you.";
            buttons = Arrays.asList("Deposit", "Liquidate");
        } else {
            tips.add("Your equity of " + dollars(state.equity(u)) + " is below the " + dollars(State.PDT_MIN_EQUITY)
                    + " a pattern day trader must hold.");
            description = "An account flagged as a pattern day trader must hold at least " + dollars(State.PDT_MIN_EQUITY)
                    + " in equity to day trade. Deposit funds by the due date, or day trading stays closed. "
                    + "If you no longer day trade, you can [remove the day trader flag](bbae://removePDT) once in "
                    + State.PDT_RESET_DAYS + " days.";
            buttons = state.checkPdtReset(u) == null ? Arrays.asList("Deposit", "RemovePDT") : Collections.singletonList("Deposit");
        }
        long issued = c.issuedOn.atStartOfDay(ZoneId.of("America/New_York")).toInstant().toEpochMilli();
        for (State.WireNotice w : u.wireNotices) {
            if (w.reportedAt >= issued) {
                tips.add("You reported a wire of " + dollars(w.amount) + " from " + w.bank + " sent on " + w.sentOn + ". It counts once it arrives.");
            }
        }
        return m("callType", String.valueOf(c.type), "callAmount", c.amount, "tradeDate", c.issuedOn.toString(),
                "dueDate", c.dueOn.toString(), "dueDateStatus", due,
                "restriction", due == 2 ? "Closing trades only until the call is met" : null,
                "callNameList", Collections.singletonList(name),
                "callList", Collections.singletonList(m("callType", String.valueOf(c.type), "callName", name, "callAmount", c.amount.toPlainString())),
                "buttonList", buttons, "description", description, "callTips", tips);
    }

    /** The request to remove the day-trader flag, filled in with the holder's account and name, as a page to sign. */
    private MockResponse pdtResetForm(State.User u, Req r) {
        synchronized (state) {
            String refused = state.checkPdtResetForm(u, r.q("accountNumber"), r.q("fullName"));
            // the app reads the answer as the page itself: a refusal is an HTTP error, answered as the other
            // refusals are, its status line carrying the message the app's notice shows
            if (refused != null) return fail(REFUSED, refused).setStatus("HTTP/1.1 400 " + refused);
            String page = "<html><body><h3>Pattern Day Trader Flag Removal</h3>"
                    + "<p>Account number: " + u.accountNumber + "</p><p>Account holder: " + u.fullName() + "</p>"
                    + "<p>I, " + u.fullName() + ", ask that the pattern day trader flag be removed from account " + u.accountNumber
                    + ". I understand that it can be removed once in " + State.PDT_RESET_DAYS
                    + " days, and that four day trades within five business days flag the account again.</p>"
                    + "<p>Date: " + state.nyDate() + "</p></body></html>";
            return raw(page, "text/html; charset=utf-8");
        }
    }

    // ---- SPAC units ----

    /** The conversions a SPAC unit holding allows (UnitTypeResultModel): now, while units are free; the server runs no conversion plan. */
    private Map<String, Object> unitTypes(State.User u, State.Quote q) {
        synchronized (state) {
            boolean unit = state.spacUnits.containsKey(q.symbol);
            List<Object> applying = new ArrayList<>();
            for (State.UnitConversion c : u.unitConversions) {
                if (c.unit.equals(q.symbol)) {
                    applying.add(m("displayExpectedDate", c.expectedOn.toString(), "shares", c.units, "expectedFee", c.fee, "statusDesc", "Pending"));
                }
            }
            return m("convertNow", unit && state.sellable(u, q.symbol).signum() > 0, "joinPlan", false, "applyList", applying);
        }
    }

    private MockResponse unitDetail(State.User u, String symbol, int unitType) {
        synchronized (state) {
            State.SpacUnit s = symbol == null ? null : state.spacUnits.get(symbol.toUpperCase(Locale.US));
            if (s == null) return fail(NOT_FOUND, "Only SPAC units can be converted.");
            String date = state.conversionDate().toString();
            String content = "Each unit of " + s.unit + " converts into one share of " + s.share + " and "
                    + s.warrantsPerUnit.stripTrailingZeros().toPlainString() + " warrant of " + s.warrant
                    + " (whole warrants only). A conversion costs " + dollars(State.UNIT_CONVERSION_FEE) + " and is done by " + date + ".";
            return ok(m("symbol", s.unit, "unitType", unitType, "enableQty", state.sellable(u, s.unit), "content", content,
                    "expectedDate", date, "displayExpectedDate", date, "expectedFee", State.UNIT_CONVERSION_FEE));
        }
    }

    private MockResponse convertUnits(State.User u, Req r) {
        if (r.num("unitType", 0) != 0) return fail(REFUSED, "The server runs no conversion plan.");
        return done(state.convertUnits(u, String.valueOf(r.q("symbol")).toUpperCase(Locale.US), r.dec("shares")));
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

    /** The option contracts among the symbols the user has traded. */
    private List<String> tradedOptions(State.User u) {
        List<String> out = new ArrayList<>();
        for (String symbol : tradedSymbols(u)) {
            if (State.underlying(symbol) != null) out.add(symbol);
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // market

    /** The app's option order sides (5 buy to open, 6 sell to close, 7 sell to open, 8 buy to close) as the server's. */
    private static int optionSide(int side) {
        return side == 6 ? State.SELL : side == 7 ? State.SHORT : side == 8 ? State.COVER : State.BUY;
    }

    /** An option contract's quote as the trade screen reads it (TinyOptionInfo). */
    private MockResponse tinyOption(String symbol) {
        State.Quote o = symbol == null ? null : state.option(symbol);
        if (o == null) return fail(NOT_FOUND, "No option contract " + symbol + ".");
        return ok(tiny(o));
    }

    /** A spread's legs and net price (MultiOptionTinyInfo; with the stock's quote, FastMultiOptionTinyInfo). */
    private MockResponse spreadInfo(String buySymbol, String sellSymbol, boolean withStock) {
        State.Quote buy = buySymbol == null ? null : state.option(buySymbol);
        State.Quote sell = sellSymbol == null ? null : state.option(sellSymbol);
        if (buy == null || sell == null) return fail(NOT_FOUND, "No option contracts " + buySymbol + " and " + sellSymbol + ".");
        BigDecimal net = buy.last.subtract(sell.last);
        Map<String, Object> info = m("buyOptionInfo", tiny(buy), "sellOptionInfo", tiny(sell), "limitPrice", net);
        if (withStock) {
            State.Quote q = state.quote(State.underlying(buy.symbol));
            synchronized (state) {
                info.put("tPrice", net.toPlainString());
                info.put("stockMarketInfo", m("Symbol", q.symbol, "Last", q.last, "ChangeFromPreviousClose", q.change(),
                        "PercentChangeFromPreviousClose", q.changePercent(), "PATradingPeriod", 2, "lastExchangeShortName", q.exchange));
            }
        }
        return ok(info);
    }

    /** Two legs picked on the option chain (MultiInfoModel): the legs with their net price as the limit, and their spread. */
    private MockResponse multiOptionInfo(String buySymbol, String sellSymbol) {
        State.Quote buy = buySymbol == null ? null : state.option(buySymbol);
        State.Quote sell = sellSymbol == null ? null : state.option(sellSymbol);
        if (buy == null || sell == null) return fail(NOT_FOUND, "No option contracts " + buySymbol + " and " + sellSymbol + ".");
        Map<String, Object> bought = tiny(buy);
        Map<String, Object> sold = tiny(sell);
        BigDecimal net = buy.last.subtract(sell.last);
        Map<String, Object> spread = spreadFigures(bought, sold, net, state.quote(State.underlying(buy.symbol)));
        return ok(m("multiTinyInfoResp", m("buyOptionInfo", bought, "sellOptionInfo", sold, "limitPrice", net), "spreadTypeVo", spread));
    }

    /** The spread of two legs (multi/option/getSpreadType): its kind and name, as the option chain names it. */
    private MockResponse spreadType(String buySymbol, String sellSymbol) {
        State.Quote buy = buySymbol == null ? null : state.option(buySymbol);
        State.Quote sell = sellSymbol == null ? null : state.option(sellSymbol);
        if (buy == null || sell == null) return fail(NOT_FOUND, "No option contracts " + buySymbol + " and " + sellSymbol + ".");
        Map<String, Object> spread = spreadFigures(tiny(buy), tiny(sell), buy.last.subtract(sell.last), state.quote(State.underlying(buy.symbol)));
        return ok(m("spreadType", spread.get("spreadType"), "spreadName", spread.get("spreadName")));
    }

    /**
     * A spread of the bought and the sold leg at a net price a share: "D" (debit) when the bought
     * leg costs more, else "C" (credit); for legs of one type and expiration also its name, the
     * most gained and lost per spread at expiration, the underlying's prices where they are
     * reached, their ratio in percent (as SpreadRatioRspModel) and its break-even.
     */
    private static Map<String, Object> spreadFigures(Map<String, Object> bought, Map<String, Object> sold, BigDecimal net, State.Quote stock) {
        Map<String, Object> spread = m("spreadType", net.signum() > 0 ? "D" : "C", "spreadName", "Custom Spread", "underlyingPrice", stock.last);
        if (bought.get("type").equals(sold.get("type")) && bought.get("expirationDate").equals(sold.get("expirationDate"))) {
            boolean call = Integer.valueOf(1).equals(bought.get("type"));
            BigDecimal boughtStrike = (BigDecimal) bought.get("strikePrice");
            BigDecimal soldStrike = (BigDecimal) sold.get("strikePrice");
            BigDecimal low = boughtStrike.min(soldStrike);
            BigDecimal high = boughtStrike.max(soldStrike);
            BigDecimal gain = net.signum() > 0 ? high.subtract(low).subtract(net) : net.negate();
            // a bull spread gains most at or above the higher strike, a bear spread at or below the lower
            BigDecimal loss = high.subtract(low).subtract(gain);
            boolean bull = boughtStrike.compareTo(soldStrike) < 0;
            spread.put("spreadName", (bull ? "Bull " : "Bear ") + (call ? "Call" : "Put") + " Spread");
            spread.put("maxGain", State.money(gain.multiply(State.CONTRACT_SHARES)));
            spread.put("maxLoss", State.money(loss.multiply(State.CONTRACT_SHARES)));
            spread.put("maxGainPrice", State.money(bull ? high : low));
            spread.put("maxLossPrice", State.money(bull ? low : high));
            spread.put("rate", loss.signum() == 0 ? null : percent(gain, loss));
            spread.put("breakEven", State.money(call ? low.add(net.abs()) : high.subtract(net.abs())));
        }
        return spread;
    }

    /** The figures of a spread of two legs at the net price asked (the legs' net price when none). */
    private MockResponse spreadRatio(String buySymbol, String sellSymbol, BigDecimal price) {
        State.Quote buy = buySymbol == null ? null : state.option(buySymbol);
        State.Quote sell = sellSymbol == null ? null : state.option(sellSymbol);
        if (buy == null || sell == null) return fail(NOT_FOUND, "No option contracts " + buySymbol + " and " + sellSymbol + ".");
        return ok(spreadFigures(tiny(buy), tiny(sell), price != null ? price : buy.last.subtract(sell.last), state.quote(State.underlying(buy.symbol))));
    }

    /**
     * The spreads of the two legs the user may close (TradeCloseAmount.Option), the legs as the
     * close form orders them (the held short leg bought back, the held long leg sold): as many as
     * State.closableSpreads allows; its cost the held spread's net cost per spread.
     */
    private MockResponse spreadCloseAmount(State.User u, String buyLeg, String sellLeg) {
        synchronized (state) {
            State.Position bought = buyLeg == null ? null : u.positions.get(buyLeg.trim().toUpperCase(Locale.US));
            State.Position sold = sellLeg == null ? null : u.positions.get(sellLeg.trim().toUpperCase(Locale.US));
            BigDecimal held = bought == null || sold == null ? BigDecimal.ZERO : state.closableSpreads(u, bought.symbol, sold.symbol);
            BigDecimal cost = bought == null || sold == null ? BigDecimal.ZERO : sold.costPrice.subtract(bought.costPrice).setScale(2, RoundingMode.HALF_UP);
            return ok(m("enableAmount", held, "enableAmountInt", held.setScale(0, RoundingMode.DOWN), "hasFractions", false,
                    "tradeMultiplier", State.CONTRACT_SHARES, "costPrice", cost));
        }
    }

    /** The user's working spreads on the two legs. */
    private List<State.Order> spreads(State.User u, String buyLeg, String sellLeg) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : orders(u, buyLeg, true)) {
            if (o.sellLeg != null && o.sellLeg.equalsIgnoreCase(String.valueOf(sellLeg))) out.add(o);
        }
        return out;
    }

    /** A spread order of the request: one that opens (orderSide 9) is a BUY, one that closes a held spread (orderSide 10) a SELL. */
    private State.Order spreadOrder(Req r) {
        State.Order o = order(r, r.num("orderSide", 9) == 10 ? State.SELL : State.BUY);
        o.symbol = r.q("buyLegSymbol") == null ? null : r.q("buyLegSymbol").trim().toUpperCase(Locale.US);
        o.sellLeg = r.q("sellLegSymbol") == null ? null : r.q("sellLegSymbol").trim().toUpperCase(Locale.US);
        o.type = "LIMIT";
        o.stopPrice = null;
        return o;
    }

    /** Checks a spread order (validate) or places it (confirm). */
    private MockResponse spread(State.User u, Req r, boolean place) {
        State.Order o = spreadOrder(r);
        synchronized (state) {
            String refusal = state.checkSpread(u, o);
            if (refusal != null) return fail(REFUSED, refusal);
            if (place) return placeNew(u, o, r);
            // what a debit pays or a credit brings, as the form's total shows it
            BigDecimal total = State.money(o.limitPrice.abs().multiply(o.quantity).multiply(State.CONTRACT_SHARES));
            Map<String, Object> out = m("tips", new ArrayList<>(), "type", o.type, "symbol", o.symbol, "underlying", State.underlying(o.symbol),
                    "buyLegName", state.option(o.symbol).name, "sellLegName", state.option(o.sellLeg).name, "total", total, "totalWithCommission", total,
                    "expectedCommission", BigDecimal.ZERO, "expectedPlatformFee", BigDecimal.ZERO, "orderSide", r.num("orderSide", 9),
                    "orderTimeInForce", o.timeInForce, "entrustAmount", o.quantity.toPlainString(), "entrustPrice", o.limitPrice,
                    "orderTotal", total, "allowExtHrsFill", o.orderTradingPeriod == 1, "displayAmount", o.quantity,
                    "orderTradingPeriod", o.orderTradingPeriod, "isHighRisk", false);
            // both legs' contracts
            out.putAll(packageFees(u, o.quantity.intValue() * 2));
            out.putAll(spreadMarginInfo(u, o.symbol, o.sellLeg, o.quantity));
            return ok(out);
        }
    }

    /** Spreads the cash pays for at the request's net price (the legs' net price when none). */
    private MockResponse spreadBuyPower(State.User u, Req r) {
        State.Quote buy = r.q("buyLegSymbol") == null ? null : state.option(r.q("buyLegSymbol"));
        State.Quote sell = r.q("sellLegSymbol") == null ? null : state.option(r.q("sellLegSymbol"));
        synchronized (state) {
            BigDecimal bp = state.withdrawable(u);
            BigDecimal price = r.dec("entrustPrice");
            if (price == null && buy != null && sell != null) price = buy.last.subtract(sell.last);
            BigDecimal cost = price == null ? BigDecimal.ZERO : price.multiply(State.CONTRACT_SHARES);
            int count = cost.signum() <= 0 ? 0 : bp.divide(cost, 0, RoundingMode.DOWN).intValue();
            return ok(m("contractAmount", count, "optionContractAmount", count, "optionLevel", u.optionLevel,
                    "actualOptionLevel", u.optionLevel, "marginAmount", bp, "contractSpc", State.CONTRACT_SHARES.intValue()));
        }
    }

    private Map<String, Object> tiny(State.Quote o) {
        synchronized (state) {
            String code = o.symbol;
            String under = State.underlying(code);
            int type = code.charAt(under.length() + 6) == 'C' ? 1 : 2;
            BigDecimal strike = new BigDecimal(code.substring(under.length() + 7)).movePointLeft(3);
            LocalDate expiry = LocalDate.parse(code.substring(under.length(), under.length() + 6), java.time.format.DateTimeFormatter.ofPattern("yyMMdd"));
            BigDecimal breakEven = type == 1 ? strike.add(o.last) : strike.subtract(o.last);
            BigDecimal stock = state.quote(under).last;
            return m("type", type, "name", o.name, "optionSymbol", code, "underlying", under, "strikePrice", strike,
                    "expirationDate", expiry.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yy")),
                    "displayExpirationDate", expiry.toString(), "lastPrice", o.last, "preClose", o.prevClose, "change", o.change(),
                    "changePercent", o.changePercent(), "volume", o.volume, "bidPrice", o.last.subtract(new BigDecimal("0.01")),
                    "askPrice", o.last.add(new BigDecimal("0.01")), "bidSize", 10, "askSize", 10, "lastPriceTheo", o.last,
                    "preCloseTheo", o.prevClose, "breakEven", breakEven,
                    "toBreakEven", breakEven.subtract(stock).multiply(BigDecimal.valueOf(100)).divide(stock, 2, RoundingMode.HALF_UP),
                    "sharePerContract", State.CONTRACT_SHARES, "needHandleQuote", true,
                    "dte", java.time.temporal.ChronoUnit.DAYS.between(state.nyDate(), expiry),
                    "updateTime", State.time(state.clock.millis()));
        }
    }

    private MockResponse quoteInfo(String symbols) {
        List<Object> list = new ArrayList<>();
        for (String s : symbolsField(symbols)) {
            State.Quote q = state.quote(s);
            if (q == null) continue;
            synchronized (state) {
                list.add(m("symbol", q.symbol, "bidSize", 300, "bidPrice", q.last.subtract(new BigDecimal("0.01")),
                        "bidExchangeShortName", q.exchange, "askSize", 200, "askPrice", q.last.add(new BigDecimal("0.01")),
                        "askExchangeShortName", q.exchange));
            }
        }
        if (list.isEmpty()) return fail(NOT_FOUND, "No quote for " + symbols + ".");
        return ok(m("refresh", 5, "needHandleQuote", true, "quoteList", list));
    }

    private MockResponse simpleStockInfo(Req r) {
        State.User u = state.sessionUser(r.session);
        List<String> meta = new ArrayList<>(Arrays.asList("Symbol", "Last", "Status", "status", "Date", "Time", "paTradingPeriod",
                "tradingHalted", "stockChange", "stockPercentChange", "Volume", "CurrentAmount", "EnableAmount",
                "PositionType", "marketValue", "incomeBalance", "percentIncomeBalance", "cost"));
        // while the overnight session runs, its price and change, as the detail's quote sends them
        if (state.overnight()) meta.addAll(Arrays.asList("overnightPrice", "overnightChangeFromDayClose", "overnightPercentChangeFromDayClose"));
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
                String[] at = state.now("MM/dd/yyyy HH:mm:ss", "GMT+8").split(" ");
                List<String> row = new ArrayList<>(Arrays.asList(q.symbol, q.last.toPlainString(), "1104", "1104", at[0], at[1], String.valueOf(appTradingPeriod()), "false",
                        q.change().toPlainString(), q.changePercent().toPlainString(), String.valueOf(q.volume),
                        qty.toPlainString(), (u == null ? BigDecimal.ZERO : state.sellable(u, q.symbol)).toPlainString(),
                        String.valueOf(positionType(qty)), mv.toPlainString(), mv.subtract(cost).toPlainString(),
                        percent(mv.subtract(cost), cost).toPlainString(), cost.toPlainString()));
                Map<String, Object> overnight = overnightQuote(q, at[0] + " " + at[1]);
                for (String column : meta.subList(row.size(), meta.size())) row.add(((BigDecimal) overnight.get(column)).toPlainString());
                data.add(row);
            }
        }
        if (data.isEmpty()) return fail(NOT_FOUND, "No quote for " + param + ".");
        return ok(m("meta", meta, "data", data, "DataTime", State.time(state.clock.millis()), "refresh", 5));
    }

    /** New York's session as the app's trading period: 1 pre-market, 2 regular, 3 after hours, 4 closed, 5 overnight. */
    private int appTradingPeriod() {
        return state.tradingPeriod() > 0 ? state.tradingPeriod() : state.overnight() ? 5 : 4;
    }

    /**
     * Candles of one year: daily (period 1), weekly (7) or monthly (30). The server keeps no
     * splits or dividends, so the forward and backward adjusted series are the plain one.
     */
    private List<Object> kLine(State.Quote q, int period, int year) {
        List<BigDecimal[]> days = new ArrayList<>();
        List<LocalDate> dates = state.dailyCandles(q, days);
        List<Object> out = new ArrayList<>();
        BigDecimal previous = null;
        int i = 0;
        while (i < dates.size()) {
            // one candle: the days of the same week (Monday first) or month
            int j = i + 1;
            while (j < dates.size() && period != 1 && samePeriod(dates.get(i), dates.get(j), period)) j++;
            BigDecimal open = days.get(i)[0];
            BigDecimal high = days.get(i)[1];
            BigDecimal low = days.get(i)[2];
            BigDecimal close = days.get(j - 1)[3];
            BigDecimal volume = BigDecimal.ZERO;
            for (int k = i; k < j; k++) {
                high = high.max(days.get(k)[1]);
                low = low.min(days.get(k)[2]);
                volume = volume.add(days.get(k)[4]);
            }
            LocalDate date = dates.get(j - 1);
            if (previous == null) previous = open;
            if (date.getYear() == year) {
                String day = date + " 00:00:00";
                BigDecimal change = close.subtract(previous);
                out.add(m("Date", day, "nyDate", day, "Open", open, "High", high, "Low", low, "Last", close,
                        "PreviousClose", previous, "ChangeFromPreviousClose", change,
                        "PercentChangeFromPreviousClose", percent(change, previous), "Volume", volume,
                        "Amount", State.money(close.multiply(volume)), "Currency", "USD"));
            }
            previous = close;
            i = j;
        }
        return out;
    }

    private static boolean samePeriod(LocalDate a, LocalDate b, int period) {
        if (period == 30) return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
        return a.get(IsoFields.WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_BASED_YEAR)
                && a.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /** The watchlist's quote poll: the listed symbols as CapitalSymbol rows, with the day's change of the positions among them. */
    private Map<String, Object> portfolioQuotes(State.User u, List<String> symbols) {
        synchronized (state) {
            List<Object> data = new ArrayList<>();
            BigDecimal daily = BigDecimal.ZERO;
            BigDecimal before = BigDecimal.ZERO;
            for (String s : symbols) {
                State.Quote q = state.quote(s);
                if (q == null) continue;
                data.add(capitalSymbol(u, q));
                State.Position p = u == null ? null : u.positions.get(q.symbol);
                if (p != null) {
                    daily = daily.add(p.quantity.multiply(q.change()));
                    before = before.add(p.quantity.multiply(q.prevClose));
                }
            }
            return m("refresh", 5, "data", data, "DailyChange", State.money(daily), "DailyPercentChange", percent(daily, before));
        }
    }

    private Map<String, Object> stockDetail(State.Quote q) {
        synchronized (state) {
            String[] at = state.now("MM/dd/yyyy HH:mm:ss", "GMT+8").split(" ");
            int period = state.tradingPeriod();
            BigDecimal[] range = state.range52Weeks(q);
            Map<String, Object> detail = m("Symbol", q.symbol, "Name", q.name, "ChineseName", q.name, "twName", q.name, "esName", q.name,
                    "Currency", "USD", "Type", q.type, "StockType", 1, "ExchangeCode", q.exchange, "ExchangeName", q.exchange,
                    "Last", q.last, "ChangeFromPreviousClose", q.change(), "PercentChangeFromPreviousClose", q.changePercent(),
                    "Date", at[0], "Time", at[1], "Open", q.open, "PreviousClose", q.prevClose, "High", q.high,
                    "Low", q.low, "High52Weeks", range[0], "Low52Weeks", range[1], "Volume", q.volume, "Amount", q.amount(),
                    "TradingStatus", "N", "Status", 1104, "status", 1104, "tradingHalted", false, "PATradingPeriod", period,
                    "fractions", true, "sellShort", false);
            detail.putAll(overnightQuote(q, at[0] + " " + at[1]));
            // in pre-market and after hours the price is the extended-hours price, at its time
            if (period % 2 == 1) {
                detail.putAll(m("PAPrice", q.last, "PAChangeFromDayClose", q.extendedChange(period),
                        "PAPercentChangeFromDayClose", q.extendedChangePercent(period), "PATime", at[0] + " " + at[1]));
            }
            State.SpacUnit spac = state.spac(q.symbol);
            if (spac != null) detail.putAll(spacFigures(spac));
            return detail;
        }
    }

    /**
     * A SPAC's figures: its IPO proceeds, what its trust holds as a percent of them, the days left
     * to close a deal, and the yearly yield of a share bought at its price now and paid back from
     * the trust at that deadline.
     */
    private Map<String, Object> spacFigures(State.SpacUnit s) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(state.nyDate(), s.deadline);
        BigDecimal price = state.quote(s.share).last;
        BigDecimal yield = s.trustPerShare.subtract(price).multiply(BigDecimal.valueOf(36500))
                .divide(price.multiply(BigDecimal.valueOf(days)), 2, RoundingMode.HALF_UP);
        return m("ipoProceeds", State.money(State.SPAC_IPO_PRICE.multiply(BigDecimal.valueOf(s.ipoUnits))),
                "cashInTrust", percent(s.trustPerShare, State.SPAC_IPO_PRICE).toPlainString(),
                "remainingTenor", days + " days", "ytm", yield.toPlainString());
    }

    private Map<String, Object> marketData(State.Quote q) {
        synchronized (state) {
            List<Object> book = Collections.singletonList(m("symbol", q.symbol, "bidSize", 300,
                    "bidPrice", q.last.subtract(new BigDecimal("0.01")), "askSize", 200, "askPrice", q.last.add(new BigDecimal("0.01"))));
            Map<String, Object> data = m("Symbol", q.symbol, "requestCount", 1, "fractions", true, "Last", q.last,
                    "ChangeFromPreviousClose", q.change(), "PercentChangeFromPreviousClose", q.changePercent(),
                    "PATradingPeriod", state.tradingPeriod(), "currentDateType", 1, "lastExchangeShortName", q.exchange,
                    "refresh", 5, "needHandleQuote", true, "quoteList", book);
            data.putAll(overnightQuote(q, state.now("MM/dd/yyyy HH:mm:ss", "GMT+8")));
            return data;
        }
    }

    /**
     * While New York is in the overnight session, the overnight price (the last) at the time, its
     * change from where the session opened and the session's volume, both as overnightTrend counts
     * them; overnight false otherwise.
     */
    private Map<String, Object> overnightQuote(State.Quote q, String time) {
        if (!state.overnight()) return m("overnight", false);
        Map<String, Object> session = overnightTrend(q);
        BigDecimal open = (BigDecimal) session.get("PreviousClose"), change = q.last.subtract(open);
        return m("overnight", true, "overnightPrice", q.last, "overnightChangeFromDayClose", change,
                "overnightPercentChangeFromDayClose", percent(change, open), "overnightTime", time, "overnightVolume", session.get("TotalVolume"));
    }

    /** Option expirations the server lists: the next four Fridays, New York time, as yyyy-MM-dd. */
    private List<String> optionExpirations() {
        List<String> out = new ArrayList<>();
        LocalDate day = state.nyDate().plusDays(1);
        while (out.size() < 4) {
            if (day.getDayOfWeek() == DayOfWeek.FRIDAY) out.add(day.toString());
            day = day.plusDays(1);
        }
        return out;
    }

    /**
     * The option chain (OptionPrice) of an underlying for one expiration: type 1 calls, 2 puts;
     * strikes 5 apart around the last price, highest first. A contract is priced at its intrinsic
     * value plus a time value of 1% of the underlying per 30 days to expiration, its previous close
     * the same from the underlying's previous close.
     */
    private Map<String, Object> optionChain(State.Quote q, String expiration, int type) {
        synchronized (state) {
            LocalDate expiry;
            try {
                expiry = LocalDate.parse(expiration);
            } catch (RuntimeException e) {
                expiry = LocalDate.parse(optionExpirations().get(0));
            }
            long days = Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(state.nyDate(), expiry));
            BigDecimal step = new BigDecimal("5");
            BigDecimal base = q.last.divide(step, 0, RoundingMode.FLOOR).multiply(step);
            List<Object> rows = new ArrayList<>();
            for (int k = 4; k >= -3; k--) {
                BigDecimal strike = base.add(step.multiply(BigDecimal.valueOf(k))).setScale(2);
                BigDecimal price = State.optionPrice(q.last, strike, type, days);
                BigDecimal preClose = State.optionPrice(q.prevClose, strike, type, days);
                BigDecimal change = price.subtract(preClose);
                BigDecimal breakEven = type == 1 ? strike.add(price) : strike.subtract(price);
                String code = q.symbol + expiry.format(java.time.format.DateTimeFormatter.ofPattern("yyMMdd"))
                        + (type == 1 ? "C" : "P") + String.format(Locale.US, "%08d", strike.multiply(BigDecimal.valueOf(1000)).intValue());
                rows.add(m("underlying", q.symbol, "optionSymbol", code,
                        "name", q.symbol + " " + strike.stripTrailingZeros().toPlainString() + (type == 1 ? " Call" : " Put"),
                        "expirationDate", expiry.toString(), "type", type,
                        "lastPrice", price, "preClose", preClose, "change", change,
                        "changePercent", preClose.signum() == 0 ? BigDecimal.ZERO : change.multiply(BigDecimal.valueOf(100)).divide(preClose, 2, RoundingMode.HALF_UP),
                        "strikePrice", strike, "breakEven", breakEven,
                        "toBreakEven", breakEven.subtract(q.last).multiply(BigDecimal.valueOf(100)).divide(q.last, 2, RoundingMode.HALF_UP)));
            }
            return m("underlyingLastPrice", q.last, "underlyingChange", q.change(), "underlyingChangePercent", q.changePercent(),
                    "updateTime", state.now("yyyy-MM-dd HH:mm:ss", "GMT+8"), "optionList", rows);
        }
    }

    /**
     * One contract (SimpleOptionInfo, with the detail fields of RedisOptionInfo) named by its code:
     * underlying, yyMMdd expiration, C or P, strike times 1000 in eight digits, priced as in the
     * chain.
     */
    private MockResponse optionContract(String code) {
        Matcher mt = code == null ? null : Pattern.compile("([A-Z.]+)(\\d{6})([CP])(\\d{8})").matcher(code.trim());
        if (mt == null || !mt.matches() || state.quote(mt.group(1)) == null) return fail(NOT_FOUND, "Unknown option " + code + ".");
        synchronized (state) {
            State.Quote q = state.quote(mt.group(1));
            LocalDate expiry = LocalDate.parse(mt.group(2), java.time.format.DateTimeFormatter.ofPattern("yyMMdd"));
            int type = "C".equals(mt.group(3)) ? 1 : 2;
            BigDecimal strike = new BigDecimal(mt.group(4)).divide(BigDecimal.valueOf(1000), 2, RoundingMode.UNNECESSARY);
            long days = Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(state.nyDate(), expiry));
            BigDecimal price = State.optionPrice(q.last, strike, type, days);
            BigDecimal preClose = State.optionPrice(q.prevClose, strike, type, days);
            BigDecimal change = price.subtract(preClose);
            BigDecimal breakEven = type == 1 ? strike.add(price) : strike.subtract(price);
            BigDecimal intrinsic = (type == 1 ? q.last.subtract(strike) : strike.subtract(q.last)).max(BigDecimal.ZERO);
            return ok(m("type", type, "name", q.symbol + " " + strike.stripTrailingZeros().toPlainString() + (type == 1 ? " Call" : " Put"),
                    "optionSymbol", code.trim(), "expirationDate", expiry.toString(),
                    "displayExpirationDate", expiry.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yy")),
                    "lastPrice", price, "preClose", preClose, "change", change,
                    "changePercent", preClose.signum() == 0 ? BigDecimal.ZERO : change.multiply(BigDecimal.valueOf(100)).divide(preClose, 2, RoundingMode.HALF_UP),
                    "volume", state.option(code).volume, "underlying", q.symbol, "strikePrice", strike, "updateTime", state.now("yyyy-MM-dd HH:mm:ss", "GMT+8"),
                    "breakEven", breakEven, "toBreakEven", breakEven.subtract(q.last).multiply(BigDecimal.valueOf(100)).divide(q.last, 2, RoundingMode.HALF_UP),
                    "sharePerContract", 100, "needHandleQuote", false, "dte", days,
                    "open", price, "high", price, "low", price, "underlyingLastPrice", q.last, "underlyingChange", q.change(),
                    "underlyingChangePercent", q.changePercent(), "intrinsicValue", intrinsic, "timeValue", price.subtract(intrinsic),
                    "tradingPeriod", 2, "underlyingType", q.type, "underlyingStockType", 1, "exchangeCode", "OPRA",
                    "underlyingExchangeCode", q.exchange, "expirationStyle", "A", "underlyingName", q.name,
                    "underlyingNameCn", q.name, "underlyingNameTw", q.name, "tradeMultiplier", 100, "currency", "USD",
                    "priceIncrementBaseline", new BigDecimal("3"), "priceIncrementLow", new BigDecimal("0.05"),
                    "priceIncrementHigh", new BigDecimal("0.10")));
        }
    }

    /** Rows a ranking holds when the request names no page size (the market home's short lists). */
    private static final int RANKING_PREVIEW = 3;

    /** The indices as the market home's header reads them (TopViewMarketsInfo). */
    private List<Object> marketsInfo() {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Quote q : state.indices) {
                out.add(m("Symbol", q.symbol, "Name", q.name, "ChineseName", q.name, "twName", q.name, "esName", q.name,
                        "ExchangeCode", q.exchange, "Currency", "USD", "StockType", 1, "Type", q.type, "Last", q.last,
                        "Open", q.open, "High", q.high, "Low", q.low, "PreviousClose", q.prevClose,
                        "ChangeFromPreviousClose", q.change(), "PercentChangeFromPreviousClose", q.changePercent()));
            }
            return out;
        }
    }

    /** getAllList: the rankings reqType names ("1" gainers, "2" losers) keyed by that number. */
    private Map<String, Object> rankingLists(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        String reqType = r.q("reqType");
        for (String id : (reqType == null ? "1,2" : reqType).split(",")) {
            id = id.trim();
            if (id.equals("1") || id.equals("2")) {
                out.put(id, ranking(r.q("stockType"), id.equals("1") ? 1 : -1, r.num("skip", 0), r.num("take", RANKING_PREVIEW)));
            }
        }
        return out;
    }

    /**
     * A ranking (StockRanking of GeneralStockModel) of the stocks of a market: direction 1 the
     * gainers by change percent, highest first; -1 the losers, lowest first. Market "1" is the US,
     * where every stock of the server trades; the other markets hold none.
     */
    private Map<String, Object> ranking(String stockType, int direction, int skip, int take) {
        synchronized (state) {
            List<State.Quote> ranked = new ArrayList<>();
            if ("1".equals(stockType)) {
                for (State.Quote q : state.quotes.values()) {
                    if (q.type == 0 && q.change().signum() == direction) ranked.add(q);
                }
            }
            ranked.sort((a, b) -> direction * b.changePercent().compareTo(a.changePercent()));
            List<Object> rows = new ArrayList<>();
            for (int i = Math.max(0, skip); i < ranked.size() && rows.size() < take; i++) {
                State.Quote q = ranked.get(i);
                rows.add(m("Symbol", q.symbol, "Name", q.name, "ChineseName", q.name, "twName", q.name, "esName", q.name,
                        "ExchangeCode", q.exchange, "Currency", "USD", "StockType", 1, "Type", 1, "Last", q.last,
                        "PreClose", q.prevClose, "ChangeFromPreviousClose", q.change(),
                        "PercentChangeFromPreviousClose", q.changePercent(), "Volume", q.volume, "TradingStatus", "N"));
            }
            return m("Data", rows, "Count", ranked.size());
        }
    }

    private List<Object> indexList() {
        List<Object> out = new ArrayList<>();
        for (State.Quote q : state.indices) out.add(capitalSymbol(null, q));
        return out;
    }

    /** A symbol's flags (BaseStockFlag); a SPAC's unit, share and warrant name the three. */
    private Map<String, Object> stockFlag(State.Quote q) {
        State.SpacUnit s = state.spac(q.symbol);
        Map<String, Object> flag = m("realTimeStatus", 1, "shortStatus", 0, "marginStatus", 0, "isSpac", s != null);
        if (s != null) {
            flag.put("bbaeSpacStage", s.stage);
            flag.put("spacSymbolRelationship", m("symbol", q.symbol, "relationshipSymbolList", Arrays.asList(
                    m("type", 1, "title", "Shares", "symbol", s.share, "defaultSelected", s.share.equals(q.symbol)),
                    m("type", 2, "title", "Units", "symbol", s.unit, "defaultSelected", s.unit.equals(q.symbol)),
                    m("type", 3, "title", "Warrants", "symbol", s.warrant, "defaultSelected", s.warrant.equals(q.symbol)))));
        }
        return flag;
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
        return m("serverStatus", state.searchClosed ? 1 : 0, "sleepSeconds", 0, "results", results);
    }

    /** The search page's hot list (HotStockItem): the server's stocks and ETFs, most traded (by volume) first, ten at most. */
    private List<Object> searchRank() {
        synchronized (state) {
            List<State.Quote> hot = new ArrayList<>(state.quotes.values());
            hot.sort((a, b) -> Long.compare(b.volume, a.volume));
            List<Object> out = new ArrayList<>();
            for (State.Quote q : hot.subList(0, Math.min(10, hot.size()))) {
                out.add(m("symbol", q.symbol, "name", q.name, "price", q.last.toPlainString(), "change", q.change().toPlainString(),
                        "changePercent", q.changePercent().toPlainString(), "stockType", 1));
            }
            return out;
        }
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

    /**
     * The plates of a market (StockRanking of GeneralStockModel): each plate's change is the mean of
     * its members' change percent and its volume their sum. Leading plates rank by change, highest
     * first; hot plates by volume. Like the rankings, only market "1" (the US) holds any.
     */
    private Map<String, Object> plates(String stockType, boolean leading, int skip, int take) {
        synchronized (state) {
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("1".equals(stockType)) {
                for (Map.Entry<String, List<String>> plate : state.plates.entrySet()) {
                    List<String> members = plate.getValue().subList(1, plate.getValue().size());
                    BigDecimal change = BigDecimal.ZERO;
                    long volume = 0;
                    for (String symbol : members) {
                        change = change.add(state.quote(symbol).changePercent());
                        volume += state.quote(symbol).volume;
                    }
                    rows.add(m("Symbol", plate.getKey(), "Name", plate.getValue().get(0), "ChineseName", plate.getValue().get(0),
                            "twName", plate.getValue().get(0), "esName", plate.getValue().get(0), "StockType", 1, "Currency", "USD",
                            "PercentChangeFromPreviousClose", change.divide(BigDecimal.valueOf(members.size()), 2, RoundingMode.HALF_UP),
                            "Volume", volume));
                }
            }
            String key = leading ? "PercentChangeFromPreviousClose" : "Volume";
            rows.sort((a, b) -> new BigDecimal(String.valueOf(b.get(key))).compareTo(new BigDecimal(String.valueOf(a.get(key)))));
            return m("Data", slice(rows, Math.max(skip, 0), take),
                    "Count", rows.size());
        }
    }

    /**
     * Time-trend bars (ResponseInfo) of the symbol's last {@code days} trading days, {@code minutes}
     * a bar, over the session of the trading period (1 pre-market 04:00 to 09:30, 3 after hours 16:00
     * to 20:00, else the regular 09:30 to 16:00 New York). Each day is its K-line candle
     * (dailyCandles) walked open, high, low, close; the last day, the live quote, only up to the
     * current minute while its session runs; today's pre-market and after hours are the tape's
     * prints (tapeTrend). Times are the app's server time (GMT+8).
     */
    private Map<String, Object> timeTrend(State.Quote q, int days, int minutes, int tradingPeriod) {
        List<BigDecimal[]> candles = new ArrayList<>();
        List<LocalDate> dates = state.dailyCandles(q, candles);
        int step = Math.max(1, minutes);
        int session = tradingPeriod == 1 || tradingPeriod == 3 ? tradingPeriod : 2;
        int from = State.SESSION_STARTS[session - 1];
        int length = State.SESSION_STARTS[session] - from;
        int perDay = (length + step - 1) / step;
        ZoneId ny = ZoneId.of("America/New_York");
        if (session != 2 && dates.get(dates.size() - 1).equals(state.nyDate()))
            return tapeTrend(q, state.nyDate().atTime(from / 60, from % 60).atZone(ny), length, session == 1 ? q.prevClose : q.close);
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd");
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss");
        ZoneId server = ZoneId.of("GMT+8");
        List<Object> bars = new ArrayList<>();
        BigDecimal max = null, min = null, totalVolume = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;
        java.time.ZonedDateTime open = null;
        int first = Math.max(1, dates.size() - Math.max(1, days));
        for (int d = first; d < dates.size(); d++) {
            BigDecimal[] c = candles.get(d);
            BigDecimal prevClose = candles.get(d - 1)[3];
            open = dates.get(d).atTime(from / 60, from % 60).atZone(ny);
            int count = perDay;
            if (dates.get(d).equals(state.nyDate())) {
                long elapsed = java.time.Duration.between(open, state.nyNow()).toMinutes();
                count = (int) Math.max(1, Math.min(perDay, (elapsed + step - 1) / step));
            }
            // the day's path: open, then high, then low, then close, each a third of the session;
            // pre-market and after hours from where the session before ended to the quote
            BigDecimal begin = tradingPeriod == 1 ? prevClose : q.close;
            BigDecimal[] path = tradingPeriod % 2 == 1 ? new BigDecimal[] {begin, begin, c[3], c[3]} : new BigDecimal[] {c[0], c[1], c[2], c[3]};
            BigDecimal volume = c[4].divide(BigDecimal.valueOf(perDay), 0, RoundingMode.DOWN);
            BigDecimal amount = BigDecimal.ZERO, traded = BigDecimal.ZERO;
            BigDecimal previous = path[0];
            for (int i = 0; i < count; i++) {
                double t = (i + 1) * 3.0 / perDay;
                int leg = (int) Math.min(2, Math.floor(t));
                BigDecimal close = i == perDay - 1 || (i == count - 1 && dates.get(d).equals(state.nyDate()))
                        ? c[3]
                        : path[leg].add(path[leg + 1].subtract(path[leg]).multiply(BigDecimal.valueOf(Math.min(1, t - leg)))).setScale(2, RoundingMode.HALF_UP);
                BigDecimal high = previous.max(close), low = previous.min(close);
                amount = amount.add(close.multiply(volume));
                traded = traded.add(volume);
                java.time.ZonedDateTime start = open.plusMinutes((long) i * step).withZoneSameInstant(server);
                java.time.ZonedDateTime end = open.plusMinutes((long) (i + 1) * step).withZoneSameInstant(server);
                BigDecimal change = close.subtract(prevClose);
                bars.add(m("StartDate", start.format(day), "StartTime", start.format(time), "EndDate", end.format(day),
                        "EndTime", end.format(time), "Open", previous, "High", high, "Low", low, "Close", close,
                        "Volume", volume, "Amount", State.money(close.multiply(volume)),
                        // a contract the server quotes has no volume: its average is its price
                        "VWAP", traded.signum() == 0 ? close : amount.divide(traded, 2, RoundingMode.HALF_UP), "PreviousClose", prevClose,
                        "ChangeFromPreviousClose", change, "PercentChangeFromPreviousClose", percent(change, prevClose)));
                max = max == null ? high : max.max(high);
                min = min == null ? low : min.min(low);
                totalVolume = totalVolume.add(volume);
                totalAmount = totalAmount.add(close.multiply(volume));
                previous = close;
            }
        }
        java.time.format.DateTimeFormatter stamp = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // the last day's middle: its label under the bar that ends at mid-session
        int middle = perDay / 2;
        return m("Bars", bars, "MaxCount", perDay * Math.max(1, days), "Max", max, "Min", min,
                "PreviousClose", candles.get(Math.max(0, dates.size() - 2))[3], "TotalVolume", totalVolume,
                "totalAmount", State.money(totalAmount), "startTime", open.withZoneSameInstant(server).format(stamp),
                "middleTime", open.plusMinutes((long) middle * step).withZoneSameInstant(server).format(stamp),
                "middleTimeIndex", perDay * (Math.max(1, days) - 1) + middle - 1,
                "endTime", open.plusMinutes(length).withZoneSameInstant(server).format(stamp));
    }

    /** The session a day's chart shows: pre-market or after hours while New York is in it, else the regular one. */
    private int shownSession() {
        int period = state.tradingPeriod();
        return period % 2 == 1 ? period : 2;
    }

    /** The extended session now, or the one that comes next: pre-market before the open, else after hours. */
    private int extendedSession() {
        int period = state.tradingPeriod();
        if (period % 2 == 1) return period;
        java.time.ZonedDateTime ny = state.nyNow();
        return ny.getHour() * 60 + ny.getMinute() < State.SESSION_STARTS[1] ? 1 : 3;
    }

    /** The start (New York) of the overnight session that ran last or runs now: after hours' end. */
    private java.time.ZonedDateTime overnightStart() {
        java.time.ZonedDateTime now = state.nyNow();
        int from = State.SESSION_STARTS[3];
        java.time.ZonedDateTime start = now.toLocalDate().atTime(from / 60, from % 60).atZone(now.getZone());
        return now.isBefore(start) ? start.minusDays(1) : start;
    }

    /** The overnight session (from after hours' end to pre-market's start, New York) that ran last or runs now. */
    private Map<String, Object> overnightTrend(State.Quote q) {
        return tapeTrend(q, overnightStart(), 24 * 60 - State.SESSION_STARTS[3] + State.SESSION_STARTS[0], q.close);
    }

    /**
     * The session of length minutes from start (New York): a bar a minute up to now, each from the
     * tape's prints within it, the last's up to now, the first opening at the last price before the
     * session (opening when the tape holds none).
     */
    private Map<String, Object> tapeTrend(State.Quote q, java.time.ZonedDateTime start, int length, BigDecimal opening) {
        java.time.ZonedDateTime now = state.nyNow();
        int count = (int) Math.max(1, Math.min(length, java.time.Duration.between(start, now).toMinutes()));
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd");
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss");
        java.time.format.DateTimeFormatter stamp = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        ZoneId server = ZoneId.of("GMT+8");
        synchronized (state) {
            List<State.Print> tape = new ArrayList<>(state.prints(q.symbol, 0));
            // oldest first; prints of one millisecond keep the tape's order, the newest last
            java.util.Collections.reverse(tape);
            tape.sort(java.util.Comparator.comparingLong(p -> p.at));
            long begin = start.toInstant().toEpochMilli(), end = Math.min(now.toInstant().toEpochMilli(), begin + length * 60_000L);
            BigDecimal previous = opening;
            int k = 0;
            for (; k < tape.size() && tape.get(k).at < begin; k++) previous = tape.get(k).price;
            BigDecimal prevClose = previous, max = null, min = null, traded = BigDecimal.ZERO, amount = BigDecimal.ZERO;
            List<Object> bars = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                BigDecimal open = previous, high = previous, low = previous, volume = BigDecimal.ZERO, barAmount = BigDecimal.ZERO;
                for (; k < tape.size() && tape.get(k).at < (i == count - 1 ? end : begin + (i + 1) * 60_000L); k++) {
                    State.Print p = tape.get(k);
                    high = high.max(p.price);
                    low = low.min(p.price);
                    volume = volume.add(p.volume);
                    barAmount = barAmount.add(p.price.multiply(p.volume));
                    previous = p.price;
                    max = max == null ? p.price : max.max(p.price);
                    min = min == null ? p.price : min.min(p.price);
                }
                // while the session runs and its tape holds no print, its last bar ends at the quote's last price, as the plate reads
                if (i == count - 1 && max == null && end < begin + length * 60_000L) {
                    previous = q.last;
                    high = high.max(previous);
                    low = low.min(previous);
                }
                traded = traded.add(volume);
                amount = amount.add(barAmount);
                java.time.ZonedDateTime barStart = start.plusMinutes(i).withZoneSameInstant(server);
                java.time.ZonedDateTime barEnd = start.plusMinutes(i + 1).withZoneSameInstant(server);
                BigDecimal change = previous.subtract(prevClose);
                bars.add(m("StartDate", barStart.format(day), "StartTime", barStart.format(time), "EndDate", barEnd.format(day),
                        "EndTime", barEnd.format(time), "Open", open, "High", high, "Low", low, "Close", previous,
                        "Volume", volume, "Amount", State.money(barAmount),
                        "VWAP", traded.signum() == 0 ? previous : amount.divide(traded, 2, RoundingMode.HALF_UP), "PreviousClose", prevClose,
                        "ChangeFromPreviousClose", change, "PercentChangeFromPreviousClose", percent(change, prevClose)));
            }
            // the session's high and low are its prints'; the price it stands at when it has none
            return m("Bars", bars, "MaxCount", length, "PreviousClose", prevClose, "Max", max == null ? previous : max, "Min", min == null ? previous : min,
                    "TotalVolume", traded, "totalAmount", State.money(amount), "tradingPeriod", 0,
                    "startTime", start.withZoneSameInstant(server).format(stamp),
                    "middleTime", start.plusMinutes(length / 2).withZoneSameInstant(server).format(stamp), "middleTimeIndex", length / 2 - 1,
                    "endTime", start.plusMinutes(length).withZoneSameInstant(server).format(stamp));
        }
    }

    /**
     * The symbol's trades on the server's tape (TimeAndSaleList), newest first, at most limit of
     * them (all for 0): each tick of its price and each fill, in the app's server time.
     */
    private Map<String, Object> timeAndSales(State.Quote q, int limit) {
        SimpleDateFormat time = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<Object> rows = new ArrayList<>();
        for (State.Print p : state.prints(q.symbol, limit)) {
            rows.add(m("id", p.id, "time", time.format(new Date(p.at)), "price", p.price, "volume", p.volume, "side", p.side));
        }
        return m("needHandleTimeAndSale", true, "timeAndSaleList", rows);
    }

    /**
     * The stock's contracts of the type (1 calls, 2 puts) most traded today (OptionRankPrice): by
     * the contracts of its fills on the server's tape, at most ten, the most traded first.
     */
    private Map<String, Object> optionRank(State.Quote q, int type) {
        Map<String, BigDecimal> volumes = new LinkedHashMap<>();
        synchronized (state) {
            for (State.Print p : state.tape) {
                if (!q.symbol.equals(State.underlying(p.symbol)) || State.isCall(p.symbol) == (type == 2) || !State.nyDay(p.at).equals(state.nyDate())) {
                    continue;
                }
                volumes.merge(p.symbol, p.volume, BigDecimal::add);
            }
        }
        List<Map.Entry<String, BigDecimal>> ranked = new ArrayList<>(volumes.entrySet());
        ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : slice(ranked, 0, 10)) {
            Map<String, Object> c = tiny(state.option(e.getKey()));
            rows.add(m("optionType", c.get("type"), "optionSymbol", e.getKey(), "underlying", q.symbol,
                    "expiryDate", c.get("displayExpirationDate"), "displayExpireDate", c.get("expirationDate"),
                    "strike", c.get("strikePrice"), "vol", e.getValue(), "price", c.get("lastPrice"),
                    "changePercent", c.get("changePercent"), "ask", c.get("askSize"), "bid", c.get("bidSize")));
        }
        return m("updateTime", state.now("yyyy-MM-dd HH:mm:ss", "GMT+8"), "optionRankList", rows);
    }

    /**
     * An ETF's profile (ETFBaseInfoModel): the server's ETFs hold its US stocks, weighted by the
     * day's traded value (last times volume); the sectors are the plates of those holdings.
     */
    private Map<String, Object> etfFundamental(State.Quote q) {
        synchronized (state) {
            List<State.Quote> holdings = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (State.Quote s : state.quotes.values()) {
                if (s.type != 0) continue;
                holdings.add(s);
                total = total.add(s.last.multiply(BigDecimal.valueOf(s.volume)));
            }
            holdings.sort((a, b) -> b.last.multiply(BigDecimal.valueOf(b.volume)).compareTo(a.last.multiply(BigDecimal.valueOf(a.volume))));
            List<Object> top = new ArrayList<>();
            Map<String, BigDecimal> sectors = new LinkedHashMap<>();
            for (State.Quote s : holdings) {
                BigDecimal weight = s.last.multiply(BigDecimal.valueOf(s.volume)).divide(total, 4, RoundingMode.HALF_UP);
                if (top.size() < 10) {
                    top.add(m("symbol", s.symbol, "holdingName", s.name,
                            "holdingPercent", m("raw", weight, "fmt", weight.movePointRight(2).setScale(2, RoundingMode.HALF_UP) + "%")));
                }
                String sector = plate(s.symbol);
                if (sector != null) sectors.merge(sector, weight, BigDecimal::add);
            }
            List<Object> sectorList = new ArrayList<>();
            // exposure weights are percents (0-100)
            for (Map.Entry<String, BigDecimal> e : sectors.entrySet()) sectorList.add(m("name", e.getKey(), "value", e.getValue().movePointRight(2)));
            Map<String, Object> detail = stockDetail(q);
            return m("symbol", q.symbol, "description", q.name, "assetClass", "Equity", "assertClassI18n", "Equity",
                    "region", "US", "regionI18n", "United States", "nav", q.last, "averageOf30", q.volume,
                    "high52Weeks", detail.get("High52Weeks"), "low52Weeks", detail.get("Low52Weeks"),
                    "geographicExposureList", Collections.singletonList(m("name", "United States", "value", BigDecimal.valueOf(100))),
                    "currencyExposureList", Collections.singletonList(m("name", "USD", "value", BigDecimal.valueOf(100))),
                    "sectorExposureList", sectorList, "top10HoldingList", top, "dividendInfoList", new ArrayList<>());
        }
    }

    /** Why the stock moves (StockMoverNews): its day's change as one headline, one id a symbol and day; none while unchanged. */
    private Map<String, Object> moverNews(State.Quote q) {
        synchronized (state) {
            if (q.change().signum() == 0) return m();
            return m("id", q.symbol + "-" + state.nyDate(), "title", q.name + " (" + q.symbol + ") " + (q.change().signum() > 0 ? "rises " : "falls ")
                    + q.changePercent().abs() + "% to $" + q.last.toPlainString());
        }
    }

    /** An article (Information) by its id: the announcement as its company published it, the company as its source. */
    private MockResponse article(int id) {
        synchronized (state) {
            for (State.Announcement a : state.announcements) {
                if (a.id == id) {
                    return ok(m("id", String.valueOf(a.id), "type", "notice", "subject", a.title, "content", a.content,
                            "source", state.quote(a.symbol).name, "publishTime", State.time(a.publishedAt), "tips", ""));
                }
            }
        }
        return fail(NOT_FOUND, "No article " + id + ".");
    }

    /** The messages above a stock's detail (InformList): the user's working orders in the symbol. */
    private List<Object> topMessages(State.User u, State.Quote q) {
        List<Object> out = new ArrayList<>();
        if (u == null) return out;
        synchronized (state) {
            int working = orders(u, q.symbol, true).size();
            if (working > 0) {
                out.add(m("type", 0, "hiddenFlag", 0, "buttons", new ArrayList<>(),
                        "message", "You have " + working + " open order" + (working == 1 ? "" : "s") + " for " + q.symbol + "."));
            }
        }
        return out;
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

    /** Whether the contract held may be exercised early, and the request still to be carried out if there is one. */
    private Map<String, Object> exerciseInfo(State.User u, String symbol) {
        synchronized (state) {
            State.Exercise pending = symbol == null ? null : state.pendingExercise(u, symbol);
            boolean held = symbol != null && state.exercisable(u, symbol).signum() > 0;
            return m("supportExercise", held || pending != null, "canModify", pending != null,
                    "exerciseVo", pending == null ? null : exerciseVo(u, symbol, pending.contracts, pending));
        }
    }

    /**
     * An exercise as the app shows it: the contract's name, what may be exercised and what is asked
     * for, the day whose close carries it out; clientOrderId names the contract.
     */
    private Map<String, Object> exerciseVo(State.User u, String symbol, BigDecimal asked, State.Exercise pending) {
        LocalDate day = pending == null ? state.exerciseDay() : pending.exerciseOn;
        BigDecimal strike = State.strike(symbol);
        String name = State.underlying(symbol) + " " + State.expiration(symbol).format(US_DAY) + " " + strike.stripTrailingZeros().toPlainString()
                + (State.isCall(symbol) ? " Call" : " Put");
        return m("exerciseId", pending == null ? null : pending.id, "optionSymbolName", name, "orderStatus", pending == null ? null : pending.status,
                "availableToExercise", state.exercisable(u, symbol), "expectToExercise", asked, "exerciseDate", day.toString(),
                "displayExerciseDate", day.format(US_DAY), "clientOrderId", symbol);
    }

    private MockResponse exercisePreview(State.User u, String symbol) {
        synchronized (state) {
            BigDecimal available = symbol == null ? BigDecimal.ZERO : state.exercisable(u, symbol);
            if (available.signum() <= 0) return fail(REFUSED, "You hold no contracts of this option that can be exercised.");
            State.Exercise pending = state.pendingExercise(u, symbol);
            Map<String, Object> vo = exerciseVo(u, symbol, pending == null ? available : pending.contracts, pending);
            // exercising a contract out of the money costs more than trading the shares
            BigDecimal strike = State.strike(symbol);
            BigDecimal price = state.quote(State.underlying(symbol)).last;
            boolean call = State.isCall(symbol);
            if (call ? strike.compareTo(price) > 0 : strike.compareTo(price) < 0) {
                vo.put("tips", "This contract is out of the money: exercising it " + (call ? "buys" : "sells") + " shares at $" + strike.toPlainString()
                        + " while they trade at $" + price.toPlainString() + ". Continue?");
            }
            return ok(vo);
        }
    }

    /** Asks for (1), cancels (2) or changes (3) the exercise of the contract the request names. */
    private MockResponse submitExercise(State.User u, Req r) {
        JsonObject body = r.json();
        JsonObject vo = body != null && body.has("exerciseVo") && body.get("exerciseVo").isJsonObject() ? body.getAsJsonObject("exerciseVo") : new JsonObject();
        String symbol = vo.has("clientOrderId") && !vo.get("clientOrderId").isJsonNull() ? vo.get("clientOrderId").getAsString() : null;
        if (symbol == null || state.option(symbol) == null) return fail(REFUSED, "The request names no option contract.");
        synchronized (state) {
            if (r.num("requestType", 1) == 2) {
                return state.cancelExercise(u, symbol) ? ok("") : fail(REFUSED, "This request can no longer be cancelled.");
            }
            BigDecimal asked = vo.has("expectToExercise") && !vo.get("expectToExercise").isJsonNull() ? vo.get("expectToExercise").getAsBigDecimal() : null;
            String refused = state.requestExercise(u, symbol, asked);
            return refused == null ? ok(state.pendingExercise(u, symbol).id) : fail(REFUSED, refused);
        }
    }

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
        // the sessions it may fill in; a form without them allows extended hours by allowExtHrsFill
        o.orderTradingPeriod = r.num("orderTradingPeriod", Boolean.parseBoolean(r.q("allowExtHrsFill")) ? 1 : 0);
        if ("STOP".equals(o.type)) o.limitPrice = null;
        return o;
    }

    private MockResponse validate(State.User u, Req r, int side) {
        State.Order o = order(r, side);
        String refusal = blank(r.q("orderNumber")) ? state.check(u, o) : state.checkModify(u, r.q("orderNumber"), o);
        if (refusal != null) return fail(REFUSED, refusal);
        synchronized (state) {
            State.Quote q = state.quote(o.symbol);
            BigDecimal price = o.limitPrice != null ? o.limitPrice : o.stopPrice != null ? o.stopPrice : q.last;
            BigDecimal total = State.money(o.quantity.multiply(price).multiply(state.shares(o.symbol)));
            Map<String, Object> out = m("tips", new ArrayList<>(), "type", o.type, "name", q.name, "symbol", q.symbol, "total", total,
                    "totalWithCommission", total, "expectedCommission", BigDecimal.ZERO, "expectedPlatformFee", BigDecimal.ZERO,
                    "orderSide", q.type == State.OPTION ? side + 4 : side, "orderTimeInForce", o.timeInForce, "entrustAmount", o.quantity.toPlainString(),
                    "entrustPrice", o.limitPrice != null ? o.limitPrice : o.stopPrice, "stopPrice", o.stopPrice,
                    "orderTotal", total, "allowExtHrsFill", o.orderTradingPeriod == 1, "displayAmount", o.quantity,
                    "orderTradingPeriod", o.orderTradingPeriod, "isHighRisk", false);
            if (q.type == State.OPTION) out.putAll(packageFees(u, o.quantity.intValue()));
            out.putAll(marginInfo(u, o.symbol, side, o.quantity));
            return ok(out);
        }
    }

    /**
     * What an option order's contracts take from the user's packages (those working orders don't
     * hold), and what the others cost: nothing, as the server charges no commission or fee.
     */
    private Map<String, Object> packageFees(State.User u, int contracts) {
        int in = state.packageCover(u, contracts);
        return m("inPackageAmount", in, "outPackageAmount", contracts - in, "outPackageCommission", BigDecimal.ZERO.setScale(2),
                "optionOrf", BigDecimal.ZERO.setScale(2));
    }

    private MockResponse placeOrder(State.User u, Req r, int side) {
        State.Order o = order(r, side);
        synchronized (state) {
            if (!blank(r.q("orderNumber"))) {
                String refusal = state.checkModify(u, r.q("orderNumber"), o);
                return refusal != null ? fail(REFUSED, refusal) : ok(state.modify(u, r.q("orderNumber"), o).orderNo);
            }
            String refusal = state.check(u, o);
            if (refusal != null) return fail(REFUSED, refusal);
            return placeNew(u, o, r);
        }
    }

    /** Places a checked order; one copied from a shared order (the copyOrderNumber it carries) counts among that order's copies. */
    private MockResponse placeNew(State.User u, State.Order o, Req r) {
        state.place(u, o);
        state.recordCopy(u, r.q("copyOrderNumber"), o);
        return ok(o.orderNo);
    }

    /** What the buying power (with margin) and the cash alone buy at the request's price; options only with the cash. */
    private MockResponse buyPower(State.User u, Req r) {
        State.Quote q = state.quote(r.q("symbol"));
        synchronized (state) {
            BigDecimal bp = r.num("orderSide", State.BUY) == State.SHORT ? state.shortingPower(u) : state.buyingPower(u);
            BigDecimal price = r.dec("entrustPrice");
            if ((price == null || price.signum() <= 0) && q != null) price = q.last;
            BigDecimal unit = q == null ? BigDecimal.ONE : state.shares(q.symbol);
            boolean priced = price != null && price.signum() > 0;
            BigDecimal shares = priced ? bp.divide(price.multiply(unit), 0, RoundingMode.DOWN) : BigDecimal.ZERO;
            BigDecimal cash = priced ? state.withdrawable(u).divide(price.multiply(unit), 0, RoundingMode.DOWN) : BigDecimal.ZERO;
            return ok(m("marginQuantity", shares, "nonMarginQuantity", cash, "marginCount", shares.intValue(),
                    "nonMarginCount", cash.intValue(), "marginAmount", bp, "contractAmount", cash.intValue(),
                    "optionContractAmount", cash, "optionLevel", u.optionLevel, "actualOptionLevel", u.optionLevel, "contractSpc", unit.intValue()));
        }
    }

    /**
     * The request's order's effect on the margin (none without a quantity): the requirement's
     * change, the rate the position is held at (in percent) and the symbol's share of the
     * positions' value after it.
     */
    private Map<String, Object> marginInfo(State.User u, State.Quote q, Req r) {
        int side = q.type == State.OPTION ? optionSide(r.num("orderSide", 5)) : r.num("orderSide", State.BUY);
        BigDecimal quantity = order(r, side).quantity;
        return marginInfo(u, q.symbol, side, quantity == null ? BigDecimal.ZERO : quantity);
    }

    /**
     * An order's effect on the margin, as marginInfo above and validate send it, with the yearly
     * interest rate (in percent) State charges: on short positions for shorts and covers, on the
     * margin debit otherwise.
     */
    private Map<String, Object> marginInfo(State.User u, String symbol, int side, BigDecimal quantity) {
        if (side == State.SELL || side == State.SHORT) quantity = quantity.negate();
        boolean shorts = side == State.SHORT || side == State.COVER;
        BigDecimal rate = shorts ? State.SHORT_MAINTENANCE : State.LONG_MAINTENANCE;
        synchronized (state) {
            Map<String, Object> out = marginInfo(u, state.requirementChange(u, symbol, quantity));
            out.putAll(m("marginRatio", rate.movePointRight(2).stripTrailingZeros().toPlainString(), "marginRatioType", 0,
                    "positionRatio", state.concentration(u, symbol, quantity).toPlainString(),
                    "marginInterestRate", (shorts ? State.SHORT_RATE : State.MARGIN_RATE).movePointRight(2).setScale(2) + "%"));
            return out;
        }
    }

    /**
     * An order's effect on the margin: the change of the maintenance requirement, what the open
     * calls ask for (-1 with none) and what of it the order meets (the requirement's fall, no more
     * than the calls), and the user's day-trade status with today's day trades left.
     */
    private Map<String, Object> marginInfo(State.User u, BigDecimal change) {
        synchronized (state) {
            Map<String, Object> out = dayTradeInfo(u);
            out.put("leftDayTradingCount", ((Map<?, ?>) ((List<?>) out.remove("leftT0Number")).get(0)).get("num"));
            BigDecimal called = BigDecimal.ZERO;
            for (State.MarginCall c : state.marginCalls(u)) called = called.add(c.amount);
            out.putAll(m("isHighRisk", false, "hasMarginChange", change.signum() != 0, "marginChange", change,
                    "canCoveredAmount", called.min(change.negate().max(BigDecimal.ZERO)), "changeDetail", new ArrayList<>(),
                    "lastCallAmount", (boolean) out.get("hasValidCall") ? called : new BigDecimal("-1.00")));
            return out;
        }
    }

    /** A spread's effect on the margin: the requirement's change once entrustAmount of its buy leg is bought and of its sell leg sold. */
    private MockResponse spreadMarginChange(State.User u, Req r) {
        State.Quote buy = r.q("buyLegSymbol") == null ? null : state.option(r.q("buyLegSymbol"));
        State.Quote sell = r.q("sellLegSymbol") == null ? null : state.option(r.q("sellLegSymbol"));
        BigDecimal quantity = r.dec("entrustAmount");
        if (buy == null || sell == null || quantity == null) return ok(marginInfo(u, BigDecimal.ZERO));
        return ok(spreadMarginInfo(u, buy.symbol, sell.symbol, quantity));
    }

    /** A spread's effect on the margin once the quantity of its buy leg is bought and of its sell leg sold. */
    private Map<String, Object> spreadMarginInfo(State.User u, String buy, String sell, BigDecimal quantity) {
        synchronized (state) {
            return marginInfo(u, state.requirementChange(u, buy, quantity).add(state.requirementChange(u, sell, quantity.negate())));
        }
    }

    private MockResponse closeAmount(State.User u, State.Quote q, int side) {
        synchronized (state) {
            State.Position p = u.positions.get(q.symbol);
            BigDecimal enable = side == State.COVER ? state.coverable(u, q.symbol) : state.sellable(u, q.symbol);
            return ok(m("enableAmount", enable, "enableAmountInt", enable.setScale(0, RoundingMode.DOWN), "hasFractions", true, "tradeMultiplier", state.shares(q.symbol),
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

    /**
     * The orders an order list asks for: placed within its New York dates (startDate to endDate,
     * MM/dd/yyyy as the lists send them), of its status filter (1 filled, 2 cancelled, 3 partly
     * filled: none, the server fills an order whole; else all).
     */
    private static List<State.Order> listed(List<State.Order> orders, Req r) {
        LocalDate from = listDay(r.q("startDate"), LocalDate.MIN), to = listDay(r.q("endDate"), LocalDate.MAX);
        int filter = r.num("filter", 0);
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : orders) {
            LocalDate day = State.nyDay(o.createdAt);
            if (day.isBefore(from) || day.isAfter(to) || filter == 1 && !State.FILLED.equals(o.status)
                    || filter == 2 && !State.CANCELLED.equals(o.status) || filter == 3) {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    private static LocalDate listDay(String text, LocalDate fallback) {
        try {
            return blank(text) ? fallback : LocalDate.parse(text.trim(), US_DAY);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The option orders (single contracts and spreads) among the orders. */
    private static List<State.Order> options(List<State.Order> orders) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : orders) {
            if (State.underlying(o.symbol) != null) out.add(o);
        }
        return out;
    }

    /**
     * The user's fills of a symbol (UserTradeRecord), oldest first, each a buy (buy, cover) or a
     * sell (sell, short) at its fill time: of one session today (tradingPeriod as the app sends
     * it: 1 pre-market, 2 regular, 3 after hours, 5 overnight, 6 all day), of the last trading days
     * (days) or of a New York year (year).
     */
    private List<Object> tradeRecords(State.User u, Req r) {
        BigDecimal session = r.dec("tradingPeriod"), days = r.dec("days"), year = r.dec("year");
        LocalDate from = State.businessDaysAfter(state.nyDate(), days == null ? 0 : Math.min(0, 1 - days.intValue()));
        List<Object> out = new ArrayList<>();
        for (State.Order o : completed(u, r.q("symbol"))) {
            LocalDate day = State.nyDay(o.doneAt);
            int period = State.tradingPeriod(o.doneAt);
            if (!State.FILLED.equals(o.status) || o.sellLeg != null || year != null && day.getYear() != year.intValue()
                    || (days != null || session != null) && day.isBefore(from)
                    || session != null && session.intValue() != 6 && session.intValue() != (period == 0 ? 5 : period)) {
                continue;
            }
            boolean buy = o.side == State.BUY || o.side == State.COVER;
            out.add(0, m("tradeTime", State.time(o.doneAt), buy ? "buyQty" : "sellQty", o.filledQuantity.toPlainString(),
                    buy ? "buyPrice" : "sellPrice", o.filledPrice.toPlainString()));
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
            // an option order's side as the app reads it: 5 buy to open, 6 sell to close, 7 sell to open, 8 buy to close
            boolean option = q.type == State.OPTION;
            // a spread's side: 9 opens it, 10 closes it; its legs as 5 buy to open, 7 sell to open, 8 buy to close, 6 sell to close
            boolean closes = o.side == State.SELL;
            String side = o.sellLeg != null ? (closes ? "10" : "9") : String.valueOf(option ? o.side + 4 : o.side);
            List<Object> legs = o.sellLeg == null ? null : Arrays.asList(
                    m("symbol", o.symbol, "symbolName", q.name, "entrustBs", closes ? "8" : "5", "canViewDetails", true),
                    m("symbol", o.sellLeg, "symbolName", state.quote(o.sellLeg).name, "entrustBs", closes ? "6" : "7", "canViewDetails", true));
            BigDecimal price = o.limitPrice != null ? o.limitPrice : o.stopPrice;
            String status = working ? "Working" : State.FILLED.equals(o.status) ? "Filled" : "Cancelled";
            return m("EntrustNo", o.orderNo, "ClientOrderId", o.orderNo, "oriClientOrderId", o.orderNo, "ReportNo", o.orderNo, "SerialNo", o.orderNo,
                    "Symbol", o.symbol, "SymbolId", o.symbol, "Name", q.name, "ChineseName", q.name, "ExchangeCode", q.exchange,
                    "StockType", "1", "EntrustType", o.type, "EntrustProp", o.type, "RealType", o.type, "EntrustBs", side,
                    "EntrustStatus", o.status, "RealStatus", status, "EntrustAmount", o.quantity, "EntrustPrice", price,
                    "StopPrice", o.stopPrice, "TotalPrice", price == null ? null : State.money(o.quantity.multiply(price).multiply(state.shares(o.symbol))),
                    "EntrustTime", State.time(o.createdAt), "InitDate", State.time(o.createdAt),
                    "BusinessAmount", o.filledQuantity, "BusinessPrice", o.filledPrice,
                    "BusinessBalance", o.filledPrice == null ? null : State.money(o.filledQuantity.multiply(o.filledPrice).multiply(state.shares(o.symbol))),
                    "BusinessTime", State.FILLED.equals(o.status) ? State.time(o.doneAt) : null,
                    "cancelTime", State.CANCELLED.equals(o.status) ? State.time(o.doneAt) : null,
                    "cancelStatus", working, "WithdrawFlag", working ? "1" : "0", "canModify", working, "Commissions", BigDecimal.ZERO, "TimeInForce", o.timeInForce,
                    "AllowExtHrsFill", o.orderTradingPeriod == 1, "orderTradingPeriod", o.orderTradingPeriod, "displayAmount", o.quantity, "option", option,
                    "canViewDetails", true, "isShare", o.realized != null && o.sellLeg == null,
                    "inPackageAmount", o.packageContracts, "outPackageCommission", option ? BigDecimal.ZERO.setScale(2) : null,
                    "entrustOrderType", o.sellLeg != null ? 2 : null, "subOrderList", legs);
        }
    }

    /** An order as a text to share (ShareText): what it does and its terms, keyed by its number. */
    private MockResponse shareText(State.User u, String orderNo) {
        State.Order o = state.findOrder(u, orderNo);
        if (o == null) return fail(NOT_FOUND, "The order was not found.");
        synchronized (state) {
            String[] sides = {"", "Buy", "Sell", "Short", "Buy to cover"};
            BigDecimal price = o.filledPrice != null ? o.filledPrice : o.limitPrice != null ? o.limitPrice : o.stopPrice;
            String content = "[" + sides[o.side] + "] " + sides[o.side] + " " + o.symbol + " " + o.quantity.toPlainString()
                    + (State.underlying(o.symbol) == null ? " shares" : " contracts")
                    + (price == null ? " at market" : " at $" + price.toPlainString() + "/each") + ", " + o.type + " " + o.timeInForce
                    + ", placed on " + State.time(o.createdAt);
            return ok(m("content", content, "key", o.orderNo));
        }
    }

    /**
     * A filled sell or cover as its share card (ShareOrderModel): the price it filled at, the
     * position's cost it closed and what it made on that cost in percent.
     */
    private MockResponse closedTradeShare(State.User u, String orderNo) {
        State.Order o = state.findOrder(u, orderNo);
        if (o == null || o.realized == null) return fail(NOT_FOUND, "No closed trade " + orderNo + " was found.");
        synchronized (state) {
            State.Quote q = state.quote(o.symbol);
            BigDecimal units = o.filledQuantity.multiply(state.shares(o.symbol));
            // a sell made its price less the cost, a cover the cost less its price
            BigDecimal perUnit = o.realized.divide(units, 4, RoundingMode.HALF_UP);
            BigDecimal cost = (o.side == State.COVER ? o.filledPrice.add(perUnit) : o.filledPrice.subtract(perUnit)).setScale(2, RoundingMode.HALF_UP);
            return ok(m("symbol", o.symbol, "name", q.name, "type", q.type == State.OPTION ? 5 : q.type, "isMulti", false,
                    "tradingDate", State.time(o.doneAt), "filledPrice", o.filledPrice, "cost", cost,
                    "orderEarnings", percent(o.realized, cost.multiply(units))));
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
    // community

    /** The app's order sides (OrderSide) as the feed names them. */
    private static final String[] SIDE_NAMES = {"", "Buy", "Sell", "Short", "Buy to Cover", "Buy to Open", "Sell to Close",
            "Sell to Open", "Buy to Close", "Buy Spread", "Sell Spread"};

    /** The feed (1 all, 2 following) from row skip: shared orders filled by startTime (now on a refresh), which the answer gives back. */
    private MockResponse communityFeed(State.User viewer, Req r) {
        synchronized (state) {
            BigDecimal cursor = r.dec("startTime");
            long startTime = cursor != null ? cursor.longValue() : state.clock.millis();
            List<Object> rows = new ArrayList<>();
            for (State.Share s : state.feed(viewer, r.num("feedType", 1) == 2, startTime)) rows.add(feedOrder(viewer, s));
            return ok(m("startTime", startTime, "orderList", slice(rows, r.num("skip", 0), r.num("take", 50))));
        }
    }

    /** A shared order as the viewer's feed shows it (CommunityOrderModel). */
    private Map<String, Object> feedOrder(State.User viewer, State.Share s) {
        State.Order o = s.order;
        State.Quote q = state.quote(o.symbol);
        State.Quote sellLeg = o.sellLeg == null ? null : state.quote(o.sellLeg);
        boolean option = q.type == State.OPTION;
        int side = sellLeg != null ? 9 : option ? o.side + 4 : o.side;
        Map<String, Object> spread = sellLeg == null ? null : spreadFigures(tiny(q), tiny(sellLeg), o.filledPrice, state.quote(State.underlying(q.symbol)));
        BigDecimal closeRate = state.closeRate(s);
        boolean own = s.owner == viewer;
        String type = o.type.charAt(0) + o.type.substring(1).toLowerCase(Locale.US).replace('_', ' ');
        return m("orderNumber", o.orderNo, "cUserId", Long.valueOf(s.owner.userId), "nickName", nickName(s.owner),
                "orderDesc", type + " order, " + o.filledQuantity.stripTrailingZeros().toPlainString() + (option ? " contracts" : " shares"),
                "orderSide", side, "orderSideDesc", SIDE_NAMES[side], "isBuy", o.side == State.BUY,
                "symbol", sellLeg == null ? o.symbol : o.symbol + "/" + sellLeg.symbol,
                "displaySymbol", sellLeg != null ? q.name + "/" + sellLeg.name : option ? q.name : o.symbol,
                "fillTime", State.time(o.doneAt), "price", o.filledPrice.toPlainString(),
                "closeRate", closeRate == null ? "" : closeRate.toPlainString(),
                "hasLike", s.likes.containsKey(viewer.userId), "canLike", !own, "likeCount", s.likes.size(),
                "canCopy", !own, "canRelated", own, "copiedCount", s.copies.size(),
                "isMulti", sellLeg != null, "isOption", option, "optionType", option ? tiny(q).get("type") : null,
                "spreadName", spread == null ? null : spread.get("spreadName"), "spreadType", spread == null ? null : spread.get("spreadType"));
    }

    /** A ranking's traders (stocks or options) by their return over the period (type 1 a week, 2 a month, 3 three months), the ten best. */
    private MockResponse topTraders(String ranking, int type) {
        if (!"stocks".equals(ranking) && !"options".equals(ranking)) return fail(NOT_FOUND, "No ranking " + ranking + ".");
        java.time.ZonedDateTime now = state.nyNow();
        java.time.ZonedDateTime since = type == 3 ? now.minusMonths(3) : type == 2 ? now.minusMonths(1) : now.minusWeeks(1);
        List<Object> rows = new ArrayList<>();
        for (State.TraderReturn t : state.topTraders("options".equals(ranking), since.toInstant().toEpochMilli())) {
            rows.add(m("cUserId", Long.valueOf(t.user.userId), "nickName", nickName(t.user),
                    "value", (t.rate.signum() > 0 ? "+" : "") + t.rate.toPlainString() + "%",
                    "desc", t.trades + (t.trades == 1 ? " trade" : " trades"), "colorCode", t.rate.signum()));
        }
        return ok(slice(rows, 0, 10));
    }

    /** The name the community shows for a user. */
    private static String nickName(State.User u) {
        return u.fullName().isEmpty() ? "User " + u.userId : u.fullName();
    }

    // ---- option packages ----

    /**
     * Option contract fees (OptionFeeModel, OptionContractFee): the contracts the user's packages
     * have left for trades, the packages on offer and what the user can buy them with. Contracts
     * beyond a package cost nothing: the server charges no commission.
     */
    private Map<String, Object> optionFee(State.User u) {
        synchronized (state) {
            BigDecimal power = state.withdrawable(u);
            List<Object> offers = new ArrayList<>();
            BigDecimal cheapest = null;
            for (int i = 1; i <= State.OPTION_PACKAGE_OFFERS.length; i++) {
                BigDecimal price = new BigDecimal(State.OPTION_PACKAGE_OFFERS[i - 1][1]);
                BigDecimal total = State.packageTotal(i);
                cheapest = cheapest == null ? price : cheapest.min(price);
                offers.add(m("id", i, "count", new BigDecimal(State.OPTION_PACKAGE_OFFERS[i - 1][0]), "price", price, "total", total,
                        "enable", u.optionLevel > 0 && total.compareTo(power) <= 0));
            }
            return m("contractPrice", BigDecimal.ZERO, "minContractPrice", cheapest,
                    "availableCount", state.packageContracts(u) - state.packageContractsBlocked(u),
                    "enableBalance", power, "packageList", offers);
        }
    }

    /** The packages in force (soonest to expire first), or the page of those used up or expired (newest first), with the contracts left and held. */
    private Map<String, Object> optionPackages(State.User u, boolean inForce, Req r) {
        synchronized (state) {
            List<Object> rows = new ArrayList<>();
            for (State.OptionPackage p : u.optionPackages) {
                int status = state.packageStatus(p);
                if ((status == 1) != inForce) continue;
                Map<String, Object> row = m("id", p.id, "total", p.total, "last", p.left(), "validity", State.time(p.expiresAt), "status", status);
                if (inForce) rows.add(row);
                else rows.add(0, row);
            }
            int contracts = state.packageContracts(u);
            int blocked = state.packageContractsBlocked(u);
            return m("available", contracts - blocked, "blocked", blocked, "packageList", inForce ? rows : page(rows, r));
        }
    }

    /** A package with the trades that used its contracts, newest first. */
    private MockResponse optionPackage(State.User u, int id) {
        synchronized (state) {
            State.OptionPackage p = state.findPackage(u, id);
            if (p == null) return fail(NOT_FOUND, "The package was not found.");
            List<Object> uses = new ArrayList<>();
            for (State.PackageUse use : p.uses) uses.add(0, m("count", use.count, "time", State.time(use.at), "title", use.title));
            return ok(m("id", p.id, "total", p.total, "used", p.used(), "last", p.left(), "validity", State.time(p.expiresAt),
                    "status", state.packageStatus(p), "detailList", uses));
        }
    }

    /** What buying the package on offer comes to; no voucher applies to packages. */
    private MockResponse packagePreview(int offer) {
        if (offer < 1 || offer > State.OPTION_PACKAGE_OFFERS.length) return fail(NOT_FOUND, "This package is not offered.");
        return ok(m("contractAmount", new BigDecimal(State.OPTION_PACKAGE_OFFERS[offer - 1][0]), "contractMoney", State.packageTotal(offer),
                "discountVoList", new ArrayList<>()));
    }

    private MockResponse buyPackage(State.User u, int offer) {
        synchronized (state) {
            String refused = state.buyOptionPackage(u, offer);
            if (refused != null) return fail(REFUSED, refused);
            State.OptionPackage p = u.optionPackages.get(u.optionPackages.size() - 1);
            return ok(m("count", p.total, "validity", State.time(p.expiresAt)));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // transfers

    private Map<String, Object> bank(State.User u) {
        return m("fullName", u.fullName(), "bankName", u.bankName, "bankAccountType", u.bankAccountType, "bankType", "ACH",
                "routingNumber", u.routingNumber, "bankAccount", mask(u.bankAccount), "apexAccountId", u.accountNumber,
                "hasPlannedDeposit", u.plannedDeposit != null, "plannedDepositAmount", u.plannedDeposit, "dailyInAmount", state.achDepositLeft(u), "status", u.achStatus, "cancelCount", 0,
                "achInfoId", 1, "updateMode", false, "rtpDeposit", false, "rtpWithdrawal", false);
    }

    private MockResponse bindBank(State.User u, Req r) {
        String account = r.q("bankAccount");
        String routing = blank(r.q("bankRoutingNumber")) ? r.q("routingNumber") : r.q("bankRoutingNumber");
        if (blank(account) || blank(routing)) return fail(REFUSED, "Please enter the routing and account numbers.");
        if (!routing.matches("\\d{9}")) return fail(REFUSED, "The routing number must have 9 digits.");
        synchronized (state) {
            u.bankAccount = account;
            u.routingNumber = routing;
            u.bankAccountType = r.q("bankAccountType");
            u.bankName = blank(r.q("bankName")) ? "Bank " + routing.substring(0, 4) : r.q("bankName");
            u.microDepositChecks = 0;
            sendMicroDeposits(u, account);
        }
        return ok(true);
    }

    /**
     * The account Plaid's link page names (its metadata), for the public token issued: linked as a
     * checked bank, as a bank linked by hand once verified, with its type and the routing number
     * Plaid has for its bank; answered "account-pending" while the account waits for review.
     */
    private MockResponse linkByPlaid(State.User u, Req r) {
        synchronized (state) {
            if (u.plaidPublicToken == null || !u.plaidPublicToken.equals(r.q("publicToken"))) return fail(REFUSED, "Please connect your bank again.");
            JsonObject metadata = JsonParser.parseString(r.q("metadata")).getAsJsonObject();
            JsonObject account = metadata.getAsJsonObject("account");
            JsonObject institution = metadata.getAsJsonObject("institution");
            u.bankName = (institution.has("name") ? institution : account).get("name").getAsString();
            u.bankAccount = account.get("mask").getAsString();
            u.bankAccountType = account.has("subtype") ? account.get("subtype").getAsString().toUpperCase(Locale.US) : null;
            u.routingNumber = institution.has("id") ? State.PLAID_ROUTING.get(institution.get("id").getAsString()) : null;
            u.microDeposits = null;
            u.plaidPublicToken = null;
            u.achStatus = 4;
            state.makePlannedDeposit(u);
            return ok(m("status", u.accountStatus == 2 ? "success" : "account-pending"));
        }
    }

    /**
     * A bank typed in by hand is verified by the two micro-deposits (under $0.50) sent to it, each
     * sending its own two (drawn from the seed): the bank waits for their check.
     */
    private static void sendMicroDeposits(State.User u, String seed) {
        int h = Math.floorMod(seed.hashCode(), 48 * 48);
        u.microDeposits = new BigDecimal[]{BigDecimal.valueOf(1 + h % 48, 2), BigDecimal.valueOf(1 + h / 48, 2)};
        u.achStatus = 2;
    }

    /**
     * Sends new micro-deposits to a bank whose last ones were checked wrong three times; the wrong
     * checks keep counting, and the ninth sends the bank back to be linked again.
     */
    private MockResponse resendMicroDeposits(State.User u) {
        synchronized (state) {
            if (u.achStatus != 3 || u.microDepositChecks >= 9) return fail(REFUSED, "Please link your bank account again.");
            sendMicroDeposits(u, u.bankAccount + "#" + u.microDepositChecks);
        }
        return ok(true);
    }

    /** Both micro-deposits, in either order, verify the bank; every third wrong check sends it back to be linked again. */
    private MockResponse verifyMicroDeposits(State.User u, BigDecimal a1, BigDecimal a2) {
        synchronized (state) {
            if (u.achStatus != 2 || u.microDeposits == null) return fail(REFUSED, "No bank is waiting for its micro-deposits.");
            BigDecimal m1 = u.microDeposits[0], m2 = u.microDeposits[1];
            boolean right = a1 != null && a2 != null
                    && (a1.compareTo(m1) == 0 && a2.compareTo(m2) == 0 || a1.compareTo(m2) == 0 && a2.compareTo(m1) == 0);
            // the deposit screen the app opens next takes the planned deposit
            if (right) {
                u.achStatus = 4;
            } else if (++u.microDepositChecks % 3 == 0) {
                u.achStatus = 3;
            }
            return ok(m("success", right, "count", u.microDepositChecks));
        }
    }

    private MockResponse transfer(State.User u, int direction, BigDecimal amount, String method) {
        if ("ACH".equals(method) && u.achStatus != 4) return fail(REFUSED, "Please link a bank account first.");
        String refusal = state.transfer(u, direction, amount, method);
        return refusal == null ? ok(true) : fail(REFUSED, refusal);
    }

    private List<Object> wireCountries() {
        List<Object> out = new ArrayList<>();
        for (String[] c : State.WIRE_COUNTRIES) out.add(m("code", c[0], "name", c[1]));
        return out;
    }

    /** The broker's receiving bank (ApexBankInfo): where a wire or an ACH deposit goes, with the reference that credits the user. */
    private Map<String, Object> receivingBank(State.User u) {
        return m("transferBankName", State.RECEIVING_BANK[0], "transferBankAddress", State.RECEIVING_BANK[1],
                "transferAbaCode", State.RECEIVING_BANK[2], "transferSwiftCode", State.RECEIVING_BANK[3],
                "transferBeneficiaryName", State.BROKER_ACCOUNT[0], "transferBeneficiaryAccount", State.BROKER_ACCOUNT[1],
                "transferBeneficiaryAddress", State.BROKER_ACCOUNT[2], "postScript", State.wireReference(u));
    }

    /** The banks a wire may be sent from, each with its guide page (WireBankNote), the first one the default. */
    private List<Object> wireBankGuides() {
        List<Object> banks = wireBanks(null);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            String id = String.valueOf(i + 1);
            Object name = ((Map<?, ?>) banks.get(i)).get("name");
            out.add(m("id", id, "name", name, "bankName", name, "path", "https://" + lineHosts.get(0) + "/m/wireGuide/" + id + ".html",
                    "order", i + 1, "defaultOption", i == 0, "status", "1", "apexName", State.BROKER_ACCOUNT[0],
                    "apexAcct", State.BROKER_ACCOUNT[1], "apexAdd", State.BROKER_ACCOUNT[2], "swiftCode", State.RECEIVING_BANK[3]));
        }
        return out;
    }

    /** The e-mail of the wire instructions: the receiving bank and the reference for the user's account. */
    private String wireInstructions(State.User u) {
        return "Bank: " + State.RECEIVING_BANK[0] + "\nBank address: " + State.RECEIVING_BANK[1] + "\nABA routing number: " + State.RECEIVING_BANK[2]
                + "\nSWIFT code: " + State.RECEIVING_BANK[3] + "\nBeneficiary: " + State.BROKER_ACCOUNT[0] + "\nBeneficiary account: "
                + State.BROKER_ACCOUNT[1] + "\nBeneficiary address: " + State.BROKER_ACCOUNT[2] + "\nReference: " + State.wireReference(u);
    }

    /** The banks of the country (of every country for null) that receive wires, numbered in the order they are listed. */
    private List<Object> wireBanks(String country) {
        List<String> names = new ArrayList<>();
        for (String[] b : State.WIRE_BRANCHES) {
            if ((country == null || b[0].equals(country)) && !names.contains(b[1])) names.add(b[1]);
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) out.add(m("code", i + 1, "name", names.get(i)));
        return out;
    }

    /** The bank's branches in the country by province, each province a list of {city: branches}. */
    private Map<String, Object> wireBranches(String bank, String country) {
        Map<String, Map<String, List<Object>>> cities = new LinkedHashMap<>();
        for (String[] b : State.WIRE_BRANCHES) {
            if (!b[0].equals(country) || !b[1].equals(bank)) continue;
            cities.computeIfAbsent(b[2], k -> new LinkedHashMap<>()).computeIfAbsent(b[3], k -> new ArrayList<>())
                    .add(m("branchName", b[4], "swiftCode", b[5]));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        cities.forEach((province, byCity) -> {
            List<Object> list = new ArrayList<>();
            byCity.forEach((city, branches) -> list.add(m(city, branches)));
            out.put(province, list);
        });
        return out;
    }

    /**
     * The account's documents of a type, newest first: a trade confirmation for each New York day
     * with a fill, a monthly statement for each ended month since the first fill or transfer. The
     * server keeps no tax or securities-lending records.
     */
    private List<Object> documents(State.User u, String type, Req r) {
        ZoneId ny = ZoneId.of("America/New_York");
        java.util.TreeSet<LocalDate> days = new java.util.TreeSet<>(Collections.reverseOrder());
        synchronized (state) {
            for (State.Order o : u.orders) {
                if (State.FILLED.equals(o.status)) days.add(java.time.Instant.ofEpochMilli(o.doneAt).atZone(ny).toLocalDate());
            }
            for (State.Transfer t : u.transfers) {
                if ("STATEMENT".equals(type)) days.add(java.time.Instant.ofEpochMilli(t.startedAt).atZone(ny).toLocalDate());
            }
        }
        List<Object> out = new ArrayList<>();
        if ("CONFIRM".equals(type)) {
            for (LocalDate day : days) out.add(document(u, type, "Trade confirmation", day, r));
        } else if ("STATEMENT".equals(type) && !days.isEmpty()) {
            LocalDate first = days.last().withDayOfMonth(1);
            for (LocalDate m = state.nyDate().withDayOfMonth(1).minusMonths(1); !m.isBefore(first); m = m.minusMonths(1)) {
                out.add(document(u, type, "Monthly statement", m.withDayOfMonth(m.lengthOfMonth()), r));
            }
        }
        return page(out, r);
    }

    private Map<String, Object> document(State.User u, String type, String title, LocalDate day, Req r) {
        return m("title", title, "date", day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)),
                "apexAccountId", u.accountNumber, "type", type,
                "url", r.url.resolve("/m/statements/" + u.accountNumber + "/" + type + "-" + day + ".pdf").toString());
    }

    private List<Object> fundDetails(State.User u, Req r) {
        // the history's type filter: 1 deposits, 2 withdrawals (a transfer's direction), -1 all
        int type = r.num("type", 0);
        int status = r.num("status", 0);
        // the history's period (startDate to endDate, yyyy-MM-dd New York days) when it is sent
        long[] range = blank(r.q("startDate")) ? new long[] {Long.MIN_VALUE, Long.MAX_VALUE} : reportRange(9, r.q("startDate"), r.q("endDate"));
        List<Object> all = new ArrayList<>();
        synchronized (state) {
            for (State.Transfer t : u.transfers) {
                if (type > 0 && type != t.direction || t.startedAt < range[0] || t.startedAt > range[1]) continue;
                // the app's status: 1 completed, 3 in progress
                int own = t.completedAt <= state.clock.millis() ? 1 : 3;
                if (status > 0 && status != own) continue;
                boolean in = t.direction == 1;
                // a withdrawal is listed with its sign, as money that left the account
                all.add(m("bizId", t.bizId, "amount", in ? t.amount : t.amount.negate(), "type", t.direction, "subType", 0,
                        "status", own, "title", (in ? "Deposit " : "Withdrawal ") + (own == 1 ? "completed" : "in progress"),
                        "description", t.method + " " + (u.bankAccount == null ? "" : "****" + tail(u.bankAccount)),
                        "startTime", State.time(t.startedAt), "completeTime", State.time(t.completedAt), "cancelable", false));
            }
        }
        return page(all, r);
    }

    // ---------------------------------------------------------------------------------------------
    // account opening

    /** The address table's rows (AddressModel) whose post code starts with the text or street address holds it, in the country when one is sent. */
    private List<Object> addresses(String text, String country) {
        String key = text == null ? "" : text.trim().toLowerCase(Locale.US);
        List<Object> out = new ArrayList<>();
        for (String[] a : State.ADDRESSES) {
            if (key.isEmpty() || !blank(country) && !a[0].equalsIgnoreCase(country)) continue;
            if (a[4].startsWith(key) || a[3].toLowerCase(Locale.US).contains(key)) out.add(m("state", a[1], "city", a[2], "address", a[3], "postCode", a[4]));
        }
        return out;
    }

    /** The scenario's agreements (UserAgreement), each needing the signature while the user has not signed it. */
    private List<Object> agreements(State.User u, int scenario) {
        List<Object> out = new ArrayList<>();
        synchronized (state) {
            for (String[] a : State.agreements(scenario)) {
                out.add(m("title", a[2], "protocolUrl", "/m/protocol/" + a[1] + ".html", "signVersion", "1",
                        "needSign", "1".equals(a[3]) && !u.signedAgreements.contains(a[1]), "availableToDisagree", false, "needSignNonPro", false));
            }
        }
        return out;
    }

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

    /** The personal information on file by section (SurveyModel), each question with the user's answer as its result. */
    private List<Object> profileSurvey(State.User u) {
        synchronized (state) {
            Map<String, List<Object>> sections = new LinkedHashMap<>();
            for (String[] q : State.PROFILE_QUESTIONS) {
                int id = Integer.parseInt(q[1]);
                String answer = u.profile.get(id);
                List<Object> options = new ArrayList<>();
                for (int o = 4; o < q.length; o++) {
                    int order = o - 3;
                    options.add(m("id", id * 10 + order, "value", String.valueOf(order), "optionValue", q[o], "order", order,
                            "selected", String.valueOf(order).equals(answer)));
                }
                Object result = answer == null ? null : "2".equals(q[2]) ? m("input", answer) : m("optionId", id * 10 + Integer.parseInt(answer));
                List<Object> section = sections.computeIfAbsent(q[0], k -> new ArrayList<>());
                section.add(m("id", id, "type", Integer.parseInt(q[2]), "question", q[3], "order", String.valueOf(section.size() + 1),
                        "result", result, "optionList", options));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : sections.entrySet()) out.add(m("categoryType", e.getKey(), "questionList", e.getValue()));
            return out;
        }
    }

    /** The risk survey: one category whose questions each score their answer's order times five. */
    private List<Object> riskQuestions() {
        List<Object> questions = new ArrayList<>();
        for (int q = 0; q < State.RISK_QUESTIONS.length; q++) {
            String[] texts = State.RISK_QUESTIONS[q];
            int questionId = 101 + q;
            List<Object> options = new ArrayList<>();
            for (int o = 1; o < texts.length; o++) {
                options.add(m("id", questionId * 10 + o, "order", o, "questionId", questionId, "optionValue", texts[o]));
            }
            questions.add(m("id", questionId, "parentId", 0, "type", 1, "order", q + 1, "title", texts[0],
                    "question", texts[0], "options", options));
        }
        return Collections.singletonList(m("id", 1, "subCategory", "RISK", "title", "Investment profile", "order", 1,
                "questionses", questions));
    }

    /** The risk code the answers give (1 for 1-10 points, 2 for 11-20, 3 for 21-30, 4 above); -1 when one is missing or unknown. */
    private int riskCode(JsonArray answers) {
        int score = 0;
        for (int q = 0; q < State.RISK_QUESTIONS.length; q++) {
            int questionId = 101 + q;
            int order = -1;
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("questionId") && a.get("questionId").getAsInt() == questionId && a.has("optionId") && !a.get("optionId").isJsonNull()) {
                    int option = a.get("optionId").getAsInt() - questionId * 10;
                    if (option >= 1 && option < State.RISK_QUESTIONS[q].length) order = option;
                }
            }
            if (order < 0) return -1;
            score += order * 5;
        }
        return Math.min(4, (score + 9) / 10);
    }

    private JsonArray riskAnswers(Req r) {
        JsonObject body = r.json();
        return body != null && body.has("riskSurvey") && body.get("riskSurvey").isJsonArray() ? body.getAsJsonArray("riskSurvey") : new JsonArray();
    }

    private MockResponse riskPreview(Req r) {
        int code = riskCode(riskAnswers(r));
        if (code < 0) return fail(REFUSED, "Please answer every question.");
        return ok(m("riskCode", code, "newRiskName", State.RISK_NAMES[code], "behaviorDesc", State.RISK_DESCRIPTIONS[code], "conflictReason", ""));
    }

    private MockResponse riskConfirm(State.User u, Req r) {
        JsonArray answers = riskAnswers(r);
        int code = riskCode(answers);
        if (code < 0) return fail(REFUSED, "Please answer every question.");
        synchronized (state) {
            u.riskSurvey = answers;
            u.riskCode = code;
        }
        return ok(true);
    }

    private Map<String, Object> riskSurveyResult(State.User u) {
        Map<String, Object> f = openForm(u);
        synchronized (state) {
            if (u.riskSurvey != null) f.put("riskSurvey", u.riskSurvey);
        }
        return f;
    }

    /** Accounts are opened for US citizens (with an SSN) and US residents (SSN or passport) only. */
    private MockResponse idDocs(Req r) {
        boolean citizen = "USA".equals(r.q("citizenship"));
        boolean resident = "USA".equals(r.q("location"));
        List<Integer> docs = citizen ? Collections.singletonList(1) : resident ? Arrays.asList(1, 2) : new ArrayList<>();
        return ok(m("allowable", citizen || resident, "citizenship", r.q("citizenship"), "location", r.q("location"),
                "idDocs", docs, "isUsPermanent", r.num("isUsPermanent", 0)));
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
        // the investment style of the user's own risk survey
        synchronized (state) {
            return ok(m("riskCode", u.riskCode, "riskCodeName", State.RISK_NAMES[u.riskCode], "behaviourDesc", State.RISK_DESCRIPTIONS[u.riskCode]));
        }
    }

    private MockResponse confirmApplication(State.User u) {
        synchronized (state) {
            Map<String, Object> f = u.openForm;
            if (!(f.get("firstName") instanceof JsonElement) || !(f.get("lastName") instanceof JsonElement)) {
                return fail(REFUSED, "Please complete your application first.");
            }
            if (u.accountStatus == 1) return fail(REFUSED, "Your application is under review.");
            if (u.accountStatus == 2) return fail(REFUSED, "Your account is already open.");
            u.firstName = ((JsonElement) f.get("firstName")).getAsString();
            u.lastName = ((JsonElement) f.get("lastName")).getAsString();
            u.accountNumber = "5LS" + u.userId;
            state.applyForAccount(u);
            return ok(u.accountNumber);
        }
    }

    private MockResponse upload(State.User u, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Matcher files = Pattern.compile("filename=\"([^\"]+)\"").matcher(r.body);
        while (files.find()) out.put(files.group(1), "uploads/" + state.nextId("F") + "/" + files.group(1));
        if (out.isEmpty()) return fail(REFUSED, "No file was uploaded.");
        // the signature SignatureActivity uploads, "<userName>_1.jpg", is kept as the user's signature
        String parts = new String(r.bytes, StandardCharsets.ISO_8859_1);
        int named = parts.indexOf("filename=\"" + (u.email != null ? u.email : u.mobile) + "_1.jpg\"");
        if (named >= 0) {
            int start = parts.indexOf("\r\n\r\n", named) + 4;
            int end = parts.indexOf("\r\n--" + okhttp3.MediaType.get(r.contentType).parameter("boundary"), start);
            synchronized (state) {
                u.signature = Arrays.copyOfRange(r.bytes, start, end);
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------------------------------------
    // pages

    private MockResponse page(String path) {
        if (path.endsWith(".js")) return raw("", "application/javascript");
        if (path.endsWith(".pdf")) {
            return new MockResponse().setHeader("Content-Type", "application/pdf")
                    .setBody(new Buffer().write(pdf(path.substring(path.lastIndexOf('/') + 1).replace(".pdf", ""))));
        }
        String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String title = name.substring(name.lastIndexOf('/') + 1).replace(".html", "");
        return raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>", "text/html; charset=utf-8");
    }

    /** A one-page PDF document that shows the title. */
    static byte[] pdf(String title) {
        String text = title.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The analytics server's SDK calls the app's own Countly modules make: the string patches
     * newer than the app's last copy, and the remote settings.
     */
    private MockResponse countlySdk(Req r) {
        String method = r.q("method");
        synchronized (state) {
            if ("fetch_i18n_patch".equals(method)) {
                long last = 0;
                try {
                    last = Long.parseLong(r.q("last"));
                } catch (NumberFormatException | NullPointerException ignored) {
                    last = 0;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                if (last < state.i18nPatchTime) {
                    JsonArray locales = blank(r.q("locales")) ? new JsonArray() : JsonParser.parseString(r.q("locales")).getAsJsonArray();
                    for (JsonElement locale : locales) {
                        Map<String, List<String>> patches = state.i18nPatches.get(locale.getAsString());
                        if (patches != null) data.put(locale.getAsString(), patches);
                    }
                }
                return raw(gson.toJson(m("last", state.i18nPatchTime, "data", data)), "application/json");
            }
            if ("fetch_remote_config_x".equals(method)) return raw(gson.toJson(state.remoteConfig), "application/json");
        }
        return raw("{\"result\":\"Success\"}", "application/json");
    }

    // ---------------------------------------------------------------------------------------------
    // messages and notification settings

    private List<Object> messageCategories(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (String[] c : State.MESSAGE_CATEGORIES) {
                int id = Integer.parseInt(c[0]);
                int unread = 0;
                for (State.Message msg : u.messages) {
                    if (msg.categoryId == id && !msg.read) unread++;
                }
                out.add(m("categoryId", id, "name", c[1], "desc", c[1], "unReadCount", unread));
            }
            return out;
        }
    }

    /** A page of the category's messages, newest first; category -1 is all. Status 1 unread, 2 read. */
    private List<Object> messages(State.User u, int categoryId, int take, int skip) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            int seen = 0;
            for (State.Message msg : u.messages) {
                if (categoryId != -1 && msg.categoryId != categoryId) continue;
                if (seen++ < skip) continue;
                if (out.size() >= take) break;
                out.add(m("mId", msg.id, "title", msg.title, "originTitle", msg.title, "msgType", msg.type,
                        "createTime", messageTime(msg.createdAt), "status", msg.read ? 2 : 1));
            }
            return out;
        }
    }

    /** The unread messages the back office asked the main screen to open, newest first (status 1 unread). */
    private List<Object> noticeMessages(State.User u) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            for (State.Message msg : u.messages) {
                if (msg.popUp && !msg.read) {
                    out.add(m("mId", msg.id, "msgType", msg.type, "detail", msg.content, "createTime", messageTime(msg.createdAt), "status", 1));
                }
            }
            return out;
        }
    }

    /** One message with its status (1 unread, 2 read); the app marks an unread one read itself. */
    private MockResponse messageDetail(State.User u, String id) {
        synchronized (state) {
            for (State.Message msg : u.messages) {
                if (msg.id.equals(id)) {
                    return ok(m("mId", msg.id, "title", msg.title, "detail", msg.content, "messageType", msg.type,
                            "msgType", msg.type, "createTime", messageTime(msg.createdAt), "status", msg.read ? 2 : 1));
                }
            }
            return fail(NOT_FOUND, "The message no longer exists.");
        }
    }

    /** A message's time as the app reads it: text that java.util.Date parses in the device's zone, the server's time (GMT+8) without a zone. */
    private static String messageTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    /** Marks one message (id) or every message of a category (-1: all) read. */
    private boolean markRead(State.User u, String id, int categoryId) {
        synchronized (state) {
            for (State.Message msg : u.messages) {
                if (id != null ? msg.id.equals(id) : categoryId == -1 || msg.categoryId == categoryId) msg.read = true;
            }
            return true;
        }
    }

    private Map<String, Object> noticeSetting(State.User u) {
        synchronized (state) {
            List<Object> categories = new ArrayList<>();
            int order = 0;
            for (String[] c : State.MESSAGE_CATEGORIES) {
                boolean[] on = u.messageChannels.get(Integer.valueOf(c[0]));
                categories.add(m("categoryId", Integer.valueOf(c[0]), "name", c[1], "desc", c[1], "order", order++,
                        "push", true, "email", true, "sms", false, "weChat", false,
                        "setting", m("push", on[0], "email", on[1], "sms", on[2], "weChat", false, "status", 1)));
            }
            return m("status", u.pushStatus, "language", u.messageLanguage, "avoidStatus", u.avoidStatus,
                    "avoidBeginTime", u.avoidBeginTime, "avoidEndTime", u.avoidEndTime, "categoryList", categories,
                    "bindWeChat", 0);
        }
    }

    /** A voucher as the app reads it: one used up (status 3) has spent its whole amount, the others nothing yet. */
    private Map<String, Object> voucher(State.Voucher v) {
        BigDecimal used = v.status == 3 ? v.amount : BigDecimal.ZERO;
        return m("id", v.id, "title", v.title, "availableAmount", v.amount.subtract(used), "totalAmount", v.amount, "usedAmount", used, "discount", BigDecimal.ZERO,
                "status", v.status, "type", 1, "purpose", v.purpose, "beginTime", State.time(v.beginAt),
                "expireTime", State.time(v.expireAt), "activityType", 0, "isLuckyMoney", false);
    }

    /** The user's vouchers whose status is listed (all when none is), newest first, a page at a time. */
    private List<Object> vouchers(State.User u, List<String> statuses, int skip, int take) {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            int seen = 0;
            for (State.Voucher v : u.vouchers) {
                boolean listed = statuses.isEmpty();
                for (String s : statuses) {
                    for (String one : s.split(",")) listed |= one.trim().equals(String.valueOf(v.status));
                }
                if (!listed || seen++ < skip) continue;
                if (out.size() >= take) break;
                out.add(voucher(v));
            }
            return out;
        }
    }

    private MockResponse voucherInfo(State.User u, int id) {
        synchronized (state) {
            for (State.Voucher v : u.vouchers) {
                if (v.id == id) {
                    Map<String, Object> detail = voucher(v);
                    detail.put("description", v.title + ": worth $" + v.amount.toPlainString() + " in trading.");
                    detail.put("instruction", "Applied to your next trades.");
                    detail.put("consumeLogList", new ArrayList<>());
                    return ok(detail);
                }
            }
            return fail(NOT_FOUND, "The voucher no longer exists.");
        }
    }

    /** The model portfolios, each with its return since the last close against the S&P 500 ETF as benchmark. */
    private List<Object> recommendedPortfolios() {
        synchronized (state) {
            List<Object> out = new ArrayList<>();
            State.Quote benchmark = state.quote("SPY");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            long now = state.clock.millis();
            for (State.ModelPortfolio p : state.portfolios) {
                BigDecimal rate = state.portfolioChangePercent(p);
                out.add(m("portfolioBizId", p.bizId, "portfolioName", p.name, "isRecommended", true,
                        "stdConfigPercent", rate, "benchmarkPercent", benchmark.changePercent(),
                        "returnRate", Arrays.asList(m("name", "Today", "field", "today", "rate", rate)),
                        "lines", Arrays.asList("stdConfig", "Benchmark"),
                        "graphItems", Arrays.asList(
                                m("date", day.format(new Date(now - 86_400_000L)), "bp500Value", 0f, "stdConfigValue", 0f, "benchmarkValue", 0f),
                                m("date", day.format(new Date(now)), "bp500Value", benchmark.changePercent().floatValue(),
                                        "stdConfigValue", rate.floatValue(), "benchmarkValue", benchmark.changePercent().floatValue()))));
            }
            return out;
        }
    }

    /** The user's robo-advisor account: buying power and the portfolios held, at the last prices. */
    private Map<String, Object> smartAccount(State.User u) {
        synchronized (state) {
            BigDecimal total = state.roboValue(u), cost = BigDecimal.ZERO, daily = BigDecimal.ZERO;
            List<Object> held = new ArrayList<>();
            for (State.RoboHolding h : u.robo.values()) {
                cost = cost.add(h.invested);
                Map<String, Object> position = roboPosition(u, h);
                daily = daily.add((BigDecimal) position.get("dailyChange"));
                held.add(position);
            }
            BigDecimal pnl = total.subtract(cost);
            return m("hasRobotAccount", !u.robo.isEmpty(), "enableAmount", state.withdrawable(u), "totalAssets", total,
                    "totalCost", cost, "dailyChange", daily, "positionProfitAndLoss", pnl,
                    "percentPositionProfitAndLoss", percent(pnl, cost), "assetInPortfolioList", held, "investmentStyle", investmentStyle(u));
        }
    }

    /** The investment style the user's risk survey gives; null before any survey. */
    private Map<String, Object> investmentStyle(State.User u) {
        synchronized (state) {
            return u.riskCode <= 0 ? null : m("riskCode", u.riskCode, "riskName", State.RISK_NAMES[u.riskCode],
                    "behaviorDesc", State.RISK_DESCRIPTIONS[u.riskCode]);
        }
    }

    /**
     * The profit and loss of the held portfolios the request names (all for none), as of today when today lies in
     * its date range (yyyy-MM-dd): one row a portfolio, the page skip/take of them, and the total of all.
     */
    private Map<String, Object> portfolioIncome(State.User u, Req r) {
        synchronized (state) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(state.clock.millis()));
            String start = r.q("startDate"), end = r.q("endDate"), only = r.q("portfolioBizId");
            List<Object> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            boolean inRange = (blank(start) || start.compareTo(today) <= 0) && (blank(end) || end.compareTo(today) >= 0);
            for (State.RoboHolding h : u.robo.values()) {
                if (!inRange || (!blank(only) && !only.equals(h.bizId))) continue;
                BigDecimal pnl = state.roboValue(h).subtract(h.invested);
                total = total.add(pnl);
                rows.add(m("portfolioBizId", h.bizId, "portfolioName", state.portfolio(h.bizId).name, "amount", pnl,
                        "date", State.time(state.clock.millis())));
            }
            int skip = Math.max(0, r.num("skip", 0)), take = Math.max(0, r.num("take", rows.size()));
            return m("totalAmount", total, "incomeDetails", new ArrayList<>(rows.subList(Math.min(skip, rows.size()), Math.min(skip + take, rows.size()))));
        }
    }

    /**
     * The user's portfolio orders (PortfolioModel), newest first: completeStatus 0 those still
     * being carried out (the server carries each out at once: none), 1 the completed; of one
     * portfolio when named, placed within the New York dates, the status filter's completed ones.
     */
    private List<Object> portfolioOrders(State.User u, Req r) {
        String portfolio = r.q("portfolioBizId");
        int status = r.num("status", -1);
        LocalDate from = day(r.q("startDate"), LocalDate.MIN);
        LocalDate to = day(r.q("endDate"), LocalDate.MAX);
        List<Object> out = new ArrayList<>();
        synchronized (state) {
            for (State.PortfolioOrder o : u.portfolioOrders) {
                LocalDate day = State.nyDay(o.startedAt);
                // status filter: -1 or 1 all, 2 completed; the others (in progress, cancelled) hold none
                if (r.num("completeStatus", 1) != 1 || !blank(portfolio) && !portfolio.equals(o.portfolioBizId)
                        || day.isBefore(from) || day.isAfter(to) || status > 2) {
                    continue;
                }
                out.add(m("bizId", o.bizId, "portfolioBizId", o.portfolioBizId, "portfolioName", o.portfolioName, "type", o.type,
                        "amount", o.amount, "startTime", State.time(o.startedAt), "completeTime", State.time(o.completedAt),
                        "status", 3, "cancelable", false));
            }
        }
        return slice(out, Math.max(0, r.num("skip", 0)), r.num("take", 0) <= 0 ? out.size() : r.num("take", 0));
    }

    /** A yyyy-MM-dd date; the fallback when blank or another form. */
    private static LocalDate day(String text, LocalDate fallback) {
        try {
            return blank(text) ? fallback : LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Map<String, Object> roboPosition(State.User u, State.RoboHolding h) {
        synchronized (state) {
            BigDecimal value = state.roboValue(h);
            BigDecimal pnl = value.subtract(h.invested);
            BigDecimal daily = state.roboDailyChange(u, h);
            return m("portfolioBizId", h.bizId, "portfolioName", state.portfolio(h.bizId).name, "investmentType", h.investmentType,
                    "totalAssets", value, "MarketCap", value, "cost", h.invested, "positionProfitAndLoss", pnl, "percentPositionProfitAndLoss", percent(pnl, h.invested),
                    "dailyChange", daily, "dailyPercentChange", percent(daily, value.subtract(daily)), "portfolioStatus", state.portfolioStatus(u, h.bizId), "adjustStatus", 0, "accountStatus", 2);
        }
    }

    private static List<Object> optionTest() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < State.OPTION_TEST.length; i++) {
            String[] q = State.OPTION_TEST[i];
            List<Object> answers = new ArrayList<>();
            for (int a = 2; a < q.length; a++) answers.add(m("optionId", State.optionAnswerId(i, a - 2), "option", q[a]));
            out.add(m("questionId", i + 1, "orderNo", i + 1, "type", 1, "question", q[0], "title", q[0], "options", answers));
        }
        return out;
    }

    /** The option application's questionnaire, with the answers that levels 3 and 4 need. */
    private static Map<String, Object> optionQuestionnaire() {
        List<Object> questions = new ArrayList<>();
        for (String[] q : State.OPTION_QUESTIONNAIRE) {
            List<Object> answers = new ArrayList<>();
            for (int a = 2; a < q.length; a++) answers.add(m("optionId", a - 1, "option", q[a]));
            questions.add(m("questionId", Integer.parseInt(q[0]), "orderNo", questions.size() + 1, "type", 1, "question", q[1], "title", q[1], "options", answers));
        }
        return m("questList", questions, "investmentRules", State.OPTION_OBJECTIVES_LEVEL3,
                "yearsTradingOptionRules", State.OPTION_YEARS_LEVEL3, "yearsTradingOptionRulesLevel4", State.OPTION_YEARS_LEVEL4);
    }

    /** The answers of a posted test: question id -> answer id. */
    private static Map<Integer, Integer> optionAnswers(JsonObject body) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (body != null && body.has("survey") && body.get("survey").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("survey")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("questionId") && a.has("optionId") && !a.get("optionId").isJsonNull()) {
                    out.put(a.get("questionId").getAsInt(), a.get("optionId").getAsInt());
                }
            }
        }
        return out;
    }

    /** Checks a margin application, or (checkOnly false) files it for review. */
    private MockResponse upgradeMargin(State.User u, boolean checkOnly) {
        synchronized (state) {
            String refused = state.checkMarginUpgrade(u);
            if (refused != null) return fail(REFUSED, refused);
            if (!checkOnly) {
                u.marginStatus = 1;
                u.marginRefusal = null;
                u.marginRefusalDismissed = false;
            }
            return ok(true);
        }
    }

    /** Saves the trade preferences the request names; the others stay. */
    private boolean modifySetting(State.User u, JsonObject set) {
        if (set == null) return false;
        synchronized (state) {
            if (set.has("skipOrderPreview") && !set.get("skipOrderPreview").isJsonNull()) u.skipOrderPreview = set.get("skipOrderPreview").getAsBoolean();
            if (set.has("defaultAllowExtHourFill") && !set.get("defaultAllowExtHourFill").isJsonNull()) u.extHourFill = set.get("defaultAllowExtHourFill").getAsBoolean();
            return true;
        }
    }

    private boolean saveNoticeSetting(State.User u, JsonObject set) {
        if (set == null) return false;
        synchronized (state) {
            if (set.has("status")) u.pushStatus = set.get("status").getAsInt();
            if (set.has("language") && !set.get("language").isJsonNull()) u.messageLanguage = set.get("language").getAsString();
            if (set.has("avoidStatus")) u.avoidStatus = set.get("avoidStatus").getAsInt();
            if (set.has("avoidBeginTime") && !set.get("avoidBeginTime").isJsonNull()) u.avoidBeginTime = set.get("avoidBeginTime").getAsString();
            if (set.has("avoidEndTime") && !set.get("avoidEndTime").isJsonNull()) u.avoidEndTime = set.get("avoidEndTime").getAsString();
            if (set.has("categoryList") && set.get("categoryList").isJsonArray()) {
                for (JsonElement e : set.getAsJsonArray("categoryList")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean[] on = u.messageChannels.get(c.get("categoryId").getAsInt());
                    if (on == null || !c.has("setting") || !c.get("setting").isJsonObject()) continue;
                    JsonObject setting = c.getAsJsonObject("setting");
                    on[0] = setting.has("push") && setting.get("push").getAsBoolean();
                    on[1] = setting.has("email") && setting.get("email").getAsBoolean();
                    on[2] = setting.has("sms") && setting.get("sms").getAsBoolean();
                }
            }
            return true;
        }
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

    /** The answer to a request State took (true) or refused with the message. */
    private MockResponse done(String refused) {
        return refused == null ? ok(true) : fail(REFUSED, refused);
    }

    private MockResponse envelope(String outcome, String message, Object data) {
        Map<String, Object> body = m("Header", m(), "Outcome", outcome, "Message", message,
                "DataTime", State.time(state.clock.millis()));
        if (data != null) body.put("Data", data);
        return json(body);
    }

    private MockResponse json(Object body) {
        return raw(gson.toJson(body), "application/json; charset=utf-8");
    }

    /** The server's picture (captcha, signature, share art): a 1x1 PNG. */
    private static MockResponse png() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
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

    /** The page of {@code take} rows from row {@code skip} (a copy, which Gson writes as a list). */
    private static <T> List<T> slice(List<T> rows, int skip, int take) {
        return new ArrayList<>(rows.subList(Math.min(skip, rows.size()), Math.min(skip + Math.max(take, 0), rows.size())));
    }

    /** An amount as the app writes money: "$1,234.50". */
    private static String dollars(BigDecimal v) {
        return (v.signum() < 0 ? "-$" : "$") + String.format(Locale.US, "%,.2f", v.abs());
    }

    /** The part's share of the whole (both taken unsigned), in percent, as the app's charts read it; 0 of nothing. */
    private static float share(BigDecimal part, BigDecimal whole) {
        return percent(part.abs(), whole).floatValue();
    }

    private static BigDecimal percent(BigDecimal part, BigDecimal whole) {
        if (whole == null || whole.signum() == 0) return BigDecimal.ZERO.setScale(2);
        return part.multiply(BigDecimal.valueOf(100)).divide(whole.abs(), 2, RoundingMode.HALF_UP);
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
