/*
 * Maps deep-link schemes to fragment classes. When a known scheme is dispatched, it opens that
 * fragment inside TrojanActivity with the given params and animations. Each scheme constant is
 * registered once per configured app scheme by swapping its leading main scheme, so the same page
 * answers to every scheme variant. The two COI pages join the map only if the COI switch is on
 * when this object is built; a later change to the switch does not alter the map.
 */
package com.evtedex.anno.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.telbenex.useraccount.fragment.COIDocumentsUpdateFragment;
import com.telbenex.useraccount.fragment.COIDocumentsUploadFragment;
import com.telbenex.useraccount.fragment.ThirdDetailFragment;
import com.telbenex.useraccount.fragment.dxfeed.IdentityLevelFragment;
import com.telbenex.userset.fragment.WithdrawalVerifyFragment;
import com.telbenex.userset.fragment.login.BindExistsFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.model.BBSwitchHelper;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.login.pages.en.verify.OfferEmailFragment;
import com.evtedex.login.pages.en.verify.VerifyEmailFragment;
import com.evtedex.login.pages.en.verify.VerifyMobileFragment;
import com.evtedex.market.fragment.StockGfvFragment;
import com.evtedex.transfer.fragment.AccountTransferFragment;
import com.evtedex.transfer.fragment.PlanDepositFragment;
import com.evtedex.transfer.fragment.StatementDocumentFragment;
import com.evtedex.transfer.fragment.TransferGuideFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentSchemeIntercept implements SchemeDispatcher.SchemeIntercept {
    /**
     * The regex is anchored at the start, so only a leading main scheme is replaced, not one that
     * appears later in the string.
     */
    protected String replaceSchemeRegex;
    protected Map<String, Class> mMap;


    public FragmentSchemeIntercept() {
        replaceSchemeRegex = "^" + BbEnv.getMainScheme();
        mMap = new HashMap<>();
        registerScheme(SchemeDispatcher.FRAGMENT_THIRD_DETAIL, ThirdDetailFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_THIRD_BIND_EXISTS, BindExistsFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_IDENTITY_LEVEL, IdentityLevelFragment.class);
        registerScheme(SchemeDispatcher.TRANSFER_HISTORY, AccountTransferFragment.class);
        registerScheme(SchemeDispatcher.TRANSFER_DOCUMENT, StatementDocumentFragment.class);
        registerScheme(SchemeDispatcher.TRADE_GFV, StockGfvFragment.class);
        registerScheme(SchemeDispatcher.TRANSFER_GUIDE, TransferGuideFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_WITHDRAWAL_VERIFY, WithdrawalVerifyFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_PLAN_DEPOSIT, PlanDepositFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_OFFER_EMAIL, OfferEmailFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_COMPLETE_EMAIL, VerifyEmailFragment.class);
        registerScheme(SchemeDispatcher.FRAGMENT_COMPLETE_MOBILE, VerifyMobileFragment.class);


        if (BBSwitchHelper.isSupportCOI()) {
            registerScheme(SchemeDispatcher.COI_DOCUMENTS_UPLOAD, COIDocumentsUploadFragment.class);
            registerScheme(SchemeDispatcher.COI_DOCUMENTS_UPDATE, COIDocumentsUpdateFragment.class);
        }

    }

    /**
     * 注册拦截列表
     *
     * @return scheme - Fragment
     */
    @Override
    public Map<String, Class> getInterceptMap() {
        // Returns the live map, so later registerScheme calls are visible to whoever holds it.
        return mMap;
    }

    /**
     * 拦截方法
     *
     * @param context context
     * @param scheme 要拦截的scheme
     * @param params 参数
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     * @param result 协议跳转回调，用于参数返回
     * @param uri 原始的Uri
     * @return boolean
     */
    @Override
    public boolean interceptScheme(Context context, String scheme, Bundle params, int enterAnim, int exitAnim, Map<String, Object> result, Uri uri) {
        // A registered scheme is reported as handled even when context is not an Activity; in that
        // case nothing opens.
        if (mMap != null && mMap.containsKey(scheme)) {
            if (context instanceof Activity) {
                TrojanActivity.withFragment((Activity) context, mMap.get(scheme), params, enterAnim, exitAnim);
            }

            return true;
        }
        return false;
    }

    public void registerScheme(String prefixScheme, Class<?> clazz) {
        for (String scheme : BbEnv.getSchemes()) {
            mMap.put(prefixScheme.replaceFirst(replaceSchemeRegex, scheme), clazz);
        }
    }


}
