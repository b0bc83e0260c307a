/*
 * Positions page that adds a spac group ahead of the stock, option, strategy and portfolio groups.
 * When the request type is "all", it builds one request per group, and the spac request fetches US
 * positions. Each request carries that group's rank from createOrderDic. Any other request type
 * falls back to the base behaviour.
 */
package com.telbenex.useraccount.spac;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.MainPositionsContentFragment;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.position.PositionContentFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.utils.StringUtil;
import com.google.common.collect.Lists;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpacPositionContentFragment extends PositionContentFragment {
    public static final String INTENT_SPAC = "spac";

    @Override
    protected void createAdapter() {
        mAdapter = new SpacPositionAdapter(getContext(), mGroupList, fragmentReqType);
    }

    @Override
    protected Map<String, Integer> createOrderDic() {
        Map<String, Integer> orderDic = new HashMap<>();
        orderDic.put(INTENT_SPAC, 0);
        orderDic.put("stock", 1);
        orderDic.put("option", 2);
        orderDic.put("strategy", 3);
        orderDic.put("portfolio", 4);
        return orderDic;
    }

    @Override
    protected String getGroupName(String type) {
        if (TextUtils.equals(type, INTENT_SPAC)) {
            return getString(R.string.funddetail_type_spac);
        }
        return super.getGroupName(type);
    }

    @Override
    protected Observable<MainPositionsContentFragment.OrderRespBean> getReqObservable(@NonNull String type) {
        Observable<MainPositionsContentFragment.OrderRespBean> rtnObservable = null;
        if (TextUtils.equals(type, INTENT_SPAC)) {
            // Spac rows come from getMyUSPositions with a page size of 400 at the current pageNo.
            // A type missing from mOrderDic gets rank 0.
            rtnObservable = mapObservable(AccountNetManager.getIns().getMyUSPositions(false, pageNo, 400, true), type, NullPointerHandler.get(mOrderDic.get(type), 0));
        } else {
            rtnObservable = super.getReqObservable(type);
        }
        return rtnObservable;
    }

    @Override
    protected List<Observable<MainPositionsContentFragment.OrderRespBean>> setReqOrderType() {
        // "all" requests spac, stock, option and strategy in that order, and adds portfolio only
        // when the smart switch is on.
        if (StringUtil.isEqual(fragmentReqType, "all")) {
            List<Observable<MainPositionsContentFragment.OrderRespBean>>  result = Lists.newArrayList(getReqObservable(INTENT_SPAC),
                    getReqObservable("stock"), getReqObservable("option"), getReqObservable("strategy"));
            if (BbEnv.getBbSwitch().hasSmart()) {
                result.add(getReqObservable("portfolio"));
            }

            return result;
        } else {
            return super.setReqOrderType();
        }
    }
}
