/*
 * Registers, at application creation, the bridge page addresses for which HyWebViewClient injects
 * its JavaScript, first clearing any earlier entries so that only these three remain.
 */
package com.evtedex.lib.hybrid;

import android.app.Application;

import com.evtedex.commonlib.application.AppInit;
import com.evtedex.lib.hybrid.client.HyWebViewClient;

public class HybridApplication extends AppInit {


    private void initInjectJsSchemes() {
        HyWebViewClient.clearCustomInjectJsSchemes();
        // The first two addresses come from one template with a different word inserted; the third
        // is given whole.
        HyWebViewClient.addCustomInjectJsScheme(String.format("https://mapi.sample%s.example/mobile/bridge.html", "cache"));
        HyWebViewClient.addCustomInjectJsScheme(String.format("https://mapi.sample%s.example/mobile/bridge.html", "pro"));
        HyWebViewClient.addCustomInjectJsScheme("https://mapi.new.samplepro.example/mobile/bridge.html");
    }

    @Override
    public void onCreate(Application application) {
        initInjectJsSchemes();
    }


}
