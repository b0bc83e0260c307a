/*
 * Holds the extra keys, request and result codes and share-type numbers used when starting
 * screens. It also builds the argument Bundle for an account transfer list. Every
 * buildAccountTransferFragmentArgs overload passes into the five-argument form. That form always
 * writes the has-status flag and the status. It writes the type and the start and end dates only
 * when they are non-null, and it writes the dates as yyyy-MM-dd text. Overloads without a status
 * pass false and -1.
 */
package com.evtedex.commonlib.constant;

import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

/**
 * 一些通用的跳转常量
 */
public class BaseIntentConstant {
    public static final String ARG_SHARE_CONTENT = "arg_share_content";
    public static final String ARG_PLAN_DEPOSIT = "result_pre_deposit";
    //绑定preKey
    public static final String INTENT_BIND_RESULT = "INTENT_BIND_RESULT";
    //PublicAuth 认证的跳转信息
    public static final String INTENT_CHECK_INFO = "INTENT_CHECK_INFO";
    //跳转
    public static final String INTENT_MAIN = "OPEN_MAIN";
    public static final String INTENT_MAIN_LEFT = "OPEN_MAIN_LEFT";
    public static final String INTENT_MAIN_ONE = "OPEN_MAIN_ONE";
    public static final String INTENT_MAIN_TWO = "OPEN_MAIN_TWO";
    public static final String INTENT_MAIN_THREE = "OPEN_MAIN_THREE";
    public static final String INTENT_MAIN_POSITION_FRAGMENT_TYPE = "INTENT_MAIN_POSITION_FRAGMENT_TYPE";
    public static final String INTENT_TITLE = "iTitle";
    public static final String INTENT_URL = "iUrl";


    public static final String INTENT_AD_KEY = "INTENT_AD_KEY";
    public static final String INTENT_PIC_PATH = "INTENT_PIC_PATH";
    public static final String INTENT_STATUS = "INTENT_STATUS";
    public static final String INTENT_SHARE_TYPE = "INTENT_SHARE_TYPE";
    public static final int INTENT_SHARE_TYPE_SHOT = 1; //截图
    public static final int INTENT_SHARE_TYPE_RECORD = 2; //分享历史成交
    public static final int INTENT_SHARE_TYPE_RECORD_TREND = 3; //分享收益曲线
    public static final int INTENT_SHARE_TYPE_CLOSE_ORDER = 4; //平仓
    public static final int INTENT_SHARE_TYPE_SINGLE_EARNING = 5; //盈亏
    public static final int INTENT_SHARE_TYPE_SINGLE_MARKETPOSITION = 6; //查看日内盈亏
    public static final int INTENT_SHARE_TYPE_SINGLE_MARKET = 7; //收盘行情
    /**
     * Kept apart from the 1 to 7 share sequence, so it cannot collide with a content share type.
     */
    public static final int INTENT_SHARE_TYPE_BITMAP = 999; //传入图片
    public static final String INTENT_HAS_STATUS = "INTENT_HAS_STATUS";
    /**
     * Generic numbered extra keys i1 to i8. This class gives them no fixed meaning.
     */
    public static final String INTENT_INFO1 = "i1";
    public static final String INTENT_INFO2 = "i2";
    public static final String INTENT_INFO3 = "i3";
    public static final String INTENT_INFO4 = "i4";
    public static final String INTENT_INFO5 = "i5";
    public static final String INTENT_INFO6 = "i6";
    public static final String INTENT_INFO7 = "i7";
    public static final String INTENT_INFO8 = "i8";
    public static final String INTENT_FROM = "iFrom";
    public static final String INTENT_FROM_CALL = "iFrom_CALL";

    public static final String INTENT_SCHEME_PORTFOLIO = "portfolio";  //组合
    public static final String INTENT_SCHEME_STOCK = "stock";
    public static final String INTENT_SCHEME_OPTION = "option";
    public static final String INTENT_USERACCOUNT_LEVEL = "INTENT_USERACCOUNT_LEVEL";  //账户等级
    public static final String INTENT_OPEN_FRAGMENT_INDEX = "INTENT_OPEN_FRAGMENT_INDEX";  //第几页面finish
    public static final String INTENT_LOGIN_WEAK_PWD = "INTENT_LOGIN_WEAK_PWD";//弱密码
    public static final String INTENT_RESET_PWD_SKIP_TO_LOGIN = "INTENT_SKIP_TO_LOGIN";

