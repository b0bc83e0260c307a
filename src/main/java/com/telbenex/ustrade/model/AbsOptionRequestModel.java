/*
 * Base for single-option requests, adding the option symbol to the shared order fields and to
 * equality.
 */
package com.telbenex.ustrade.model;

import java.util.Objects;

public class AbsOptionRequestModel extends AbsRequestModel {
    public String symbol;

    /**
     * Requires the same concrete class and equal base fields before comparing symbol, with null
     * symbols equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AbsOptionRequestModel that = (AbsOptionRequestModel) o;
        return Objects.equals(symbol, that.symbol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), symbol);
    }
}
