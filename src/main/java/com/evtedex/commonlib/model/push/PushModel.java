/*
 * Push registration pair of token and type, compared by value.
 */
package com.evtedex.commonlib.model.push;

import java.util.Objects;

public class PushModel {
    public String pushToken;
    public Integer type;

    public PushModel(String pushToken, Integer type) {
        this.pushToken = pushToken;
        this.type = type;
    }

    public PushModel(){}

    /**
     * Equal only to another PushModel of exactly the same class, not a subclass, with matching
     * type and token; Objects.equals treats two null fields as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PushModel pushModel = (PushModel) o;
        return Objects.equals(type, pushModel.type) && Objects.equals(pushToken, pushModel.pushToken);
    }

    /**
     * Built from the same fields as equals, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pushToken, type);
    }
}
