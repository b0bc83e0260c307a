/*
 * Builds the grid of account shortcuts on an account screen and keeps it in step with the user's
 * login and account state. onCreateView inflates the layout, and onActivityCreated then binds the
 * grid to an adapter over one list, creates every AccountItem with its click action, and fills the
 * list. updateView chooses a short menu or the full account menu from login state, account status
 * and the BbEnv switch; updateAccountView reruns that choice on demand. Clicks leave through
 * SchemeDispatcher, an Activity start or a hybrid-page bundle. Every method first asks PatchProxy
 * whether a patch replaces its body.
 */
package com.telbenex.useraccount.account;

import a.bbae.weight.gridview.BbAllGridView;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.TradeReportActivity;
import com.telbenex.useraccount.account.adapter.AccountFunctionGridViewAdapter;
import com.telbenex.useraccount.account.item.AccountItem;
import com.telbenex.useraccount.account.utils.AccountUtils;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ToastUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpdateInterface, so outside code can rebuild the menu through updateAccountView
 * without recreating the fragment.
 */
public class BBAEAccountListItemFragment extends BaseRefreshFragment implements UpdateInterface {
    /**
     * Every PatchProxy.proxy call in this class reads this field. When the returned result reports
     * isSupported, the method returns early, or returns the patched result, and the body below
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BbAllGridView gridView;
    /**
     * The same list instance is handed to the adapter in initView. updateView and the build
     * methods clear and refill it in place, and refreshAdapter then tells the adapter to redraw.
     */
    private List<AccountItem> items;
    private AccountFunctionGridViewAdapter adapter;

