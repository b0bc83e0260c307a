/*
 * Adds H5 page paths to BaseHyConstant; INVITE_FRIEND_URL alone is non-final and can be
 * reassigned.
 */
package com.evtedex.commonlib.constant;

public class HyConstant extends BaseHyConstant{

    @Deprecated
    public static final String HY_ASSET_INFO = "m/assetInfo_v2.html";
    public static final String HY_PAY_SERVICE = "m/payService.html";
    public static final String HY_DISCOVER_PAGE = "m/discoverPage.html";

    public static String INVITE_FRIEND_URL ="m/h5/invite-friend.html";
}