    //显示关联账户
    public static final String ARG_SHOW_ACH_LINKED = "arg_show_ach_linked";
    //显示关联方式：（如果存在：undefined、true(ach)、false(wire)
    public static final String ARG_ACH_RELATIONSHIP = "arg_ach_relationship";
    /**
     * 微信分享
     */
    public static final String INTENT_SHARE_LOGO_SRC = "INTENT_SHARE_LOGO_SRC";
    public static final String INTENT_SHARE_QRCODE = "INTENT_SHARE_QRCODE";
    public static final String INTENT_SHARE_BG_COLOR = "intent_share_bg_color";
    public static final String INTENT_ORDER_COPY = "INTENT_ORDER_COPY";
    public static final String INTENT_SHARE_BG_BLACK_THEME = "INTENT_SHARE_BG_BLACK_THEME";
    public static final String INTENT_SHARE_BOTTOM_TITLE = "INTENT_SHARE_BOTTOM_TITLE";   //分享踩标题
    public static final String INTENT_SHARE_BOTTOM_STYLE = "INTENT_SHARE_BOTTOM_STYLE";
    /**
     *   是否对应STYLE样式
     * **/
    public static final String INTENT_SHARE_BOTTOM_STYLE_OVERRIDE = "INTENT_SHARE_BOTTOM_STYLE_OVERRIDE";
    /**
     * 分享的底部数据，显示二维码的
     */
    public static final String INTENT_SHARE_BOTTOM_HINT = "INTENT_SHARE_BOTTOM_HINT"; //分享底部提示信息


    /*developer_notification*/
    public static final String USER_MESSAGE_ID = "message_id";
    public static final String USER_MESSAGE_LEFT_CLOSE_ICON = "close_icon";


    /**
     * 跳转账单界面需要传的数据
     */
    public static final String EXTRA_ACCOUNT_TRANSFER_TYPE = "extra_account_transfer_type";
    public static final String EXTRA_ACCOUNT_TRANSFER_START_DATE = "extra_account_transfer_start_date";
    public static final String EXTRA_ACCOUNT_TRANSFER_END_DATE = "extra_account_transfer_end_date";

    /*交易记录订阅状态*/
    public static final String INTENT_SKIP_POSITION = "INTENT_SKIP_POSITION";

    /*app passcode*/
    public static final String INTENT_LOGOUT_TO_INIT = "INTENT_LOGOUT_TO_INIT";
    /**
     * Extra keys for the trade screen's modes: edit, follow-up, the followed order and the raw
     * original order.
     */
    public static final String EXTRA_TRADE_EDIT_MODE = "extra_trade_mode";
    public static final String EXTRA_TRADE_FOLLOW_UP_MODE = "extra_trade_follow_up_mode";
    public static final String EXTRA_TRADE_FOLLOW_ORDER = "extra_trade_follow_order";
    public static final String EXTRA_TRADE_ORIGIN_ORDER_RAW = "extra_trade_origin_order_raw";
    //推送
    public static final int NOTIFICATION_ID = 9991;

    public static final String EXTRA_FRACTION_STATUS = "extra_fraction_status";
    public static final String EXTRA_IS_PICK_STOCK_MODE = "extra_is_pick_stock_mode";
    public static final int REGISTER_TO_OPEN = 8705;

    //自选股里面需要传递的隐藏跳转
    public final static String EXTRA_TRADE_RECORD_STATUS = "extra_trade_record_status";
    public final static String EXTRA_TRADE_RECORD_SYMBOL = "extra_trade_record_symbol";
    public final static String EXTRA_TRADE_RECORD_START_DATE = "extra_trade_record_start_date";
    public final static String EXTRA_TRADE_RECORD_END_DATE = "extra_trade_record_end_date";

    //协议签署跳转需要传递的参数
    public final static String TRADE_ARGS = "TRADE_ARGS";

    /*from smart error*/
    public static final String SMART_RESET_TYPE = "smart_reset_type";
    public static final String SMART_RESET_TYPE_NO_MONEY = "smart_reset_type_no_money";

    /**
     * Request code 0x82 is 130 in decimal. It and the three codes after it are four distinct ints.
     */
    public static final int REQUEST_CODE_LOGIN = 0x82;
    public static final int REQUESTCODE = 666;
    public static final int RESULT_CODE = 888;
    public static final int RESULT_CANCLE = 789;


    public final static String INTENT_IS_ANIM_FROM_BOTTOM = "isAnimFromBottom";

