/*
 * Declares a nested annotation, kept at runtime and allowed only on types, that carries one
 * required string value.
 */
package com.evtedex.commonlib.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class BBAEAnnotation {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface MetaDate {
        String metaDateParameterName();
    }
}
