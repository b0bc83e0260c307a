/*
 * Hands a wrapped object to a callback, or returns it, only when its runtime class is the target
 * class or a subtype of it.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.interfaces.BI;

/**
 * 仅当对象可赋值为目标类型时才执行回调或返回转换结果,否则不处理或返回 null
 */
public class CastCaller<T> {

	private final Object target;
	private final Class targetClass;

	public CastCaller(Object target, Class<T> targetClass) {
		this.target = target;
		this.targetClass = targetClass;
	}

	public void call(BI.ICallback<T> callback) {

		if (target == null)
			return;
		if (targetClass == null)
			return;

		if (callback == null)
			return;

		// isAssignableFrom checks the runtime class, so a subclass instance passes, while a boxed
		// Integer does not match int.class.
		if (targetClass.isAssignableFrom((target.getClass()))) {
			callback.call((T) target);
		}
	}

	public <R> R callResult(BI.IResultCallback<T, R> callback) {

		if (target == null)
			return null;
		if (targetClass == null)
			return null;

		if (callback == null)
			return null;

		if (targetClass.isAssignableFrom((target.getClass()))) {
			return callback.call(((T) target));
		}

		// This null cannot be told apart from a callback that itself returned null.
		return null;
	}

	public T cast() {

		if (target == null)
			return null;
		if (targetClass == null)
			return null;

		if (targetClass.isAssignableFrom((target.getClass()))) {
			return ((T) target);
		}

		return null;
	}
}
