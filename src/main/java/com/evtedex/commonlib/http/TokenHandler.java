/*
 * Supplies the token-refresh policy for ResponseHandler. A response with Outcome JS00007 is
 * flagged while a token is stored, and the repair logs in again through a blocking Retrofit call
 * using the stored username and old token. A successful refresh saves the new token, posts
 * TOKEN_REFRESH_SUCCESS on RxBus and calls the registered listeners. If the server answers JS00025
 * in SDK mode, it asks the host's SessionRefreshCallBack for a session id and logs in with that
 * instead. Refresh results that cannot be recovered throw LogoutResponseError, which
 * ResponseHandler treats as final.
 */
package com.evtedex.commonlib.http;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.OnTokenRefreshListener;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.interfaces.SessionRefreshCallBack;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TobManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.LogoutResponseError;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

import retrofit2.Call;
import retrofit2.Response;

public class TokenHandler implements ResponseHandler.OnHandleEvent {

  /**
   * A single ResponseHandler bound to this singleton, so all wrapped requests share one in-flight
   * refresh.
   */
  private final ResponseHandler responseHandler = new ResponseHandler(this);

  private TokenHandler() {
  }

  abstract static class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded by getInstance; class initialization ensures it is
     * built lazily and only once.
     */
    public static final TokenHandler INSTANCE = new TokenHandler();
  }

  public static TokenHandler getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * 判断是否要重新刷新登录接口
   */
  private boolean isTokenExpired(Object body) {
    if (body instanceof ResponseModel
        && "JS00007".equals(((ResponseModel) body).Outcome)) {
      // A JS00007 outcome with no stored token is not flagged, since there is nothing to refresh.
      return StringUtil.isNotEmpty(AccountManager.getIns().getToken());
    }
    return false;
  }


  private boolean refreshToken() throws IOException {
    String old = AccountManager.getIns().getToken();
    String username = AccountManager.getIns().getUsername();
    log("do refreshToken[old]: " + old + "  username: " + username);
    // Without a username no refresh is attempted; the false result makes handle() throw
    // IllegalStateException, which ResponseHandler treats as a retryable repair failure.
    if (StringUtil.isBlank(username)) {
      return false;
    }
    Call<ResponseModel<RegisterResponseModel>> call;
    call = ApiWrapper.getInstance()
        .loginApi()
        .tokenLogin_Call(username, old, BbEnv.getIns().getDeviceId(), "BBAE_STOCK");

    Response<ResponseModel<RegisterResponseModel>> response;
    // A blocking call; when reached through handle() it runs on repairFlow's single-thread
    // scheduler rather than on the caller's thread.
    response = call.execute();
    Object o = response.body();
    // A missing body or a non-2xx status gets one more attempt through handleRefreshResponse
    // before returning false.
    if (!(o instanceof ResponseModel) || !response.isSuccessful()) {
      if (handleRefreshResponse(call)) {
        RxBus.getInstance().post(new ComEventBusModel(MessageSatus.TOKEN_REFRESH_SUCCESS));
        //通知监听者token已刷新
        notifyTokenRefreshed();
        return true;
      } else {
        return false;
      }
    }

    ResponseModel<RegisterResponseModel> responseModel = (ResponseModel<RegisterResponseModel>) o;
    if (responseModel.isSuccess() && responseModel.Data instanceof RegisterResponseModel) {
      RegisterResponseModel result = responseModel.Data;
      AccountManager.getUpdater().updateToken(result.token);
      RxBus.getInstance().post(new ComEventBusModel(MessageSatus.TOKEN_REFRESH_SUCCESS));
      //通知监听者token已刷新
      notifyTokenRefreshed();
      return true;
    }
    // 其他错误抛出异常
    if (!"JS00025".equals(responseModel.Outcome)) {
      throw new LogoutResponseError(responseModel.Outcome, responseModel.Message, responseModel.Buttons);
    }
    //当前不是sdk模式响应登出拦截器
    if (!BbEnv.getBbSwitch().isSdk()) {
      throw new LogoutResponseError(responseModel.Outcome, responseModel.Message, responseModel.Buttons);
    }
    if (!retrySessionId()) {
      // Passes true as the extra argument; ResponseHandler.handleLogoutBroadcast uses the error's
      // isSdk field to choose between the SDK and the normal logout broadcast.
      throw new LogoutResponseError(responseModel.Outcome, responseModel.Message, responseModel.Buttons, true);
    }
    return true;

  }

  private static boolean handleRefreshResponse(Call call) throws IOException {
    Response response;
    // A Retrofit Call can be executed only once, so the already-executed call is cloned to send
    // the same request again.
    response = call.clone().execute();
    Object o = response.body();
    if (!(o instanceof ResponseModel) || !response.isSuccessful()) {
      return false;
    }
    ResponseModel<RegisterResponseModel> responseModel = (ResponseModel<RegisterResponseModel>) o;
    if (responseModel.isSuccess() && responseModel.Data instanceof RegisterResponseModel) {
      RegisterResponseModel result = responseModel.Data;
      AccountManager.getUpdater().updateToken(result.token);
      return true;
    }
    // A well-formed but unsuccessful answer on this second attempt is final.
    throw new LogoutResponseError(responseModel.Outcome, responseModel.Message, responseModel.Buttons);
  }

  private static boolean loginWithSessionId(String sessionId) throws IOException {
    if (TextUtils.isEmpty(sessionId)) {
      return false;
    }
    Call<ResponseModel<Object>> cloned = ApiWrapper.getInstance().loginApi()
        .authLogin(sessionId)
        .clone();
    Response<ResponseModel<Object>> response;
    response = cloned.execute();
    Object data = response.body();

    if (!(data instanceof ResponseModel) || !response.isSuccessful()) {
      return false;
    }
    ResponseModel<RegisterResponseModel> responseModel = (ResponseModel<RegisterResponseModel>) data;
    boolean isLoginSuccess = responseModel.isSuccess();
    if (isLoginSuccess && responseModel.Data instanceof RegisterResponseModel) {
      RegisterResponseModel result = responseModel.Data;
      AccountManager.getUpdater().updateToken(result.token);
    }
    // Returns the server's outcome even when Data is not a RegisterResponseModel; in that case a
    // success leaves the stored token unchanged.
    return isLoginSuccess;
  }

  public static boolean retrySessionId() throws IOException {
    LoggerOrhanobut.d("wt>sdk:retrySessionId:thread:" + Thread.currentThread().toString());
    // Read before the new id is saved, so it can be compared with that id.
    String preSessionId = SPUtility.getString2SP("sdkSessionId");
    SessionRefreshCallBack callBack = TobManager.getIns().getSessionRefreshCallBack();
    if (null != callBack) {
      String sessionId = callBack.onRefreshCallBack();
      if (!TextUtils.isEmpty(sessionId)) {
        boolean loginResult = loginWithSessionId(sessionId);
        // Saved whether or not the login worked, so the next call compares against this id.
        SPUtility.add2SP("sdkSessionId", sessionId);
        if (loginResult) {
          return true;
        } else {
          // Example: the stored id is A, the callback returns B and the login fails; B is stored
          // and the method recurses. It stops once the callback returns the id already stored, an
          // empty id, or an id that logs in.
          if (!TextUtils.isEmpty(preSessionId) && (TextUtils.isEmpty(preSessionId) || !preSessionId.equals(sessionId))) {
            return retrySessionId();
          } else {
            return false;
          }
        }
      }
    }
    return false;
  }

  public void removeOnTokenRefreshListener(OnTokenRefreshListener listener) {
    refreshListeners.remove(listener);
  }

  public void addOnTokenRefreshListener(OnTokenRefreshListener listener) {
    // The contains check keeps each listener registered only once; notifyTokenRefreshed calls them
    // in the order they were added.
    if (!refreshListeners.contains(listener)) {
      refreshListeners.add(listener);
    }
  }

  public final List<OnTokenRefreshListener> refreshListeners = new ArrayList<>();

  public void notifyTokenRefreshed() {
    for (OnTokenRefreshListener listener : refreshListeners) {
      listener.onRefreshed();
    }
  }

  public Observable<Object> retryTokenWrap(Observable<Object> source) {
    return responseHandler.retryTokenWrap(source);
  }

  /**
   * Empty, so ResponseHandler's logMessage output is discarded for this handler.
   */
  @Override
  public void log(String s) {

  }


  @Override
  public boolean shouldHandle(Object body) {
    return isTokenExpired(body);
  }

  @Override
  public void handle() throws Throwable {
    // Requests a Countly remote config update before each refresh attempt.
    Countly.sharedInstance().remoteConfigX().update(null);
    log("!!!fix!!!");
    // A false result becomes an exception so repairFlow reports failure, and ResponseHandler then
    // retries instead of stopping.
    if (!refreshToken()) {
      throw new IllegalStateException("refresh token failed!");
    }
  }

  @Override
  public int getRetryCount() {
    // Allows three repairs per wrapped request; retryTokenWrap counts these before it gives up.
    return 3;
  }

}
