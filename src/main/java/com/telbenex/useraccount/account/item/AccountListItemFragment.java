/*
 * Builds the account screen's grid of menu entries and keeps it in step with login, account status
 * and environment switches. initView binds one adapter to the list accountItems, and initData
 * creates every AccountItem once, each with a title, a click handler and a CallBack that supplies
 * a flag, an icon and info text. Each onResume, and each external updateAccountView call, runs
 * updateView: it clears the list, refills it with a subset of those items, then notifies the
 * adapter. Most click handlers route through SchemeDispatcher, several passing a Bundle with
 * hy_title, hy_data and hy_url for a hybrid page.
 */
package com.telbenex.useraccount.account.item;

import a.bbae.weight.gridview.BbAllGridView;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.activity.TradeReportActivity;
import com.telbenex.useraccount.account.adapter.AccountFunctionGridViewAdapter;
import com.telbenex.useraccount.account.utils.AccountUtils;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the item list and rebuilds it on demand through UpdateInterface; initView and
 * initData must both have run before the first updateView, which the lifecycle order
 * onActivityCreated then onResume provides.
 */
public class AccountListItemFragment extends BaseFragment implements UpdateInterface {
    /**
     * The list instance handed to the adapter in initView; afterwards it is only cleared and
     * refilled, never reassigned, and each refill is followed by notifyAdapterChanged.
     */
    private List<AccountItem> accountItems;
    private BbAllGridView bottomGridView;
    private AccountFunctionGridViewAdapter functionAdapter;

