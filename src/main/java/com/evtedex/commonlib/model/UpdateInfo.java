/*
 * Concrete BaseUpdateInfo: both constructors defer to the base class, and getKeyProvider supplies
 * a new KeyProvider on each call.
 */
package com.evtedex.commonlib.model;

import java.util.Map;

public class UpdateInfo extends BaseUpdateInfo {
    public UpdateInfo(Map<String, String> object) {
        super(object);
    }
    public UpdateInfo() {
        super();
    }

    @Override
    protected KeyProvider getKeyProvider() {
        return new KeyProvider();
    }
}
