/*
 * Reads, writes or calls fields and methods by name, private ones included, by making each member
 * accessible first. The static variants look on a given class, the member variants on the object's
 * runtime class. Each one swallows lookup and access failures and reports them as null or false.
 */
package a.bbae.weight.util;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class ReflectUtil {

    @Nullable
    public static Object getStatic(@NonNull Class<?> clazz, @NonNull String field) {
        try {
            // getDeclaredField searches only this exact class and never its superclasses, so an
            // inherited field counts as missing and null comes back.
            Field f = clazz.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return null;
        }
    }

    @Nullable
    public static Object getMember(@NonNull Object object, @NonNull String field) {
        try {
            // object.getClass() is the runtime class, so a field declared in a superclass of a
            // subclass instance is not found.
            Field f = object.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return null;
        }
    }

    public static boolean setStatic(@NonNull Class<?> clazz, @NonNull String field, Object value) {
        try {
            Field f = clazz.getDeclaredField(field);
            f.setAccessible(true);
            // A value of the wrong type raises IllegalArgumentException, which is not among the
            // caught exceptions and reaches the caller.
            f.set(null, value);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return false;
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public static boolean setMember(@NonNull Object object, @NonNull String field, Object value) {
        try {
            Field f = object.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(object, value);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @SafeVarargs
    @Nullable
    public static Object callStatic(@NonNull Class<?> clazz, @NonNull String func, Pair<Class<?>, Object>... args) {
        try {
            // Each pair's first item is the exact declared parameter type used for the lookup and
            // its second item is the argument, e.g. Pair.create(int.class, 3) matches method(int)
            // but Integer.class would not.
            Class<?>[] ts = new Class[args.length];
            Object[] vs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                ts[i] = args[i].first;
                vs[i] = args[i].second;
            }

            Method method = clazz.getDeclaredMethod(func, ts);
            method.setAccessible(true);
            // Null here can mean a void or null-returning method, a missing method, or an
            // exception thrown inside it, since InvocationTargetException is swallowed too.
            return method.invoke(null, vs);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @SafeVarargs
    @Nullable
    public static Object callMember(@NonNull Object object, @NonNull String func, Pair<Class<?>, Object>... args) {
        try {
            Class<?>[] ts = new Class[args.length];
            Object[] vs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                ts[i] = args[i].first;
                vs[i] = args[i].second;
            }

            Method method = object.getClass().getDeclaredMethod(func, ts);
            method.setAccessible(true);
            return method.invoke(object, vs);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
            return null;
        }
    }
}
