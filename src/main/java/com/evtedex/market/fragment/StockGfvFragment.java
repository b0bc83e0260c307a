/*
 * Shows a list of dated history records and a pair of mutually exclusive check rows that switch
 * the account between settled-cash-only and unsettled-funds mode. When the view is created it
 * binds the views and sets the initial check state from the cached user info. It then requests
 * both the history list and the current mode with its count from MarketNetManager, and
 * pull-to-refresh repeats both requests. Tapping the unchecked row runs a server permission check,
 * then a confirmation dialog, then the open or close request, and the outcome sets the check
 * marks, the cached user-info flag and the refresh spinner. Every subscription is added to the
 * base fragment's mCompositeSubscription.
 */
package com.evtedex.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.dialog.PopupWindowInfo;
import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.evtedex.market.R;
import com.evtedex.market.model.GFVRespModel;
import com.evtedex.market.model.GfvItem;
import com.evtedex.market.model.UnSelectEnableRespModel;
import com.evtedex.market.net.MarketNetManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

public class StockGfvFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by onCreateView, and initView's lookups depend on it, so onCreateView must run before
     * initView.
     */
    private View rootView;
    private CheckedTextView onlyCashCheck;
    private CheckedTextView unsettleCheck;
    private View noRecordsView;
    private View recordsLayout;

    private SwipeRefreshLayout swipeRefresh;
    private View cashRow;
    private View unsettleRow;
    private ListView listView;
    private TextView timesText;
    private RelativeLayout timesLayout;
    private TextView tipView;
    private GfvAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_stock_gfv, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must come first because initData, initListener and loadGfvHistory all use the
        // fields it assigns, and loadGfvHistory also needs the adapter created in initData.
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.stock_gfv_title);
        initView();
        initData();
        initListener();
        loadGfvHistory();
    }

    private void initView() {
        onlyCashCheck = rootView.findViewById(R.id.stock_gfv_only_cash);
        unsettleCheck = rootView.findViewById(R.id.stock_gfv_unsettle);
        noRecordsView = rootView.findViewById(R.id.stock_gfv_relative_no_records);
        recordsLayout = rootView.findViewById(R.id.stock_gfv_linear_records);
        cashRow = rootView.findViewById(R.id.stock_gfv_relative_cash);
        unsettleRow = rootView.findViewById(R.id.stock_gfv_relative_unsettle);
        swipeRefresh = rootView.findViewById(R.id.stock_gfv_swipe_refresh);
        listView = rootView.findViewById(R.id.stock_gfv_list_view);
        timesText = rootView.findViewById(R.id.stock_gfv_times_tv);
        tipView = rootView.findViewById(R.id.stock_gfv_tip);
        timesLayout = rootView.findViewById(R.id.stock_gfv_times_rl);
    }

    private void initData() {
        // A shared-preferences theme flag picks which check-mark drawable both rows use.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            setCheckMarkDrawables(R.drawable.checkedview_white);
        } else {
            setCheckMarkDrawables(R.drawable.checkedview);
        }
        // The cached flag only sets the state shown until the server replies;
        // onUnsettleEnableLoaded overwrites it later.
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if ((userInfo != null) && userInfo.unSettleEnable) {
            setAccountTypeChecked(2);
        } else {
            setAccountTypeChecked(1);
        }
        swipeRefresh.setOnRefreshListener(this);
        setSwipeRefreshLayout(swipeRefresh);
        adapter = new GfvAdapter(getContext());
        listView.setAdapter(adapter);

        BaseUserInfo userInfo2 = AccountManager.getIns().getUserInfo();
        // Without user info the method returns early, so tipView keeps the visibility the layout
        // declares.
        if (userInfo2 == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo2.restrictMsg)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(userInfo2.restrictMsg);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        cashRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 僅現金帳戶
                if (!onlyCashCheck.isChecked()) {
                    setAccountTypeChecked(1);
                    disableUnsettle();
                }
            }
        });
        unsettleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 可立即交收現金
                if (!unsettleCheck.isChecked()) {
                    setAccountTypeChecked(2);
                    enableUnsettle();
                }

            }
        });
    }

    private void loadGfvHistory() {
        // Only the history request's callbacks clear this spinner; the second request below never
        // touches it.
        swipeRefresh.setRefreshing(true);
        mCompositeSubscription.add(MarketNetManager.getIns().getGfvHistory()
            .subscribeWith(new Subscriber<ArrayList>() {
                @Override
                public void onNext(ArrayList list) {
                    onGfvHistoryLoaded(list);
                }

                @Override
                public void onError(Throwable e) {
                    swipeRefresh.setRefreshing(false);
                    showError(ErrorUtils.checkErrorType(e, getActivity()));
                }

                @Override
                public void onCompleted() {
                }

                public void onGfvHistoryLoaded(ArrayList list) {
                    swipeRefresh.setRefreshing(false);
                    // A null or empty result leaves the current visibility and adapter contents as
                    // they were, so a list loaded earlier stays on screen.
                    if (list != null && list.size() > 0) {
                        showRecords(true);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }));

        mCompositeSubscription.add(MarketNetManager.getIns().unsettleEnable()
            .subscribeWith(new Subscriber<UnSelectEnableRespModel>() {
                @Override
                public void onNext(UnSelectEnableRespModel m) {
                    onUnsettleEnableLoaded(m);
                }

                @Override
                public void onError(Throwable e) {
                    showError(ErrorUtils.checkErrorType(e, getActivity()));
                }

                @Override
                public void onCompleted() {
                }

                public void onUnsettleEnableLoaded(UnSelectEnableRespModel m) {
                    // The server's answer replaces the check state from initData, but the cached
                    // AccountManager flag is not updated here.
                    if (m.unsettleEnable) {
                        setAccountTypeChecked(2);
                    } else {
                        setAccountTypeChecked(1);
                    }
                    // For example, a count of 3 shows "3" followed by the times string, while 0 or
                    // less hides the whole row.
                    if (m.gfvCount > 0) {
                        timesLayout.setVisibility(View.VISIBLE);
                        timesText.setText(
                            m.gfvCount + getString(R.string.stock_gfv_info_times));
                    } else {
                        timesLayout.setVisibility(View.GONE);
                    }
                }
            }));
    }

    private void disableUnsettle() {
        swipeRefresh.setRefreshing(true);
        // concatMap makes each step wait for the one before: the dialog only appears after
        // checkCanChangeAccountType emits, and closeUnsettle only runs after the user confirms. An
        // error at any step skips the rest and goes to onError.
        mCompositeSubscription.add(
            (Disposable) MarketNetManager.getIns().checkCanChangeAccountType()
                .concatMap(o -> showUnsettleConfirm())
                .concatMap(o -> MarketNetManager.getIns().closeUnsettle())
                .subscribeWith(new Subscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    swipeRefresh.setRefreshing(false);
                    setAccountTypeChecked(1);
                    // Updating the shared cached user info means the next initData starts in
                    // cash-only mode without waiting for the server.
                    AccountManager.getIns().getUserInfo().unSettleEnable = false;
                }

                @Override
                public void onError(Throwable e) {
                    swipeRefresh.setRefreshing(false);
                    // Because the row was checked before the request, every failure path restores
                    // the unsettled check. A user cancel does this silently, while other errors
                    // show a message first.
                    if (e instanceof UserCancelException) {
                        setAccountTypeChecked(2);
                    } else {
                        ResponseError error = ErrorUtils.checkErrorType(e, getActivity());
                        // An outCome of "DIALOG" routes the message to a modal dialog; any other
                        // outcome uses the base fragment's error display.
                        if ("DIALOG".equals(error.outCome)) {
                            ErrorUtils.showDialogError(error.message, getActivity());
                        } else {
                            showError(error);
                        }
                        setAccountTypeChecked(2);
                    }
                }

                @Override
                public void onCompleted() {
                }
            }));
    }

    private void enableUnsettle() {
        swipeRefresh.setRefreshing(true);
        // Same three-step chain as disableUnsettle, ending in openUnsettle, whose GFVRespModel
        // carries the result flag and the message text.
        mCompositeSubscription.add(
            (Disposable) MarketNetManager.getIns().checkCanChangeAccountType()
                .concatMap(o -> showUnsettleConfirm())
                .concatMap(o -> MarketNetManager.getIns().openUnsettle())
                .subscribeWith(new Subscriber<GFVRespModel>() {
                @Override
                public void onNext(GFVRespModel m) {
                    onUnsettleOpened(m);
                }

                @Override
                public void onError(Throwable e) {
                    swipeRefresh.setRefreshing(false);
                    if (e instanceof UserCancelException) {
                        // Mirror of disableUnsettle: both cancel and failure put the check back on
                        // cash-only.
                        setAccountTypeChecked(1);
                    } else {
                        ResponseError error = ErrorUtils.checkErrorType(e, getActivity());
                        if ("DIALOG".equals(error.outCome)) {
                            ErrorUtils.showDialogError(error.message, getActivity());
                        } else {
                            showError(error);
                        }
                        setAccountTypeChecked(1);
                    }
                }

                @Override
                public void onCompleted() {
                }

                public void onUnsettleOpened(GFVRespModel m) {
                    swipeRefresh.setRefreshing(false);

                    // A server reply with openSuccess false reverts to cash-only without any
                    // message; on success the cached flag is set and the server's gfvMessage is
                    // shown in a popup.
                    if (m.openSuccess) {
                        setAccountTypeChecked(2);
                        AccountManager.getIns().getUserInfo().unSettleEnable = true;
                        showOpenSuccessPopup(m.gfvMessage);
                    } else {
                        setAccountTypeChecked(1);
                    }
                }
            }));
    }

    private void setCheckMarkDrawables(int drawables) {
        unsettleCheck.setCheckMarkDrawable(drawables);
        onlyCashCheck.setCheckMarkDrawable(drawables);
    }

    // 2: unsettled funds enabled, 1: settled cash only
    private void setAccountTypeChecked(int type) {
        // Any value other than 1 or 2 leaves both checks unchanged, so the rows never end up both
        // checked by this method.
        if (type == 2) {
            onlyCashCheck.setChecked(false);
            unsettleCheck.setChecked(true);
        } else if (type == 1) {
            onlyCashCheck.setChecked(true);
            unsettleCheck.setChecked(false);
        }
    }

    /**
     * Swaps between the records layout and the empty-state view so that exactly one of them is
     * visible.
     */
    private void showRecords(boolean show) {
        if (show) {
            recordsLayout.setVisibility(View.VISIBLE);
            noRecordsView.setVisibility(View.GONE);
        } else {
            recordsLayout.setVisibility(View.GONE);
            noRecordsView.setVisibility(View.VISIBLE);
        }
    }

    private void showOpenSuccessPopup(String text) {
        PopupWindowInfo popup = new PopupWindowInfo(getActivity(),
            getResources().getString(R.string.stock_gfv_info_ok), text);
        popup.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Anchoring to swipeRefresh centres the popup over the fragment's content area.
        popup.showAtLocation(swipeRefresh, Gravity.CENTER, 0, 0);
    }

    private Observable showUnsettleConfirm() {
        // The dialog is built and shown when the Observable is subscribed, which here is when the
        // permission check emits. Confirm emits one item and completes, and the next concatMap
        // step reacts to that. Cancel signals UserCancelException, which both switch flows check
        // for so they can revert the checks without an error message.
        return Observable.create(e -> new MessageDialogBuilder()
                .setMessage(getString(R.string.buying_power_settings_limit_1perday))
                .addButton(getString(R.string.cancel), (textDialogInterface, v, holder, which) -> {
                    textDialogInterface.dismiss();
                    e.onError(new UserCancelException());
                })
                .addLightButton(getString(R.string.js_confirm), (textDialogInterface, v, holder, which) -> {
                    e.onNext(new Object());
                    e.onComplete();
                    textDialogInterface.dismiss();
                })
                .show(requireContext()));

    }

    @Override
    public void onRefresh() {
        // Refreshing reloads both the history list and the current mode with its count, not just
        // the list.
        loadGfvHistory();
    }

    /**
     * Carries no message; it only marks a user cancel so that instanceof checks can tell it apart
     * from network or server errors.
     */
    public static class UserCancelException extends Exception {

    }

    private class GfvAdapter extends BaseAdapter {
        /**
         * setList replaces this reference rather than adding to it, and the caller must call
         * notifyDataSetChanged for the ListView to redraw.
         */
        private ArrayList<GfvItem> list;
        private Context context;

        GfvAdapter(Context context) {
            list = new ArrayList<>();
            this.context = context;
        }

        void setList(ArrayList<GfvItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are only meaningful until the list is
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep their child views in a ViewHolder tag, so
            // recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_gfv_history_item, null);
                holder = new ViewHolder();
                holder.dateView = convertView.findViewById(R.id.lv_item_gfv_date);
                holder.infoView = convertView.findViewById(R.id.lv_item_gfv_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // If building the date or setting the text throws, the exception is only printed, and
            // a recycled row keeps the text from its previous item.
            try {
                holder.dateView.setText(DateUtils.format_ymd(new Date(list.get(position).tradeDate)));
                holder.infoView.setText(list.get(position).name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            TextView dateView;
            TextView infoView;
        }
    }
}
