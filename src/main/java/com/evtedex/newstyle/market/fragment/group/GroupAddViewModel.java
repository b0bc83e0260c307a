/*
 * Runs the network calls that add one symbol to groups or move symbols from a source group, then
 * updates WatchlistRepository to match, posts a group-changed event on RxBus, shows a toast and
 * signals the dialog. State reaches callers only through the observe methods, and the delete and
 * rename success hooks feed the finish and rename events. Because one instance can serve several
 * dialogs in an activity, resetDialogState must run before a new dialog observes, or the last
 * values would be delivered again.
 */
package com.evtedex.newstyle.market.fragment.group;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.toast.BBAEToast;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class GroupAddViewModel extends GroupBaseViewModel {

	private final MutableLiveData<Boolean> submitLoading = new MutableLiveData<>(false);
	/**
	 * Set to true after a successful add or move and left there; the dialog dismisses when it sees
	 * true.
	 */
	private final MutableLiveData<Boolean> closeEvent = new MutableLiveData<>(false);
	private final MutableLiveData<Boolean> moveOverEvent = new MutableLiveData<>(false);
	private final MutableLiveData<CharSequence> renameEvent = new MutableLiveData<>(null);
	private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>(false);

	/**
	 * Raises loading, sends the symbol as a one-item list, and on each emission sets changed and
	 * runs action before the subscriber. doFinally lowers loading on success and on error. On
	 * success the symbol is added locally to every checked group and closeEvent fires.
	 */
	public void addSymbolToGroup(List<String> groupIds, String symbol, Action action) {
		submitLoading.setValue(true);
		List<String> codes = new ArrayList<>();
		codes.add(symbol);
		collectDisposable(MarketNetManager.getIns()
				.addSymbolToGroup(groupIds, codes)
				.doOnNext(model -> changed = true)
				.doOnNext(model -> action.run())
				.doFinally(() -> submitLoading.setValue(false))
				.subscribe(model -> {
					CapitalSymbol capitalSymbol = new CapitalSymbol(symbol);
					for (String groupId : groupIds) {
						WatchlistRepository.getInstance().addSymbol(groupId, capitalSymbol);
					}
					RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
					BBAEToast.makeText(getContext(), R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
					closeEvent.setValue(true);
				}, throwable -> {
					BBAEToast.makeText(getContext(), R.string.icon_error, ErrorUtils.checkErrorType(throwable, getContext()).message).show();
					submitLoading.setValue(false);
				}));
	}

	/**
	 * Does not raise submitLoading itself; the dialog shows loading before calling, and doFinally
	 * lowers it. The trailing 0 is passed to the request unchanged.
	 */
	public void moveSymbolFromGroup(String fromGroupId, List<String> groupIds, List<String> symbols) {
		collectDisposable(MarketNetManager.getIns()
				.moveSymbolFromGroup(fromGroupId, groupIds, symbols, 0)
				.doOnNext(model -> changed = true)
				.doFinally(() -> submitLoading.setValue(false))
				.subscribe(model -> {
					// Symbols stay in the source group if it is still selected or is a built-in group
					boolean isMove = groupIds.contains(fromGroupId) || GroupId.GROUP_ID_ALL.id.equals(fromGroupId) || GroupId.GROUP_ID_POSITION.id.equals(fromGroupId);
					// For example, from g1 to [g1, g2]: g1 keeps the symbols and only g2 gains
					// them; from g1 to [g2]: the symbols leave g1 and join g2.
					for (String symbol : symbols) {
						CapitalSymbol capitalSymbol = new CapitalSymbol(symbol);
						if (!isMove) {
							WatchlistRepository.getInstance().removeSymbol(fromGroupId, capitalSymbol);
						}
						for (String groupId : groupIds) {
							// The source group and the ALL and POSITION groups never get a local
							// add, even if they were checked.
							if (!TextUtils.equals(fromGroupId, groupId) && !GroupId.GROUP_ID_ALL.id.equals(groupId) && !GroupId.GROUP_ID_POSITION.id.equals(groupId)) {
								WatchlistRepository.getInstance().addSymbol(groupId, capitalSymbol);
							}
						}
					}
					RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
					BBAEToast.makeText(getContext(), R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
					// True only when the source group was among the checked targets, so observers
					// can tell that the symbols stayed in it.
					moveOverEvent.setValue(groupIds.contains(fromGroupId));
					closeEvent.setValue(true);
				}, throwable -> {
					BBAEToast.makeText(getContext(), R.string.icon_error, ErrorUtils.checkErrorType(throwable, getContext()).message).show();
					submitLoading.setValue(false);
				}));
	}

	public void observeActionMoveOver(LifecycleOwner owner, Observer<Boolean> observer) {
		this.moveOverEvent.observe(owner, observer);
	}

	public void observeClose(LifecycleOwner owner, Observer<Boolean> observer) {
		this.closeEvent.observe(owner, observer);
	}

	public void observeFinish(LifecycleOwner owner, Observer<Boolean> observer) {
		this.finishEvent.observe(owner, observer);
	}

	public void observeRename(LifecycleOwner owner, Observer<CharSequence> observer) {
		this.renameEvent.observe(owner, observer);
	}

	public void observeSubmitLoading(LifecycleOwner owner, Observer<Boolean> observer) {
		this.submitLoading.observe(owner, observer);
	}

	@Override
	protected void onSubmitDeleteSuccess(GroupModelBasic groupModel) {
		finishEvent.setValue(true);
	}

	@Override
	protected void onSubmitRenameSuccess(GroupModelBasic groupModel, CharSequence groupName) {
		renameEvent.setValue(groupName);
	}

	/**
	 * Clears the values a previous dialog left behind so newly attached observers start from idle.
	 */
	public void resetDialogState() {
		submitLoading.setValue(false);
		closeEvent.setValue(false);
		finishEvent.setValue(false);
		renameEvent.setValue(null);
	}
}
