/*
 * Shared constants for the account-opening flow: document-type codes, country codes, storage file
 * and key names, and questionnaire category strings and ids. OpenManager uses these values to pick
 * per-document storage keys, and to check the questionnaire categories it keeps against the
 * strings here.
 */
package com.evtedex.open.utils;

/**
 * 开户标识
 */
public class OpenConstants {
    //默认时间 年月日
    public static final String DATE_MAX = "2100-01-01";

    //时间标识
    public static final String AGE = "AGE";

    /********************************open部分******************************************/
    //开户 美国 优待
    public static final int OPEN_ROLE_USA = 4;
    //开户 美国 非劣后 立即生效
    public static final int OPEN_ROLE_USA_FOREVER = 1;
    //开户 美国 立即生效
    public static final int OPEN_ROLE_USA_NOW = 2;
    //开户 美国 否
    public static final int OPEN_ROLE_USA_NO = 3;

    /********************************* openuser ****************************/
    /**
     * 美股居住国
     */
    public static final String OPEN_COUNTRY_USA = "USA";
    /**
     * AUS居住国
     */
    public static final String OPEN_COUNTRY_AUS = "AUS";

    /**
     * CHN居住国
     */
    public static final String OPEN_COUNTRY_CHN = "CHN";

    /******************************* psersioninvest *****************************/

    /**
     * 性别 男
     */
    public static final int OPEN_SEX_BOY = 0;

    /**
     * 性别 女
     */
    public static final int OPEN_SEX_GIRL = 1;

    /********************************open国籍地址证件***************************************/
    /**
     * 台湾籍的编码是TWN
     */
    public static final String OPEN_COUNTRY_TW = "TWN";
    //用于跟随sp流动的开户数据
    //选择的国籍
    public static final String OPEN_NATIONALITY_KEY = "open_nationality_key";
    //选择的居住国
    public static final String OPEN_LIVE_COUNTRY_KEY = "OPEN_LIVE_COUNTRY_KEY";
    //选择的人士类型
    public static final String OPEN_PEOPLE_TYPE_KEY = "OPEN_PEOPLE_TYPE_KEY";
    /**
     * 当前正在进行的开户种类
     */
    public static final String OPEN_CURRENT_TYPE_KEY = "OPEN_CURRENT_TYPE_KEY";

    /**
     * 开户可选国家列表
     */
    public static final String OPEN_COUNTRY_LIST = "open_country_list";
    /**
     * 出生地列表
     */
    public static final String OPEN_BIRTH_COUNTRY_LIST = "open_birth_country_list";
    //开户过程中使用的sp
    public static final String OPEN_DATA_SPACE = "open_data_space";

    //证件照片路径
    public static final String OPEN_IDCARD_FRONTPATH = "frontPath";
    /**
     * Paired with OPEN_IDCARD_FRONTPATH as the two keys for the stored image paths of a document.
     */
    public static final String OPEN_IDCARD_BACKPATH = "backPath";

    /******************************support type******************************/
    /**
     * 开户类型
     */
    public static final String OPEN_INTENT_SUPPORT_TYPE = "OPEN_INTENT_SUPPORT_TYPE";

    /**
     * 开户类型 身份证
     */
    public static final int OPEN_TYPE_ID_CARD = 0;
    /**
     * 开户类型SSN
     */
    public static final int OPEN_TYPE_SSN = 1;

    /**
     * 开户类型护照
     */
    public static final int OPEN_TYPE_PASSPORT = 2;

    /**
     * 开户类型 驾照
     */
    public static final int OPEN_TYPE_DRIVING = 3;

    /**
     * 开户类型 台胞证
     */
    public static final int OPEN_TYPE_TW = 4;

    /**
     * 开户类型 默认 未知
     */
    public static final int OPEN_TYPE_DEFAULT = -1;


