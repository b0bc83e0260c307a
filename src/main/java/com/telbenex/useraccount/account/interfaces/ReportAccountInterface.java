/*
 * View contracts for an account report. The main view receives the V3 report model. Nested
 * listeners receive year lists, target distribution data and rank lists, and YearDetailFetcher
 * loads one year's earnings asynchronously through a BI.ICallback.
 */
package com.telbenex.useraccount.account.interfaces;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.YearEarnings;
import com.evtedex.commonlib.interfaces.BI;

import java.util.List;

public interface ReportAccountInterface {

    void updateView(AccountReportModel.V3 data);

    interface IYearList {
        void onYearListChanged(List<String> yearList);
    }

    interface YearDetailFetcher {
        /**
         * Both arguments are marked non-null, and the earnings arrive through the callback rather
         * than as a return value.
         */
        void fetchYearEarinings(@NonNull String year, @NonNull BI.ICallback<YearEarnings> callback);
    }

    interface ITargetDistribution {
        void onTargetDistributionChanged(TargetDistribution data);
        interface IRank {
            void onRankChanged(List<TargetDistribution.Rank> data);
        }
    }
}