    /**
     * Inflates the layout with attachToRoot false, so the parent only supplies layout params. The
     * view is stored in contentView because initView later finds the grid inside it. The result of
     * the super call is not used.
     */
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, bundle}, this, changeQuickRedirect, false, 1157, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            super.onCreateView(inflater, group, bundle);
            this.contentView = inflater.inflate(R.layout.account_list_item_layout, group, false);

            return this.contentView;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1158, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // The order matters. initView creates the list and adapter, and initData creates the item
        // fields. updateView adds those fields to the list, so running it earlier would hit a null
        // list or add null items.
        super.onActivityCreated(bundle);
        this.initView();
        this.initData();
        this.updateView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1159, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs contentView from onCreateView, so this may only run after that method has
        // returned.
        this.gridView = this.contentView.findViewById(R.id.account_bottom_grid_view);
        this.items = new ArrayList<>();
        this.adapter = new AccountFunctionGridViewAdapter(getContext(), this.items);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * One AccountItem per possible menu entry. Each is built once in initData and reused every
     * time updateView refills the list. An entry appears on screen only while it is in items.
     */
    private AccountItem positionItem;
    private AccountItem tradingItem;
    private AccountItem transactionsItem;
    private AccountItem documentItem;
    private AccountItem tradeReportItem;
    private AccountItem welfareItem;
    private AccountItem settingItem;
    private AccountItem helpItem;
    private AccountItem inviteItem;
    private AccountItem onlineServiceItem;
    private AccountItem tradingServicesItem;

    private AccountItem assetItem;
    private AccountItem addressItem;
    private AccountItem personalInfoItem;
    private AccountItem idCardItem;

    /**
     * Only creates the entries and adds none to the list. Each entry gets a label from a string
     * resource and a click listener. It also gets either a fixed drawable or a CallBack that
     * supplies icon visibility, info text and icon each time it is asked.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1160, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.positionItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_position), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1168, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Each flag is true only when the switch exists and reports the feature. A null
                // switch gives false for both flags, not an exception.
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

                // Hands the two flags to the position screen through SchemeDispatcher rather than
                // starting an Activity directly.
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_POSITION, bundle);
            }

        }, getResources().getDrawable(R.drawable.account_my_position));

        this.tradingItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_trading), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1182, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                Bundle bundle = new Bundle();
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRADE_RECORD, bundle);
            }
        }, getResources().getDrawable(R.drawable.account_trading));

        this.transactionsItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_assets_transactions), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1187, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_HISTORY);
            }
        }, getResources().getDrawable(R.drawable.account_transfer_detail));

        this.assetItem = new AccountItem(getString(R.string.account_asset_title), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1188, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.account_asset_title));
                // The cached totals are serialised with Gson into hy_data only when present. With
                // no totals, the hybrid page gets a title, colour flag and URL but no data.
                TotalAssets data = AccountManager.getIns().getTotalAssets();
                if (data != null) {
                    bundle.putString("hy_data", new Gson().toJson(data));
                }
                bundle.putBoolean("hy_need_color", true);
                // The page URL is JMSHost followed by a fixed relative path, so a change of host
                // moves every hybrid entry in this class together.
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/assetInfo_v2.html");
                // Sends the asset page from getActivity(), while most other entries here pass
                // mContext.
                SchemeDispatcher.sendScheme(getActivity(), SchemeDispatcher.HYBRID_BASE, bundle);
            }
        }, getResources().getDrawable(R.drawable.account_my_asset));

        this.inviteItem = new AccountItem(getString(R.string.invi_entry), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1189, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.invi));
                // hy_data is set only for a non-empty invite code. Otherwise the invite page opens
                // with a title and URL alone.
                if (!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("inviteCode", AccountManager.getIns().getUserInfo().inviteCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("hy_data", jsonObject.toString());
                }
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/h5/invite-friend.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        }, getResources().getDrawable(R.drawable.account_invite_friend));

        this.documentItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_document), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1190, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_DOCUMENT);
            }
        }, getResources().getDrawable(R.drawable.account_document));

        this.welfareItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_welfare), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1191, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_WELFARE);
            }
        }, getResources().getDrawable(R.drawable.account_coupons));


        this.tradingServicesItem = new AccountItem(getString(R.string.useraccount_trading_services_title), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1192, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The trading-services page opens only after checkBizConfigThen reports
                // completion. If the config check fails, nothing opens.
                checkBizConfigThen(() -> {
                    openTradingServices();
                });
            }

            private void openTradingServices() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1193, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                UserInfo userInfo = AccountManager.getIns().getUserInfo();
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getString(R.string.useraccount_trading_services_title));
                JSONObject jsonObject = new JSONObject();
                try {
                    // Sends the user's wire-in flag, option level and the smart-config
                    // FractionalRelease value as a JSON string in hy_data. A JSONException is
                    // ignored, leaving whatever keys were already put.
                    jsonObject.put("isWireIn", userInfo.isWireIn);
                    jsonObject.put("optionLevel", userInfo.optionLevel);
                    jsonObject.put("FractionalRelease", BbEnv.getIns().getSmartConfig().FractionalRelease);
                } catch (JSONException e) {
                }
                bundle.putString("hy_data", jsonObject.toString());
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/payService.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        }, getResources().getDrawable(R.drawable.account_option_fee));


        this.settingItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_setting), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1194, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(new Intent(mContext, AccountSetActivity.class));
            }
        }, new AccountItem.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returns true in either of two cases. The first needs accountStatus 2 or 4 together
            // with idCardStatus 3 or 4. The second needs accountStatus 2 or 4 with surveyStatus 2,
            // or a non-null w8Info whose status is 2. For example, accountStatus 4, idCardStatus 1
            // and surveyStatus 2 fails the first test but passes the second, so the result is
            // true.
            public boolean isShowIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4) && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3)) {
                    return true;
                } else {
                    return (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4) && AccountManager.getIns().getUserInfo().surveyStatus == 2) || (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().w8Info != null && AccountManager.getIns().getUserInfo().w8Info.status == 2);
                }
            }

            // Returns no info text, so the settings entry shows only its label and, when
            // isShowIcon allows, its icon.
            public String getInfoString() {
                return null;
            }

            public Drawable getIconDrawable() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], Drawable.class);
                if (result.isSupported) {
                    return (Drawable) result.result;
                } else {
                    return getResources().getDrawable(R.drawable.account_set);
                }
            }
        });
        this.helpItem = new AccountItem(getString(com.evtedex.liberation.R.string.account_list_help), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1171, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_HELP_CENTER);
            }
        }, getResources().getDrawable(R.drawable.account_help_center));
        this.onlineServiceItem = new AccountItem(getString(com.evtedex.liberation.R.string.fund_zxkf), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1172, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Clears the posted notification before anything else, so it is cleared even when
                // the user is not logged in and only the toast follows.
                cancelKefu();
                // Opening the service needs user info with a non-empty userName. Otherwise a short
                // toast is shown from the string resource.
                if (AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)) {
                    CustomerServiceManager.getInstance().startOnlineCustomerService(getActivity());
                } else {
                    ToastUtils.shortToast(mContext.getResources().getString(R.string.trade_qxdl), mContext);
                }

            }
        }, new AccountItem.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean isShowIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1173, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else {
                    // Shows the icon only while the service reports at least one unread message. A
                    // count of 0 hides it.
                    return CustomerServiceManager.getInstance().getUnreadMsgCount() > 0;
                }
            }

            public String getInfoString() {
                return null;
            }

            public Drawable getIconDrawable() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1174, new Class[0], Drawable.class);
                if (result.isSupported) {
                    return (Drawable) result.result;
                } else {
                    return getResources().getDrawable(R.drawable.account_online_service);
                }
            }
        });

        addressItem = new AccountItem(getString(R.string.account_setting_address), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {

                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1175, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_CHANGEADDRESS);
            }
        }, new AccountItem.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Every callback of the address entry returns false or null: no icon, no info text, no
            // drawable.
            @Override
            public boolean isShowIcon() {
                return false;
            }

            @Override
            public String getInfoString() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }
        });

        personalInfoItem = new AccountItem(getString(R.string.account_setting_personalmsg), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1176, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
            }
        }, new AccountItem.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isShowIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1177, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // True only for non-null user info with accountStatus 2 or 4 and surveyStatus 2.
                return AccountManager.getIns().getUserInfo() != null
                        && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                        && AccountManager.getIns().getUserInfo().surveyStatus == 2;
            }

            @Override
            public String getInfoString() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1178, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // The info text is built by AccountUtils from the current context on each call, so
                // it follows the latest user data.
                String personalInfo = AccountUtils.getPersonalInfo(getContext());
                return personalInfo;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }
        });
        idCardItem = new AccountItem(getString(R.string.base_idCard), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1179, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_UPDATECARD);
            }
        }, new AccountItem.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isShowIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1180, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Because && binds tighter than ||, this is true when the null check,
                // accountStatus 2 or 4 and idCardStatus 3 or 4 all hold. It is also true on its
                // own whenever idCardStatus is 1.
                return AccountManager.getIns().getUserInfo() != null &&
                        ((AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)
                                && (AccountManager.getIns().getUserInfo().idCardStatus == 4 || AccountManager.getIns().getUserInfo().idCardStatus == 3))
                        || AccountManager.getIns().getUserInfo().idCardStatus == 1;
            }

            @Override
            public String getInfoString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1181, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // The text shown beside the ID entry comes from AccountUtils.getIdentify on each
                // call.
                String identify = AccountUtils.getIdentify(getContext());
                return identify;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }
        });
        this.tradeReportItem = new AccountItem(getString(R.string.trade_report_title), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1183, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Starts TradeReportActivity directly with an explicit Intent, not through a
                // scheme.
                startActivity(new Intent(getContext(), TradeReportActivity.class));
            }
        }, getResources().getDrawable(R.drawable.account_asset_report));

    }

    /**
     * Created lazily on the first trading-services click and kept for the fragment's lifetime.
     */
    private BbaeBusinessConfigManager businessConfigManager;

    /**
     * Runs the runnable only after the business config check completes. A null runnable makes the
     * call do nothing. The manager, and the runnable its callback captures, are created on the
     * first call only. Later calls reuse both and only trigger a new check.
     */
    private void checkBizConfigThen(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1161, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (runnable != null) {
            if (businessConfigManager == null) {
                // The callback drives the loading indicator. loading shows it, and onError or
                // onCompleted hide it. Only onCompleted goes on to run the runnable.
                businessConfigManager = new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Throwable e) {

                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1184, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // On failure the loading indicator is removed and the pending action is
                        // dropped.
                        dismissLoading();
                    }

                    @Override
                    public void onCompleted() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        dismissLoading();
                        // Runs after dismissLoading, so the opened page does not start under a
                        // visible loading indicator.
                        runnable.run();
                    }

                    @Override
                    public void loading() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        showLoading();
                    }
                }, this.mApiWrapper, this.mCompositeSubscription);
            }
            // Starts the check on every call, including calls after a check has already completed.
            businessConfigManager.checkBizConfig();
        }
    }

    /**
     * Rebuilds the menu from the current state. When logged in with user info, only account
     * statuses other than 0, 1, 3 and 6 get the full menu from buildAccountItems. For example,
     * status 2 gets the full menu, while status 3 gets the short logged-in menu.
     */
    private void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        this.items.clear();
        // Both conditions are needed: a login flag without user info falls through to the
        // logged-out branches.
        if (AccountManager.getIns().isLogin() && userInfo != null) {
            if (AccountManager.getIns().getAccountStatus() == 0) {
                buildLoggedInItems();
            } else if (AccountManager.getIns().getAccountStatus() != 6 && AccountManager.getIns().getAccountStatus() != 1) {
                if (AccountManager.getIns().getAccountStatus() == 3) {
                    buildLoggedInItems();
                } else {
                    this.buildAccountItems();
                }
            } else {
                this.buildLoggedInItems();
            }
        } else if (BbEnv.getBbSwitch().toC) {
            this.items.add(this.settingItem);
            this.items.add(this.helpItem);
        } else if (!BbEnv.getBbSwitch().isSdk()) {
            this.items.add(this.settingItem);
        }
        // Called on every path, so the adapter always reflects the list that was just cleared or
        // refilled.
        this.refreshAdapter();
    }

    /**
     * Exists so that every list change reaches the adapter through one notifyDataSetChanged call.
     */
    private void refreshAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds the short menu. Settings appears in the toC branch and the non-SDK branch, and the
     * SDK branch can show only online service. Online service is added in every branch only when
     * the service says it is available.
     */
    private void buildLoggedInItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1164, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the list again even though updateView already did, so the method gives the same
        // result if called on its own.
        this.items.clear();
        if (BbEnv.getBbSwitch().toC) {
            this.items.add(welfareItem);
            this.items.add(this.settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
            this.items.add(this.helpItem);
        } else if (BbEnv.getBbSwitch().isSdk()) {
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
        } else {
            this.items.add(this.settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
        }
    }

    /**
     * Builds the full menu, and its contents depend on the switch. A switch that is not toC and
     * whose type is not 1, 4 or 6 leaves the list empty. Order in the list is the order shown on
     * the grid.
     */
    private void buildAccountItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1165, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.items.clear();
        if (BbEnv.getBbSwitch().toC) {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            this.items.add(positionItem);
            this.items.add(this.tradingItem);
            this.items.add(this.transactionsItem);
            this.items.add(this.assetItem);
            // The invite entry is added only for a non-empty invite code.
            if (!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
                this.items.add(this.inviteItem);
            }
            this.items.add(this.tradingServicesItem);
            this.items.add(welfareItem);
            this.items.add(tradeReportItem);
            this.items.add(documentItem);
            this.items.add(settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
            this.items.add(this.helpItem);
        } else if (BbEnv.getBbSwitch().type == 4 || BbEnv.getBbSwitch().type == 6) {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            this.items.add(positionItem);
            this.items.add(this.tradingItem);
            this.items.add(this.transactionsItem);
            this.items.add(this.assetItem);
            // Added only for user info with optionLevel 2 or more. A level of 1 or null user info
            // skips the entry.
            if (userInfo != null && userInfo.optionLevel >= 2) {
                // 交易服务
                this.items.add(this.tradingServicesItem);
            }
            this.items.add(tradeReportItem);
            this.items.add(documentItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
            if(AccountManager.getIns().getUserInfo() != null
                    && (AccountManager.getIns().getUserInfo().accountStatus == 2
                    || AccountManager.getIns().getUserInfo().accountStatus == 4)){
                this.items.add(this.settingItem);
            }
        } else if (BbEnv.getBbSwitch().type == 1) {
            UserInfo userInfo = AccountManager.getIns().getUserInfo();
            this.items.add(positionItem);
            this.items.add(this.tradingItem);
            this.items.add(this.transactionsItem);
            this.items.add(this.assetItem);
            if (userInfo != null && userInfo.optionLevel >= 2) {
                // 交易服务
                this.items.add(this.tradingServicesItem);
            }
            this.items.add(tradeReportItem);
            this.items.add(documentItem);
            this.items.add(this.settingItem);
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                this.items.add(this.onlineServiceItem);
            }
        }
    }

    @Override
    public void updateAccountView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1166, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.updateView();
    }

    /**
     * Cancels the notification with id 9991 through the system NotificationManager. It is public
     * and is also called before the online service opens.
     */
    public void cancelKefu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null. In that case the method returns without cancelling
        // anything.
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(9991);
    }
}
