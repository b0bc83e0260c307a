/*
 * Supplies customer-service details: hotline phone entries read from BbEnv's update info with a
 * built-in fallback, online chat login through EaseUtils for the signed-in user, and the chat
 * client's unread-message count. getPhoneList and getUSACustomer apply the same
 * HotLine2-or-default rule, so the last phone entry and getUSACustomer always give the same
 * number.
 */
package com.evtedex.anno.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.CustomerService;
import com.evtedex.commonlib.model.common.PhoneModel;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.huanxin.utils.EaseUtils;
import com.hyphenate.chat.ChatClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceImp implements CustomerService {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 默认的服务热线，取不到配置文件的时候使用
    private final String defaultHotLine = "+1-800-555-0100";

    public CustomerServiceImp() {
    }

    @Override
    public List<PhoneModel> getPhoneList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4475, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List list = new ArrayList();
            // Reused for the second number once the first entry has been built.
            String hotLine1;
            if (BbEnv.getIns().getUpdateInfo() != null && !TextUtils.isEmpty(BbEnv.getIns().getUpdateInfo().HotLine)) {
                hotLine1 = BbEnv.getIns().getUpdateInfo().HotLine;
                list.add(new PhoneModel(hotLine1 + " " + BbEnv.getApplication().getString(R.string.text_china), hotLine1.replaceAll("\\-", "")));
            }

            if (BbEnv.getIns().getUpdateInfo() != null && !TextUtils.isEmpty(BbEnv.getIns().getUpdateInfo().HotLine2)) {
                hotLine1 = BbEnv.getIns().getUpdateInfo().HotLine2;
            } else {
                hotLine1 = defaultHotLine;
            }

            list.add(new PhoneModel(hotLine1 + " " + BbEnv.getApplication().getString(R.string.text_usa), hotLine1.replaceAll("\\-", "")));
            return list;
        }
    }

    @Override
    public String getUSACustomer() {
        if (BbEnv.getIns().getUpdateInfo() != null && !TextUtils.isEmpty(BbEnv.getIns().getUpdateInfo().HotLine2)) {
            return BbEnv.getIns().getUpdateInfo().HotLine2;
        }
        return defaultHotLine;
    }

    @Override
    public void startOnlineCustomerService(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4476, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            if (AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)) {
                EaseUtils easeUtils = new EaseUtils(activity);
                easeUtils.huanxinLogin(AccountManager.getIns().getUserInfo().userName, AccountManager.getIns().getUserInfo().userName + "pass");
            } else {
                ToastUtils.shortToast(activity.getResources().getString(R.string.trade_qxdl), activity);
            }
        }
    }

    @Override
    public int getUnreadMsgCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4477, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return ChatClient.getInstance().chatManager() != null ? ChatClient.getInstance().chatManager().getUnreadMsgsCount() : 0;
        }
    }

    @Override
    public boolean hasOnlineCustomerService() {
        return true;
    }
}
