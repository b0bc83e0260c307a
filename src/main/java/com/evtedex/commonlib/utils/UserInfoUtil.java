/*
 * Static checks that sort a BaseUserInfo by its optionLevel, optionStatus and marginStatus fields,
 * plus a residency check that reads the user held by AccountManager. Each status check returns
 * false for a null user, except isLevel3UpEqual, which returns true. isOptionUpgrading combines
 * the three per-level upgrading checks, and accountShowUpgrade builds on it and on isOptionUser.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;

import org.jetbrains.annotations.Nullable;

public class UserInfoUtil {
    /**
     * 是否是期权用户
     *
     * @return true：期权用户，false：非期权用户或未登录
     */
    public static boolean isOptionUser(@Nullable BaseUserInfo userInfo) {
        return userInfo != null && userInfo.optionLevel > 0;
    }

    /**
     * True only for levels 1 to 3 with no upgrade in progress, and then only at level 1 or with
     * marginStatus 2; e.g. level 2, marginStatus 2, optionStatus 3 gives true, while optionStatus
     * 12 gives false.
     */
    public static boolean accountShowUpgrade(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        boolean origin = UserInfoUtil.isOptionUser(userInfo) && userInfo.optionLevel < 4;
        boolean isOptionUpgrading = UserInfoUtil.isOptionUpgrading(userInfo);
        return origin && !isOptionUpgrading && (userInfo.optionLevel == 1
                || userInfo.marginStatus == 2);
    }

    /**
     * Only optionStatus -1 matches; a null user gives false.
     */
    public static boolean isNoOptionCommit(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == -1;
    }

    /**
     * 期权是否开通中
     */
    public static boolean isOpening(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == 1
                || userInfo.optionStatus == 0;
    }

    /**
     * 2级期权是否升级中
     */
    public static boolean isOptionLevel2Upgrading(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == 12
                || userInfo.optionStatus == 13;
    }

    /**
     * 3级期权是否升级中
     */
    public static boolean isOptionLevel3Upgrading(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == 4
                || userInfo.optionStatus == 5;
    }

    /**
     * 4级期权是否升级中
     */
    public static boolean isOptionLevel4Upgrading(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == 8
                || userInfo.optionStatus == 9;
    }

    /**
     * 期权开通是否失败
     */
    public static boolean isOptionReject(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.optionStatus == 3;
    }

    /**
     * 期权是否升级中
     */
    public static boolean isOptionUpgrading(@Nullable BaseUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        // Status pairs checked are 12/13 for level 2, 4/5 for level 3 and 8/9 for level 4; any of
        // these six values makes this true.
        return isOptionLevel2Upgrading(userInfo)
                || isOptionLevel3Upgrading(userInfo)
                || isOptionLevel4Upgrading(userInfo);
    }

    /**
     * 用户期权等级是否大于等于L3
     */
    public static boolean isLevel3UpEqual(@Nullable BaseUserInfo userInfo) {
        // Unlike the other checks, a null user counts as L3 or above and returns true.
        return userInfo == null || userInfo.optionLevel >= 3;
    }

    public static boolean isUSResident() {
        // Calls getUserInfo twice; with no user held, the result is false.
        if (AccountManager.getIns().getUserInfo() != null) {
            return AccountManager.getIns().getUserInfo().USResident;
        }
        return false;
    }
}
