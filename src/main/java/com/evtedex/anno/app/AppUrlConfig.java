package com.evtedex.anno.app;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.constant.AbsUrlConfig;
import com.evtedex.commonlib.constant.DeURLConstant;

import java.util.Collections;
import java.util.List;

/**
 * The app's URL config: every host is the API host that the start chose (DeURLConstant.JMSHost);
 * a domain switch wraps it in ChangeHostUrlConfig.
 */
public class AppUrlConfig extends AbsUrlConfig {

    @NonNull
    @Override
    public List<String> getDomains() {
        return Collections.singletonList(DeURLConstant.JMSHost);
    }

    @Override
    public String mApiHost() {
        return DeURLConstant.MAPI_HOST;
    }

    @NonNull
    @Override
    public String host() {
        return DeURLConstant.JMSHost;
    }

    @NonNull
    @Override
    public String publicHost() {
        return DeURLConstant.PUBLIC_HOST;
    }

    @NonNull
    @Override
    public String defaultH5ServiceUrl() {
        return withHost("m/service.html");
    }
}
