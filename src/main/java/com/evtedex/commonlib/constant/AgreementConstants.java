/*
 * Extra key strings for the agreement signing pages. Some carry the UI version, the normal or
 * professional type, which agreement is being signed, the protocol name, and whether agree was
 * tapped. The rest are the application agreement names for each kind of account, from
 * self-directed and margin to the Asset Allocator combinations.
 */
package com.evtedex.commonlib.constant;

/**
 * 声明页协议KEY
 */
public class AgreementConstants {
    //交易所签署协议的UI版本
    public static final String OPEN_SIGN_AGREEMENT_VERSION = "open_sign_agreement_version";
    //交易所签署协议的类型 普通/专业
    public static final String OPEN_SIGN_AGREEMENT_TYPE = "open_sign_agreement_type";
    //开通save-safe协议
    public static final String OPEN_SIGN_SMART_AGREEMENT = "open_sign_smartagreement";
    //开通更新协议
    public static final String OPEN_SIGN_UPDATE_AGREEMENT = "open_sign_updateagreement";
    //开通注册协议
    public static final String OPEN_SIGN_REGISTER_AGREEMENT = "open_sign_registeragreement";
    //开通开通协议
    public static final String OPEN_SIGN_OPEN_AGREEMENT = "open_sign_openagreement";
    //开通的协议KEY
    public static final String OPEN_SIGN_PROTOCOL_NAME = "open_sign_protoclName";
    //--------开通Save & safe协议的话 需要标识是否点击了 同意协议这个按钮
    public static final String SIGN_AGREEMENT_SHOW_AGREE = "sign_agreement_show_agree";
    /**
     * Extra key for the professional case of signing. Like every field here it is only a name, and
     * the value it carries is set by whoever puts it in the extras.
     */
    public static final String SIGN_AGREEMENT_PROFESSIONAL = "sign_agreement_professional";

    //自主注册协议
    public final static String  SELF_DIRECT_AGREEMENT = "self_direct_application_agreement";
    //Asset Allocator注册协议
    public final static String  ASSET_ALLOCATOR_AGREEMENT = "asset_allocator_application_agreement";
    //自主保证金注册协议
    public final static String  SELF_MARGIN_AGREEMENT = "self_direct_with_margin_application_agreement";
    //自主N Asset Allocator注册协议
    public final static String  SELF_SMART_AGREEMENT ="self_direct_n_asset_allocator_application_agreement";
    //Margin N Asset Allocator注册协议
    public final static String SELF_MARGIN_SMART_AGREEMENT = "self_direct_with_margin_n_asset_allocator_application_agreement";
    //注册协议
    public final static String REGISTRATION_AGREEMENT = "registration_agreement";
}