    // SBACH(添加绑定金融账户)
    public final static String WITHDRAW_BANK_INFO = "bank_info";
    public final static String EXTRA_W8_PDF_FILE_PATH = "extra_w8_pdf_file_path";
    public static final String WITHDRAW_CHARGE_FEE = "withdraw_charge_fee";   //提现手续费
    public static final String WITHDRAW_BIND_BANK_COUNTRY_CODE = "country_code";   //绑卡国家
    //提现的类型 （免密/未免密）
    public static final String WITHDRAW_TYPE = "withdraw_type";
    public static final String WITHDRAW_TYPE_SECURITY_FIRST = "security_first_withdraw";   //免密
    public static final String WITHDRAW_TYPE_SECURITY_SECOND = "security_second_withdraw";  //未免密
    public final static String EXTRA_PORTFOLIO_BIZ_ID = "extra_portfolio_biz_id";

    //修改高级用户信息
    public final static String INTENT_FROM_TRAGET = "INTENT_FROM_TRAGET";
    public final static String INTENT_FROM_PERSONAL_INFO_UPDATE = "INTENT_FROM_PERSONAL_INFO_UPDATE";
    public final static String INTENT_FROM_ADDRESS_UPDATE = "INTENT_FROM_ADDRESS_UPDATE";

    /**
     * A plain int code, unlike CLOSE_H5_ACTIVITY below, which is a string key.
     */
    public static final int CLOSE_ACTIVITY = 44455;
    public static final String CLOSE_H5_ACTIVITY = "close_h5_activity";

    /**
     * Result codes above 100000, higher than every other int code in this class.
     */
    public static final int RESULT_CODE_TRANSFER_MIRCO_DEPOSIT_VERIFY_UNBIND_SUCCESS = 100010;
    public static final int RESULT_CODE_TRANSFER_REQUEST_RECEIVED = 100011;

    /**
     * Not a key but a mutable static holder. It starts null and keeps one Serializable value,
     * shared by every caller, until it is reassigned.
     */
    public static Serializable INTENT_SKIP_SAVE;

    @NonNull
    public static Bundle buildAccountTransferFragmentArgs(boolean hasStatus, int status){
        return buildAccountTransferFragmentArgs(hasStatus, status, null, null, null);
    }

    @NonNull
    public static Bundle buildAccountTransferFragmentArgs(int status, int type, Date start, Date end) {
        return buildAccountTransferFragmentArgs(true, status, type, start, end);
    }

    @NonNull
    public static Bundle buildAccountTransferFragmentArgs(Date start, Date end) {
        return buildAccountTransferFragmentArgs(false, -1, -1, start, end);
    }

    @NonNull
    public static Bundle buildAccountTransferFragmentArgs(int type) {
        return buildAccountTransferFragmentArgs(false, -1, type, null, null);
    }

    @NonNull
    public static Bundle buildAccountTransferFragmentArgs(boolean hasStatus, int status, Integer type, Date start, Date end) {
        // Each call makes a new Bundle, so a caller can add more extras without affecting the
        // bundles from other calls.
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_HAS_STATUS, hasStatus);
        bundle.putInt(INTENT_STATUS, status);
        if (type != null) {
            bundle.putInt(EXTRA_ACCOUNT_TRANSFER_TYPE, type);
        }
        if (start != null) {
            // DateFormat.format drops the time of day. It uses a four-digit year with a
            // zero-padded month and day, read in the device's default time zone.
            bundle.putString(EXTRA_ACCOUNT_TRANSFER_START_DATE, DateFormat.format("yyyy-MM-dd", start).toString());
        }
        if (end != null) {
            // Uses the same pattern as the start date, so both ends are ten-character strings that
            // sort the same way the dates do.
            bundle.putString(EXTRA_ACCOUNT_TRANSFER_END_DATE, DateFormat.format("yyyy-MM-dd", end).toString());
        }
        return bundle;
    }

    /**
     * Key names for passing a fragment class name and a nested bundle of its arguments to a share
     * screen.
     */
    public static final String EXTRA_SHARE_FRAGMENT_CLASS_NAME = "extra_share_fragment_class";
    public static final String EXTRA_SHARE_BUNDLE = "extra_share_bundle";

    /*Option*/
    public final static String OPTION_OPEN_NAME = "option_application_agreement";
    public final static String OPTION_OPEN_PROFESSIONAL_NAME = "option_application_agreement_professional";
}
