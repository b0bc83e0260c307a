/*
 * Shared preference key names for the white theme flag, the red colour flag and the username.
 */
package group.pals.android.lib.ui.lockpattern;

/**
 * SharePreference管理类
 */

public class SPConstant {
    /*****************SP keys***********************/
    public static final String SP_THEME_WHITE = "isWhiteStyle";
    public static final String SP_COLOR = "isRed";
    public static final String SP_USERNAME = "username";
}
