/*
 * Sets up the login module when the application is created. It installs a LoginUserStateSwitcher
 * into the shared UserStateContext. It also registers an app-background listener that posts a
 * MAIN_BACKGROUND_TO_SHOW event on RxBus whenever a BaseMainActivity comes back into view.
 */
package com.evtedex.login;

import android.app.Activity;
import android.app.Application;

import com.evtedex.commonlib.activitys.BaseMainActivity;
import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.login.user.state.LoginUserStateSwitcher;

public class LoginApplication extends AppInit {

    private void registerBackgroundListener() {
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(new AppBackgroundManager.OnAppBackgroundListener() {
            @Override
            public void onBackground(Activity currentActivity) {

            }

            @Override
            public void onShow(Activity activity) {
                // Only a BaseMainActivity returning to the foreground posts the event; other
                // activities, and onBackground, do nothing.
                if (activity instanceof BaseMainActivity) {
                    ComEventBusModel busModel = new ComEventBusModel();
                    busModel.tag = MessageSatus.MAIN_BACKGROUND_TO_SHOW;
                    RxBus.getInstance().post(busModel);
                }
            }

        });
    }

    @Override
    public void onCreate(Application app) {
        registerBackgroundListener();
        UserStateContext.getInstance().setSwitcher(new LoginUserStateSwitcher());
    }
}