    /**
     * Each item below is built once in initData and reused on every refresh; updateView and its
     * fill methods decide which of them go into accountItems and in what order.
     */
    private AccountItem personalInfoItem;
    private AccountItem idCardItem;
    private AccountItem settingItem;
    private AccountItem helpItem;
    private AccountItem welfareItem;
    private AccountItem tradingItem;
    private AccountItem positionItem;
    private AccountItem transferItem;
    private AccountItem inviteFriendsItem;
    private AccountItem paidServiceItem;
    private AccountItem customerServiceItem;
    private AccountItem addressItem;
    private AccountItem assetTitleItem;
    private AccountItem documentItem;
    private AccountItem tradeReportItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the inherited contentView field because initView looks up
        // the grid from it; attachToRoot is false since the fragment framework attaches the
        // returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.account_list_item_layout, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the list and adapter, and initData creates the items; updateView in
        // onResume needs both.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up login or status changes made on other screens while
        // this one was hidden.
        updateAccountView();
    }

    private void initView() {

        bottomGridView = contentView.findViewById(R.id.account_bottom_grid_view);

        accountItems = new ArrayList<AccountItem>();

        // The adapter is created with the still-empty list; rows appear only after updateView
        // fills it.
        functionAdapter = new AccountFunctionGridViewAdapter(getContext(), accountItems);
        bottomGridView.setAdapter(functionAdapter);
    }

    private void initData() {
        // Opens the position screen with two booleans taken from the environment switch; when the
        // switch object is null both are false, so, for example, a null switch sends
        // HAS_POSITION_SYMBOL=false and HAS_POSITION_PORTFOLIO=false.
        positionItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleExtra = new Bundle();
                // The null check runs before each call on the switch, so a missing switch falls
                // into the false branch.
                if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasTrade()) {
                    bundleExtra.putBoolean("HAS_POSITION_SYMBOL", true);
                } else {
                    bundleExtra.putBoolean("HAS_POSITION_SYMBOL", false);
                }
                if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasSmart()) {
                    bundleExtra.putBoolean("HAS_POSITION_PORTFOLIO", true);
                } else {
                    bundleExtra.putBoolean("HAS_POSITION_PORTFOLIO", false);
                }
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_POSITION, bundleExtra);

            }
        }, getResources().getDrawable(R.drawable.account_my_position));

        // Builds the same two flags as the position entry but routes to the trade-record scheme.
        tradingItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_trading), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundleExtra = new Bundle();
                if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasTrade()) {
                    bundleExtra.putBoolean("HAS_POSITION_SYMBOL", true);
                } else {
                    bundleExtra.putBoolean("HAS_POSITION_SYMBOL", false);
                }
                if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().hasSmart()) {
                    bundleExtra.putBoolean("HAS_POSITION_PORTFOLIO", true);
                } else {
                    bundleExtra.putBoolean("HAS_POSITION_PORTFOLIO", false);
                }
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundleExtra);
            }
        }, getResources().getDrawable(R.drawable.account_trading));

        // Plain entry: a fixed icon and a route with no extras.
        transferItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_assets), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_HISTORY);
            }
        }, getResources().getDrawable(R.drawable.account_transfer_detail));

        // Opens a hybrid page with a title, a color flag and a URL made from JMSHost plus a
        // relative path; this handler passes getActivity() as the context, unlike most others,
        // which pass mContext.
        assetTitleItem = new AccountItem(getString(R.string.account_asset_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.account_asset_title));

                TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
                // The totals are serialized with Gson only when present; with no totals the bundle
                // simply has no hy_data key.
                if(totalAssets != null){
                    bundle.putString("hy_data", new Gson().toJson(totalAssets));
                }
                bundle.putBoolean("hy_need_color", true);
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/assetInfo_v2.html");
                SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.HYBRID_BASE, bundle);
            }
        }, getResources().getDrawable(R.drawable.account_my_asset));

        // Opens the invite hybrid page; the invite code is read from the current user info each
        // time it is clicked.
        inviteFriendsItem = new AccountItem(getString(R.string.invi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putString("hy_title", getString(R.string.invi));
                String inviteCode = AccountManager.getIns().getUserInfo().inviteCode;
                // hy_data is added only for a non-empty code, as a JSON object such as
                // {"inviteCode":"X1"}; an empty or null code leaves hy_data out.
                if(!TextUtils.isEmpty(inviteCode)){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("inviteCode", AccountManager.getIns().getUserInfo().inviteCode);
                    } catch (JSONException e) {
                        // If put throws, the trace is printed and the object's current string is
                        // still sent as hy_data.
                        e.printStackTrace();
                    }
                    bundle.putString("hy_data", jsonObject.toString());
                }

                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/h5/invite-friend.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);

            }
        }, getResources().getDrawable(R.drawable.account_invite_friend));

        documentItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_document), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_DOCUMENT);
            }
        }, getResources().getDrawable(R.drawable.account_document));

        welfareItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_welfare), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_WELFARE);
            }
        }, getResources().getDrawable(R.drawable.account_coupons));

        // Always sends hy_data, a JSON object with isWireIn, optionLevel and FractionalRelease
        // read at click time from the user info and the smart config.
        paidServiceItem = new AccountItem(getString(R.string.title_paid_service), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = AccountManager.getIns().getUserInfo();
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.title_paid_service));
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException here is ignored, so whatever fields were put before it are
                    // still sent.
                    jsonObject.put("isWireIn",userInfo.isWireIn);
                    jsonObject.put("optionLevel",userInfo.optionLevel);
                    jsonObject.put("FractionalRelease",BbEnv.getIns().getSmartConfig().FractionalRelease);
                } catch (JSONException e) {
                }
                bundle.putString("hy_data", jsonObject.toString());
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/payService.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);

            }
        }, getResources().getDrawable(R.drawable.account_option_fee));

        // Settings opens AccountSetActivity directly rather than through a scheme, and its
        // CallBack raises the row flag from the current user info.
        settingItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AccountSetActivity.class));
            }
        }, new CallBack() {
            @Override
            public boolean isShowIcon() {

                // Three independent conditions raise the flag: accountStatus 2 or 4 with
                // idCardStatus 3 or 4; accountStatus 2 or 4 with surveyStatus 2; or w8Info.status
                // 2 whatever the account status. For example accountStatus 4 with idCardStatus 3
                // gives true, while accountStatus 1 with surveyStatus 2 and no w8Info gives false;
                // null user info gives false.
                if(AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2
                        || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3)){
                    return true;
                }
                if(AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2
                        || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && AccountManager.getIns().getUserInfo().surveyStatus == 2){
                    return true;
                }

                if(AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().w8Info != null && AccountManager.getIns().getUserInfo().w8Info.status == 2){
                    return true;
                }

                return false;
            }

            @Override
            public Drawable getIconDrawable() {
                return getResources().getDrawable(R.drawable.account_set);
            }

            @Override
            public String getInfoString() {
                return null;
            }
        });

        // Plain entry that routes to the help center scheme.
        helpItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_HELP_CENTER);
            }
        }, getResources().getDrawable(R.drawable.account_help_center));

        // Before opening online service, cancelKefu clears that notification; only a logged-in
        // user with a non-empty userName starts the service, anyone else gets the trade_qxdl
        // toast.
        customerServiceItem = new AccountItem(getString(com.evtedex.liberation.R.string.fund_zxkf), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelKefu();
                if(AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)){
                    CustomerServiceManager.getInstance().startOnlineCustomerService(getActivity());
                }else {
                    String toastMsg = mContext.getResources().getString(R.string.trade_qxdl);
                    ToastUtils.shortToast(toastMsg,mContext);
                }
            }
        } , new CallBack() {
            @Override
            public boolean isShowIcon() {
                // The flag is shown whenever the service reports one or more unread messages, e.g.
                // a count of 1 gives true and 0 gives false.
                return CustomerServiceManager.getInstance().getUnreadMsgCount() > 0;
            }

            @Override
            public Drawable getIconDrawable() {
                return getResources().getDrawable(R.drawable.account_online_service);
            }

            @Override
            public String getInfoString() {
                return null;
            }
        });

        // Routes to the address-change scheme; its CallBack supplies no flag, icon or info text.
        addressItem = new AccountItem(getString(R.string.account_setting_address), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_CHANGEADDRESS);
            }
        }, new CallBack() {
            @Override
            public boolean isShowIcon() {
                return false;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public String getInfoString() {
                return null;
            }
        });

        // Opens the personal-info preview; its flag uses the same surveyStatus test as the
        // settings entry, and its info text comes from AccountUtils.getPersonalInfo each time it
        // is asked.
        personalInfoItem = new AccountItem(getString(R.string.account_setting_personalmsg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
            }
        }, new CallBack() {
            @Override
            public boolean isShowIcon() {

                if(AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2
                        || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && AccountManager.getIns().getUserInfo().surveyStatus == 2){
                    return true;
                }

                return false;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public String getInfoString() {
                return AccountUtils.getPersonalInfo(getContext());
            }
        });

        // Opens the ID-card update scheme; its info text comes from AccountUtils.getIdentify.
        idCardItem = new AccountItem(getString(R.string.base_idCard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_UPDATECARD);
            }
        }, new CallBack() {
            @Override
            public boolean isShowIcon() {
                // The flag is raised for accountStatus 2 or 4 with idCardStatus 3 or 4, or, in the
                // next check, for idCardStatus 1 whatever the account status; e.g. accountStatus 0
                // with idCardStatus 1 gives true.
                if(AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2
                        || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3)){
                    return true;
                }
                if(AccountManager.getIns().getUserInfo().idCardStatus == 1){
                    return true;
                }

                return false;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }

            @Override
            public String getInfoString() {
                return AccountUtils.getIdentify(getContext());
            }
        });

        // Starts TradeReportActivity directly with an explicit Intent.
        tradeReportItem = new AccountItem(getString(R.string.trade_report_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TradeReportActivity.class));
            }
        }, getResources().getDrawable(R.drawable.account_asset_report));

    }

    /**
     * Chooses the visible entries. Without a login or user info: a toC switch gives settings and
     * help, an SDK switch gives nothing, any other gives settings only. Logged in with account
     * status 0, 1, 3 or 6: fillLoggedInItems. Any other status: fillFullItems.
     */
    private void updateView() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Clearing first ensures nothing from the previous refresh survives; both fill methods
        // clear again before adding.
        accountItems.clear();

        if (!AccountManager.getIns().isLogin() || userInfo == null) {
            if(BbEnv.getBbSwitch().toC){
                accountItems.add(settingItem);
                accountItems.add(helpItem);
            }else if (BbEnv.getBbSwitch().isSdk()){

            } else {
                accountItems.add(settingItem);

            }
        } else if (AccountManager.getIns().getAccountStatus() == 0) {

            // Statuses 0, 1, 6 and 3 sit in separate branches but each builds the same reduced
            // list.
            fillLoggedInItems();

        } else if ( AccountManager.getIns().getAccountStatus() == 6
                    || AccountManager.getIns().getAccountStatus() == 1) {
            fillLoggedInItems();

        } else if (AccountManager.getIns().getAccountStatus() == 3) {
            fillLoggedInItems();
        } else {
            // Reached only for a logged-in user whose status is none of 0, 1, 3 or 6.
            fillFullItems();

        }

        // Runs after every branch, including the SDK branch that leaves the list empty, so the
        // grid always reflects the new contents.
        notifyAdapterChanged();
    }

    private void notifyAdapterChanged() {
        // The grid redraws from accountItems only after this call.
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * Reduced list: toC gives welfare, settings, customer service and help; SDK gives only
     * customer service; anything else gives settings and customer service. Customer service is
     * added only when hasOnlineCustomerService is true, so an SDK build without it shows an empty
     * grid.
     */
    private void fillLoggedInItems() {
        accountItems.clear();
        if(BbEnv.getBbSwitch().toC) {
            accountItems.add(welfareItem);
            accountItems.add(settingItem);

            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
            accountItems.add(helpItem);
        }else if (BbEnv.getBbSwitch().isSdk()){
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
        }else{
            accountItems.add(settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
        }

    }

    /**
     * Full list, chosen by the switch: toC, type 4 or 6, and type 1 each have their own order; any
     * other type leaves the list empty. The first four entries are the same in every branch.
     */
    private void fillFullItems() {
        accountItems.clear();
        if(BbEnv.getBbSwitch().toC){
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            accountItems.add(positionItem);
            accountItems.add(tradingItem);
            accountItems.add(transferItem);
            accountItems.add(assetTitleItem);

            // For toC the invite entry needs a non-empty invite code and paid service needs
            // isWireIn. For example, an empty code with isWireIn true gives position, trading,
            // transfer, assets, paid service, welfare, trade report, documents, settings, optional
            // customer service and help.
            if(!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)){
                accountItems.add(inviteFriendsItem);
            }

            if (userInfo != null && userInfo.isWireIn) {
                accountItems.add(paidServiceItem);
            }
            accountItems.add(welfareItem);
            accountItems.add(tradeReportItem);
            accountItems.add(documentItem);
            accountItems.add(settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
            accountItems.add(helpItem);


        }else if(BbEnv.getBbSwitch().type == 4 || BbEnv.getBbSwitch().type == 6) {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            accountItems.add(positionItem);
            accountItems.add(tradingItem);
            accountItems.add(transferItem);
            accountItems.add(assetTitleItem);
            // Types 4 and 6 gate paid service on optionLevel instead: 2 or more includes it, 1
            // leaves it out.
            if (userInfo != null && userInfo.optionLevel >= 2) {
                accountItems.add(paidServiceItem);
            }
            accountItems.add(tradeReportItem);
            accountItems.add(documentItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
            // In this branch settings comes last, after customer service, and only for
            // accountStatus 2 or 4, so other statuses show no settings entry.
            if(AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 ||
                    AccountManager.getIns().getUserInfo().accountStatus == 4)) {
                accountItems.add(settingItem);
            }
        } else if(BbEnv.getBbSwitch().type == 1) {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();

            accountItems.add(positionItem);
            accountItems.add(tradingItem);
            accountItems.add(transferItem);
            accountItems.add(assetTitleItem);

            // Type 1 uses the same optionLevel rule but always adds settings, before customer
            // service.
            if (userInfo != null && userInfo.optionLevel >= 2) {
                accountItems.add(paidServiceItem);
            }

            accountItems.add(tradeReportItem);
            accountItems.add(documentItem);
            accountItems.add(settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                accountItems.add(customerServiceItem);
            }
        }

    }

    @Override
    public void updateAccountView() {
        updateView();
    }


    /**
     * One grid entry: a title, a click handler and a CallBack supplying the flag, icon and info
     * text.
     */
    public static class AccountItem {
        public String title;
        public View.OnClickListener onClickListener;
        public CallBack callBack;

        public AccountItem(String title, View.OnClickListener onClickListener, CallBack callBack) {
            this.title = title;
            this.onClickListener = onClickListener;
            this.callBack = callBack;
        }

        /**
         * Wraps a fixed drawable in a CallBack whose flag is off and whose info text is null; the
         * drawable passed here is the one returned on every later call.
         */
        public AccountItem(String title, View.OnClickListener onClickListener, Drawable drawable) {
            this.title = title;
            this.onClickListener = onClickListener;
            callBack = new CallBack() {
                @Override
                public boolean isShowIcon() {
                    return false;
                }

                @Override
                public Drawable getIconDrawable() {
                    return drawable;
                }

                @Override
                public String getInfoString() {
                    return null;
                }
            };
        }

        /**
         * When callBack is null, an all-empty CallBack (flag off, no icon, no info text) is
         * created and stored, so this getter never returns null and returns the same instance on
         * later calls.
         */
        public CallBack getCallBack() {
            if (callBack == null) {
                callBack = new CallBack() {
                    @Override
                    public boolean isShowIcon() {
                        return false;
                    }

                    @Override
                    public Drawable getIconDrawable() {
                        return null;
                    }

                    @Override
                    public String getInfoString() {
                        return null;
                    }
                };
            }
            return callBack;
        }
    }

    /**
     * Supplies per-row display data: whether to show the flag, an icon that may be null (as the
     * address entry returns), and info text that may be null.
     */
    public interface CallBack {
        boolean isShowIcon();

        Drawable getIconDrawable();

        String getInfoString();
    }

    /**
     * Cancels the notification posted under id 9991 and does nothing when the notification service
     * is not available; the customer-service entry calls it before opening the service.
     */
    public void cancelKefu(){
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        notificationManager.cancel(9991);
    }

}
