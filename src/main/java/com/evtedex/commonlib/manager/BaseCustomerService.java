/*
 * Default customer-service phone list. The HotLine from BbEnv's update info comes first, labelled
 * with the text_china string, when it is set and ThemeCompat.isEn() is false. The number from
 * getUSACustomer is always added last. Each entry pairs "number label" for display with the number
 * stripped of hyphens, so "12-34" becomes "1234".
 */
package com.evtedex.commonlib.manager;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.BaseUpdateInfo;
import com.evtedex.commonlib.model.common.PhoneModel;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCustomerService implements CustomerService {

    @Override
    public List<PhoneModel> getPhoneList() {
        List<PhoneModel> list = new ArrayList<>();
        BaseUpdateInfo updateInfo = BbEnv.getIns().getUpdateInfo();

        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.HotLine) && !ThemeCompat.isEn()) {
            String hotLine = updateInfo.HotLine;
            String string = BbEnv.getApplication().getString(R.string.text_china);
            PhoneModel china = new PhoneModel(hotLine + " " + string, hotLine.replaceAll("-", ""));
            list.add(china);
        }

        String usa = getUSACustomer();
        String string = BbEnv.getApplication().getString(R.string.text_usa);
        PhoneModel america = new PhoneModel(usa + " " + string, usa.replaceAll("-", ""));

        list.add(america);
        return list;
    }

    @Override
    public String getUSACustomer() {
        BaseUpdateInfo updateInfo = BbEnv.getIns().getUpdateInfo();

        // Falls back to the fixed number below when the update info, or its HotLine2, is missing
        // or empty.
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.HotLine2)) {
            return updateInfo.HotLine2;
        }

        return "+1-800-555-0100";
    }

    @Override
    public boolean hasOnlineCustomerService() {
        return true;
    }
}
