/*
 * Exposes the app's HTTP calls as RxJava Observables, each built from a lazily cached service
 * proxy plus a stream transformer. Proxies for the main, market, long-timeout market, passport,
 * string and read-only-cookie services are held in fields, and clearData sets them all back to
 * null so the next call builds fresh ones. Many calls compose applySchedulers, a
 * FlatResponseTransformer that subscribes on the io scheduler, passes through TokenHandler's
 * retryTokenWrap, switches to the UI scheduler and unwraps each ResponseModel into its Data or a
 * ResponseError. applySchedulers_Response runs the same steps but hands back the whole envelope.
 * Image downloads, login, symbol search and the push token call set their own schedulers and skip
 * some of these steps.
 */
package com.evtedex.commonlib.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.api.CookieReadOnlyApi;
import com.evtedex.commonlib.http.api.NetWorkApi;
import com.evtedex.commonlib.http.api.NetWorkApi_Market;
import com.evtedex.commonlib.http.api.NetWorkApi_PassPort;
import com.evtedex.commonlib.http.api.NetWorkApi_String;
import com.evtedex.commonlib.http.dns.HttpDnsModel;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.AllSymbolModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.FundInformation;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.model.IntroduceMeta;
import com.evtedex.commonlib.model.MultiOptionTinyInfo;
import com.evtedex.commonlib.model.NewSymbol;
import com.evtedex.commonlib.model.OptionCapitalSymbol;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.model.PassPortLoginModel;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.Positions;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.SpreadRatioReqModel;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.model.SystemInfo;
import com.evtedex.commonlib.model.TimeTrendDisplayInfo;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.UserAgreement;
import com.evtedex.commonlib.model.account.LivenessCheckAlert;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.barrage.BarrageConfig;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.model.community.CanShareParameter;
import com.evtedex.commonlib.model.exercise.ExerciseInfo;
import com.evtedex.commonlib.model.exercise.ExerciseParams;
import com.evtedex.commonlib.model.exercise.ExercisePreview;
import com.evtedex.commonlib.model.huanxin.CommentReqBean;
import com.evtedex.commonlib.model.login.CheckIdentityReq;
import com.evtedex.commonlib.model.login.CheckSystemPwd;
import com.evtedex.commonlib.model.login.CheckUnBunding;
import com.evtedex.commonlib.model.login.IdentityOldPWDReq;
import com.evtedex.commonlib.model.login.IdentityReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.model.login.LoginTicketResp;
import com.evtedex.commonlib.model.login.ThirdPart;
import com.evtedex.commonlib.model.login.ValidateToken;
import com.evtedex.commonlib.model.market.AllTimeTrend;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.model.market.StockMoverNews;
import com.evtedex.commonlib.model.monitor.AppflyerInfo;
import com.evtedex.commonlib.model.monitor.BBAEEventInfo;
import com.evtedex.commonlib.model.monitor.NotifyClickReq;
import com.evtedex.commonlib.model.open.Country;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.model.option.SimpleOptionInfo;
import com.evtedex.commonlib.model.option.SpreadType;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.push.PushModel;
import com.evtedex.commonlib.model.share.InfoAndMarket;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.third.BindingParam;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.CommissionRule;
import com.evtedex.commonlib.model.trade.MultiPriceModel;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.PositionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.model.trade.UserTradeRecord;
import com.evtedex.commonlib.model.transfer.DepositGuideModel;
import com.evtedex.commonlib.model.transfer.DepositMethodModel;
import com.evtedex.commonlib.model.transfer.WithdrawalCharge;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.model.ShareOrderModel;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The constructor is protected, so instances come only from a subclass or from code in this
 * package. Every cached proxy and transformer lives on the instance, so two instances keep
 * separate caches and are built separately.
 */
public class CommonApiWrapper implements IApiManager {
    /**
     * Passed to getOkHttpClient as timeoutSecond for the main, market, passport and string
     * proxies, so those clients get 15.
     */
    public static final long DEFAULT_TIMEOUT = 15;
    /**
     * Used only by getLongMarketApi, which backs the symbol search in getAllsymbols, where 30
     * replaces the default 15.
     */
    public static final long LONG_TIMEOUT = 30;

    /**
     * Lazily built service proxies. Each getter creates its proxy on first use and returns the
     * cached one after that. clearData resets every proxy to null, so the next getter call builds
     * a new proxy with a newly obtained client.
     */
    private NetWorkApi netWorkApi;
    private NetWorkApi_Market marketApi;
    private NetWorkApi_Market longMarketApi;
    private NetWorkApi_PassPort passPortApi;
    private NetWorkApi_String stringApi;
    private CookieReadOnlyApi cookieReadOnlyApi;
    /**
     * The transformers are created once on first use and, unlike the proxies, are kept by
     * clearData. objectTransformer serves getHttpDns only, responseTransformer backs
     * applySchedulers_Response and flatResponseTransformer backs applySchedulers.
     */
    private ObservableTransformer objectTransformer;
    private ObservableTransformer responseTransformer;
    private ObservableTransformer flatResponseTransformer;

    /**
     * Registers this instance with DomainHelper before any proxy exists, so every proxy and
     * transformer field is still null when the registration runs.
     */
    protected CommonApiWrapper() {
        DomainHelper.registerApiManager(this);
    }

    /**
     * Only getHttpDns uses this. It yields the object transformer, which tests the item for null
     * instead of reading a ResponseModel outcome.
     */
    private ObservableTransformer getDefaultTransformer() {
        return getObjectTransformer();
    }

