/*
 * Holds a service's status code, expiry date text and description, with a check for whether the
 * service counts as enabled.
 */
package com.evtedex.commonlib.model.trade;

import java.io.Serializable;

public class ChargedService implements Serializable {
    public static final int STATUS_EXPIRE = 0;
    public static final int STATUS_CLOSED = -1;
    public static final int STATUS_OPEN_AUTO = 1;
    public static final int STATUS_OPEN = 2;

    public int status;
    public String expiredDate;
    public String description;

    /**
     * Enabled only for status 1 (open auto) or 2 (open). Status 0 (expire), -1 (closed) and any
     * unknown code count as disabled.
     */
    public boolean isServiceEnable() {
        return status == STATUS_OPEN ||
                status == STATUS_OPEN_AUTO;
    }
}
