/*
 * Shared constants for the patch module: parts of the update server address, the local patch
 * directory name, the error types passed to PatchUpgradeListener.onUpgradeFail, channel names and
 * keys for stored settings.
 */
package com.evtedex.patch;

public class PatchConstants {
    public static String HTTPS = "https";
    public static String PATCH_HOST = "mapi.patch-cache.example";
    public static String PATCH_PATH = "adrpatch/patch/update";

    public static final String BBAE_PATCH_DIR = "apppatch";

    /**
     * Error types that PatchDownloadManager reports through PatchUpLisManger.onUpgradeFail; type 7
     * also covers an empty expected MD5.
     */
    public static final int ERROR_URL_OR_PATH_IS_EMPTY = 1;
    public static final int ERROR_HAS_DOWNLOAD = 2;
    public static final int ERROR_DOWNLOAD_ON_FAIL = 3;
    public static final int ERROR_DOWNLOAD_RETURN_CODE_IS_NOT_200 = 4;
    public static final int ERROR_DOWNLOAD_RETURN_STREAM_IS_NULL = 5;
    public static final int ERROR_DOWNLOAD_GET_PATH_FAIL = 6;
    public static final int ERROR_DOWNLOAD_PATCH_MD5_CHECK_FAIL = 7;

    /**
     * Property name that isVersionRecorded reads through PatchMetaPropertiesUtil.
     */
    public static final String TINKER_PATCH_VERSION_KEY = "patchVersion";
    public static final String GOOGLE_STORE_CHANNEL = "GooglePlay_Store";
    public static final String STORE_360_CHANNEL = "M360_Store";

    /**
     * Preference key for the last patch version given to Tinker; BbTinkerResultService reads it to
     * build its monitoring label.
     */
    public static final String NEW_PATCH_VERSION_SAVE = "NEW_PATCH_VERSION_SAVE";
}