    /**********************share type****************************************/
    //用来保存数据的share
    public static final String IdCardShare = "idCard";
    /**
     * OpenManager.buildSpKeyForType appends one of these suffixes to the user id to form the
     * storage key of each document type's record, so changing a value orphans records already
     * stored under the old key.
     */
    public static final String SSNShare = "ssn";
    public static final String DRIVING_SHARE = "DRIVING";
    /**
     * Used as the suffix for OPEN_TYPE_PASSPORT records in OpenManager, not for an
     * Australian-address check.
     */
    public static final String AUSShare = "aus";
    public static final String TW_SHARE = "tw";

    /**********************persionalInfo****************************/
    public static final int EMPLOYMENT_STATUS_EMPLOYER_ID = 36;
    /**
     * Fixed numeric question ids; only their exact values matter, so they must stay as they are.
     */
    public static final int EMPLOYMENT_STATUS_NATURE_ID = 34;
    public static final int EMPLOYMENT_STATUS_CATEGORY_ID = 22;
    public static final int EMPLOYMENT_STATUS_POSITION_ID = 24;
    public static final int EMPLOYMENT_STATUS_YEARS_EMPLOYED_ID = 35;
    public static final int EMPLOYMENT_STATUS_FIRST_ID = 23;
    /**
     * Same string as employment_status below; either constant can be used.
     */
    public static final String EMPLOYMENT_STATUS = "employment_status";

    /**
     * Option  option_id:106  employment_status:Employed
     */
    public static final int EMPLOYMENT_STATUS_OPTION_EMPLOYED = 106;

    /**
     * MARTIAL_STATUS and martial_status hold the same value; the same literal also appears in
     * OpenManager.subCategories, so a change here must be made there too, or that category is
     * renamed to Others.
     */
    public static final String MARTIAL_STATUS = "martial_status";
    public static final String martial_status = "martial_status";
    /**
     * Plain field-name keys.
     */
    public static final String address = "address";
    public static final String city = "city";
    public static final String state = "state";
    public static final String citizenship = "citizenship";
    public static final String email = "email";

    /**********************statement fail****************************/
    public static final String employment_status = "employment_status";

    /**
     * Field name for the external user id in request bodies.
     */
    public static final String REQUEST_BODY_EXTERNAL_USER_ID = "externalUserId";

    //投资经历
    public static final String INVESTMENT = "investment";                 //投资经历
    /**
     * Numeric option ids, kept alongside the investment category string.
     */
    public static final int INVEST_PROPERTY_INCOME_ID = 31;               //每月处理投资后剩余资产
    public static final int INVEST_PROPERTY_ID=27;                        //每月来源 尽量给个选项

    /**
     * Also listed as a literal in OpenManager.subCategories, so it must stay in step with that
     * list.
     */
    public static final String PROPERTY = "property";                     //资产来源
    /**********************in html page****************************/
    @Deprecated
    public final static String OPEN_SIGN_REGISTERAGREEMENT = "open_sign_registeragreement";
    /**
     * Deprecated key; the compiler warns wherever it is still referenced.
     */
    @Deprecated
    public final static String OPEN_SIGN_SMARTAGREEMENT = "open_sign_smartagreement";
    /**
     * Deprecated, like the key above.
     */
    @Deprecated
    public final static String OPEN_SIGN_UPDATEAGREEMENT = "open_sign_updateagreement";
    /**
     * Deprecated, like the keys above.
     */
    @Deprecated
    public final static String OPEN_SIGN_AGREEMENT_VERSION = "open_sign_agreement_version";

    /**
     * Same value as investment_profile below; both match an entry in OpenManager.subCategories.
     */
    public static final String INVESTMENT_PROFILE = "investment_profile";

    /**
     * normalizeLikeTestModels writes this into any questionnaire whose subCategory is not in its
     * known list, including a null one.
     */
    public static final String OTHERS = "Others";

    //投资经验
    public static final String investment_profile = "investment_profile";

    /**
     * These three category strings also appear as literals in OpenManager.subCategories and must
     * match them exactly.
     */
    public static final String affiliated_exchange_or_FINRA = "affiliated_exchange_or_FINRA";
    public static final String control_person = "control_person";
    public static final String political_exposed = "political_exposed";

    /**
     * 只允许输入数字和横线
     */
    public static final String DIGIT_NUMBER_HORIZONTAL = "1234567890-";

}
