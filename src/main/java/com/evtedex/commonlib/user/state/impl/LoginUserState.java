/*
 * Handles each user action for a logged-in user. Bind and complete share one completion page each
 * for email and for mobile. Offer-email and account opening open their own pages. The update
 * actions open the change pages and add an "iFrom" value of 2 to the parameters. Logout runs the
 * real logout instead of opening a page, and guide, login and register do nothing.
 */
package com.evtedex.commonlib.user.state.impl;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserState;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.CommonUtility;

public class LoginUserState extends UserState {
	/**
	 * Creates the parameter and its bundle when they are missing, so callers may pass null.
	 * Otherwise the caller's own bundle is changed and keeps the iFrom key afterwards.
	 */
	private StartParameter addFromParameter(StartParameter parameter, int from) {
		if(parameter==null){
			parameter=new StartParameter();
		}
		if(parameter.bundle==null){
			parameter.bundle=new Bundle();
		}
		parameter.bundle.putInt("iFrom", from);
		return parameter;
	}

	@Override
	public void bindEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		// In this state, binding and completing email open the same page; the mobile pair likewise
		// shares one page.
		sendScheme(activity, SchemeDispatcher.FRAGMENT_COMPLETE_EMAIL, parameter);
	}

	@Override
	public void bindMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		sendScheme(activity, SchemeDispatcher.FRAGMENT_COMPLETE_MOBILE, parameter);
	}

	@Override
	public void completeEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		sendScheme(activity, SchemeDispatcher.FRAGMENT_COMPLETE_EMAIL, parameter);
	}

	@Override
	public void completeMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		sendScheme(activity, SchemeDispatcher.FRAGMENT_COMPLETE_MOBILE, parameter);
	}

	/**
	 * Empty: calling guide, login or register as a logged-in user opens nothing.
	 */
	@Override
	public void guide(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {

	}

	@Override
	public void login(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
	}

	@Override
	public void logout(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		// The parameters are ignored; the logout itself is done by CommonUtility.
		CommonUtility.doRealLogout(activity);
	}

	@Override
	public void offerEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		sendScheme(activity, SchemeDispatcher.FRAGMENT_OFFER_EMAIL, parameter);
	}
    
    @Override
    public void openAccount(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // Unlike the guest state, account opening goes to the open-request page.
        sendScheme(activity, SchemeDispatcher.OPEN_REQUEST, parameter);
    }

	@Override
	public void register(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {

	}

	/**
	 * Protected, so a subclass can open the change page with another from value; the update
	 * actions here pass 2.
	 */
	protected void setEmail(FragmentActivity activity, StartParameter parameter,int from) {
		sendScheme(activity, SchemeDispatcher.USER_CHANGEEMAIL, addFromParameter(parameter,from));
	}

	protected void setMobile(FragmentActivity activity, StartParameter parameter,int from) {
		sendScheme(activity, SchemeDispatcher.USER_CHANGEMOBILE, addFromParameter(parameter,from));
	}

	@Override
	public void updateEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		// 2 is the only from value used in this class, for both email and mobile updates.
		setEmail(activity, parameter,2);
	}

	@Override
	public void updateMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
		setMobile(activity, parameter,2);
	}
}
