/*
 * Relative endpoint paths for the account-opening, questionnaire, file upload, mailing-address and
 * withdrawal requests, kept as string constants that the networking code appends to its base
 * address.
 */
package com.evtedex.open.net;

public class OpenUrlConstant {
    /**
     * 提交问卷结果
     */
    public static final String SUBMIT_SURVEY_RESULT_V2 = "api/v2/account/submitSurveyResultV2";

    /**
     * 获取报税项
     */
    public static final String US_CALCTAX = "api/v2/account/calcTax";
    /**
     * 更新身份证
     */
    public static final String POST_UPDATE_ID_CARD = "api/v2/account/updateIdCard";

    //注册
    public static final String CHECK_OPEN_TYPE = "api/v2/account/idDocs";               //去申请

    //registerdata
    /**
     * 获取开户协议
     */
    public static final String GET_OPEN_PROTOCOL_DETAIL = "api/v2/protocol/detail";
    /**
     * 开户用签字
     */
    public static final String POST_OPEN_SIGNATURE = "api/v2/protocol/signature";
    /**
     * 开户获取完整信息
     */
    public static final String GET_OPEN_ALL_FILLED = "api/v2/account/getAllField";
    /**
     * Shares the api/v2/account prefix with the other account-opening calls.
     */
    public static final String POST_PREVIEW_APPLICATION = "api/v2/account/previewApplication";
    /**
     * 查询是否可以更新问卷
     */
    public static final String CHECK_CAN_UPDATE_SURVEY = "api/v2/account/checkCanUpdateSurvey";
    /**
     * 提交开户申请
     */
    public static final String CONFIRM_APPLICATION = "api/v2/account/confirmApplication";
    /**
     * Upload path under api/v2/file rather than api/v2/account, used for files such as document
     * pictures.
     */
    public static final String UPLOAD_PIC = "api/v2/file/upload";

    /**
     * 风险问卷
     */
    public static final String GET_RISK_SURVEY_QUESTION = "api/v2/account/getRiskSurveyQuestion";
    /**
     * 获取风险问卷结果
     */
    public static final String GET_OPEN_RISK_SURVEY_RESULT = "api/v2/account/getRiskSurveyResult";
    /**
     * 提交风险问卷
     */
    public static final String SUBMIT_RISK_SURVEY_RESULT = "api/v2/account/submitRiskSurveyResultPreview";

    /**
     * 检测邮寄地址信息
     */
    public static final String CHECK_MAILADDRESS_UPDATE = "api/v2/account/checkMailAddressUpdate";
    /**
     * 修改邮寄地址
     */
    public static final String CHANGE_MAILADDRESS_UPDATE = "api/v2/account/mailAddressUpdate";
    /**
     * 申请出金
     */
    public static final String APPLY_WireWithdrawal = "api/v2/trade/applyWireWithdrawal";
    /**
     * Begins with a slash while most paths here do not, so it is joined to the base address in a
     * different form; keep the leading character as it is when editing.
     */
    public static final String GET_SUGGESTADDRESS = "/api/v2/account/suggestAddress";

    /**
     * Account-section path.
     */
    public static final String US_IDCARD_CHECK = "api/v2/account/checkIdCard";
    public static final String US_SURVEYQUESTION = "api/v2/account/getSurveyQuestion";          //返回问卷列表
    /**
     * 获取问卷问题
     */
    public static final String US_SURVEYQUESTION_V3 = "/api/v2/account/getSurveyQuestionV3";

}
