/*
 * Static helpers that check a notice payload and, when the user still has to verify an email or
 * complete account details, start that flow. Each returns true only when it launched a flow, so
 * callers can tell whether to skip their own handling. Email verification goes through
 * UserStateContext; account completion routes to a Flutter screen.
 */
package com.evtedex.commonlib.actions;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.model.share.InfoAndMarket;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.FlutterRouteUtil;

public interface NoticeAction {

    /**
     * Delegates with an empty event tag.
     */
    static boolean completeAccountIfNotice(Context context, @Nullable InfoAndMarket needQuestionAndMarket) {
        return completeAccountIfNotice(context, needQuestionAndMarket, "");
    }

    static boolean completeEmailIfNotice(FragmentActivity fragmentActivity, @Nullable NoticeInfo info, int flag) {
        if (info == null ) {
            return false;
        }
        NoticeInfo.SupplementalVo needQuestionAndMarket = info.supplementalVo;
        if (needQuestionAndMarket == null) {
            return false;
        }
        if (needQuestionAndMarket.isEmailVerified()) {
            return false;
        }

        StartParameter startParameter;
        // Flag reaches the start parameter only when question and market data are also needed;
        // otherwise the default constructor is used.
        if (info.supplementalVo.isNeedQuestionAndMarket()) {
            startParameter = new StartParameter(flag);
        } else {
            startParameter = new StartParameter();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_logout_warning", true);
        startParameter.bundle = bundle;
        UserStateContext.getInstance().completeEmail(fragmentActivity, startParameter);
        return true;
    }

    static boolean completeAccountIfNotice(Context context, @Nullable InfoAndMarket needQuestionAndMarket, String eventTag) {
        // A set AppStates.stopBack suppresses the flow and returns false before the payload is
        // even checked.
        if (AppStates.stopBack) {
            return false;
        }
        if (needQuestionAndMarket == null) {
            return false;
        }
        if (needQuestionAndMarket.isNeedQuestionAndMarket()) {
            // The selection and eventTag travel to the Flutter route; true follows only after
            // navigation starts.
            FlutterRouteUtil.toCompleteAccount(context, needQuestionAndMarket.questionAndMarketSelection, eventTag);
            return true;
        }
        return false;
    }
}
