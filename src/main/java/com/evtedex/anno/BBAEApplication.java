/*
 * Starts the app through Tinker with all patch types enabled, using the named loader class and
 * handing off to the named application class.
 */
package com.evtedex.anno;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class BBAEApplication extends TinkerApplication {

    public BBAEApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.evtedex.anno.app.BBAEStockApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
