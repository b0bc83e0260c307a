package com.evtedex.commonlib.autoupdate;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.model.VersionInfo;

/**
 * Source of the newest app version.
 */
public interface IUpdateFetcher {

    interface Callback {
        /**
         * The version info, or null when it could not be fetched.
         */
        void onResult(@Nullable VersionInfo versionInfo);
    }

    void fetch(Callback callback);
}
