/*
 * Holds the relative endpoint paths for the transfer calls, and each constant is referenced by one
 * method of TransferNetApi. They must stay static final String constants, because Java requires
 * annotation values such as @GET and @POST paths to be compile-time constants. Renaming a constant
 * means editing its annotation in TransferNetApi, while changing a string only changes where that
 * call goes.
 */
package com.evtedex.transfer.net;

/**
 * No path starts with a slash, so Retrofit resolves each one against the full base URL, including
 * any path segment it carries. A leading slash would resolve from the host root instead.
 */
public class TransferUrlConstant {

    /**
     * Every path here begins with api/v2/, so moving to another version means editing each string.
     */
    public static final String ACH_CHECK_FULL_NAME = "api/v2/trade/ach/checkFullName";

    public static final String ACH_GET_BANK_INFO = "api/v2/trade/ach/getBankInfo";

    public static final String ACH_PLAN_DEPOSIT = "api/v2/trade/ach/planDeposit";

    public static final String WIREIN = "api/v2/marginCall/wireIn";

    public static final String APEX_BANK_INFO = "api/v2/system/apexBankInfo";

    public static final String APPLY_ACH_TRANSACTION = "api/v2/trade/ach/applyAchTransaction";

    public static final String APPLY_CANCEL_ACH_INFO = "api/v2/trade/ach/applyCancelAchInfo";

    public static final String APPLY_RTP_TRANSACTION = "api/v2/trade/rtp/applyRtpTransaction";

    public static final String APPLY_WireWithdrawal = "api/v2/trade/applyWireWithdrawal";

    public static final String CANCEL_FUNDDETAIL = "api/v2/fundDetail/cancel";

    /**
     * The constant name and path differ: CHANGE_ACH_INFO points at modifyAchInfo.
     */
    public static final String CHANGE_ACH_INFO = "api/v2/trade/ach/modifyAchInfo";

    public static final String CREATE_ACH_INFO = "api/v2/trade/ach/createAchInfo";

    public static final String DEPOSIT_BALANCE = "api/v2/plaid/depositBalance";

    public static final String GENERATE_LINK_TOKEN = "api/v2/plaid/generateLinkToken";

    public static final String GET_ACHINFO = "api/v2/trade/ach/getAchInfo";

    public static final String GET_AddressAndBranch = "api/v2/account/getAddressAndBranch";

    public static final String GET_APEX_WIRE_BANK_COUNTRY = "api/v2/account/getApexWireBankByCountry";

    /**
     * GET_BoundUsBank points at isBoundUsBank, which getBindUSBank calls with GET.
     */
    public static final String GET_BoundUsBank = "api/v2/account/isBoundUsBank";

    public static final String GET_FUNDDETAIL_LIST = "api/v2/fundDetail/list";

    public static final String GET_RELATIONSHIP = "api/v2/trade/ach/getRelationship";

    public static final String GET_RTP_BANK_RULE = "api/v2/trade/rtp/getRtpBankRule";

    public static final String GET_STATEMENT_PDF = "api/v2/account/pdfList";

    /**
     * GET_VELO_STATUS points at canOpenVeloAccount, not at a status path.
     */
    public static final String GET_VELO_STATUS = "api/v2/veloAccount/canOpenVeloAccount";

    public static final String FUND_TRANSFER_NOTE_URL = "api/v2/system/wire";

    public static final String GET_SUPPORT_COUNTRIES = "api/v2/us/trade/wireOut/supportCountries";

    public static final String GET_WITHDRAW_PARAM = "api/v2/trade/get/withdraw/params";

    public static final String RTP_CHECK = "api/v2/trade/rtp/check";

    public static final String REISSUE_ACH_INFO = "api/v2/trade/ach/reissueAchInfo";

    public static final String FUND_SEND_EMAIL = "api/v2/us/trade/sendWireInMail";

    /**
     * SUCCESS_LINK_TOKEN points at the successLinkTokenNew path.
     */
    public static final String SUCCESS_LINK_TOKEN = "api/v2/plaid/successLinkTokenNew";

    public static final String TRADE_NEEDSIGNATURE = "api/v2/us/trade/needSignature";

    /**
     * TRANSACTION sits under ach/check/, and TransferNetManager.transaction posts the amount to
     * it.
     */
    public static final String TRANSACTION = "api/v2/trade/ach/check/transaction";

    public static final String VERIFY_MICRO_DEPOSIT = "api/v2/trade/ach/verifyMicroDeposit";

    public static final String UN_SETTLE_SHORT = "api/v2/trade/unSettleShort";

    public static final String WITHDRAWAL_CHECK = "api/v2/trade/withdrawalCheck";
}
