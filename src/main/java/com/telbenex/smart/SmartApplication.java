/*
 * Registers five scheme names with the shared server dispatcher when this module initializes, each
 * mapped to a constructor reference rather than a ready-made handler instance. Two of the names
 * lead to the same risk resurvey handler class.
 */
package com.telbenex.smart;

import android.app.Application;

import com.telbenex.smart.scheme.handler.InvestRiskResurveyDispatchHandler;
import com.telbenex.smart.scheme.handler.PortfolioPurchaseHandler;
import com.telbenex.smart.scheme.handler.PortfolioReBalanceDispatchHandler;
import com.telbenex.smart.scheme.handler.PortfolioRedeemHandler;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.application.AppInit;

public class SmartApplication extends AppInit {

    @Override
    public void onCreate(Application application) {
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("portfoliopurchase",
                PortfolioPurchaseHandler::new);
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("portfolioredeem",
                PortfolioRedeemHandler::new);
        // "testInvestmentStyle" here and "updateInvestmentStyle" below both map to
        // InvestRiskResurveyDispatchHandler, so either scheme reaches the same handling code.
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("testInvestmentStyle",
                InvestRiskResurveyDispatchHandler::new);
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("updateInvestmentStyle",
                InvestRiskResurveyDispatchHandler::new);
        // Lookup is by this exact key string, so senders must use "portfoliorebalence" as written
        // here.
        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("portfoliorebalence",
                PortfolioReBalanceDispatchHandler::new);
    }
}
