/*
 * Models the user's profile and funding-account state as received data. Int and String code
 * constants cover each status field, and small predicates turn those codes into yes/no answers.
 * The predicates only read fields, so their results depend on what was filled in. Unset ints read
 * as 0, which means not opened for accountStatus, INITIALIZE for achStatus and unverified for
 * emailVerified. W8Info and the constant groups are nested here, so callers reach them through
 * this class or its subclass UserInfo.
 */
package com.evtedex.commonlib.model.account;

import android.text.TextUtils;

import com.evtedex.commonlib.interfaces.IDCardStatus;
import com.evtedex.commonlib.interfaces.IDType;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class BaseUserInfo implements Serializable {

    //资金账户状态（0未开户 , 1待审核 ,2开户完成，3开户拒绝，4冻结，6新开户）
    public static final int ACCOUNT_STATUS_NO_OPEN = 0;
    public static final int ACCOUNT_STATUS_WAITING_REVIEW = 1;
    public static final int ACCOUNT_STATUS_OPEN_FINISH = 2;
    /**
     * Code 6 sits out of numeric order. Like 0, 1 and 3, isAccountOpened treats it as not yet
     * opened.
     */
    public static final int ACCOUNT_STATUS_INREVIEW = 6;
    public static final int ACCOUNT_STATUS_OPEN_REJECT = 3;
    /**
     * A frozen account (4) still counts as opened in isAccountOpened, but not as registration
     * completed.
     */
    public static final int ACCOUNT_STATUS_OPEN_FREEZING = 4;

    //    信息风险状态(0无记录、1正常、2过期、)
    public static final int RISK_STATUS_NO = 0; //暂时用不到
    public static final int RISK_STATUS_NORMAL = 1; //仅提示 不影响任何功能使用
    public static final int RISK_STATUS_EXPIRED = 2; //	过期仅提醒已使用功能
    /**
     * 普通账户 阻止下单流程
     */
    public static final int OPTION_IGNORE_FALSE = 0;
    public static final int OPTION_IGNORE_TRUE = 1;

    /**
     * 期权开通状态
     */
    public static final int OPTION_STATUS_DEFAULT = -1;
    public static final int OPTION_STATUS_OPENNING = 0;
    public static final int OPTION_STATUS_CHECKED_OPENNING = 1; // 该状态不用管
    public static final int OPTION_STATUS_COMMON_OPENED = 2; // 该状态不用管
    public static final int OPTION_STATUS_COMMON_OPEN_REJECT = 3;
    public static final int OPTION_STATUS_LEVEL3_UPGRADEING = 4;
    public static final int OPTION_STATUS_LEVEL3_UPDAGRADE_COMMIT = 5;
    public static final int OPTION_STATUS_LEVEL4_UPDAGRADE_INIT = 8;
    public static final int OPTION_STATUS_LEVEL4_UPDAGRADEING = 9;
    public static final int OPTION_STATUS_LEVEL2_UPDAGRADE_INIT = 12;
    public static final int OPTION_STATUS_LEVEL2_UPDAGRADEING = 13;

    /**
     * 保证金账户 阻止下单流程
     */
    public static final int MARGIN_IGNORE_FALSE = 0;
    public static final int MARGIN_IGNORE_TRUE = 1;

    /**
     * 保证金开通状态
     */
    public static final int MARGIN_STATUS_DEFAULT = -1;
    public static final int MARGIN_STATUS_OPENNING = 0;
    public static final int MARGIN_STATUS_CHECKED_OPENNING = 1;
    public static final int MARGIN_STATUS_OPENED = 2;
    public static final int MARGIN_STATUS_OPEN_REJECT = 3;

    //    记录类型（0正常、1 限制下单、2冻结）
    public static final int RESTRICT_TYPE_NORMAL = 0;
    public static final int RESTRICT_TYPE_RESTRICT = 1;
    public static final int RESTRICT_TYPE_FREEZING = 2;

    //模拟：1 综合账户 2 现金账户 3 保证金账户  格式
    //真实：1 盈利账户 2 亏损账户 3 margin account 格式
    public static final int ACCOUNT_TYPE_SETTLED = 1;       //资金结算账户为以往的"盈利账户",可用于交易
    public static final int ACCOUNT_TYPE_UNSETTLE = 2;      // 资金未结算账户: 为以往的"亏损账户", 不可用于交易, 只能用于转入转出
    public static final int ACCOUNT_TYPE_MARGIN = 3;        //保证金账户

    public static final int ID_CARD_STATUS_INREVIEW = 0; //审核中
    public static final int ID_CARD_STATUS_INVALIDATE = 1; //驳回
    public static final int ID_CARD_STATUS_NORMAL = 2; //正常状态
    public static final int ID_CARD_STATUS_EXPIRED = 3; //证件已过期
    public static final int ID_CARD_STATUS_WILL_EXPIRED = 4; //证件即将过期

    public static final int ID_TYPE_ID_CARD = 0;
    public static final int ID_TYPE_SSN = 1;
    public static final int ID_TYPE_PASSPORT = 2;

    public static final int ACCOUNT_HOLDER_TYPE_PERSONAL = 0;
    public static final int ACCOUNT_HOLDER_TYPE_COMPANY = 1;

    public static final int EMAIL_VERIFIED_NO = 0;
    public static final int EMAIL_VERIFIED_YES = 1;

    /**
     * w8 即将过期
     */
    public static final int W_8BEN_WILL_EXPIRED = 2;

    /**
     * w8 已经过期
     */
    public static final int W_8BEN_HAD_EXPIRED = 3;


    /**
     * Annotation type that groups the achStatus codes. Its int members are implicitly public
     * static final constants.
     */
    public @interface AchStatus {
        int INITIALIZE = 0; //!< 初始状态.非功能状态
        int NOT_OPEN = 1; //!< 未开户.功能状态.不可操作.不可查询
        int NOT_VERIFY = 2; //!< 待验证.功能状态.可操作.可查询
        int VERIFY_FAIL = 3; //!< 验证失败.功能状态.可操作.可查询
        int BIND_SUCCESS = 4; //!< 绑定成功.功能状态.不可操作.可查询
        int UNBINDING = 5; //!< 正在解绑.功能状态.不可操作.可查询
        int UN_BIND_SUCCESS = 6; //!< 解绑成功.功能状态.可操作.可查询
        int IN_PROGRESS = 7;//验证中
        /**
         * Shares the value 7 with IN_PROGRESS, so the two names are interchangeable and a status
         * of 7 matches both. Neither isAchBoundUp nor isAchUnbound accepts 7.
         */
        int PENDING = 7;//验证中
    }

    //    用户中心用户信息
    public String maskUserId;
    public String userName;
    public String mobile;
    public String email;
    public String fullName;
    /**
     * Starts as "--" rather than null, so using it as a string before real data arrives shows
     * those dashes; accountNumberMask works the same way.
     */
    public String fullNameMask = "--";
    public String accountNumber;
    public String accountNumberMask = "--";
    public boolean isExtHrsTrader;
    public boolean isFunded;
    public String inviteCode;
    public String achType;
    @Deprecated
    public boolean isWireIn;
    public int gfvCount;
    public boolean hasMarginCall;
    public int riskStatus;
    /**
     * The default 0 is INITIALIZE, which isAchUnbound counts as unbound.
     */
    @AchStatus
    public int achStatus;
    public boolean achUpdateMode;
    //    资金账户信息
    public String cUserId;
    public String midName;
    public String firstName;
    public String lastName;
    public String idNumber;
    public String pinYinFirstName;
    public String pinYinLastName;
    public String pinYinName;

    public MobileCountryCode areaCode; // 区域信息
    public int emailVerified;//0未验证  1已验证
    public int accountStatus; // "账户状态〔0未开户 , 1待审核 ,2开户完成，3开户拒绝，4冻结，6新开户〕",
    public Address mailAddress; //邮件地址
    public String rejectMsg; //，驳回原因

    @IDType
    public int idType; // 证件类型 (0,身份证；1;社保卡；2护照)
    public int accountHolderType; // 账户持有类型 (0,自然人账户，1;法人账户)
    /**
     * Boxed, with a default of 1 (settled). isMarginAccount unboxes it, so it must not be null
     * when that method runs.
     */
    public Integer accountType = ACCOUNT_TYPE_SETTLED;
    public boolean isRealTime = true;
    public String location; //默认国籍国家
    public W8Info w8Info; //w8信息
    @IDCardStatus
    public int idCardStatus;
    public String idCardExpiredDateStr; //证件过期日
    public String idCardRejectCode;
    public String idCardRejectMsg;
    public String restrictMsg;
    public int restrictType;
    public Integer coiStatus; // 投资者COI状态
    public Integer proofType;
    public String coiDesc; // 投资者COI驳回原因
    @AccountSecondLevelStatus
    public String accountSecondLevelStatus; // 二级验证状态

    public String wechatNumber;

    /**
     * 风险评估状态 1存在有效评估 0不存在有效评估
     */
    public int surveyStatus;

    /**
     * 美股交易实时费率
     */
    public BigDecimal tradeCommissionRate;

    /**
     * 是否可显示GFV
     * 非保证金账户: true
     * 保证金账户: GFV被授权为true, 被禁用为false
     */
    public boolean canShowGFV;

    /**
     * 权限配置中是否有使用未结算的权限
     */
    public boolean canUseUnSettle;
    public boolean unSettleEnable;
    public String unSettleRestrictReason;

    public int ignoreOptionFailed;//保存选项权限的状态〔0普通框架，1提交过〕

    public int ignoreMarginFailed;//保存保证金权限的状态〔0普通框架，1提交过〕

    public int optionStatus; // 期权开通状态
    public int optionLevel; // 期权等级
    public String optionRejectMsg; // 期权驳回原因

    public int marginStatus; // 保证金开通状态
    public String marginRejectMsg; // 保证金驳回原因

    public boolean needUploadProofFile; // 是否需要上传 approved bank letter

    /**
     * 证件是否长期有效
     */
    public boolean isIdCardLongTerm;

    /**
     * 未绿通之前是否可以下跨时段单
     * true 可以
     * false 不可以
     */
    public boolean defaultAllowExtHourFill;

    /**
     * 是否忽略单窗口交易 true,忽略
     */
    public boolean pdt;

    /**
     * 默认是否跳过订单预览功能
     */
    public boolean skipOrderPreview;

    /**
     * 是否有股票的权限
     */
    public boolean openSelfService;

    /**
     * 是否有机器人的权限
     */
    public boolean openRobotService;

    /**
     * 是否有保证金的权限
     */
    public boolean openMarginService;

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing BaseUserInfo,
     * and Java serialization writes that outer object along with it. needRemind compares status
     * with the outer class's W_8BEN constants.
     */
    public class W8Info implements Serializable {

        /**
         * w8ben 状态--需要根据这个状态展示相关弹窗
         * <p>
         * 0 无记录 不存在w8ben
         * <p>
         * 1 正常状态
         * <p>
         * 2 过期前一周 提醒用户即将过期
         * <p>
         * 3 过期后 再次签收W8BEN后才可交易
         */
        public int status;

        /**
         * 姓名
         */
        public String name;
        /**
         * 公民身份
         */
        public String citizen;
        /**
         * 生日 格式示例:1993/03/12
         */
        public String dateOfBirth;
        /**
         * 身份证号码
         */
        public String idCard;
        /**
         * 永久地址
         */
        public String permanentCountry;

        /**
         * True only for 2 (about to expire) or 3 (expired); 0 and 1 give false.
         */
        public boolean needRemind() {
            return status == W_8BEN_WILL_EXPIRED || status == W_8BEN_HAD_EXPIRED;
        }
    }

    /**
     * Codes for the boxed coiStatus field; a null coiStatus matches none of them.
     */
    public interface CoiStatus {
        int NEED_REVIEW = 0;//需要审核
        int APPROVED = 1;
        int REJECTED = 2;
        int CLOSE_TO_EXPIRE = 3;// 即将过期
        int EXPIRED = 4;// 已过期
    }

    /**
     * 账户是否已开户
     */
    public boolean isAccountOpened() {
        // Defined by exclusion: only 0, 6, 1 and 3 give false. So 2, frozen 4 and any code outside
        // the list, such as 5, give true.
        return !(accountStatus == ACCOUNT_STATUS_NO_OPEN || accountStatus == ACCOUNT_STATUS_INREVIEW || accountStatus == ACCOUNT_STATUS_WAITING_REVIEW || accountStatus == ACCOUNT_STATUS_OPEN_REJECT);
    }

    /**
     * ACH是否绑定完成
     */
    public boolean isAchBoundUp() {
        // Only 4 counts; 7 (in verification) does not.
        return achStatus == AchStatus.BIND_SUCCESS;
    }

    /**
     * ACH是否未绑定
     */
    public boolean isAchUnbound() {
        // True for 0, 1 and 6. Codes 2, 3, 5 and 7 are neither bound nor unbound, so a caller
        // checking both predicates can get false from each.
        return achStatus == AchStatus.INITIALIZE ||
                achStatus == AchStatus.NOT_OPEN ||
                achStatus == AchStatus.UN_BIND_SUCCESS;
    }

    public boolean isLogin() {
        // Login is judged only by userName being non-empty; no other field is consulted.
        return StringUtil.isNotEmpty(userName);
    }

    public static final String ACH_TYPE_MICRO_DEPOSIT = "MICRO_DEPOSIT";
    public static final String ACH_TYPE_PLAID_TOKEN = "PLAID_TOKEN";

    public boolean isPlaidAch() {
        // TextUtils.equals is null-safe, so a null achType gives false instead of throwing. A
        // micro-deposit achType also gives false.
        return TextUtils.equals(achType, ACH_TYPE_PLAID_TOKEN);
    }

    /**
     * 当前账户是否账户完成（详见{@link #accountStatus}
     */
    public boolean isRegistrationCompleted() {
        // Stricter than isAccountOpened: only 2 passes, so a frozen account (4) is opened but not
        // completed.
        return accountStatus == ACCOUNT_STATUS_OPEN_FINISH;
    }

    public String bdUrl;

    /**
     * @return true for Margin, false for other account
     */
    public boolean isMarginAccount() {
        // The Integer is unboxed for the comparison with the int constant. For example,
        // accountType 3 gives true, while 1 or 2 gives false.
        return accountType == ACCOUNT_TYPE_MARGIN;
    }

    public boolean isEmailVerified() {
        return emailVerified == EMAIL_VERIFIED_YES;
    }

    public static boolean isMarginAccount(UserInfo userInfo) {
        // Null-safe static form: a null userInfo gives false rather than throwing.
        return userInfo != null && userInfo.isMarginAccount();
    }

    public boolean USResident; //是否美国居民 true 为是

    public String citizenship; //国籍
}
