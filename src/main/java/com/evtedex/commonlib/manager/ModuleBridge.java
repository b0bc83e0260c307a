/*
 * Keeps a process-wide table of functions that modules publish under string names, so other
 * modules can call them without compiling against each other. Modules register with the static
 * registerFunc overloads, which go through the singleton's addFunc into funcMap. Callers reach an
 * entry with callFunc or callFunction, which pass it to the caller's BI.ICallback only when one is
 * found, so an unknown name does nothing. Apart from the constructor and getInstance, each method
 * first offers its arguments to PatchProxy and, if the result reports isSupported, returns that
 * result instead of running its own body. The names in use are listed in FuncName.
 */
package com.evtedex.commonlib.manager;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.BI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模块间对外提供的调用
 */
public class ModuleBridge {
    /**
     * Passed to every PatchProxy.proxy call in this class, both the static and the instance ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ModuleBridge() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation lock makes sure only one ModuleBridge is ever built.
     */
    private static class Singleton {
        static ModuleBridge instance = new ModuleBridge();
    }

    public static ModuleBridge getInstance() {
        return Singleton.instance;
    }

    /**
     * Passed as the second argument of Function.exec, so a called function can send a value back
     * to its caller.
     */
    public interface Callback {
        Object call(Object ret);
    }

    /**
     * 调用函数
     */
    public interface Function<T, R> {
        /**
         * Both arguments are marked nullable, so an implementation must accept a call with no
         * input and no callback.
         */
        R exec(@Nullable T t, @Nullable Callback callback);
    }


    /**
     * 调用函数 限定Function第1个参数为Object，结果为Object
     */
    public interface Func extends Function<Object, Object> {

    }

    /**
     * 对外提供的函数名
     */
    public interface FuncName {
        /**
         * 载入调试Activity
         */
        String DEBUG_ACTIVITY = "DEBUG_ACTIVITY";

        /**
         * 开启关闭拦截器
         */
        String DEBUG_INTERCEPTOR = "DEBUG_INTERCEPTOR";
        /**
         * 纯看盘app初始化
         */
        String PURE_PREVIEW_APPLICATION = "PURE_PREVIEW_APPLICATION";

        /**
         * 注册动态字体
         */
        String SET_TYPE_FACE = "SET_TYPE_FACE";
    }

    /**
     * Insertion-ordered map from name to function; registering a name a second time replaces the
     * earlier entry.
     */
    private final Map<String, Function<?, ?>> funcMap = new LinkedHashMap<>();

    /**
     * The normal path always returns null. The found Func goes to iCallback instead, and only when
     * the entry implements Func. For example, a plain Function registered under "SET_TYPE_FACE"
     * makes getFunc return null, so iCallback is never called.
     */
    public static Object callFunc(String name, BI.ICallback<Func> iCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, iCallback}, null, changeQuickRedirect, true, 5493,
                new Class[]{String.class, BI.ICallback.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        Func function = getInstance().getFunc(name);
        if (function != null) {
            iCallback.call(function);
        }
        return null;
    }

    /**
     * Hands over whatever Function is stored under the name as a raw type, so T and R are not
     * checked against the registered entry.
     */
    public static <T, R> void callFunction(String name, BI.ICallback<Function<T, R>> iCallback) {
        if (PatchProxy.proxy(new Object[]{name, iCallback}, null, changeQuickRedirect, true, 5494,
                new Class[]{String.class, BI.ICallback.class}, void.class).isSupported) {
            return;
        }
        Function function = getInstance().getFunction(name);
        if (function != null) {
            iCallback.call(function);
        }
    }

    /**
     * Generic overload; a value typed as Func picks the more specific overload below, and both
     * store the value the same way.
     */
    public static <T, R> void registerFunc(String name, Function<T, R> function) {
        if (PatchProxy.proxy(new Object[]{name, function}, null, changeQuickRedirect, true, 5495,
                new Class[]{String.class, Function.class}, void.class).isSupported) {
            return;
        }
        getInstance().addFunc(name, function);
    }

    public static void registerFunc(String name, Func func) {
        if (PatchProxy.proxy(new Object[]{name, func}, null, changeQuickRedirect, true, 5496,
                new Class[]{String.class, Func.class}, void.class).isSupported) {
            return;
        }
        getInstance().addFunc(name, func);
    }

    /**
     * Removing a name that was never registered leaves the map as it is.
     */
    public static void unregisterFunc(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 5497, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        getInstance().removeFunc(name);
    }

    /**
     * Uses put, so a later call with the same name replaces the stored function.
     */
    public <T, R> void addFunc(String name, Function<T, R> function) {
        if (PatchProxy.proxy(new Object[]{name, function}, this, changeQuickRedirect, false, 5498,
                new Class[]{String.class, Function.class}, void.class).isSupported) {
            return;
        }
        funcMap.put(name, function);
    }

    public void removeFunc(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5499, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        funcMap.remove(name);
    }

    /**
     * Returns null when nothing is registered under the name.
     */
    public Function<?, ?> getFunction(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5500,
                new Class[]{String.class}, Function.class);
        if (proxyResult.isSupported) {
            return (Function<?, ?>) proxyResult.result;
        }
        return funcMap.get(name);
    }

    /**
     * Goes through getFunction, so a patch on getFunction also changes what this returns; entries
     * that don't implement Func give null.
     */
    public Func getFunc(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5501,
                new Class[]{String.class}, Func.class);
        if (proxyResult.isSupported) {
            return (Func) proxyResult.result;
        }
        Function<?, ?> function = getFunction(name);
        if (function instanceof Func) {
            return (Func) function;
        }
        return null;
    }

}
