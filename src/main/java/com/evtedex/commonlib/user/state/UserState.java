/*
 * Declares one action per user operation, each taking the shared UserStateContext, the host
 * activity and optional start parameters. Each subclass decides, for its state, which page an
 * action opens or whether the action does anything at all. Subclasses launch those pages through
 * sendScheme.
 */
package com.evtedex.commonlib.user.state;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.scheme.SchemeDispatcher;

public abstract class UserState {
	/**
	 * 绑定邮箱
	 */
	public abstract void bindEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 绑定手机号码
	 */
	public abstract void bindMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 完善邮箱资料
	 */
	public abstract void completeEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 完善手机资料
	 */
	public abstract void completeMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 引导
	 */
	public abstract void guide(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 登录
	 */
	public abstract void login(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 登出
	 */
	public abstract void logout(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 提供邮箱
	 */
	public abstract void offerEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 开户
	 */
	public abstract void openAccount(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 注册
	 */
	public abstract void register(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 更换邮箱
	 */
	public abstract void updateEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);
	/**
	 * 更换手机号码
	 */
	public abstract void updateMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter);

	/**
	 * A null parameter uses the plain two-argument dispatch, so no bundle, flags or request code
	 * are sent. Otherwise all three fields are passed as they are, including a null bundle or zero
	 * values.
	 */
	protected void sendScheme(Activity activity, String path, StartParameter parameter){
		if(parameter==null){
			SchemeDispatcher.sendScheme(activity, path);
		}else {
			SchemeDispatcher.sendScheme(activity, path, parameter.bundle,
					parameter.flags, parameter.requestCode, null);
		}
	}
}
