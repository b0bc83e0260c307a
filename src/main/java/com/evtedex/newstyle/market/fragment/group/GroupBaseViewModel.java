/*
 * Drives the create, rename, delete and reload actions for watchlist groups. It holds the group
 * list, a loading flag and an error text in LiveData that views observe. A host must call
 * setContextProvider before any dialog or string lookup, because the context is read through a
 * soft reference. The create and rename dialogs trim the input, check it with verifyGroupName and
 * then call the network layer. Each successful create, rename or delete sets the shared changed
 * flag, posts a group-changed bus event and shows a toast when a context is still present.
 * Subclasses update the list locally through onSubmitDeleteSuccess and onSubmitRenameSuccess, and
 * every subscription goes into one disposable set that onCleared clears.
 */
package com.evtedex.newstyle.market.fragment.group;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.filters.CharRegexFilter;
import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.dialog.TextDialogInterface;
import com.evtedex.dialog.builder.CheckBoxDialogBuilder;
import com.evtedex.dialog.builder.InputDialogBuilder;
import com.evtedex.market.R;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.toast.BBAEToast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GroupBaseViewModel extends ViewModel {
  /**
   * Starts as an empty mutable list; create and the subclass hooks edit this same list in place
   * and then set it again so observers fire.
   */
  protected final MutableLiveData<List<GroupModelBasic>> groupListLiveData = new MutableLiveData<>(new ArrayList<>());
  protected final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);
  protected final MutableLiveData<CharSequence> errorLiveData = new MutableLiveData<>(null);
  /**
   * The pattern matches any single character other than a carriage return or line feed; this is
   * the first filter put on each group name field.
   */
  protected final InputFilter groupNameFilter = new CharRegexFilter(Pattern.compile("[^\\n\\r]"), null);
  /**
   * Holds every request subscription so onCleared can cancel them together.
   */
  private final CompositeDisposable disposables = NetWorkService.newCompositeDisposable();
  /**
   * A soft reference keeps the view model from holding the context alive; getContext and getString
   * may get null once it is collected.
   */
  protected SoftReference<Context> contextReference;
  /**
   * Becomes true after a successful create, rename, delete or sort save, and is read when the list
   * page is left to choose how the selection is restored.
   */
  protected boolean changed;
  /**
   * Marks a local reorder that has not been saved; cleared when a fresh list arrives from the
   * server.
   */
  protected boolean isSortChanged;

  /**
   * On success, appends a new checked group with the returned id to the current list, closes the
   * dialog and shows a toast. On failure the dialog stays open and shows the error in its input
   * holder.
   */
  private void submitCreateGroup(TextDialogInterface<InputDialogBuilder.ContentHolder> dialog,
                                 TextDialogInterface.IButton button,
                                 CharSequence s) {
    loadingLiveData.setValue(true);
    button.showLoading(true);
    // doFinally hides both spinners whether the request succeeds or fails; doOnNext sets changed
    // before the subscriber runs.
    collectDisposable(MarketNetManager.getIns().createGroup(s.toString())
        .doOnNext(groupId -> changed = true)
        .doFinally(() -> {
          loadingLiveData.setValue(false);
          button.showLoading(false);
        })
        .subscribe(groupId -> {
          Context context = getContext();
          List<GroupModelBasic> basicList = groupListLiveData.getValue();
          // A null list is replaced so the first created group still has a list to join.
          if (basicList == null) basicList = new ArrayList<>();
          GroupModelBasic group = new GroupModelBasic(groupId, s.toString());
          group.check = true;
          basicList.add(group);
          groupListLiveData.setValue(basicList);
          dialog.dismiss();
          if (context != null) {
            BBAEToast.makeText(context, R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
          }
          // 通知update列表
          RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
        }, throwable -> {
          dialog.getHolder().setError(ErrorUtils.checkErrorType(throwable, getContext()).message);
        }));
  }

  /**
   * 添加自选组名称输入过滤器，非法字符couldn't not input
   */
  private void applyNameFilters(InputDialogBuilder.ContentHolder holder) {
    // The filters run in array order: the newline filter first, then a 26-character length cap.
    // The cap is wrapped so a rejected edit shows the character-check error and a later accepted
    // edit clears it.
    holder.getEditText().setFilters(new InputFilter[]{groupNameFilter, new InputFilterHelper(new InputFilter.LengthFilter(26))
        .setOnFailure(source -> {
          String msg = getString(R.string.watchlistGroup_name_char_check);
          holder.setError(msg);
        })
        .setOnRePassAction(holder::clearError)
    });
  }

  protected void collectDisposable(Disposable d) {
    if (disposables != null) {
      disposables.add(d);
    }
  }

  /**
   * Confirm clears the old error, trims the text and submits only when verifyGroupName returns an
   * empty or null tip. For example, three spaces trim to an empty string and are rejected inside
   * the dialog.
   */
  public void createGroup() {
    Context context = getContext();
    // Without a context no dialog can be built, so the call does nothing.
    if (context == null) return;
    new InputDialogBuilder().setHint(getString(R.string.watchlistGroup_name))
        .setTitle(getString(R.string.watchlistGroup_newGroup)).setBackgroundColor(ContextCompat.getColor(context, R.color.bbae_new_theme_bg_1))
        .addButton(getString(R.string.cancel), ((dialog, button, holder, which) -> dialog.dismiss()))
        .addButton(new TextDialogInterface.ButtonInfo<>(getString(R.string.js_confirm), ContextCompat.getColor(context, R.color.bbae_new_theme_brand_primary),
            context.getResources().getDimension(R.dimen.text_dialog_button_text_size), (dialog, button, holder, which) -> {
          holder.clearFocus();
          holder.clearError();
          String s = holder.getInput().toString().trim();
          CharSequence errorTip = verifyGroupName(s);
          if (TextUtils.isEmpty(errorTip)) {
            submitCreateGroup(dialog, button, s);
          } else {
            holder.setError(errorTip);
          }
        })).build(context).configHolder(this::applyNameFilters).configDialog(dialog -> dialog.setCancelable(false))
        .show();
  }

  /**
   * The checkbox starts unchecked, and its state is passed on as deleteSymbol; the dialog closes
   * at once while the request runs behind the loading flag.
   */
  public void deleteGroup(GroupModelBasic group) {
    Context context = getContext();
    if (context == null) return;
    new CheckBoxDialogBuilder().setMessage(getString(R.string.watchlistGroup_deleteGroup_confirm))
        .setText(getString(R.string.watchlistGroup_deleteGroup_delet_allSymbol)).setChecked(false)
        .setTitle(getString(R.string.watchlistGroup_deleteGroup))
        .addButton(getString(R.string.cancel), (dialog, button, holder, which) -> dialog.dismiss())
        .addLightButton(getString(R.string.js_confirm), (dialog, button, holder, which) -> {
          boolean check = holder.isChecked();
          submitDeleteGroup(group, check);
          dialog.dismiss();
        }).show(context);
  }

  /**
   * Needs setContextProvider to have been called first; returns null once the soft reference has
   * been cleared.
   */
  protected Context getContext() {
    return contextReference.get();
  }

  /**
   * Returns null instead of throwing when the context is gone, so titles, hints and toast texts
   * built from it may be null.
   */
  protected String getString(@StringRes int strResId) {
    Context context = contextReference.get();
    if (context == null) return null;
    return context.getString(strResId);
  }

  public void observeError(LifecycleOwner owner, Observer<CharSequence> observer) {
    errorLiveData.observe(owner, observer);
  }

  public void observeGroupList(LifecycleOwner owner, Observer<List<GroupModelBasic>> observer) {
    groupListLiveData.observe(owner, observer);
  }

  public void observeLoading(LifecycleOwner owner, Observer<Boolean> observer) {
    loadingLiveData.observe(owner, observer);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    if (disposables != null) {
      disposables.clear();
    }
  }

  /**
   * Empty hook called after a delete succeeds, before the bus event and toast; subclasses edit the
   * local list here.
   */
  protected void onSubmitDeleteSuccess(GroupModelBasic deleteGroup) {
  }

  /**
   * Empty hook called after a rename succeeds, before the dialog is dismissed.
   */
  protected void onSubmitRenameSuccess(GroupModelBasic oldGroup, CharSequence newName) {
  }

  /**
   * Follows the same validation flow as createGroup, but the field is prefilled with the group's
   * current name before the name filters are applied.
   */
  public void renameGroup(GroupModelBasic groupBasic) {
    Context context = getContext();
    if (context == null) return;
    new InputDialogBuilder().setHint(getString(R.string.watchlistGroup_name))
        .setTitle(getString(R.string.watchlistGroup_renameGroup)).setBackgroundColor(ContextCompat.getColor(context, R.color.bbae_new_theme_bg_1))
        .addButton(getString(R.string.cancel), ((dialog, button, holder, which) -> dialog.dismiss()))
        .addLightButton(getString(R.string.js_confirm), ((dialog, button, holder, which) -> {
          holder.clearFocus();
          holder.clearError();
          String s = holder.getInput().toString().trim();
          CharSequence errorTip = verifyGroupName(s);
          if (TextUtils.isEmpty(errorTip)) {
            submitGroupRename(dialog, button, groupBasic, s);
          } else {
            holder.setError(errorTip);
          }
        })).build(context).configHolder((holder) -> {
      holder.setText(groupBasic.groupName);
      applyNameFilters(holder);
    }).show();
  }

  /**
   * Replaces the whole list with the server copy and clears isSortChanged, because the server
   * order is now current. A failure is only toasted and leaves the old list in place.
   */
  public void requestGroupList() {
    loadingLiveData.setValue(true);
    collectDisposable(MarketNetManager.getIns().getGroupListBasic().doFinally(() -> {
      loadingLiveData.setValue(false);
    }).subscribe(groupModelBasic -> {
      groupListLiveData.setValue(groupModelBasic);
      isSortChanged = false;
    }, throwable -> {
      Context context = getContext();
      if (context == null) return;
      String errorMsg = ErrorUtils.checkErrorType(throwable, context).message;
      BBAEToast.makeText(context, R.string.icon_error, errorMsg, 2).show();
    }));
  }

  /**
   * Call this before any method that needs a context; calling it again replaces the reference.
   */
  public void setContextProvider(Context context) {
    contextReference = new SoftReference<>(context);
  }

  /**
   * On success, removes the group from the shared watchlist repository, then runs the subclass
   * hook, posts the change event and shows a toast. A failure only shows a toast, and only when a
   * context is present.
   */
  protected void submitDeleteGroup(GroupModelBasic deleteGroup, boolean deleteSymbol) {
    loadingLiveData.setValue(true);
    collectDisposable(
        MarketNetManager.getIns().deleteGroup(deleteGroup.groupId, deleteSymbol)
            .doOnNext((o -> changed = true))
            .doFinally(() -> {
              loadingLiveData.setValue(false);
            })
            .subscribe(groupId -> {
              WatchlistRepository.getInstance().removeGroup(deleteGroup.groupId);
              // With deleteSymbol true a fresh list is also fetched; the hook below still edits
              // the current list first, and the fetched list replaces it when it arrives.
              if (deleteSymbol) requestGroupList();
              Context context = getContext();
              onSubmitDeleteSuccess(deleteGroup);
              // 通知update列表
              RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
              if (context != null) {
                BBAEToast.makeText(context, R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
              }
            }, throwable -> {
              Context context = getContext();
              if (context == null) return;
              BBAEToast.makeText(context, R.string.icon_error, ErrorUtils.checkErrorType(throwable, context).message).show();
            }));
  }

  /**
   * Unlike a delete, a rename error is shown inside the still-open dialog so the user can retry.
   * On success the hook gets the old group and the new name before the dialog closes.
   */
  protected void submitGroupRename(TextDialogInterface<InputDialogBuilder.ContentHolder> dialog, TextDialogInterface.IButton button,
                                   GroupModelBasic groupBasic, CharSequence s) {
    button.showLoading(true);
    loadingLiveData.setValue(true);
    collectDisposable(MarketNetManager.getIns().updateGroupName(groupBasic.groupId, s.toString())
        .doOnNext(o -> changed = true)
        .doFinally(() -> {
          button.showLoading(false);
          loadingLiveData.setValue(false);
        })
        .subscribe(updateGroupId -> {
          Context context = getContext();
          onSubmitRenameSuccess(groupBasic, s);
          dialog.dismiss();
          if (context != null) {
            BBAEToast.makeText(context, R.string.icon_success_tip, getString(R.string.watchlistGroup_toast_success)).show();
          }
          // 通知update列表
          RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED));
        }, throwable -> {
          dialog.getHolder().setError(ErrorUtils.checkErrorType(throwable, getContext()).message);
        }));
  }

  /**
   * An empty or null name returns the not-null tip built with the localized name label as its
   * item. Any other text returns null, which callers treat as valid.
   */
  public CharSequence verifyGroupName(CharSequence s) {
    if (TextUtils.isEmpty(s)) {
      Context context = getContext();
      String item = getString(R.string.watchlistGroup_name);
      return S.t0(context, R.string.onboarding_tips_input_notNull, R.string.arg_onboarding_tips_input_notNull_item, item);
    }
    return null;
  }
}
