/*
 * Exposes the account, trading, report, option, PDT and coupon endpoints of AccountNetApi as
 * RxJava Observables for the rest of the app. Nearly every public method forwards its arguments to
 * one AccountNetApi call and composes ApiWrapper's applySchedulers transformer onto the result, so
 * callers subscribe without setting threads themselves. The only shared state is the cached netApi
 * service, built lazily by getNetApi and dropped by clearData or clean so the next request builds
 * a new one. Two methods stand apart: pdtResetForm turns the raw response body into a string and
 * sets its io and ui schedulers directly, and getRedeemCoupon uses applySchedulers_Response
 * instead.
 */
package com.telbenex.useraccount.account.net;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.AssetCurveEntry;
import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.account.model.CheckPDTModel;
import com.telbenex.useraccount.account.model.DetailProfit;
import com.telbenex.useraccount.account.model.DivideModel;
import com.telbenex.useraccount.account.model.GetPortfolio;
import com.telbenex.useraccount.account.model.InterestDetailMarginModel;
import com.telbenex.useraccount.account.model.InterestDetailShortModel;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.IpoNo;
import com.telbenex.useraccount.account.model.LuckyInfo;
import com.telbenex.useraccount.account.model.MarginCallRequestModel;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.model.OptionApplicationQModel;
import com.telbenex.useraccount.account.model.OptionApplyInfo;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.OptionTestResultModel;
import com.telbenex.useraccount.account.model.PDTResetFrom;
import com.telbenex.useraccount.account.model.PDTResetSubmitFrom;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.telbenex.useraccount.account.model.ReportStockModel;
import com.telbenex.useraccount.account.model.ReportStockTradingModel;
import com.telbenex.useraccount.account.model.ScanCodeConfirmRequestModel;
import com.telbenex.useraccount.account.model.ScanCodeConfirmResultModel;
import com.telbenex.useraccount.account.model.ScanCodeRequestModel;
import com.telbenex.useraccount.account.model.ScanCodeResultModel;
import com.telbenex.useraccount.account.model.StockReportDetail;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.model.TradeListModel;
import com.telbenex.useraccount.account.model.TradeRecord;
import com.telbenex.useraccount.account.model.UsTradeCancelRequestModel;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.model.YearEarnings;
import com.telbenex.useraccount.model.NonProfessionalInfo;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.liberation.model.CanclePortfolio;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Base manager whose constructor is protected, so instances are obtained through subclasses. It
 * implements IApiManager so that DomainHelper can reach clean() and make this manager rebuild its
 * service on the next request.
 */
public class MainAccountNetManager implements IApiManager {
    /**
     * Cached service proxy. It is null before the first getNetApi call and again after clearData,
     * and every request method reads it only through getNetApi, never directly, so a null value is
     * always replaced before use.
     */
    private AccountNetApi netApi;
    protected static AccountNetManager accountNetManager;

    /**
     * Registration happens first so DomainHelper holds this manager from construction on. The
     * getNetApi call then builds the service eagerly instead of waiting for the first request.
     */
    protected MainAccountNetManager() {
        DomainHelper.registerApiManager(this);
        this.getNetApi();
    }

    /**
     * Only discards the cached proxy. The next getNetApi call builds a new one and reads
     * DeURLConstant.JMSHost again at that moment, so a host value changed since the last build
     * takes effect then. Observables already returned keep the old proxy.
     */
    public void clearData() {
        netApi = null;
    }

