package com.evtedex.transfer.utils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.BaseUpdateInfo;

import java.math.BigDecimal;

/**
 * Helpers shared by the withdrawal screens.
 */
public class TransferUtils {

    /**
     * Wire-out fee for the bank's country, from the remote configuration (InternationalWireOutFee).
     * Null when no configuration has been loaded; callers then use their own default.
     */
    public static BigDecimal getTransferChargeWithCountry(String countryCode) {
        BaseUpdateInfo updateInfo = BbEnv.getIns().getUpdateInfo();
        if (updateInfo == null) {
            return null;
        }
        return updateInfo.InternationalWireOutFee;
    }
}
