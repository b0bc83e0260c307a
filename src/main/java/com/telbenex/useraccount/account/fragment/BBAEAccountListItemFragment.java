/*
 * Builds the account page's menu grid: a set of tappable entries, each with a title, a click
 * action and an icon or a callback for icon, badge and info text. initData creates every entry
 * once, refreshAccountItems picks and orders a subset from login state, account status and the
 * build switch, and layoutGridItems turns that subset into views sized to a quarter of the grid's
 * width. onActivityCreated must run initView, initData and refreshAccountItems in that order,
 * since the later steps use the list and entries made by the earlier ones. updateAccountView
 * re-runs the selection and layout, and checkBusinessConfig lets a click handler wait for a
 * business-config check before acting.
 */
package com.telbenex.useraccount.account.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.fragment.report.v2.AssetReportFragment;
import com.telbenex.useraccount.account.item.AccountItem;
import com.telbenex.useraccount.account.utils.AccountUtils;
import com.telbenex.useraccount.account.view.AccountListItemView;
import com.telbenex.useraccount.fragment.MyAssetsFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.HyConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.liberation.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BBAEAccountListItemFragment extends BaseRefreshFragment implements UpdateInterface {

    private FlexboxLayout bottomGridView;
    /**
     * Ordered entries for the current state; it is rebuilt from empty on each refresh and read by
     * index during layout, so add order is display order.
     */
    private List items;
    /**
     * Counts layout attempts made before the grid had a width; reset to zero once a layout
     * succeeds.
     */
    private int retryCount = 0;
    private BbaeBusinessConfigManager businessConfigManager;
    /**
     * Holds the callback from the most recent checkBusinessConfig call; the shared manager
     * listener reads this field when the check completes.
     */
    private Runnable bizConfigCallback;

    private AccountItem positionItem;
    private AccountItem tradingItem;
    private AccountItem assetsTransactionsItem;
    private AccountItem assetsItem;
    private AccountItem addressItem;
    private AccountItem personalMsgItem;
    private AccountItem idCardItem;
    private AccountItem electronicStatementItem;
    private AccountItem inviteItem;
    private AccountItem welfareItem;
    private AccountItem tradingServicesItem;
    private AccountItem settingItem;
    private AccountItem helpItem;
    private AccountItem onlineServiceItem;
    private AccountItem depositItem;
    private AccountItem withdrawItem;
    private AccountItem transferItem;
    private AccountItem pnlAnalysisItem;

    /**
     * One Gson instance shared by all fragments of this class, used to serialise the user info for
     * the transfer page.
     */
    static Gson gson = new Gson();

    /**
     * Runs a business-config check and calls callback only when that check completes. A null
     * callback does nothing. Repeat calls reuse one manager and overwrite the stored callback, so
     * only the latest callback runs when a check completes.
     */
    final void checkBusinessConfig(Runnable callback) {
        if (callback != null) {
            bizConfigCallback = callback;
            if (businessConfigManager == null) {
                // The manager is created lazily on the first call and then kept, so its listener,
                // API wrapper and subscription set are bound once.
                businessConfigManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
                    @Override
                    public void loading() {
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoading();
                        // Reads the field rather than a captured value, so a callback stored by a
                        // later call replaces an earlier one still pending.
                        bizConfigCallback.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stored callback is not run, so the tapped action does
                        // nothing beyond hiding the loading state.
                        dismissLoading();
                    }
                }, mApiWrapper, mCompositeSubscription);
            }

            businessConfigManager.checkBizConfig();
        }
    }

    /**
     * Fills the list for an opened account. The switch's toC flag is checked first, then type 4 or
     * 6, then type 1. Any other type leaves the list empty, and the grid then shows nothing.
     */
    private void addItemsForActiveAccount() {
        items.clear();
        if (BbEnv.getBbSwitch().toC) {
            items.add(depositItem);
            items.add(tradingItem);
            items.add(positionItem);
            items.add(pnlAnalysisItem);
            items.add(transferItem);
            items.add(assetsTransactionsItem);
            items.add(assetsItem);
            items.add(electronicStatementItem);
            items.add(withdrawItem);
            items.add(tradingServicesItem);
            items.add(welfareItem);

            // Invite and online service are added only when their conditions hold, so positions of
            // the later entries shift when either is absent.
            addInviteItem();
            items.add(settingItem);
            addCustomerServiceItem();
            items.add(helpItem);
        } else if (BbEnv.getBbSwitch().type == 4 ||
                BbEnv.getBbSwitch().type == 6) {
            items.add(depositItem);
            items.add(tradingItem);
            items.add(positionItem);
            items.add(pnlAnalysisItem);
            items.add(transferItem);
            items.add(assetsTransactionsItem);
            items.add(assetsItem);
            items.add(electronicStatementItem);
            items.add(withdrawItem);
            items.add(tradingServicesItem);

            // In this branch the settings entry depends on the user's account status being 2 or 4;
            // in the toC and type-1 branches it is always added.
            if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)) {
                items.add(settingItem);
            }

            addCustomerServiceItem();
        } else if (BbEnv.getBbSwitch().type == 1) {
            items.add(depositItem);
            items.add(tradingItem);
            items.add(positionItem);
            items.add(pnlAnalysisItem);
            items.add(transferItem);
            items.add(assetsTransactionsItem);
            items.add(assetsItem);
            items.add(electronicStatementItem);
            items.add(withdrawItem);
            items.add(tradingServicesItem);
            items.add(settingItem);
            addCustomerServiceItem();
        }
    }

    /**
     * Reached only through the opened-account path, which refreshAccountItems enters only after
     * confirming the user info is non-null. The entry is added only when the invite code is
     * non-empty.
     */
    private void addInviteItem() {
        if (!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
            items.add(inviteItem);
        }
    }

    /**
     * Every selection path adds the online-service entry through this check, so it appears only
     * while the service reports it is available.
     */
    private void addCustomerServiceItem() {
        if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
            items.add(onlineServiceItem);
        }
    }

    /**
     * Rebuilds the grid's child views from the list. If the grid has no width yet, it reschedules
     * itself on the view's message queue and changes nothing.
     */
    private void layoutGridItems() {
        if (bottomGridView != null) {
            int availableWidth = bottomGridView.getWidth() - bottomGridView.getPaddingLeft() - bottomGridView.getPaddingRight();

            // the grid is not measured yet, try again after layout (at most 3 times)
            if (availableWidth <= 0) {
                // Up to three deferred retries. Once three have failed, retryCount stays at 3 and
                // later unmeasured calls return without retrying until a measured call resets it.
                if (retryCount < 3) {
                    retryCount++;
                    bottomGridView.post(this::layoutGridItems);
                }
                return;
            }

            retryCount = 0;
            // Old views are cleared only after a usable width is known, so an unmeasured grid
            // keeps showing its previous entries.
            bottomGridView.removeAllViews();

            // Integer division into quarters: an available width of 1000 px gives 250 px per item,
            // and a remainder such as 1003 px still gives 250.
            int itemWidth = availableWidth / 4;
            // 28 dp converted to pixels and truncated: at a density of 3.0 this is 84 px, and at
            // 2.625 it is 73 px.
            int rowSpacing = (int) (28 * getResources().getDisplayMetrics().density);

            for (int i = 0; i < items.size(); i++) {
                AccountItem ai = (AccountItem) items.get(i);
                AccountListItemView itemView = new AccountListItemView(getContext());

                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(itemWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Items from index 4 on (the fifth onward) get the top gap, which separates rows
                // after the first when four items fill a row.
                if (i >= 4) {
                    lp.topMargin = rowSpacing;
                }
                itemView.setLayoutParams(lp);

                // Badge flag, icon and info text come from the item's callback at layout time, so
                // they reflect the user state at the moment of this refresh.
                itemView.updateView(ai.title, ai.onClickListener, ai.getCallBack().isShowIcon(), ai.getCallBack().getIconDrawable(), ai.getCallBack().getInfoString());
                bottomGridView.addView(itemView);
            }
        }
    }

    /**
     * Fills the list for a logged-in user whose account is not yet opened. A toC build gets
     * welfare, settings, optional service and help; an SDK build gets only the optional service;
     * any other build gets settings and the optional service.
     */
    private void addItemsForUnopenedAccount() {
        items.clear();
        if (BbEnv.getBbSwitch().toC) {
            items.add(welfareItem);
            items.add(settingItem);
            addCustomerServiceItem();
            items.add(helpItem);
        } else if (BbEnv.getBbSwitch().isSdk()) {
            addCustomerServiceItem();
        } else {
            items.add(settingItem);
            addCustomerServiceItem();
        }
    }

    /**
     * Chooses which entries to show, then lays them out.
     */
    private void refreshAccountItems() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        items.clear();
        if (AccountManager.getIns().isLogin() && userInfo != null) {
            // Account statuses 0, 1, 3 and 6 all get the unopened set; every other status gets the
            // opened set.
            if (AccountManager.getIns().getAccountStatus() == 0) {
                addItemsForUnopenedAccount();
            } else if (AccountManager.getIns().getAccountStatus() == 6 || AccountManager.getIns().getAccountStatus() == 1) {
                addItemsForUnopenedAccount();
            } else if (AccountManager.getIns().getAccountStatus() == 3) {
                addItemsForUnopenedAccount();
            } else {
                addItemsForActiveAccount();
            }
        } else {
            if (BbEnv.getBbSwitch().toC) {
                items.add(settingItem);
                addCustomerServiceItem();
                items.add(helpItem);
            } else if (!BbEnv.getBbSwitch().isSdk()) {
                items.add(settingItem);
            }
        }

        // Layout always follows selection, so an empty list still clears any entries shown before.
        layoutGridItems();
    }

    /**
     * Creates every entry object once per activity creation. It uses mContext and
     * requireActivity/requireContext, so it must run while the fragment is attached.
     */
    private void initData() {
        positionItem = new AccountItem(getString(R.string.account_list_position),
                v -> {
                    AccountTrackMonitorUtil.trackClickMyPosition();
                    Bundle bundle = new Bundle();
                    // Both flags come from the build switch and default to false when the switch
                    // is null, telling the position screen which sections to offer.
                    if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasTrade()) {
                        bundle.putBoolean("HAS_POSITION_SYMBOL", true);
                    } else {
                        bundle.putBoolean("HAS_POSITION_SYMBOL", false);
                    }

                    if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasSmart()) {
                        bundle.putBoolean("HAS_POSITION_PORTFOLIO", true);
                    } else {
                        bundle.putBoolean("HAS_POSITION_PORTFOLIO", false);
                    }
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_POSITION, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_positions));

        tradingItem = new AccountItem(getString(R.string.account_list_trading),
                v -> {
                    AccountTrackMonitorUtil.trackClickMyOrders();
                    Bundle bundle = new Bundle();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_trading));

        assetsTransactionsItem = new AccountItem(getString(R.string.account_list_assets_transactions),
                v -> {
                    AccountTrackMonitorUtil.trackClickFundsDetail();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_HISTORY);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_transactions));

        assetsItem = new AccountItem(getString(com.telbenex.useraccount.R.string.account_asset_title),
                v -> {
                    AccountTrackMonitorUtil.trackClickMyAssets();
                    TrojanActivity.withFragment(requireActivity(), MyAssetsFragment.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_assets));

        inviteItem = new AccountItem(getString(com.telbenex.useraccount.R.string.invi_entry),
                v -> {
                    AccountTrackMonitorUtil.trackClickInvite();
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", getString(com.telbenex.useraccount.R.string.invi));
                    // The JSON data is added only when an invite code exists; otherwise the hybrid
                    // page receives only its title and URL.
                    if (!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
                        JSONObject hyData = new JSONObject();
                        try {
                            hyData.put("inviteCode", AccountManager.getIns().getUserInfo().inviteCode);
                        } catch (JSONException e) {
                            // A JSON error is only logged, and the bundle is still sent with
                            // whatever the object holds.
                            e.printStackTrace();
                        }
                        bundle.putString("hy_data", hyData.toString());
                    }
                    bundle.putString("hy_url", DeURLConstant.JMSHost + HyConstant.INVITE_FRIEND_URL);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_invite));

        electronicStatementItem = new AccountItem(getString(com.telbenex.useraccount.R.string.js_accountElectronic),
                v -> {
                    AccountTrackMonitorUtil.trackClickElectronicStatement();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_DOCUMENT);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_estatement));

        welfareItem = new AccountItem(getString(R.string.account_list_welfare),
                v -> {
                    AccountTrackMonitorUtil.trackClickWelfare();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_WELFARE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_rewards));

        // The click logic lives in a separate listener that calls back into checkBusinessConfig
        // before opening the page.
        tradingServicesItem = new AccountItem(getString(com.telbenex.useraccount.R.string.useraccount_trading_services_title),
                new TradingServicesClickListener(this), ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_trading_products));

        settingItem = new AccountItem(getString(R.string.account_list_setting),
                v -> {
                    AccountTrackMonitorUtil.trackClickSettings();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_MAIN);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_settings);
            }

            @Override
            public boolean isShowIcon() {
                // The badge shows in any of three cases: account status 2 or 4 with ID-card status
                // 3 or 4; account status 2 or 4 with survey status 2; or W-8 info present that
                // needs a reminder. Each check tolerates null user info.
                if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3)) {
                    return true;
                }

                if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && AccountManager.getIns().getUserInfo().surveyStatus == 2) {
                    return true;
                }

                //show w8Info flag
                return AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().w8Info != null && AccountManager.getIns().getUserInfo().w8Info.needRemind();
            }
        });

        helpItem = new AccountItem(getString(R.string.account_list_help),
                v -> {
                    AccountTrackMonitorUtil.trackClickHelpCenter();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_HELP_CENTER);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_help_center));

        onlineServiceItem = new AccountItem(getString(com.telbenex.useraccount.R.string.js_onlineService),
                v -> {
                    AccountTrackMonitorUtil.trackClickOnlineService();
                    // The notification is cleared before the service opens, so a pending message
                    // notification does not linger once the user is in the conversation.
                    cancelKefu();
                    CustomerServiceManager.getInstance().startOnlineCustomerService(getActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_online_service);
            }

            @Override
            public boolean isShowIcon() {
                // The badge is driven only by the unread message count, so it clears once that
                // count reaches zero.
                return CustomerServiceManager.getInstance().getUnreadMsgCount() > 0;
            }
        });


        addressItem = new AccountItem(getString(com.telbenex.useraccount.R.string.account_setting_address),
                v -> {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_CHANGEADDRESS);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public boolean isShowIcon() {
                return false;
            }
        });

        personalMsgItem = new AccountItem(getString(com.telbenex.useraccount.R.string.account_setting_personalmsg),
                v -> {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                return AccountUtils.getPersonalInfo(getContext());
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public boolean isShowIcon() {
                return AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && AccountManager.getIns().getUserInfo().surveyStatus == 2;
            }
        });

        idCardItem = new AccountItem(getString(com.telbenex.useraccount.R.string.base_idCard),
                v -> {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_UPDATECARD);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                return AccountUtils.getIdentify(getContext());
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public boolean isShowIcon() {
                return (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3))
                        || (AccountManager.getIns().getUserInfo().idCardStatus == 1);
            }
        });

        // Opens the asset report page inside a generic host activity, with no arguments.
        pnlAnalysisItem = new AccountItem(getString(com.telbenex.useraccount.R.string.account_page_pnl_analysis), v -> {
            AccountTrackMonitorUtil.trackClickAssetAnalysis();
            TrojanActivity.withFragment(requireActivity(), AssetReportFragment.class, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, ContextCompat.getDrawable(requireContext(), com.telbenex.useraccount.R.drawable.ic_account_returns));

        // Deposit and withdraw open the same scheme; the boolean under "i3" (true here) is what
        // distinguishes them.
        depositItem = new AccountItem(getString(com.telbenex.useraccount.R.string.js_inMoney), view -> {
            AccountTrackMonitorUtil.trackClickDeposit();
            Bundle bundle = new Bundle();
            bundle.putBoolean("i3", true);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, new AccountItem.CallBack() {
            @Override
            public String getInfoString() {
                // The info string is fixed fee text and the badge is always off, so this entry's
                // appearance does not change with user state.
                return getString(com.telbenex.useraccount.R.string.deposit_fee_reimbursement);
            }

            @Override
            public Drawable getIconDrawable() {
                return ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_deposit);
            }

            @Override
            public boolean isShowIcon() {
                return false;
            }
        });

        transferItem = new AccountItem(getString(com.telbenex.useraccount.R.string.AccountTransfer), v -> {
            AccountTrackMonitorUtil.trackClickTransferAssets();
            Bundle bundle = new Bundle();
            bundle.putString("hy_title", getString(com.telbenex.useraccount.R.string.AccountTransfer));
            if (AccountManager.getIns().getUserInfo() != null) {
                // The whole user info object is serialised to JSON for the page; when user info is
                // null the data key is omitted.
                bundle.putString("hy_data", gson.toJson(AccountManager.getIns().getUserInfo()));
            }
            bundle.putString("hy_url", DeURLConstant.JMSHost + "m/transferAccount.html");
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_transfer));

        withdrawItem = new AccountItem(getString(com.telbenex.useraccount.R.string.Withdraw), v -> {
            AccountTrackMonitorUtil.trackClickWithdraw();
            Bundle bundle = new Bundle();
            bundle.putBoolean("i3", false);
            // false here versus true for deposit selects the withdraw flow on the shared scheme.
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, ContextCompat.getDrawable(mContext, com.telbenex.useraccount.R.drawable.ic_account_withdraw));
    }

    /**
     * Needs contentView from onCreateView. The list is created here, so selection and layout must
     * not run before this.
     */
    private void initView() {
        bottomGridView = contentView.findViewById(com.telbenex.useraccount.R.id.account_bottom_grid_view);
        items = new ArrayList();
    }

    /**
     * Removes the notification with this fixed ID, if any. It returns quietly when no notification
     * service is available.
     */
    public void cancelKefu() {
        NotificationManager nf = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nf == null) {
            return;
        }
        nf.cancel(9991);
    }

    /**
     * Runs after onCreateView, so contentView exists when initView looks up the grid.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        refreshAccountItems();
    }

    @Override
    public void updateAccountView() {
        refreshAccountItems();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is stored in contentView, which initView later searches for the grid.
        return contentView = inflater.inflate(com.telbenex.useraccount.R.layout.account_list_item_layout, container, false);
    }
}