    /**
     * IApiManager hook. It delegates entirely to clearData, so both entry points leave the manager
     * in the same state.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * getNetApi() runs when this method is called, not when the Observable is subscribed, so
     * calling it may build the service proxy even if nothing ever subscribes. The same applies to
     * every forwarding method below.
     */
    public Observable<Boolean> canUpgradeMargin() {
        return getNetApi().canUpgradeMargin().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<AssetCurveEntry>> assetCurve() {
        return getNetApi().assetCurve().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Same forwarding pattern as above: the result type comes straight from the AccountNetApi
     * declaration, and any threading is whatever applySchedulers sets up.
     */
    public Observable<NonProfessionalInfo> getNonProfessionalInfo() {
        return getNetApi().getNonProfessionalInfo().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> cancelIpo(IpoNo ipoNo) {
        return getNetApi().cancelIpo(ipoNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<WelfareDetail> getWelfareDetailInfo(int welfareId) {
        return getNetApi().getWelfareDetailInfo(welfareId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The boolean is passed through unchanged. Any filtering it causes happens in the
     * AccountNetApi request, not here.
     */
    public Observable<ArrayList<String>> getHistoryTradedStock(boolean isPartiallyFilledOrder) {
        return getNetApi().getHistoryTradedStock(isPartiallyFilledOrder).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Paging values go to the API as given, and no range check is made. For example, page 2 with
     * pageSize 20 is sent exactly as 2 and 20.
     */
    public Observable<ArrayList<WelfareItem>> getWelfareList(List<Integer> whiteListCoupon, int page, int pageSize) {
        return getNetApi().getWelfareList(whiteListCoupon, page, pageSize).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<String>> getHistoryTradedOption() {
        return getNetApi().getHistoryTradedOption().compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * The fourth argument to the API is fixed at 1, so callers control only the fractional flag
     * and the two retry counts. getMyCombinedOptionPositions and getMyUSPositions below pass the
     * same fixed 1.
     */
    public Observable<ArrayList<? extends CapitalSymbol>> getMyOptionPositions(boolean isFractionalOrder, int retryTimesRemain, int retryTimesMax) {
        return getNetApi().getMyOptionPositions(isFractionalOrder, retryTimesRemain, retryTimesMax, 1).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<? extends CapitalSymbol>> getMyCombinedOptionPositions(boolean isFractionalOrder, int retryTimesRemain, int retryTimesMax) {
        return getNetApi().getMyCombinedOptionPositions(isFractionalOrder, retryTimesRemain, retryTimesMax, 1).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The full variant that lets callers choose isNotifyUI. The overload that omits this flag
     * calls this method with false.
     */
    public Observable<ArrayList<? extends CapitalSymbol>> getMyUSPositions(boolean isFractionalOrder, int retryTimesRemain, int retryTimesMax, boolean isNotifyUI) {
        return getNetApi().getMyUSPositions(isFractionalOrder, retryTimesRemain, retryTimesMax, 1, isNotifyUI).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionApplyInfo> getOptionApplyInfo(@NonNull String accountId) {
        return getNetApi().getOptionApplyInfo(accountId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> killOptionOrder(UsTradeCancelRequestModel model) {
        return getNetApi().killOptionOrder(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Forwards to getOptionSurvey even though the method name differs. The language string is the
     * only input.
     */
    public Observable<ArrayList<OptionQuestionModel>> getOptionQusetion(String localStr) {
        return getNetApi().getOptionSurvey(localStr).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionTestResultModel> postOptionSurvy(PostSurveyModel model) {
        return getNetApi().postOptionSurvy(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> postOptionApply(OpenOptionReq model) {
        return getNetApi().postOptionApply(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Convenience overload: it fixes isSimulatedAccountCapitalOperationFlow to false and delegates
     * to the seven-argument getEntrusting.
     */
    public Observable<ArrayList<TradeListModel>> getEntrusting(String accountId, String symbolNo, int fromIndex, int size, String flag, boolean isPartiallyFilledOrder) {
        return getEntrusting(accountId, symbolNo, fromIndex, size, flag, isPartiallyFilledOrder, false);
    }

    // Reads the raw response body line by line into a single string.
    public Observable<String> pdtResetForm(PDTResetFrom from) {
        // Unlike the other methods, the response is taken as a raw ResponseBody and no
        // applySchedulers transformer is used. Threading is set explicitly after the map, so only
        // the finished string reaches the ui scheduler, and the reading step sits upstream of
        // observeOn.
        return getNetApi().pdtResetForm(from)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(@NonNull ResponseBody responseBody) throws Exception {
                        // charStream decodes the body using the charset the response declares. The
                        // BufferedReader only adds line-by-line reading on top of it.
                        BufferedReader reader = new BufferedReader(responseBody.charStream());
                        StringBuilder builder = new StringBuilder();
                        String s;
                        // readLine drops line terminators, so lines are joined with nothing
                        // between them. A body of "a\nb" becomes "ab", and an empty body yields
                        // "". An IOException while reading reaches the subscriber as onError,
                        // because apply declares throws Exception.
                        while ((s = reader.readLine()) != null) {
                            builder.append(s);
                        }
                        return builder.toString();
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    /**
     * Three-argument overload: it fixes isNotifyUI to false and delegates to the four-argument
     * getMyUSPositions.
     */
    public Observable<ArrayList<? extends CapitalSymbol>> getMyUSPositions(boolean isFractionalOrder, int retryTimesRemain, int retryTimesMax) {
        return getMyUSPositions(isFractionalOrder, retryTimesRemain, retryTimesMax, false);
    }

    /**
     * The target of the six-argument overload. All seven values go to AccountNetApi.getEntrusting
     * in the same order they arrive here.
     */
    public Observable<ArrayList<TradeListModel>> getEntrusting(String accountId, String symbolNo, int fromIndex, int size, String flag, boolean isPartiallyFilledOrder, boolean isSimulatedAccountCapitalOperationFlow) {
        return getNetApi().getEntrusting(accountId, symbolNo, fromIndex, size, flag, isPartiallyFilledOrder, isSimulatedAccountCapitalOperationFlow).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Fixes isSimulatedAccountCapitalOperationFlow to false and delegates to the seven-argument
     * getTradeHistory below.
     */
    public Observable<TradeRecord<TradeListModel>> getTradeHistory(String accountId, String symbolNo, int fromIndex, int size, int f, String tag) {
        return getTradeHistory(accountId, symbolNo, fromIndex, size, f, tag, false);
    }

    public Observable<TradeRecord<TradeListModel>> getTradeHistory(String accountId, String symbolNo, int fromIndex, int size, int f, String tag, boolean isSimulatedAccountCapitalOperationFlow) {
        return getNetApi().getTradeHistory(accountId, symbolNo, fromIndex, size, f, tag, isSimulatedAccountCapitalOperationFlow).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The start and end strings are forwarded as given. Their format is whatever AccountNetApi
     * expects, and this method does not parse or check it.
     */
    public Observable<TradeRecord<EntrustModel>> getStockTradehis(String accountId, String symbolNo, String start, String end, boolean isNotifyUI) {
        return getNetApi().getStockTradehis(accountId, symbolNo, start, end, isNotifyUI).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Forwards to getEntrustOptionList, the option counterpart of getEntrusting, which takes no
     * paging arguments.
     */
    public Observable<ArrayList<TradeListModel>> getOptionEntrusting(String accountId, String operateId, String operateSymbol) {
        return getNetApi().getEntrustOptionList(accountId, operateId, operateSymbol).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Forwards to getCompleOptionList with the paging values fromIndex and size passed through
     * unchanged.
     */
    public Observable<ArrayList<TradeListModel>> getOptionTradeHistory(String accountId, String operateId, String operateSymbol, int fromIndex, int size, int f, boolean isPartiallyFilledOrder) {
        return getNetApi().getCompleOptionList(accountId, operateId, operateSymbol, fromIndex, size, f, isPartiallyFilledOrder).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Stock order cancel. It uses the same request model as killOptionOrder but calls a different
     * endpoint.
     */
    public Observable<Object> killOrder(UsTradeCancelRequestModel model) {
        return getNetApi().killOrder(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<DivideModel>> getDividendList(int type, String start, String end, int page, int perPage) {
        return getNetApi().getDividendList(type, start, end, page, perPage).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Calls the seven-parameter getDividendDetail on AccountNetApi. The six-parameter
     * getDividendDetail method of this class reaches a different overload with other parameter
     * types.
     */
    public Observable<ArrayList<DivideModel>> getDividendSymbolDetail(int type, int market, String symbolNo, String start, String end, int page, int perPage) {
        return getNetApi().getDividendDetail(type, market, symbolNo, start, end, page, perPage).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The GetPortfolio object is passed as built by the caller. This method sets none of its
     * fields.
     */
    public Observable<ArrayList<PortfolioModel>> getPortfolioList(GetPortfolio portfolio) {
        return getNetApi().getPortfolioList(portfolio).compose(ApiWrapper.getInstance().applySchedulers());

    }

    public Observable<ArrayList<InterestModel>> getInterestList(int type, String date, String id, int from, int size) {
        return getNetApi().getInterestList(type, date, id, from, size).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Six-argument variant, keyed by symbol and index-based paging rather than by market and date
     * range.
     */
    public Observable<ArrayList<DivideModel>> getDividendDetail(String symbol, int fromIndex, int size, int type, String f, String tag) {
        return getNetApi().getDividendDetail(symbol, fromIndex, size, type, f, tag).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> cancelPortfolio(CanclePortfolio canclePortfolio) {
        return getNetApi().cancelPortfolio(canclePortfolio).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<String>> reportYearList() {
        return getNetApi().reportYearList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Returns the nested AccountReportModel.V3 type, so callers that need the report must use that
     * form.
     */
    public Observable<AccountReportModel.V3> accountReport(int type, String startTime, String endTime) {
        return getNetApi().accountReport(type, startTime, endTime).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<DetailProfit> stockReportDetailProfit(String startTime, int type, String symbolNo, String type2) {
        return getNetApi().stockReportDetailProfit(startTime, type, symbolNo, type2).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<StockReportDetailMarket>> stockReportDetailMarket(String startTime, int type, String symbolNo, String type2, int page) {
        return getNetApi().stockReportDetailMarket(startTime, type, symbolNo, type2, page).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The yearFlag and date values are passed through unchanged. Their meaning is defined by the
     * endpoint.
     */
    public Observable<List<ReportStockTradingModel>> stockReportTradeListByDate(String symbolNo, int yearFlag, String date) {
        return getNetApi().stockReportTradeListByDate(symbolNo, yearFlag, date).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<YearEarnings> yearEarningsReport(String year) {
        return getNetApi().yearEarningsReport(year).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Both currentPage and page are forwarded. This method does not derive one from the other.
     */
    public Observable<List<ReportStockTradingModel>> stockReportTradeList(int type, int market, String date, String symbolNo, String time, String tag, int currentPage, int page) {
        return getNetApi().stockReportTradeList(type, market, date, symbolNo, time, tag, currentPage, page).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TargetDistribution> targetDistributionReport(int yearFlag, String date, String symbolNo) {
        return getNetApi().targetDistributionReport(yearFlag, date, symbolNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<StockReportDetail> stockReportDetailList(int period, String startDate, String endDate, String content, int skip, int take, int sortType) {
        return getNetApi().stockReportDetailList(period, startDate, endDate, content, skip, take, sortType).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Uses start and count for paging. The V2 variant below adds a sort argument and calls a
     * separate endpoint.
     */
    public Observable<ArrayList<ReportStockModel>> getReportStockList(int yearFlag, int start, int count) {
        return getNetApi().getReportStockList(yearFlag, start, count).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<ReportStockModel>> getReportStockListV2(int yearFlag, int start, int count, int sort) {
        return getNetApi().getReportStockListV2(yearFlag, start, count, sort).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<TimePeriods>> getReportTime() {
        return getNetApi().getReportTime().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Exposed as getStockDetail but forwards to getReportStockDetail, with accountId as the last
     * argument.
     */
    public Observable<List<ReportStockTradingModel>> getStockDetail(int yearFlag, int type, String date, String symbolNo, String time, int currentPage, int page, String accountId) {
        return getNetApi().getReportStockDetail(yearFlag, type, date, symbolNo, time, currentPage, page, accountId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<DivideModel>> symbolDividendDetailByDate(String symbolNo, String date) {
        return getNetApi().symbolDividendDetailByDate(symbolNo, date).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Both ignore calls take no arguments and emit whatever object the API returns.
     */
    public Observable<Object> ignoreMarginFailed() {
        return getNetApi().ignoreMarginFailed().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> ignoreOptionFailed() {
        return getNetApi().ignoreOptionFailed().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<CallModel>> getMarginCallList() {
        return getNetApi().getMarginCallList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The request model is built by the caller and sent unchanged.
     */
    public Observable<CallModel> getMarginCall(MarginCallRequestModel model) {
        return getNetApi().getMarginCall(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<InterestDetailShortModel> getInterestShort(String date, int type, int flag) {
        return getNetApi().getInterestShort(date, type, flag).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * symbolNo is an int here, unlike the String symbolNo used elsewhere in this class, and it is
     * forwarded as is.
     */
    public Observable<InterestDetailMarginModel> getInterestMargin(String date, int symbolNo, int flag) {
        return getNetApi().getInterestMargin(date, symbolNo, flag).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The coupon code and the account are both sent, and the result comes back untyped as Object.
     */
    public Observable<Object> checkCoupon(String code, String accountId) {
        return getNetApi().checkCoupon(code, accountId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> getRecommendCode() {
        return getNetApi().getRecommendCode().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The API argument is fixed at 1, so callers cannot choose another value.
     */
    public Observable<OptionApplicationQModel> getOptionQuestionnaire() {
        return getNetApi().getOptionQuestionnaire(1).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> postOptionQueastion(PostSurveyModel model) {
        return getNetApi().postOptionQueastion(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<EntrustModel>> getNewSubHistory(String accountId, String state, int page, int perPage) {
        return getNetApi().getNewSubHistory(accountId, state, page, perPage).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated form that takes no input. submitPdtResetNew sends a PDTResetSubmitFrom instead.
     */
    @Deprecated
    public Observable<Boolean> submitPdtReset() {
        return getNetApi().submitPdtReset().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Boolean> submitPdtResetNew(PDTResetSubmitFrom from) {
        return getNetApi().submitPdtResetNew(from).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated check. checkPdtResetNew calls a separate endpoint but returns the same
     * CheckPDTModel type.
     */
    @Deprecated
    public Observable<CheckPDTModel> checkPdtReset() {
        return getNetApi().checkPdtReset().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<CheckPDTModel> checkPdtResetNew() {
        return getNetApi().checkPdtResetNew().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<NoticeInfo.OptionQuestionnaireInfo> getOptionQuestionnaireInfo() {
        return getNetApi().getOptionQuestionnaireInfo().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Wraps the raw code string in a ScanCodeRequestModel, so callers pass only the string.
     */
    public Observable<ScanCodeResultModel> scanCode(String code) {
        return getNetApi().scanCode(new ScanCodeRequestModel(code)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Confirm and cancel both wrap the code in a ScanCodeConfirmRequestModel, so the two endpoints
     * receive the same request shape.
     */
    public Observable<ScanCodeConfirmResultModel> scanCodeConfirm(String code) {
        return getNetApi().scanCodeConfirm(new ScanCodeConfirmRequestModel(code)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> scanCodeCancel(String code) {
        return getNetApi().scanCodeCancel(new ScanCodeConfirmRequestModel(code)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The only method that composes applySchedulers_Response rather than applySchedulers. How that
     * transformer differs is defined in ApiWrapper.
     */
    public Observable<Object> getRedeemCoupon(String code) {
        return getNetApi().getRedeemCoupon(code).compose(ApiWrapper.getInstance().applySchedulers_Response());
    }

    public Observable<LuckyInfo> getLuckyInfo() {
        return getNetApi().getLuckyInfo().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Lazy getter shared by every request method. It builds the proxy only while netApi is null
     * and otherwise returns the cached instance, so clearData is the one way to force a rebuild.
     * The proxy is built with ApiWrapper's OkHttp client, the JMSHost base address, and the Gson
     * converter and Rx call adapter factories from NetWorkService.
     */
    protected AccountNetApi getNetApi() {
        if (netApi == null) {
            netApi = NetWorkService.getNetAPIService(AccountNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15L),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        // Returns the cached instance, which the branch above has just filled if it was null.
        return netApi;
    }
}
