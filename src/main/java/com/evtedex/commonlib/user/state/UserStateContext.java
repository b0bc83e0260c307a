/*
 * Holds a single process-wide current user state and forwards every user action to it, so the same
 * call opens different pages for a guest and a logged-in user. reset chooses guest or login state
 * from the user info and applies the choice through the switcher, which is built with a reference
 * to this context. setState only swaps the state object. The state starts as a guest state, so
 * actions behave as guest actions until reset or setState changes it.
 */
package com.evtedex.commonlib.user.state;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.user.state.impl.GuestUserState;
import com.evtedex.commonlib.user.state.switcher.UserStateSwitcher;
import com.evtedex.commonlib.user.state.switcher.impl.CommonUserStateSwitcher;

/*
 * 使用时需要继承UserState
 * eg：
 * 		UserInfo user=null;
 * 		..... 获取用户信息
 * 		UserStateContext.getInstance().reset(user);
 *
 * 		UserStateContext.getInstance().[方法](activity)
 *
 * 还可以在Application中调用一遍reset方法
 */
public class UserStateContext {
	/**
	 * Nested holder, so INSTANCE is created once, when this class is first initialized on calling
	 * getInstance, with the JVM's class-initialization guarantee.
	 */
	public static class Singleton{
		public static final UserStateContext INSTANCE = new UserStateContext();
	}

	public static UserStateContext getInstance() {
		return Singleton.INSTANCE;
	}

	@NonNull
	public static UserStateSwitcher useSwitcher() {
		return UserStateContext.getInstance().getSwitcher();
	}

	private UserState state;
	/**
	 * The default switcher is tied to this instance; setSwitcher can replace it.
	 */
	private UserStateSwitcher switcher=new CommonUserStateSwitcher(this);

	private UserStateContext(){
		// Guest is the starting state, so actions route to guest pages until the state changes.
		this.state = new GuestUserState();
	}

	public void setState(@NonNull UserState state) {
		this.state = state;
	}

	public void setSwitcher(@NonNull UserStateSwitcher switcher) {
		this.switcher = switcher;
	}

	/*---请求实现的方法---*/

	public void bindEmail(FragmentActivity activity, StartParameter parameter) {
		// Each action reads state at call time and passes this context along, so a state change
		// affects the next call.
		state.bindEmail(this, activity, parameter);
	}
	public void bindMobile(FragmentActivity activity, StartParameter parameter) {
		state.bindMobile(this, activity, parameter);
	}
	public void completeEmail(FragmentActivity activity, StartParameter parameter) {
		state.completeEmail(this, activity, parameter);
	}
	public void completeMobile(FragmentActivity activity, StartParameter parameter) {
		state.completeMobile(this, activity, parameter);
	}
	@NonNull
	public UserStateSwitcher getSwitcher() {
		return switcher;
	}
	public void guide(FragmentActivity activity, StartParameter parameter) {
		state.guide(this, activity, parameter);
	}
	public void login(FragmentActivity activity, StartParameter parameter) {
		state.login(this, activity, parameter);
	}
	public void logout(FragmentActivity activity, StartParameter parameter) {
		state.logout(this, activity, parameter);
	}
	public void offerEmail(FragmentActivity activity, StartParameter parameter) {
		state.offerEmail(this, activity, parameter);
	}
	public void openAccount(FragmentActivity activity, StartParameter parameter) {
		state.openAccount(this, activity, parameter);
	}
	public void register(FragmentActivity activity, StartParameter parameter) {
		state.register(this, activity, parameter);
	}
	public void reset(UserInfo info) {
		// A user info without a userName is treated the same as no user info, giving the guest
		// state.
		if(info==null||info.userName==null){
			this.switcher.setGuestState();
		}else {
			this.switcher.setLoginState();
		}
	}
	public void updateEmail(FragmentActivity activity, StartParameter parameter) {
		state.updateEmail(this, activity, parameter);
	}
	public void updateMobile(FragmentActivity activity, StartParameter parameter) {
		state.updateMobile(this, activity, parameter);
	}
}
