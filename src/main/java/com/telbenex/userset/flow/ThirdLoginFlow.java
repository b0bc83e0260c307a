/*
 * Extends the password login flow with a third-party step. It asks the server whether the given
 * account type and access token are already bound, then either logs in through oneKeyLogin or
 * opens the binding registration screen.
 */
package com.telbenex.userset.flow;

import com.telbenex.userset.activity.login.BindRegisterActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.model.login.ValidateToken;
import com.evtedex.commonlib.utils.ErrorUtils;

import io.reactivex.disposables.CompositeDisposable;

public class ThirdLoginFlow extends MFALoginFlow {

    public ThirdLoginFlow(CompositeDisposable subscription, IUI ui) {
        super(subscription, ui);
    }

    public void validateToken(int type, String accessToken) {
        mUI.loading();
        this.mCompositeSubscription.add(this.mApiWrapper.isBound(type, accessToken).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            public void handleValidateToken(ValidateToken result) {
                // Loading is dismissed before branching because oneKeyLogin shows its own loading
                // state. It is passed a null callback, so its outcome reaches the screen only
                // through IUI and setLoginSuccess.
                mUI.dismissLoading();
                if (result.isBound) {     //用户已绑定直接登录到主页
                    oneKeyLogin(new LoginTicketReq(type), null);
                } else {      //跳转到用户绑定页面
                    BindRegisterActivity.start(mUI.getActivity(), type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The server or network failure is mapped to readable text by ErrorUtils before
                // loading ends.
                mUI.showErrorMessage(ErrorUtils.checkErrorType(e, mUI.getContext()).message);
                mUI.dismissLoading();
            }

            @Override
            public void onNext(Object o) {
                handleValidateToken((ValidateToken) o);
            }
        }));
    }
}