    /**
     * Turns one item into a single-item Observable: a non-null object is emitted and then
     * completed, and null becomes a ResponseError built from "Fail" and the localized
     * request_failed string. Each emit checks isDisposed first, so nothing reaches a subscriber
     * that has gone. For example, if the subscriber disposes during onNext, onComplete is skipped.
     */
    private Observable toObservable(Object object) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                if (object != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(object);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        // BbEnv.getApplication() is only read on this failure branch, when the
                        // message text is built.
                        emitter.onError(new ResponseError("Fail", BbEnv.getApplication().getString(R.string.request_failed)));
                    }
                }
            }
        });
    }

    /**
     * Success check for the envelope-keeping path. When isSuccess holds, the whole ResponseModel
     * is emitted, not just Data, so callers can still read its other fields. Otherwise the error
     * carries Outcome, Message and Buttons, and the stream ends without completing.
     */
    private Observable toResponseObservable(ResponseModel response) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                if (response.isSuccess()) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(response);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new ResponseError(response.Outcome, response.Message, response.Buttons));
                    }
                }
            }
        });
    }

    /**
     * Same host, converter and call adapter as getMarketApi, but the client comes from
     * getOkHttpClient(LONG_TIMEOUT) and the proxy is cached separately in longMarketApi.
     */
    private NetWorkApi_Market getLongMarketApi() {
        if (longMarketApi == null) {
            longMarketApi = NetWorkService.getNetAPIService(NetWorkApi_Market.class,
                    getOkHttpClient(LONG_TIMEOUT),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }

        return longMarketApi;
    }

    /**
     * Market proxy on JMSHost with the default timeout; it is built once and reused until
     * clearData.
     */
    private NetWorkApi_Market getMarketApi() {
        if (marketApi == null) {
            marketApi = NetWorkService.getNetAPIService(NetWorkApi_Market.class,
                    getOkHttpClient(DEFAULT_TIMEOUT),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }

        return marketApi;
    }

    /**
     * Passport proxy on PASSPORT_HOST; only the deprecated passport login and passport image-code
     * calls use it.
     */
    private NetWorkApi_PassPort getPassPortApi() {
        if (passPortApi == null) {
            passPortApi = NetWorkService.getNetAPIService(NetWorkApi_PassPort.class,
                    getOkHttpClient(DEFAULT_TIMEOUT),
                    DeURLConstant.PASSPORT_HOST,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }

        return passPortApi;
    }

    /**
     * One shared FlatResponseTransformer holding a back reference to this wrapper; it calls
     * flatResponse on that wrapper to unwrap each response.
     */
    private ObservableTransformer getFlatResponseTransformer() {
        if (flatResponseTransformer == null) flatResponseTransformer = new FlatResponseTransformer(this);
        return flatResponseTransformer;
    }

    /**
     * Pipeline: the upstream is subscribed on the io scheduler, wrapped by TokenHandler's
     * retryTokenWrap and observed on the UI scheduler. Each item then goes through toObservable,
     * so the null check and any resulting ResponseError reach the subscriber on the UI scheduler.
     */
    private ObservableTransformer getObjectTransformer() {
        if (objectTransformer == null) {
            objectTransformer = new ObservableTransformer<Object, Object>() {

                @Override
                public ObservableSource<Object> apply(Observable<Object> upstream) {
                    // observeOn follows retryTokenWrap, so whatever retryTokenWrap emits, errors
                    // included, reaches the flatMap and the subscriber on the UI scheduler.
                    return TokenHandler.getInstance().retryTokenWrap(upstream
                            .subscribeOn(SchedulerProvider.getInstance().io()))
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .flatMap(new Function<Object, Observable<Object>>() {
                                @Override
                                public Observable<Object> apply(Object o) throws Exception {
                                    return toObservable(o);
                                }
                            });
                }
            };
        }
        return objectTransformer;
    }

    /**
     * Same scheduler and retryTokenWrap steps as the object transformer, but it ends in
     * toResponseObservable, so on success the subscriber receives the full ResponseModel.
     */
    private ObservableTransformer getResponseTransformer() {
        if (responseTransformer == null) {
            responseTransformer = new ObservableTransformer<Object, Object>() {

                @Override
                public ObservableSource<Object> apply(Observable<Object> upstream) {
                    return TokenHandler.getInstance().retryTokenWrap(upstream
                            .subscribeOn(SchedulerProvider.getInstance().io()))
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .flatMap(new Function<Object, Observable<Object>>() {
                                @Override
                                public Observable<Object> apply(Object o) throws Exception {
                                    // Every upstream item must be a ResponseModel; any other type
                                    // makes this cast throw, and flatMap turns that into onError.
                                    return toResponseObservable((ResponseModel) o);
                                }
                            });
                }
            };
        }

        return responseTransformer;
    }

    /**
     * Shared by both updateSignature overloads; status and audit go straight to postSignature. For
     * example, updateSignature(key, true) sends status 1 with audit null, and updateSignature(key,
     * Integer 5) sends status 2 with audit 5.
     */
    private Observable updateSignatureRequest(String signPath, int status, Integer audit) {
        return getNetWorkApi().postSignature(signPath, status, audit)
                .compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    /**
     * The ranking calls here share one shape: market, page and size are forwarded unchanged to the
     * market proxy, and the result is unwrapped to its Data.
     */
    public Observable<StockRanking<GeneralStockModel>> GET_AMERICA_STOCK_DROPING_RANKINGS(String market, int page, int size) {
        return getMarketApi().GET_AMERICA_STOCK_DROPING_RANKINGS(market, page, size).compose(this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    public Observable<StockRanking<GeneralStockModel>> GET_AMERICA_STOCK_INCREASEING_RANKINGS(String market, int page, int size) {
        return getMarketApi().GET_AMERICA_STOCK_INCREASEING_RANKINGS(market, page, size).compose(this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    public Observable<StockRanking<GeneralStockModel>> GET_STOCK_NEW_SYMBOL_MARKET(String market, int page, int size) {
        return getMarketApi().GET_STOCK_NEW_SYMBOL_MARKET(market, page, size).compose(this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    /**
     * Takes its transformer from ApiWrapper.getInstance() instead of this, as many methods here
     * do. A change to this class's applySchedulers therefore reaches these calls only if
     * ApiWrapper's applySchedulers also uses it.
     */
    public Observable<List<AppflyerInfo>> appflyerInfo() {
        return getNetWorkApi().appflyerInfo().compose(ApiWrapper.getInstance().<List<AppflyerInfo>>applySchedulers());
    }

    /**
     * Returns the one cached FlatResponseTransformer whatever T is. The type parameter only tells
     * the compiler that ResponseModel<T> goes in and T comes out; nothing checks it at run time.
     * For example, this.<Boolean>applySchedulers() on a ResponseModel<Boolean> stream gives an
     * Observable<Boolean> that emits Data, or an error when isSuccess is false.
     */
    public <T> ObservableTransformer<ResponseModel<T>, T> applySchedulers() {
        return getFlatResponseTransformer();
    }

    /**
     * Envelope-keeping counterpart of applySchedulers. Here T is the ResponseModel type itself, so
     * success passes the full model through, while failure still becomes a ResponseError.
     */
    public <T> ObservableTransformer<T, T> applySchedulers_Response() {
        return getResponseTransformer();
    }

    public Observable<TotalAssets> assetByUser() {
        return getNetWorkApi().assetByUser().compose(this.<TotalAssets>applySchedulers());
    }

    public Observable<BarrageConfig> barrageChatList(String dataSource) {
        return getNetWorkApi().barrageChatList(dataSource).compose(ApiWrapper.getInstance().<BarrageConfig>applySchedulers());
    }

    /**
     * BindingParam pairs the third-party type with the body string. isBound sends the same kind of
     * pair, and the unbinding calls use the one-argument form.
     */
    public Observable<Boolean> bindingThird(int type, String body) {
        return getNetWorkApi().bindingThird(new BindingParam(type, body)).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    public Observable<Boolean> canModify(String key) {
        return getNetWorkApi().canModify(key).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    public Observable<Boolean> canModifyOption(String key) {
        return getNetWorkApi().canModifyOption(key).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    public Observable<Integer> canShareToCommunity(CanShareParameter parameter) {
        return getMarketApi().canShareToCommunity(parameter).compose(this.<Integer>applySchedulers());
    }

    /**
     * Keeps the envelope, so the caller reads CheckUnBunding from Data and can also use the other
     * ResponseModel fields. An unsuccessful response still arrives as an error, not as an item.
     */
    public Observable<ResponseModel<CheckUnBunding>> canUnBundlingThird(int type) {
        return getNetWorkApi().canUnBundlingThird(new BindingParam(type)).compose(ApiWrapper.getInstance().<ResponseModel<CheckUnBunding>>applySchedulers_Response());
    }

    public Observable<OrderCopyReuslt> checkCopyOrder(String orderId) {
        return getNetWorkApi().checkCopyOrder(orderId).compose(ApiWrapper.getInstance().<OrderCopyReuslt>applySchedulers());
    }

    /**
     * The unlogin variant below calls a separate endpoint with the same request and result types.
     */
    public Observable<IdentityResp> checkIdentityRight(IdentityReq identityRight) {
        return getNetWorkApi().checkIdentityRight(identityRight).compose(this.<IdentityResp>applySchedulers());
    }

    public Observable<IdentityResp> checkIdentityRightUnlogin(IdentityReq identityRight) {
        return getNetWorkApi().checkIdentityRightUnlogin(identityRight).compose(this.<IdentityResp>applySchedulers());
    }

    public Observable<Boolean> checkNeedIdentity() {
        return getNetWorkApi().checkNeedIdentity().compose(this.<Boolean>applySchedulers());
    }

    public Observable<Boolean> checkNeedIdentityUnlogin(CheckIdentityReq identityRight) {
        return getNetWorkApi().checkNeedIdentityUnlogin(identityRight).compose(this.<Boolean>applySchedulers());
    }

    public Observable<IdentityResp> checkOldPWD(IdentityOldPWDReq identityRight) {
        return getNetWorkApi().checkOldPWD(identityRight).compose(this.<IdentityResp>applySchedulers());
    }

    public Observable<CheckSystemPwd> checkSystemPwd() {
        return getNetWorkApi().checkSystemPwd().compose(ApiWrapper.getInstance().<CheckSystemPwd>applySchedulers());
    }

    /**
     * Full form of the verify-code check; the three-argument overload calls it with null for
     * countryCode, email and token.
     */
    public Observable<String> checkVerifyCode(String code, String number, String scene, String countryCode, String email, String token) {
        return getNetWorkApi().checkVerifyCode(code, number, scene, countryCode, email, token).compose(this.<String>applySchedulers());
    }

    /**
     * The IApiManager hook; it only forwards to clearData.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * Dropping the proxies makes each getter build a new one on its next call, with a client
     * freshly obtained from NetWorkService. The transformers are kept, and observables already
     * returned keep the proxy they were built from.
     */
    public void clearData() {
        netWorkApi = null;
        marketApi = null;
        passPortApi = null;
        stringApi = null;
        longMarketApi = null;
        cookieReadOnlyApi = null;
    }

    public Observable<RegisterResponseModel> codeLogin(String sms) {
        return getNetWorkApi().codeLogin(sms).compose(ApiWrapper.getInstance().<RegisterResponseModel>applySchedulers());
    }

    public Observable<Object> commonSendSMSLogined(SMSReqModel smsReqModel) {
        return getNetWorkApi().commonSendSMSLogined(smsReqModel).compose(ApiWrapper.getInstance().<Object>applySchedulers());
    }

    public Observable<Object> commonSendSMSUnLogin(SMSReqModel smsReqModel) {
        return getNetWorkApi().commonSendSMSUnLogin(smsReqModel).compose(ApiWrapper.getInstance().<Object>applySchedulers());
    }

    public Observable<List<Country>> countryAllList() {
        return getNetWorkApi().countryAllList().compose(this.<List<Country>>applySchedulers());
    }

    /**
     * Envelope kept: the caller gets ResponseModel<StockMarketData>, with sym and minutes
     * forwarded as given.
     */
    public Observable<ResponseModel<StockMarketData>> createOrderGetStockMarketData(String sym, int minutes) {
        return getMarketApi().createOrderGetStockMarketData(sym, minutes).compose(this.<ResponseModel<StockMarketData>>applySchedulers_Response());
    }

    /**
     * Reduces the guide to one flag that is true only when support is true and depositMethod
     * equals 1. For example, support true with depositMethod 2 gives false, and support false
     * gives false whatever the method.
     */
    public Observable<Boolean> depositGuide() {
        return getNetWorkApi().depositGuide().compose(this.<DepositGuideModel>applySchedulers()).map(data -> data.support && data.depositMethod == 1);
    }

    public Observable<DepositMethodModel> depositMethod() {
        return getNetWorkApi().depositMethod().compose(this.<DepositMethodModel>applySchedulers());
    }

    /**
     * Raw call on the string proxy, mapped from the response body to a Bitmap. It skips
     * retryTokenWrap and any ResponseModel check, and sets its own io and UI schedulers.
     */
    public Observable<Bitmap> downloadImageCode() {
        return getNetWorkApi_String().downloadImageCode()
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = responseBody.byteStream();
                        BLog.changeThreadName("downloadImageCode_map_apiWrapper");
                        // BitmapFactory.decodeStream returns null for data it cannot decode, and
                        // RxJava 2 turns a null map result into a NullPointerException error for
                        // the subscriber.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        return bitmap;
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * Same decoding path as downloadImageCode, against a different endpoint of the string proxy.
     */
    public Observable<Bitmap> downloadNewImageCode() {
        return getNetWorkApi_String().downloadNewImageCode()
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = responseBody.byteStream();
                        BLog.changeThreadName("downloadImageCode_map_apiWrapper");
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        return bitmap;
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * Deprecated. It decodes the passport image the same way, but through the passport proxy.
     */
    @Deprecated
    public Observable<Bitmap> downloadPassportImageCode() {
        return getPassPortApi().downloadPassportImageCode()
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = responseBody.byteStream();
                        BLog.changeThreadName("downloadPassportImageCode_map_apiWrapper");
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        return bitmap;
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * Unwraps one envelope: success emits Data and completes, and failure emits a ResponseError
     * from Outcome, Message and Buttons. FlatResponseTransformer and setPushToken both use it. In
     * RxJava 2 a null passed to onNext becomes a NullPointerException error, so a successful
     * response without Data does not complete normally.
     */
    public <T> Observable<T> flatResponse(final ResponseModel<T> response) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (response.isSuccess()) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(response.Data);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new ResponseError(response.Outcome, response.Message, response.Buttons));
                    }
                }
            }
        });
    }

    /**
     * The US variant calls the endpoint that takes no market argument, while the ZH variant
     * forwards market. The map's Integer keys come straight from the response.
     */
    public Observable<Map<Integer, StockRanking<GeneralStockModel>>> getALLMarketListUS(String lang, int size, String sortType) {
        return getMarketApi().getALLMarketListNoTake(lang, size, sortType).compose(CommonApiWrapper.this.<Map<Integer, StockRanking<GeneralStockModel>>>applySchedulers());
    }

    public Observable<Map<Integer, StockRanking<GeneralStockModel>>> getALLMarketListZH(String lang, int size, String market, String sortType) {
        return getMarketApi().getALLMarketList(lang, size, market, sortType).compose(CommonApiWrapper.this.<Map<Integer, StockRanking<GeneralStockModel>>>applySchedulers());
    }

    public Observable<ArrayList<CapitalSymbol>> getAllIndexInfo() {
        return getMarketApi().getAllIndexInfo().compose(this.<ArrayList<CapitalSymbol>>applySchedulers());
    }

    public Observable<AllTimeTrend> getAllTimeTrend(String symbol) {
        return getMarketApi().getAllTimeTrend(symbol).compose(ApiWrapper.getInstance().<AllTimeTrend>applySchedulers());
    }

    /**
     * Spaces in searchKey become '+' before the call, so "abc def" is sent as "abc+def", and a
     * null searchKey throws before any request. It uses the long-timeout proxy and takes Data
     * without an isSuccess check or retryTokenWrap, so a null Data ends as an error. Results
     * arrive on a new thread rather than the UI scheduler, so callers must switch threads before
     * touching views.
     */
    public Observable<AllSymbolModel> getAllsymbols(String searchKey, int currentPage) {
        searchKey = searchKey.replace(" ", "+");
        String searchKey1 = searchKey;
        return getLongMarketApi().getAllSymbols(searchKey1, currentPage)
                .map(new Function<ResponseModel<AllSymbolModel>, AllSymbolModel>() {
                    @Override
                    public AllSymbolModel apply(ResponseModel<AllSymbolModel> response) throws Exception {
                        BLog.changeThreadName("getAllSymbols_map_apiWrapper");
                        return response.Data;
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().newThread());
    }

    /**
     * The K-line calls forward params, size, time and toSize unchanged and unwrap Data. The daily,
     * weekly and monthly variants, forward and backward, differ only in the market endpoint they
     * call.
     */
    public Observable<ResponseInfo> getBackwardDailyKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getBackwardDailyKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> getBackwardMonthKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getBackwardMonthKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> getBackwardWeekKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getBackwardWeekKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<SmartConfig> getBizConfig(String bizKey) {
        return getNetWorkApi().getBizConfig(bizKey).compose(CommonApiWrapper.this.<SmartConfig>applySchedulers());
    }

    public Observable<ChargedService> getChargedService(int type) {
        return getMarketApi().getChargedService(type).compose(this.<ChargedService>applySchedulers());
    }

    public Observable<ArrayList<IntroduceMeta>> getCompanyFundamentals(String symbol) {
        return getMarketApi().getCompanyFundamentals(symbol).compose(this.<ArrayList<IntroduceMeta>>applySchedulers());
    }

    public Observable<ResponseInfo> getDailyKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getDailyKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ArrayList<DynamicAvd>> getDynamicAvd() {
        return getNetWorkApi().getDynamicAvd().compose(ApiWrapper.getInstance().<ArrayList<DynamicAvd>>applySchedulers());
    }

    public Observable<ExerciseInfo> getExerciseInfo(ExerciseInfo.Params params) {
        return getNetWorkApi().getExerciseInfo(params).compose(ApiWrapper.getInstance().<ExerciseInfo>applySchedulers());
    }

    public Observable<ExercisePreview> getExercisePreview(ExercisePreview.Params params) {
        return getNetWorkApi().getExercisePreview(params).compose(ApiWrapper.getInstance().<ExercisePreview>applySchedulers());
    }

    public Observable<ResponseInfo> getForwardDailyKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getForwardDailyKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> getForwardMonthKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getForwardMonthKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> getForwardWeekKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getForwardWeekKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    /**
     * The only user of the object transformer. It tests the item for null instead of reading an
     * outcome, so whatever the DNS proxy method emits is passed through whole.
     */
    public Observable<HttpDnsModel> getHttpDns(String host) {
        return getNetWorkApi().httpdns(host).compose(getDefaultTransformer());
    }

    /**
     * The three symbols are joined with commas into one argument, so "A", "B" and "C" give
     * "A,B,C". String concatenation turns a null symbol into the text null.
     */
    public Observable<FundInformation> getIndividualFund(String symbol1, String symbol2, String symbol3) {
        return getMarketApi().getIndividualFund(symbol1 + "," + symbol2 + "," + symbol3).compose(this.<FundInformation>applySchedulers());
    }

    public Observable<InformationList> getInformationListData(String type, int pageNum, int size, String symbol) {
        return getMarketApi().getInformationListData(type, pageNum, size, symbol).compose(this.<InformationList>applySchedulers());
    }

    /**
     * Both market calls here forward their string arguments unchanged and unwrap Data through this
     * instance's transformer.
     */
    public Observable<ArrayList<TopViewMarketsInfo>> getMarketInfo(String market) {
        return getMarketApi().getMarketsInfo(market)
                .compose(CommonApiWrapper.this.<ArrayList<TopViewMarketsInfo>>applySchedulers());
    }

    public Observable<Positions> getMarketPositionsInfo(String markets, String page, String index) {
        return getMarketApi().getMarketPositionsInfo(markets, page, index)
                .compose(CommonApiWrapper.this.<Positions>applySchedulers());
    }

    public Observable<List<MobileCountryCode>> getMobileCountryCode() {
        return getNetWorkApi().getMobileCountryCode().compose(this.<List<MobileCountryCode>>applySchedulers());
    }

    public Observable<ResponseInfo> getMonthKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getMonthKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<MultiOptionTinyInfo> getMultiOptionPrice(MultiPriceModel params) {
        return getMarketApi().getMultiOptionPrice(params).compose(CommonApiWrapper.this.<MultiOptionTinyInfo>applySchedulers());
    }

    public Observable<SignAgreement> getNeedReSign(String agreementId) {
        return getNetWorkApi().getNeedReSign(agreementId).compose(this.<SignAgreement>applySchedulers());
    }

    /**
     * Built without the Gson converter factory that the other proxies get; its callers here map
     * the raw ResponseBody results themselves. Unlike the other getters it is public, and
     * clearData resets it like the rest.
     */
    public NetWorkApi_String getNetWorkApi_String() {
        if (stringApi == null) {
            stringApi = NetWorkService.getNetAPIService(NetWorkApi_String.class,
                    getOkHttpClient(DEFAULT_TIMEOUT),
                    DeURLConstant.JMSHost,
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return stringApi;
    }

    /**
     * The trailing literal 1 is forwarded as the last argument, as it also is in
     * getOneNewPositionStock, getOnePositionStock and getOptionCombinedPosition.
     */
    public Observable<StockPositionModel> getNewOptionPosition(String symbol) {
        return getNetWorkApi().getNewOptionPosition(symbol, 1).compose(ApiWrapper.getInstance().<StockPositionModel>applySchedulers());
    }

    /**
     * Builds a new client on every call; nothing here caches it. The reporting NetWorkIntercept
     * that every client gets is taken out, so a failed report is not reported again.
     */
    public OkHttpClient getNoMonitorClient() {
        return NetWorkService.newClient(builder -> {
            // The removal runs before the add, so the instanceof filter only sees the interceptors
            // the builder already had.
            builder.interceptors().removeIf(interceptor -> interceptor instanceof NetWorkIntercept);
            builder.addInterceptor(new NoMonitorNetWorkIntercept());
        });
    }

    /**
     * Every proxy getter obtains its client here; NetWorkService decides which instance is
     * returned for a given timeout.
     */
    public OkHttpClient getOkHttpClient(long timeoutSecond) {
        return NetWorkService.obtainTimeoutClient(timeoutSecond);
    }

    /**
     * Each call asks NetWorkService.newClient for a client whose cookie jar is NetWorkService's
     * read-only jar. Only the cookie-read-only proxy holds on to one.
     */
    public OkHttpClient getOkHttpClientWithReadOnlyCookie() {
        return NetWorkService.newClient(builder -> builder.cookieJar(NetWorkService.getReadOnlyCookieJar()));
    }

    public Observable<StockPositionModel> getOneNewPositionStock(String symbol) {
        return getNetWorkApi().getOneNewPositionStock(symbol, 1).compose(ApiWrapper.getInstance().<StockPositionModel>applySchedulers());
    }

    public Observable<CapitalSymbol> getOnePositionStock(String symbol, boolean includePositionLines) {
        return getNetWorkApi().getOnePositionStock(symbol, includePositionLines, 1).compose(ApiWrapper.getInstance().<CapitalSymbol>applySchedulers());
    }

    public Observable<List<Country>> getOpenCountryList() {
        return getNetWorkApi().getOpenCountryList().compose(this.<List<Country>>applySchedulers());
    }

    public Observable<RedisOptionInfo> getOptionAllParam(String symbol) {
        return getMarketApi().getOptionAllParam(symbol).compose(CommonApiWrapper.this.<RedisOptionInfo>applySchedulers());
    }

    public Observable<SimpleOptionInfo> getOptionAndSymbol(String param) {
        return getMarketApi().getOptionAndSymbol(param).compose(CommonApiWrapper.this.<SimpleOptionInfo>applySchedulers());
    }

    public Observable<OptionCapitalSymbol> getOptionCombinedPosition(String symbol) {
        return getNetWorkApi().getOptionCombinedPosition(symbol, 1).compose(ApiWrapper.getInstance().<OptionCapitalSymbol>applySchedulers());
    }

    public Observable<ResponseInfo> getOptionDailyKLine(String params, int size) {
        return getMarketApi().getOptionDailyKLine(params, size).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<OptionFeeModel> getOptionFee() {
        return getNetWorkApi().getOptionFee().compose(ApiWrapper.getInstance().<OptionFeeModel>applySchedulers());
    }

    public Observable<CapitalSymbol> getOptionPosition(String tag) {
        return getNetWorkApi().getOptionPosition(tag).compose(ApiWrapper.getInstance().<CapitalSymbol>applySchedulers());
    }

    /**
     * Option prices come from the market proxy, while getOptionQuoteInfo and getQuoteInfo call the
     * main proxy.
     */
    public Observable<TinyOptionInfo> getOptionPrice(String tag) {
        return getMarketApi().getOptionPrice(tag).compose(this.<TinyOptionInfo>applySchedulers());
    }

    public Observable<QuoteInfo> getOptionQuoteInfo(String tag) {
        return getNetWorkApi().getOptionQuoteInfo(tag).compose(ApiWrapper.getInstance().<QuoteInfo>applySchedulers());
    }

    public Observable<SpreadType> getOptionSpreadType(SpreadTypeModel optionModel) {
        return getNetWorkApi().getOptionSpreadType(optionModel).compose(ApiWrapper.getInstance().<SpreadType>applySchedulers());
    }

    public Observable<CommissionRule> getOrderCommissionRule() {
        return getMarketApi().getCommissionRule().compose(this.<CommissionRule>applySchedulers());
    }

    public Observable<AllTimeTrend> getOvernightTimeTrend(String symbol) {
        return getMarketApi().getOvernightTimeTrend(symbol).compose(ApiWrapper.getInstance().<AllTimeTrend>applySchedulers());
    }

    public Observable<PositionInfo> getPositionInfo(String symbol) {
        return getMarketApi().getPositionInfo(symbol).compose(this.<PositionInfo>applySchedulers());
    }

    public Observable<SignAgreement> getProtocolDetail(String type) {
        return getNetWorkApi().getProtocolDetail(type).compose(this.<SignAgreement>applySchedulers());
    }

    public Observable<QuoteInfo> getQuoteInfo(String tag) {
        return getNetWorkApi().getQuoteInfo(tag).compose(ApiWrapper.getInstance().<QuoteInfo>applySchedulers());
    }

    public Observable<ArrayList<ShareImage>> getShareImage(List<ShareImage> image) {
        return getNetWorkApi().getShareImage(image).compose(ApiWrapper.getInstance().<ArrayList<ShareImage>>applySchedulers());
    }

    /**
     * Decoded the same way as the image-code downloads, through the main proxy. Here the body is
     * closed once decodeStream has read it.
     */
    public Observable<Bitmap> getSignature() {
        return getNetWorkApi().getSignature()
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = responseBody.byteStream();
                        BLog.changeThreadName("getSignature_map_apiWrapper");
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        responseBody.close();
                        return bitmap;
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * getSmartAsset and getSmartAssetData call the same endpoint: the first keeps the
     * ResponseModel, and the second yields only Data.
     */
    public Observable<ResponseModel<PortfolioPosition>> getSmartAsset(String pageIndex) {
        return getNetWorkApi().getSmartAsset(pageIndex)
                .compose(ApiWrapper.getInstance().<ResponseModel<PortfolioPosition>>applySchedulers_Response());
    }

    public Observable<PortfolioPosition> getSmartAssetData(String pageIndex) {
        return getNetWorkApi().getSmartAsset(pageIndex)
                .compose(ApiWrapper.getInstance().<PortfolioPosition>applySchedulers());
    }

    /**
     * The map is an identity step that only widens the static type to ArrayList<? extends
     * CapitalSymbol>. It compiles because PortfolioPosition is a CapitalSymbol subtype.
     */
    public Observable<ArrayList<? extends CapitalSymbol>> getSmartPosition() {
        return getNetWorkApi().getSmartPosition().compose(ApiWrapper.getInstance().<ArrayList<PortfolioPosition>>applySchedulers())
                .map(new Function<ArrayList<PortfolioPosition>, ArrayList<? extends CapitalSymbol>>() {
                    @Override
                    public ArrayList<? extends CapitalSymbol> apply(ArrayList<PortfolioPosition> list) {
                        return list;
                    }
                });
    }

    public Observable<SpreadRatioRspModel> getSpreadRatio(SpreadRatioReqModel spreadRatioReqModel) {
        return getNetWorkApi().getSpreadRatio(spreadRatioReqModel).compose(ApiWrapper.getInstance().<SpreadRatioRspModel>applySchedulers());
    }

    public Observable<DynamicAvd> getStartAd() {
        return getNetWorkApi().getStartAd().compose(ApiWrapper.getInstance().<DynamicAvd>applySchedulers());
    }

    /**
     * Envelope-keeping call, whereas getStockDetailInfo below unwraps Data; the two use different
     * market endpoints.
     */
    public Observable<ResponseModel<StockDetailInfo>> getStockAndMarketData(String params, String symbol, String merge) {
        return getMarketApi().getStockAndMarketData(params, symbol, merge).compose(CommonApiWrapper.this.<ResponseModel<StockDetailInfo>>applySchedulers_Response());
    }

    public Observable<StockDetailInfo> getStockDetailInfo(String params, String symbol, String merge) {
        return getMarketApi().getStockDetailInfo(params, symbol, merge).compose(CommonApiWrapper.this.<StockDetailInfo>applySchedulers());
    }

    public Observable<StockRanking<GeneralStockModel>> getStockHotPlate(String market, int page, int size) {
        return getMarketApi().getStockHotPlate(market, page, size).compose(CommonApiWrapper.this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    public Observable<StockRanking<GeneralStockModel>> getStockLeadingPlate(String market, int page, int size) {
        return getMarketApi().getStockLeadingPlate(market, page, size).compose(CommonApiWrapper.this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    public Observable<StockMoverNews> getStockMoverNews(String symbol) {
        return getMarketApi().getStockMoverNews(symbol).compose(ApiWrapper.getInstance().<StockMoverNews>applySchedulers());
    }

    public Observable<StockRanking<NewSymbol>> getStockNewSymbol(String market, int page, int size) {
        return getMarketApi().getStockNewSymbol(market, page, size).compose(CommonApiWrapper.this.<StockRanking<NewSymbol>>applySchedulers());
    }

    public Observable<StockRanking<GeneralStockModel>> getStockPlateSymbol(String conceptId, int page, int size, String currency) {
        return getMarketApi().getStockPlateSymbol(conceptId, page, size, currency).compose(CommonApiWrapper.this.<StockRanking<GeneralStockModel>>applySchedulers());
    }

    /**
     * Joins the three symbols with commas exactly as getIndividualFund does, then forwards type,
     * pageNum and size.
     */
    public Observable<InformationList> getSynmbolInformationListData(String symbol1, String symbol2, String symbol3, String type, int pageNum, int size) {
        return getMarketApi().GET_INDIVIDUAL_SHARE_INFORMATION_LIST_URL(
                symbol1 + "," + symbol2 + "," + symbol3, type, pageNum, size).compose(this.<InformationList>applySchedulers());
    }

    public Observable<SystemInfo> getSystemInfo() {
        return getNetWorkApi().getSystemInfo().compose(ApiWrapper.getInstance().<SystemInfo>applySchedulers());
    }

    public Observable<ArrayList<DynamicAvd>> getTablePlaqueAd() {
        return getNetWorkApi().getTablePlaqueAd().compose(ApiWrapper.getInstance().<ArrayList<DynamicAvd>>applySchedulers());
    }

    public Observable<TimeTrendDisplayInfo> getTimeTrendDisplayInfo(String symbol) {
        return getMarketApi().getTimeTrendDisplayInfo(symbol)
                .compose(CommonApiWrapper.this.<TimeTrendDisplayInfo>applySchedulers());
    }

    public Observable<FastMultiOptionTinyInfo> getTradeOptionInfo(String symbol1, String symbol2) {
        return getMarketApi().getTradeOptionInfo(symbol1, symbol2)
                .compose(CommonApiWrapper.this.<FastMultiOptionTinyInfo>applySchedulers());
    }

    public Observable<Integer> getUnreadMessageCount() {
        return getNetWorkApi().getUnreadMessageCount().compose(ApiWrapper.getInstance().<Integer>applySchedulers());
    }

    /**
     * os is fixed to "android" and oss is the app's version name. The empty-string prefix turns a
     * null version name into the text null.
     */
    public Observable<Map<String, String>> getUpDateInfo() {
        String os = "android";
        String oss = "" + DeviceUtil.getVersionName(BbEnv.getApplication());
        return getNetWorkApi().getUpDateInfo(os, oss).compose(this.<Map<String, String>>applySchedulers());
    }

    /**
     * signType is sent as its decimal string, so 2 becomes "2"; signKey may be null.
     */
    public Observable<List<UserAgreement>> getUserAgreements(@UserAgreement.Scenario int signType, @Nullable String signKey) {
        return getNetWorkApi().getUserAgreements(String.valueOf(signType), signKey).compose(ApiWrapper.getInstance().<List<UserAgreement>>applySchedulers());
    }

    /**
     * pageSize, type and interval may be null and are forwarded as they are.
     */
    public Observable<List<UserTradeRecord>> getUserTradeRecord(String symbol, int page, @Nullable Integer pageSize, @Nullable Integer type, @Nullable Integer interval) {
        return getMarketApi().getUserTradeRecord(symbol, page, pageSize, type, interval).compose(CommonApiWrapper.this.<List<UserTradeRecord>>applySchedulers());
    }

    public Observable<ResponseInfo> getWeekKLine(String params, String size, String time, int toSize) {
        return getMarketApi().getWeekKLine(params, size, time, toSize).compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<WithdrawalCharge> getWireWithdrawalCharge(String fundCode) {
        return getNetWorkApi().getWireWithdrawalCharge(fundCode).compose(this.<WithdrawalCharge>applySchedulers());
    }

    /**
     * Runs the user-info request and the Funded tag check together through zip, which waits for
     * one item from each; if either request errors, the combined stream errors. The tag request
     * calls the proxy directly, so it gets no transformer of its own. When user Data exists, its
     * isFunded is set from the tag's Data. Only the user envelope then passes the flat
     * transformer, so the tag response's outcome is never checked. The transformer's subscribeOn
     * sits above zip, so both requests are subscribed from the io scheduler.
     */
    public Observable<UserInfo> info() {
        return Observable.zip(getNetWorkApi().info(), getMarketApi().validTag("Funded"),
                new BiFunction<ResponseModel<UserInfo>, ResponseModel<Boolean>, ResponseModel<UserInfo>>() {
                    @Override
                    public ResponseModel<UserInfo> apply(ResponseModel<UserInfo> userModel,
                                                         ResponseModel<Boolean> tagModel) throws Exception {

                        if (userModel.Data != null) {
                            userModel.Data.isFunded = tagModel.Data;
                        }
                        return userModel;
                    }
                }).compose(CommonApiWrapper.this.<UserInfo>applySchedulers());

    }

    public Observable<ValidateToken> isBound(int type, String token) {
        return getNetWorkApi().isBound(new BindingParam(type, token)).compose(ApiWrapper.getInstance().<ValidateToken>applySchedulers());
    }

    /**
     * Package-private proxy on JMSHost whose client uses the read-only cookie jar; setPushToken is
     * its only caller here.
     */
    CookieReadOnlyApi getCookieReadOnlyApi() {
        if (cookieReadOnlyApi == null) {
            cookieReadOnlyApi = NetWorkService.getNetAPIService(CookieReadOnlyApi.class,
                    getOkHttpClientWithReadOnlyCookie(),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return cookieReadOnlyApi;
    }

    public Observable<LivenessCheckAlert> livenessCheckAlert() {
        return getNetWorkApi().livenessCheckAlert().compose(ApiWrapper.getInstance().<LivenessCheckAlert>applySchedulers());

    }

    /**
     * Returns the raw envelope on the io and UI schedulers, without retryTokenWrap or a success
     * check. The caller must test isSuccess itself, since a failed login arrives as a normal item.
     */
    public Observable<ResponseModel<LoginTicketResp>> loginOnApp(LoginTicketReq model) {
        return getNetWorkApi().loginOnApp(model)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    public Observable<Boolean> modifySetting(ModifySetting modifySetting) {
        return getNetWorkApi().modifySetting(modifySetting).compose(this.<Boolean>applySchedulers());
    }

    /**
     * Main proxy on JMSHost with the default timeout; it is package-private and is built and reset
     * like the others.
     */
    NetWorkApi getNetWorkApi() {
        if (netWorkApi == null) {
            netWorkApi = NetWorkService.getNetAPIService(NetWorkApi.class,
                    getOkHttpClient(DEFAULT_TIMEOUT),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }

        return netWorkApi;
    }

    /**
     * Defaults to an empty bizConfig with scene "2", the same pair that showInfoAndMarket sends.
     */
    public Observable<NoticeInfo> notice() {
        return notice("", "2");
    }

    /**
     * The notice for a copied order: the copied text is sent as its content.
     */
    public Observable<NoticeInfo> notice(String copyOrderText) {
        // The text goes in as the bizConfig argument of the two-argument form, with scene "2".
        return notice(copyOrderText, "2");
    }

    /**
     * Wraps pageId in a one-entry map under the key "type", so pageId "home" sends {type=home}.
     */
    public Observable<String> pageClick(String pageId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", pageId);
        return getNetWorkApi().pageClick(map).compose(ApiWrapper.getInstance().<String>applySchedulers());
    }

    /**
     * Deprecated. It returns the raw passport model on the io and UI schedulers, without
     * retryTokenWrap or a success check.
     */
    @Deprecated
    public Observable<PassPortLoginModel> passportLogin(String account, String password, String verifyCode, int verifyType, String userDevice, String userIp) {
        return getPassPortApi().passportLogin(account, password, verifyCode, verifyType, userDevice, userIp)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * Wraps info(). The guest flag is cleared as soon as the call is subscribed, before any
     * response, and set back to true only if the call errors. Disposing before a result leaves the
     * flag false.
     */
    public Observable<UserInfo> pivotalInfo() {
        return info().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                AccountManager.getUpdater().setGuest(false);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AccountManager.getUpdater().setGuest(true);
            }
        });
    }

    public Observable<Object> postCSComment(CommentReqBean body) {
        return getMarketApi().postCSComment(body).compose(this.<Object>applySchedulers());
    }

    public Observable<Object> recordPushId(NotifyClickReq req) {
        return getNetWorkApi().recordPushId(req).compose(this.<Object>applySchedulers());
    }

    public Observable<ResponseInfo> requestChartData(String marketId, String url, String symbol, int size, int type) {
        return getMarketApi().requestChartData(marketId, url, symbol, size, type)
                .compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> requestChartPlateData(String url, int size) {
        return getMarketApi().requestChartPlateData(url, size)
                .compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> requestOptionChartData(String symbol, int count) {
        return getMarketApi().requestOptionChartData(symbol, count)
                .compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> requestOvernightChartData(String params) {
        return getMarketApi().requestOvernightChartData(params)
                .compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    public Observable<ResponseInfo> requestStockTimeTrend(String sym, int count) {
        return getMarketApi().requestStockTimeTrend(sym, count)
                .compose(CommonApiWrapper.this.<ResponseInfo>applySchedulers());
    }

    /**
     * Makes no request: it emits SaveMoneyModel.SKIP once and completes, synchronously on the
     * subscribing thread.
     */
    public Observable<SaveMoneyModel> saveMoney() {
        return Observable.just(SaveMoneyModel.SKIP);
    }

    /**
     * Goes through the read-only-cookie proxy and unwraps with flatResponse directly, skipping
     * retryTokenWrap. It subscribes on RxJava's Schedulers.io() rather than the SchedulerProvider
     * io scheduler used elsewhere.
     */
    public Observable<Boolean> setPushToken(PushModel body) {
        return getCookieReadOnlyApi().setPushToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(new Function<ResponseModel<Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(ResponseModel<Boolean> objectResponseModel) throws Exception {
                        return flatResponse(objectResponseModel);
                    }
                });
    }

    public Observable<ShareOrderModel> shareOrder(String tradeId, int type) {
        return getNetWorkApi().shareOrder(tradeId, type)
                .compose(ApiWrapper.getInstance().<ShareOrderModel>applySchedulers());
    }

    /**
     * Sends an empty first argument with scene "2", the same pair as notice().
     */
    public Observable<InfoAndMarket> showInfoAndMarket() {
        return getNetWorkApi().showInfoAndMarket("", "2").compose(ApiWrapper.getInstance().<InfoAndMarket>applySchedulers());
    }

    /**
     * The three ints go out as decimal strings, so scenario 3 becomes "3", and signKey is sent
     * under the key signPath. The arguments to MapUtils.of alternate key and value.
     */
    public Observable<Boolean> signatureV3(@NonNull @UserAgreement.Professional int professional,
                                           @NonNull @UserAgreement.Disagree int disagree,
                                           @NonNull @UserAgreement.Scenario int scenario,
                                           @Nullable String signKey) {
        Map<String, String> params = MapUtils.of(
                "signPath", signKey,
                "professional", String.valueOf(professional),
                "disagree", String.valueOf(disagree),
                "scenario", String.valueOf(scenario));

        return getNetWorkApi().signatureV3(params).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    public Observable<String> submitExercise(ExerciseParams params) {
        return getNetWorkApi().submitExercise(params).compose(ApiWrapper.getInstance().<String>applySchedulers());
    }

    public Observable<List<ThirdPart>> thirdPartyList() {
        return getNetWorkApi().thirdPartyList().compose(ApiWrapper.getInstance().<List<ThirdPart>>applySchedulers());
    }

    public Observable<RegisterResponseModel> tokenLogin(String account, String token, String deviceId, String authAmount) {
        return getNetWorkApi().tokenLogin(account, token, deviceId, authAmount)
                .compose(this.<RegisterResponseModel>applySchedulers());
    }

    public Observable<Boolean> trackRecord(BBAEEventInfo events) {
        return getNetWorkApi().trackRecord(events).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    public Observable<Boolean> unBundlingThird(int type) {
        return getNetWorkApi().unBundlingThird(new BindingParam(type)).compose(ApiWrapper.getInstance().<Boolean>applySchedulers());
    }

    /**
     * agree true sends status 1 and false sends 0, both with audit null; the Integer overload at
     * the end always sends status 2.
     */
    public Observable<Boolean> updateSignature(String signKey, boolean agree) {
        return updateSignatureRequest(signKey, agree ? 1 : 0, null);
    }

    /**
     * Builds a multipart body with one part; the reply is unwrapped as a string map.
     */
    public Observable<Map<String, String>> uploadFiles(String name, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The whole file becomes the part content, labelled multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "uploadFiles", and its filename is the name argument.
        builder.addFormDataPart("uploadFiles", name, requestBody);

        MultipartBody multiBody = builder.build();
        return getNetWorkApi().uploadFiles(multiBody)
                .compose(ApiWrapper.getInstance().<Map<String, String>>applySchedulers());
    }

    /**
     * Shorthand for validTag with the same "Funded" key that info() checks.
     */
    public Observable<Boolean> validFundedTag() {
        return validTag("Funded");
    }


    public Observable<Boolean> validTag(String key) {
        // Unlike the tag check inside info(), this goes through the transformer, so a failed
        // outcome becomes an error.
        return getMarketApi().validTag(key).compose(CommonApiWrapper.this.<Boolean>applySchedulers());
    }

    public Observable<DepositMethodModel> withdrawalMethod() {
        return getNetWorkApi().withdrawalMethod().compose(this.<DepositMethodModel>applySchedulers());
    }

    /**
     * Passes null for countryCode, email and token.
     */
    public Observable<String> checkVerifyCode(String code, String number, String scene) {
        return checkVerifyCode(code, number, scene, null, null, null);
    }

    /**
     * The two-argument form behind both shorter notice overloads; bizConfig and scene are
     * forwarded to getNotice unchanged.
     */
    public Observable<NoticeInfo> notice(String bizConfig, String scene) {
        return getNetWorkApi().getNotice(bizConfig, scene)
                .compose(ApiWrapper.getInstance().<NoticeInfo>applySchedulers());
    }

    /**
     * Status is fixed at 2, and audit is forwarded as given, null included.
     */
    public Observable<Boolean> updateSignature(String signKey, Integer audit) {
        return updateSignatureRequest(signKey, 2, audit);
    }
}
