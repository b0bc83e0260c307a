/*
 * Static helpers for null checks, matching a value against several candidates, prefix tests, null
 * fallback and deep copying. Each method stands alone, and no state is shared apart from the
 * IGNORED constant.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public class ObjectUtil {

    /**
     * Shared sentinel; Object.equals compares identity, so it equals nothing but itself.
     */
    public final static Object IGNORED = new Object();

    public static boolean not(boolean value) {
        return !value;
    }

    /**
     * Returns false at the first null; with no arguments the loop never runs and the result is
     * true.
     */
    public static boolean nonNull(Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inverse of nonNull: true at the first null, false when called with no arguments.
     */
    public static boolean isNullOr(Object... objects) {
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses Objects.equals, so equalsAny(2, 1, 2, 3) is true; an empty candidate list gives false.
     */
    public static boolean equalsAny(
            @NonNull Object value,
            @NonNull Object... anyValues
    ) {
        for (Object givenValue : anyValues) {
            if (Objects.equals(value, givenValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when no candidate equals value, including when none are given.
     */
    public static boolean notEqualsMany(
            @NonNull Object value,
            @NonNull Object... anyValues
    ) {
        for (Object givenValue : anyValues) {
            if (Objects.equals(value, givenValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty str yields false before any prefix is tried.
     */
    public static boolean startsWithAny(String str, String... prefixes) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static <T> T get(@Nullable T value, @NonNull T ifNullGetThat) {
        if (value == null) {
            return ifNullGetThat;
        } else {
            return value;
        }
    }

    /**
     * Deep copy through Java serialization: the whole object graph is written to an in-memory byte
     * array and read back as new instances. Every reachable field must be serializable; on any
     * exception the stack trace is printed and null is returned, as for a null input.
     */
    public static Serializable customerClone(Serializable oldObj) {
        Serializable newObj = null;
        if (oldObj == null) {
            return null;
        }
        try {
            //  Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(oldObj);
            out.close();

            //  Make an input stream from the byte array and read a copy of the object back in.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            newObj = (Serializable) in.readObject();
            in.close();
        } catch (Exception cnfe) {
            cnfe.printStackTrace();
        }
        return newObj;
    }
}
