/*
 * Wraps UserSetNetApi in a lazily created singleton and adds threading and side effects to each
 * call. The constructor registers the instance with DomainHelper and builds the Retrofit service.
 * clean() drops the cached service, and the next call through getNetApi rebuilds it from
 * DeURLConstant.JMSHost and ApiWrapper's client as they are at that moment. Most methods compose
 * ApiWrapper's applySchedulers; getSignature sets io and ui schedulers itself. Some calls also
 * change account state: editPwd stores each returned token, login sets the profile-guide flag to
 * true when it completes, and both register methods set it to false.
 */
package com.telbenex.userset.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.model.login.ResetPWDReq;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.MapUtils;

import app.util.SingletonMapFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class UserSetNetManager implements IApiManager {

  /**
   * This is built on demand and set to null by clearData, so callers must always go through
   * getNetApi rather than read the field.
   */
  private UserSetNetApi netApi;
  /**
   * volatile is needed for double-checked locking, so other threads never see a partly constructed
   * instance.
   */
  private static volatile UserSetNetManager instance;

  private UserSetNetManager() {
    DomainHelper.registerApiManager(this);
    getNetApi();
  }

  private UserSetNetApi getNetApi() {
    if (netApi == null) {
      // The service uses the JSON and Rx adapters from NetWorkService and the client ApiWrapper
      // returns for 15L.
      netApi =
          NetWorkService.getNetAPIService(UserSetNetApi.class,
              ApiWrapper.getInstance().getOkHttpClient(15L),
              DeURLConstant.JMSHost,
              NetWorkService.getGsonConverterFactory(),
              NetWorkService.getRxCallAdaptorFactory());
    }
    return netApi;
  }

  public static UserSetNetManager getIns(){
    // The outer check skips the lock once the instance exists, and the inner check stops two
    // threads that both passed the outer check from each constructing one.
    if (instance == null) {
      synchronized (UserSetNetManager.class){
        if (instance == null){
          instance = new UserSetNetManager();
        }
      }
    }
    return instance;
  }

  public Observable<Object> bindMobile(String mobileCaptcha) {
    return getNetApi().bindMobile(mobileCaptcha).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<RegisterResponseModel> bindingMobileOrEmail(int loginType, @NonNull String mobile, @NonNull String email, String captcha,
      String deviceId, int registerType, @NonNull String areaCodeId, @NonNull String channel) {
   // The arguments go into the Param constructor in the same order they are received.
   return getNetApi().bindingMobileOrEmail(
       new RegisterResponseModel.Param(loginType, mobile, email, captcha, deviceId,
           registerType, areaCodeId, channel)).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<IdentityResp> changeEmailMobile(ChangeEmailMobileReq requestModel) {
    return getNetApi().changeEmailMobile(requestModel).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> checkMailNEWCode(String code) {
    return getNetApi().checkMailNEWCode(code).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> checkMailOLDCode(String code) {
    return getNetApi().checkMailOLDCode(code).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> checkOldMobileCode(String code) {
    return getNetApi().checkOldMobileCode(code).compose(ApiWrapper.getInstance().applySchedulers());
  }

  @Override
  public void clean() {
    clearData();
  }

  public void clearData() {
    netApi = null;
  }

  public Observable<RegisterResponseModel> editPwd(String oldPwd,String newPwd) {
    // doOnNext writes each emitted model's token through AccountManager before subscribers see it;
    // a failed request emits nothing, so no token is written.
    return getNetApi().editPwd(oldPwd,newPwd).compose(ApiWrapper.getInstance().applySchedulers()).doOnNext(
        registerResponseModel -> AccountManager.getUpdater().updateToken(registerResponseModel.token)
    );
  }

  public Observable<RegisterResponseModel> enRegister(String userName, String password, String captcha, String recommendCode,
      int registerType, String mobileNumber, boolean isNewEnAccount) {
    // Keys and values pair by index, nine of each. "areaCodeId" takes mobileNumber, "onlyCheck"
    // takes "true" or "false", and channel and deviceId are read from BbEnv at call time, so
    // registerType 2 is sent as "2".
    return getNetApi().enRegister(MapUtils.newMap(
            new String[]{"userName", "password", "captcha", "channel", "recommendCode", "deviceId", "registerType", "areaCodeId","onlyCheck"},
          new String[]{userName, password, captcha, BbEnv.getIns().getChannel(), recommendCode, BbEnv.getIns().getDeviceId(),
                String.valueOf(registerType), mobileNumber, String.valueOf(isNewEnAccount)}))
          .compose(ApiWrapper.getInstance().applySchedulers())
        .doOnComplete(() -> BBEnvHelper.setShowProfileGuide(false));
  }

  public Observable<Object> forgotPwdResetConfirm(String code, String pwd, String type) {
    return getNetApi().forgotPwdResetConfirm(code,pwd,type).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> getMagicCode() {
    return getNetApi().getMagicCode().compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<ArrayList<MobileCountryCode>> getMobileCountryCode() {
    return getNetApi().getMobileCountryCode().compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Bitmap> getSignature() {
    // Because subscribeOn applies upstream, decoding runs on the io scheduler. If the bytes cannot
    // be decoded, decodeStream returns null, and RxJava's map turns that null into an error.
    return getNetApi().getSignature().map(new Function<ResponseBody, Bitmap>() {
      @Override
      public Bitmap apply(ResponseBody responseBody) {
        try {
          InputStream cisis =  responseBody.byteStream();
          return BitmapFactory.decodeStream(cisis);
        } finally {
          responseBody.close();
        }
      }
    }).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui());
  }

  public Observable<RegisterResponseModel> login(String formDataBody) {
    // The profile-guide flag is set to true only when login completes.
    return getNetApi().login(formDataBody).compose(ApiWrapper.getInstance().applySchedulers()).doOnComplete(
        () -> BBEnvHelper.setShowProfileGuide(true)
    );
  }

  public Observable<RegisterResponseModel> register(String userName, String password,
      String captcha, String channel, String recommCode,
      String deviceIdParam, int registerType, String areaCodeId) {
    // Unlike enRegister, channel and deviceId come from the caller here; keys still pair with
    // values by index.
    return getNetApi().register(MapUtils.newMap(new String[]{"password", "userName", "captcha", "channel",
            "recommendCode", "deviceId", "registerType", "areaCodeId"},
        new String[]{password, userName, captcha, channel,
            recommCode, deviceIdParam, String.valueOf(registerType), areaCodeId})).compose(ApiWrapper.getInstance().applySchedulers())
    .doOnComplete(() -> BBEnvHelper.setShowProfileGuide(false));
  }

  public Observable<Object> resetPWD(ResetPWDReq resetPWDReq) {
    return getNetApi().resetPWD(resetPWDReq).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> resetPWDLogin(ResetPWDReq resetPWDReq) {
    return getNetApi().resetPWDLogin(resetPWDReq).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendMailRegister(String email) {
    return getNetApi().sendMailRegister(email).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendMobileCode(String mobile, String areaCodeId) {
    return getNetApi().sendMobileCode(mobile,areaCodeId).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendMobileCodeRegister(String mobile, String areaCodeId) {
    return getNetApi().sendMobileCodeRegister(mobile,areaCodeId).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendNEWMailCode(String email) {
    return getNetApi().sendNEWMailCode(email).compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendOldMailCode() {
    return getNetApi().sendOldMailCode().compose(ApiWrapper.getInstance().applySchedulers());
  }

  public Observable<Object> sendOldMobileCode() {
    return getNetApi().sendOldMobileCode().compose(ApiWrapper.getInstance().applySchedulers());
  }

  /**
   * This shares its name with the ChangeEmailMobileReq overload but calls MODIFY_EMAIL with a
   * one-entry map, {"email": email}.
   */
  public Observable<String> changeEmailMobile(String email) {
    return getNetApi().modifyEmail(SingletonMapFactory.singletonMap("email", email)).compose(ApiWrapper.getInstance().applySchedulers());
  }
}
