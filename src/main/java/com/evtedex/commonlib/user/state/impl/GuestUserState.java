/*
 * Handles each user action for someone who is not logged in. Login opens the login page and
 * register opens the registration page. Every other action, including logout and account opening,
 * opens the app guide page instead. The caller's start parameters are passed through unchanged,
 * and no method uses the context argument.
 */
package com.evtedex.commonlib.user.state.impl;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserState;
import com.evtedex.commonlib.user.state.UserStateContext;

public class GuestUserState extends UserState {
    @Override
    public void bindEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // Binding, completing, offering and changing email or mobile all land on the guide page
        // for a guest; changing where guests land means editing each of these overrides.
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void bindMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void completeEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void completeMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void guide(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void login(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // Only login and register open their own pages in this state.
        sendScheme(activity, SchemeDispatcher.USER_LOGIN, parameter);
    }

    @Override
    public void logout(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // No logout is performed here, unlike the logged-in state; the guest just sees the guide.
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void offerEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void openAccount(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // A guest never reaches the open-request page that the logged-in state uses; account
        // opening also lands on the guide.
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void register(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        // Registration keeps the caller's parameters, so flags and request code reach the register
        // page.
        sendScheme(activity, SchemeDispatcher.USER_REGISTER, parameter);
    }

    @Override
    public void updateEmail(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }

    @Override
    public void updateMobile(UserStateContext ctx, FragmentActivity activity, StartParameter parameter) {
        sendScheme(activity, SchemeDispatcher.APP_GUIDE, parameter);
    }
}
