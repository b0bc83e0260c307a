/*
 * Module start-up hook: on creation it registers a factory with the shared server dispatcher that
 * builds a RemovePdtSchemeHandler for the "removePDT" scheme.
 */
package com.telbenex.useraccount;

import android.app.Application;

import com.telbenex.useraccount.scheme.RemovePdtSchemeHandler;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.application.AppInit;

public class UserAccountApplication extends AppInit {
    @Override
    public void onCreate(Application application) {
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("removePDT", RemovePdtSchemeHandler::new);
    }
}
