/*
 * Deposit contract. Its View adds setters for the ACH and Plaid balances, the remaining daily
 * deposit limit, and bank name and account, plus a balance loading indicator and a Plaid update
 * notice. Its Presenter adds the handler for the Plaid update action.
 */
package com.evtedex.transfer.contracts.transfer;

public interface DepositTransferContract {
    interface View extends TransferContract.View {
        void showPlaidUpdateNotice();

        void showDepositBalanceLoading(boolean isShow);

        void setAchBalanceRemaining(CharSequence balance, String formattedBalance);

        void setDepositLimitPerDay(CharSequence depositAmountRemaining, CharSequence depositLimit);

        void setRemainingBankName(String bankName);

        void setRemainingBankAccount(String bankNo);

        void setPlaidDepositBalance(String balance);

        void setAchInBankName(CharSequence achInBankName);

        void setAchInBankAccount(CharSequence achInBankNo);
    }

    interface Presenter<V extends View> extends TransferContract.Presenter<V> {
        void onPlaidUpdateClick();

    }
}
