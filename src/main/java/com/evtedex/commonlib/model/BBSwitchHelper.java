/*
 * Static shortcuts that read feature flags from the BbSwitch held in BbEnv. Each one throws
 * BBAEException if that switch has not been configured yet.
 */
package com.evtedex.commonlib.model;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.interfaces.BI;

public class BBSwitchHelper {

    public static boolean isSupportCOI() {
        return requireSwitch(bs -> bs.isSupportCOI);
    }

    public static boolean isSupportPortfolio() {
        // Derived through hasSmart, so it is false for any non-smart type and whenever the BbEnv
        // switch has isSpac set.
        return requireSwitch(BbSwitch::hasSmart);
    }

    public static boolean isSupportRapyd() {
        return requireSwitch(bs -> bs.isSupportRapyd);
    }

    /**
     * Applies the caller's function to the configured switch and returns whatever it computes, so
     * this one null check guards every flag reader.
     */
    public static <T> T requireSwitch(@NonNull BI.IResultCallback<BbSwitch, T> callback) {
        if (BbEnv.getBbSwitch() == null) {
            throw new BBAEException("configuration BbSwitch first.");
        }
        return callback.call(BbEnv.getBbSwitch());
    }

}
