/*
 * Gives implementing classes default shortcuts for colors, drawables, strings, resources and
 * system services, each resolved through getContext() again on every call, so an implementer only
 * has to supply that one method.
 */
package com.evtedex.base.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * 资源获取的快捷Action
 */
public interface ResourcesAction {

    /**
     * The only abstract member; every helper below calls it, so it must return a usable Context
     * whenever any helper runs.
     */
    Context getContext();

    @ColorInt
    default int getColor(@ColorRes int resid) {
        return ContextCompat.getColor(getContext(), resid);
    }

    default Drawable getDrawable(@DrawableRes int resid) {
        return ContextCompat.getDrawable(getContext(), resid);
    }

    default Resources getResources() {
        return getContext().getResources();
    }

    default String getString(@StringRes int resid) {
        return getContext().getString(resid);
    }

    default <S> S getSystemService(@NonNull Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

    /**
     * Unlike the single-argument overload, this one goes through Resources and substitutes
     * formatArgs into the string's format specifiers.
     */
    default String getString(@StringRes int resid, Object... formatArgs) {
        return getResources().getString(resid, formatArgs);
    }
}
