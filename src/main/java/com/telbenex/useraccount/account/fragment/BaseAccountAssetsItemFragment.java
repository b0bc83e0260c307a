/*
 * Shows the account assets card: it watches the user info published by AccountManager and decides
 * which panels to show, which are the asset total and grid, a welcome or guide panel inflated
 * lazily from a ViewStub, and the margin, option, risk and day-trade rows. onActivityCreated binds
 * views, listeners and a main-thread handler, then resets the assets; each user-info emission
 * starts or stops a 10-second UpdateService poll and redraws the login-dependent views. Each poll
 * message or updateAccountView call runs requestData. Its response is stored in AccountManager,
 * the visibility is redrawn, and subclasses fill assetsItemModels through initCashAssets or
 * initMarginAssets before the list goes to the grid.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.custom.CombinationText;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.activity.MarginDayTradeActivity;
import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.telbenex.useraccount.account.view.AccountAssetsGridLayout;
import com.telbenex.useraccount.account.view.AccountStatusView;
import com.telbenex.useraccount.fragment.MyAssetsFragment;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses only supply the grid items: the two abstract methods must add AssetsItemModel entries
 * to assetsItemModels, which is cleared just before they run and passed to the grid right after.
 */
public abstract class BaseAccountAssetsItemFragment extends BaseRefreshFragment implements UpdateInterface {
    /**
     * Replaced by resetAssets and cleared on every draw; it must exist before updateAssetsView
     * runs, which resetAssets ensures in onActivityCreated.
     */
    protected List<AssetsItemModel> assetsItemModels;
    private CombinationText totalAssetsText;
    private AccountAssetsGridLayout assetsGrid;
    private AccountStatusView accountLnView;
    private AccountStatusView buyingPowerView;
    private AccountStatusView dayTradeView;
    private AccountStatusView openMarginView;
    private AccountStatusView openOptionView;
    private TextView moreText;
    private TextView topNameText;
    private ViewGroup assetsGroup;
    private ViewStub hintStub;
    private View dividerView;
    /**
     * Created on first use by getWelcomeViewHolder, because the hint layout stays a ViewStub until
     * a panel must be shown.
     */
    private WelcomeViewHolder welcomeHolder;

    /**
     * These three are written by refreshThemeColors from the current theme and the isRed
     * preference.
     */
    private boolean isWhiteTheme;
    private int positiveColor;
    private int negativeColor;
    /**
     * Latest value from the user-info observer; it is null until the first emission, so code that
     * can run earlier checks for null.
     */
    private UserInfo userInfo;

    /**
     * One dialog is kept and reused; showRejectDialog resets its text and listeners on every call.
     */
    private TwoTextDialog rejectDialog;

    /**
     * Called from updateCashAccountAssets after the headline text is set; subclasses add the
     * cash-account grid items here.
     */
    public abstract void initCashAssets(TotalAssets totalAssets);

    /**
     * Called from updateMarginAccountAssets after the net-assets headline is set; subclasses add
     * the margin-account grid items here.
     */
    public abstract void initMarginAssets(TotalAssets totalAssets);

    /**
     * Picks the day-trade value by priority: "--" for no data, the restricted text when a margin
     * call is active, the no-limit text for unlimited accounts, "--" for a null or empty list, and
     * otherwise the num of each entry in brackets. For entries 3, 2, 1 the result is "[3,2,1]"; a
     * single entry 2 gives "[2]".
     */
    private String formatLeftT0Number(TotalAssets totalAssets) {
        if (totalAssets == null) {
            return "--";
        }
        if (totalAssets.hasValidCall) {
            return getString(R.string.account_top_status_restrict);
        }
        if (totalAssets.isUnlimitedT0) {
            return getString(R.string.account_assets_t0_no_limit);
        }
        if (totalAssets.leftT0Number == null || totalAssets.leftT0Number.isEmpty()) {
            return "--";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < totalAssets.leftT0Number.size(); i++) {
            int leftT0Number = totalAssets.leftT0Number.get(i).num;
            // Only the last element is written without a trailing comma, so the list never ends
            // with ",]".
            if (i == totalAssets.leftT0Number.size() - 1) {
                sb.append(leftT0Number);
            } else {
                sb.append(leftT0Number).append(",");
            }
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Gives the card an empty list and draws an empty TotalAssets so it starts blank; the draw
     * itself is skipped when AccountManager reports the account as unfunded.
     */
    private void resetAssets() {
        assetsItemModels = new ArrayList<>();
        updateAssetsView(new TotalAssets());
    }

    /**
     * Wraps the inflated hint layout, which has two panels that exclude each other: an action
     * panel with icon, title, description and button, and a guide panel with title, reason and
     * button, switched through the two constraint Groups.
     */
    public static class WelcomeViewHolder {

        final ImageView statusIcon;
        final TextView actionTitle;
        final TextView actionDesc;
        final TextView actionButton;
        final TextView guideTitle;
        final TextView guideReason;
        final TextView guideButton;
        final Group guideGroup;
        final Group actionGroup;
        final View rootView;

        public WelcomeViewHolder(ViewStub viewStub) {
            // A ViewStub replaces itself in its parent when inflated and can be inflated only
            // once, so this constructor must run at most once per stub.
            rootView = viewStub.inflate();

            statusIcon = rootView.findViewById(R.id.icon_status);

            actionTitle = rootView.findViewById(R.id.tv_action_title);
            actionDesc = rootView.findViewById(R.id.txt_action_desc);
            actionButton = rootView.findViewById(R.id.button_action);

            guideTitle = rootView.findViewById(R.id.tv_title);
            guideReason = rootView.findViewById(R.id.tv_reason_tips);
            guideButton = rootView.findViewById(R.id.button_guide);

            guideGroup = rootView.findViewById(R.id.group_guide);
            actionGroup = rootView.findViewById(R.id.group_action);
        }

        public void hide() {
            rootView.setVisibility(View.GONE);
        }

        public void showAction(@DrawableRes int icon, @NonNull CharSequence title, @NonNull CharSequence desc, @NonNull CharSequence button, @Nullable View.OnClickListener listener) {
            rootView.setVisibility(View.VISIBLE);

            actionGroup.setVisibility(View.VISIBLE);
            guideGroup.setVisibility(View.GONE);

            statusIcon.setImageResource(icon);
            actionTitle.setText(title);
            actionDesc.setText(desc);
            actionButton.setText(button);
            // The button appears only when a listener is given; the short overloads pass "" and
            // null, so their panels never show a button.
            actionButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            actionButton.setOnClickListener(listener);
        }

        public void showGuide(@NonNull CharSequence title, @NonNull CharSequence reason, @NonNull CharSequence button, @Nullable View.OnClickListener listener) {
            rootView.setVisibility(View.VISIBLE);

            actionGroup.setVisibility(View.GONE);
            guideGroup.setVisibility(View.VISIBLE);

            guideTitle.setText(title);
            guideReason.setText(reason);
            guideButton.setText(button);
            guideButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            guideButton.setOnClickListener(listener);
        }

        /**
         * Guide panel with text only and no button.
         */
        public void showGuide(@NonNull CharSequence title, @NonNull CharSequence reason) {
            showGuide(title, reason, "", null);
        }

        /**
         * Action panel with icon and text only and no button.
         */
        public void showAction(@DrawableRes int icon, @NonNull CharSequence title, @NonNull CharSequence describe) {
            showAction(icon, title, describe, "", null);
        }
    }

    @NonNull
    protected WelcomeViewHolder getWelcomeViewHolder() {
        // The stub keeps a parent only until it is inflated, so a holder is built when none exists
        // or when the current stub is still uninflated (for example after initView looked up a
        // fresh stub). Once inflated, the stub is detached and the existing holder is reused
        // instead of inflating twice.
        if (welcomeHolder == null || hintStub.getParent() != null) {
            welcomeHolder = new WelcomeViewHolder(hintStub);
        }
        return welcomeHolder;
    }

    /**
     * Does nothing before the first inflation, so hiding never inflates the stub only to hide it.
     */
    protected void hideWelcomeView() {
        if (welcomeHolder == null) {
            return;
        }
        welcomeHolder.hide();
    }

    /**
     * For status 2 or 4 with a funded account, shows the assets and hides the welcome panel. In
     * every other case it hides the assets and picks one panel: the ACH_VERIFY second-level status
     * wins first, then the funding guide for status 2 or 4, then the switch on accountStatus.
     * Example: status 4, unfunded, second level ACH_VERIFY shows the ACH action rather than the
     * funding guide.
     */
    private void updateWelcomeView(UserInfo userInfo) {
        boolean needGuide = userInfo.accountStatus == 2 || userInfo.accountStatus == 4;
        if (needGuide) {
            if (userInfo.isFunded) {
                ViewUtil.visible(assetsGroup, assetsGrid, dividerView);
                hideWelcomeView();
                return;
            }
        }
        ViewUtil.gone(assetsGroup, assetsGrid, dividerView);
        // TextUtils.equals also accepts a null second-level status and simply returns false.
        if (TextUtils.equals(userInfo.accountSecondLevelStatus, "ACH_VERIFY")) {
            getWelcomeViewHolder().showAction(
                    R.drawable.ic_account_warning,
                    getString(R.string.account_ach_verity_action_required),
                    getString(R.string.account_ach_verity),
                    getString(R.string.js_achVerify),
                    v -> {
                        SchemeDispatcher.sendScheme(mContext, 563, SchemeDispatcher.TRANSFER_MANUALLY_BINA_ACH, new Bundle());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            return;
        }
        if (needGuide) {
            getWelcomeViewHolder().showGuide(
                    getString(R.string.new_signup_investing_reimagined),
                    getString(R.string.new_signup_grab),
                    getString(R.string.js_accountStatusNotWireSubString),
                    v -> {
                        // The funding guide opens the ACH transfer request scheme with a boolean
                        // "i3" extra set to true.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("i3", true);
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            return;
        }

        // Status 1 or 6 shows either the upload-proof action or the under-review notice, 3 shows
        // the rejection with a details dialog, 0 shows the open-account guide, and any other
        // status hides the panel. The assets stay hidden in every branch.
        switch (userInfo.accountStatus) {
            case 1:
            case 6:
                if (userInfo.needUploadProofFile) {
                    String title = getString(R.string.js_uploadProofTitleString);

                    getWelcomeViewHolder().showAction(
                            R.drawable.ic_account_warning,
                            title,
                            getString(R.string.new_signup_action_required),
                            getString(R.string.new_signup_upload_d),
                            v -> {
                                Bundle bundle = new Bundle();
                                JSONObject object = new JSONObject();
                                // If a put fails, the exception is swallowed and the page still
                                // opens with whatever fields were added.
                                try {
                                    object.put("type", userInfo.proofType);
                                    object.put("name", userInfo.fullName);
                                } catch (JSONException e) {
                                    // ignore
                                }
                                // The upload page is a hybrid page on JMSHost; its title, JSON
                                // data and URL travel in the hy_ bundle keys.
                                String path = DeURLConstant.JMSHost + "m/uploadFile.html";
                                bundle.putString("hy_title", title);
                                bundle.putString("hy_data", object.toString());
                                bundle.putString("hy_url", path);

                                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                } else {
                    getWelcomeViewHolder().showAction(
                            R.drawable.ic_account_waiting,
                            getString(R.string.new_signup_under_review),
                            getString(R.string.js_accountStatusSubmittedSubString));
                }
                break;
            case 3:
                String string = getString(R.string.js_accountStatusRejected);
                getWelcomeViewHolder().showAction(
                        R.drawable.ic_account_error,
                        string,
                        getString(R.string.js_accountStatusRejectedSubString),
                        getString(R.string.more_info),
                        v -> {
                            // Passes the server's reject message to the dialog each time it is
                            // opened.
                            showRejectDialog(userInfo.rejectMsg);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                break;
            case 0:
                getWelcomeViewHolder().showGuide(
                        getString(R.string.new_signup_investing_reimagined),
                        getString(R.string.new_signup_grab),
                        getString(R.string.js_accountStatusNotOpenSubString),
                        v -> {
                            UserStateContext.getInstance().openAccount(requireActivity(),null);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                break;
            default:
                hideWelcomeView();
        }
    }

    /**
     * For status 2 or 4, shows the buying-power row unless accountType is 3; updateContentByLogin
     * hides that row first, so it stays hidden otherwise. Approved funded accounts then get
     * margin-account rows or upgrade entries; any other account has all four margin-related rows
     * hidden.
     */
    private void updateMarginViews(UserInfo userInfo) {
        boolean isApproved = userInfo.accountStatus == 2 || userInfo.accountStatus == 4;
        if (isApproved && userInfo.accountType != 3) {
            buyingPowerView.setVisibility(View.VISIBLE);
        }
        if (isApproved && userInfo.isFunded) {
            if (userInfo.isMarginAccount()) {
                showMarginAccountViews();
            } else {
                updateMarginEntries();
            }
            return;
        }
        ViewUtil.gone(openMarginView, openOptionView, accountLnView, dayTradeView);
    }

    /**
     * Debounce window in milliseconds for the resubmit button.
     */
    private static final int SPAN = 1500;
    private long lastClickTime;

    /**
     * Returns true when less than 1500 ms have passed since the last accepted click; otherwise it
     * records now and returns false. Example: with a click accepted at 10000 ms, a click at 11000
     * ms (1000 elapsed) is rejected and one at 11600 ms (1600 elapsed) is accepted. lastClickTime
     * starts at 0, so the first click always passes.
     */
    private synchronized boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        if (elapsedTime < SPAN) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Nothing is drawn for unfunded accounts, so earlier values or the layout defaults stay in
     * place.
     */
    private void updateAssetsView(TotalAssets totalAssets) {
        if (!AccountManager.getIns().isFunded()) {
            return;
        }
        // A null or zero total sets the mini size to 40, the same as the normal size; other totals
        // get a mini size of 22.
        boolean isAssetsValueZero = totalAssets.totalAssets == null || totalAssets.totalAssets.floatValue() == 0;
        totalAssetsText.setMiniSize(isAssetsValueZero ? 40 : 22);
        totalAssetsText.setNormalSize(40);
        // Clearing before the subclass call keeps repeated polls from piling up duplicate grid
        // items.
        assetsItemModels.clear();
        // Cash or margin layout is chosen from the stored user info, not from the asset response.
        if (BaseUserInfo.isMarginAccount(userInfo)) {
            updateMarginAccountAssets(totalAssets);
        } else {
            updateCashAccountAssets(totalAssets);
        }
        assetsGrid.setData(assetsItemModels);
    }

    /**
     * Cash accounts use totalAssets as the headline and hide the risk and day-trade rows, which
     * apply only to margin accounts.
     */
    private void updateCashAccountAssets(TotalAssets totalAssets) {
        topNameText.setText(getString(R.string.account_assets_fetch_balance_value));
        totalAssetsText.setNewStri(BBEnvHelper.decimalFormatter(totalAssets.totalAssets).split().currency().getResult());
        initCashAssets(totalAssets);

        accountLnView.setVisibility(View.GONE);
        dayTradeView.setVisibility(View.GONE);
    }

    /**
     * Buying power is hidden first so that only updateMarginViews can show it again. A logged-in
     * user gets the margin rows and the welcome panel; with visitor mode on, the card shows only a
     * login guide and hides assets and margin rows; otherwise the whole content view is hidden.
     */
    private void updateContentByLogin() {
        buyingPowerView.setVisibility(View.GONE);
        if (userInfo != null && userInfo.isLogin()) {
            contentView.setVisibility(View.VISIBLE);
            updateMarginViews(userInfo);
            updateWelcomeView(userInfo);
        } else {
            if (BbEnv.getBbSwitch().isSupportVisitor) {
                contentView.setVisibility(View.VISIBLE);
                ViewUtil.gone(assetsGroup, assetsGrid, dividerView, openMarginView, openOptionView, accountLnView, dayTradeView);
                getWelcomeViewHolder().showGuide(getString(R.string.new_signup_investing_reimagined), getString(R.string.new_signup_join_start),
                        getString(R.string.js_immediatelyLogin),
                        v -> {
                            SchemeDispatcher.sendScheme(mContext, 130, SchemeDispatcher.APP_GUIDE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The margin headline uses netAssets rather than totalAssets.
     */
    private void updateMarginAccountAssets(TotalAssets totalAssets) {
        topNameText.setText(getString(R.string.account_assets_fetch_balance_value));
        totalAssetsText.setNewStri(BBEnvHelper.decimalFormatter(totalAssets.netAssets).split().currency().getResult());
        initMarginAssets(totalAssets);

        if (AccountManager.getIns().isFunded()) {
            accountLnView.setVisibility(View.VISIBLE);
            accountLnView.setName(getString(R.string.asset_account_status_info));
            // The risk row shows the response's riskLevel with a right icon aligned to the end.
            accountLnView.updateView(totalAssets.riskLevel, getString(R.string.icon_right), Gravity.END|Gravity.CENTER_VERTICAL);

            // The day-trade row shows the text built by formatLeftT0Number, for example "[3,2,1]"
            // or "--".
            dayTradeView.setView(getString(R.string.account_assets_t0_times_value), formatLeftT0Number(totalAssets), getString(R.string.icon_right), Gravity.END|Gravity.CENTER_VERTICAL);
            dayTradeView.setVisibility(View.VISIBLE);
        } else {
            accountLnView.setVisibility(View.GONE);
            dayTradeView.setVisibility(View.GONE);
        }
    }

    /**
     * Used for approved, funded accounts that are not margin accounts. The open-margin row shows
     * only when margin is not switched off and marginStatus is -1 or 3; the option row follows
     * accountShowUpgrade.
     */
    private void updateMarginEntries() {
        contentView.setVisibility(View.VISIBLE);
        if (!BbEnv.getBbSwitch().closeMargin && userInfo != null) {
            boolean isPending = userInfo.marginStatus == -1 || userInfo.marginStatus == 3;
            openMarginView.setVisibility(isPending ? View.VISIBLE : View.GONE);
            openOptionView.setVisibility(UserInfoUtil.accountShowUpgrade(userInfo) ? View.VISIBLE : View.GONE);
        } else {
            openMarginView.setVisibility(View.GONE);
            openOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Margin accounts never see the open-margin entry; only the option upgrade row can still
     * appear.
     */
    private void showMarginAccountViews() {
        contentView.setVisibility(View.VISIBLE);
        openMarginView.setVisibility(View.GONE);
        openOptionView.setVisibility(UserInfoUtil.accountShowUpgrade(userInfo) ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Resubmit dismisses it first and then
     * opens the account flow unless isRepeatClick rejects the click, so a double tap within 1500
     * ms starts the flow only once.
     */
    private void showRejectDialog(String reason) {
        if (rejectDialog == null) {
            rejectDialog = new TwoTextDialog(mContext);
        }
        rejectDialog.setCanceledOnTouchOutside(false);
        rejectDialog.setFirstText(String.format(getString(R.string.useraccount_account_reject_reason), reason));
        rejectDialog.setPositiveTextClick(mContext.getString(R.string.bbae_open_resubmit), v -> {
            rejectDialog.dismiss();
            if (isRepeatClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            lastClickTime = System.currentTimeMillis();

            UserStateContext.getInstance().openAccount(requireActivity(),null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rejectDialog.setNegativeTextClick(mContext.getString(R.string.i_know), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rejectDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rejectDialog.show();
    }

    /**
     * The isRed preference swaps SC8 and SC9 between the positive and negative colors.
     */
    private void refreshThemeColors() {
        isWhiteTheme = ThemeCompat.isWhite();
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        positiveColor = getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        negativeColor = getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
    }

    /**
     * The handler runs on the main looper, so poll messages from UpdateService trigger requestData
     * and the view updates on the UI thread. Message codes other than ASSETS_UPDATE_KEY are
     * ignored.
     */
    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UpdateService.ASSETS_UPDATE_KEY:
                        requestData();
                        break;
                }
            }
        };
    }

    /**
     * Each handler acts first and then reports the click to SensorsDataAutoTrackHelper.
     */
    private void initListener() {
        moreText.setOnClickListener(v -> {
            TrojanActivity.withFragment(requireActivity(), MyAssetsFragment.class, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        openMarginView.setOnClickListener(v -> {
            AccountTrackMonitorUtil.trackClickApplyMarginTradingRight();
            Bundle bundle = new Bundle();
            // The margin introduction scheme gets a boolean "i1" extra set to true.
            bundle.putBoolean("i1", true);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        openOptionView.setOnClickListener(v -> {
            OpenOptionUtil.intent2OpenOption(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only accountType 3 opens the hybrid asset-status page; for other types the click is just
        // tracked.
        accountLnView.setOnClickListener(v -> {
            if (userInfo != null && userInfo.accountType == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getResources().getString(R.string.asset_account_status));
                bundle.putBoolean("hy_need_color", true);
                bundle.putBoolean("hy_need_close_icon", true);
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/assetStatus.html");
                SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dayTradeView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MarginDayTradeActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reads every view from contentView, so it needs onCreateView to have run; hintStub is taken
     * here, before any inflation.
     */
    private void initView() {
        totalAssetsText = contentView.findViewById(R.id.account_assets_item_total);
        assetsGrid = contentView.findViewById(R.id.layout_account_assets_grid);
        dayTradeView = contentView.findViewById(R.id.account_status_account_day_trade_count);
        openMarginView = contentView.findViewById(R.id.account_status_open_margin);
        openOptionView = contentView.findViewById(R.id.account_status_open_option);
        moreText = contentView.findViewById(R.id.account_assets_item_icon_more);
        topNameText = contentView.findViewById(R.id.account_assets_top_name_tv);
        accountLnView = contentView.findViewById(R.id.account_status_account_ln);
        buyingPowerView = contentView.findViewById(R.id.account_status_buying_power);
        assetsGroup = contentView.findViewById(R.id.group_account_assets);
        hintStub = contentView.findViewById(R.id.viewstub_open_hint);
        dividerView = contentView.findViewById(R.id.view_two);

        totalAssetsText.setMiniSize(22);
        totalAssetsText.setNormalSize(40);
        // The open-margin and option rows get fixed titles and an empty value once here; later
        // code only toggles their visibility.
        openMarginView.setView(getString(R.string.account_list_update_margin), "", getString(R.string.icon_right), Gravity.END | Gravity.CENTER_VERTICAL);
        openOptionView.setView(getString(R.string.js_freeUpgradeOptionTitle), "", getString(R.string.icon_right), Gravity.END | Gravity.CENTER_VERTICAL);
        buyingPowerView.setOnClickListener(v -> {
            AccountTrackMonitorUtil.trackClickBuyingPowerConfiguration();
            SchemeDispatcher.sendScheme(requireActivity(), SchemeDispatcher.TRADE_GFV);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Runs on every user-info emission. It creates one UpdateService polling every 10,000 ms while
     * logged in and keeps it across repeat emissions; on logout it stops and drops the service, so
     * polling only runs for logged-in users.
     */
    protected void initUpdateThread() {
        if (userInfo != null && userInfo.isLogin()) {
            if (updateService == null) {
                updateService = new UpdateService();
                updateService.initUpdateThread(mHandler, 10 * 1000, UpdateService.ASSETS_UPDATE_KEY);
            }
        } else {
            if (updateService != null) {
                updateService.finishUpdateThread();
                updateService = null;
            }
        }
    }

    /**
     * Turns off the thread's update flag while a request is in flight and turns it back on in
     * doFinally only if the fragment is neither hidden nor paused, so polls do not overlap and a
     * hidden fragment stops refreshing. Errors are ignored and the last drawn values stay.
     */
    private void requestData() {
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
        }

        mCompositeSubscription.add(AccountNetManager.getIns().asset()
                .doFinally(() -> {
                    if (updateService != null && !isHide && !paused) {
                        updateService.setThreadIsUpdate(true);
                    }
                })
                .subscribe(assets -> {
                    // Stores the assets globally before redrawing; visibility is set by
                    // updateContentByLogin before updateAssetsView fills in values.
                    AccountManager.getIns().updateTotalAssets(assets);
                    updateContentByLogin();
                    updateAssetsView(assets);
                }, e -> {
                }));
    }

    /**
     * Order matters: views must exist before listeners are attached, mHandler must exist before
     * the observer's initUpdateThread passes it to UpdateService, and resetAssets creates the list
     * before any draw. The observer is tied to the view lifecycle, so it stops when the view is
     * destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initHandler();
        resetAssets();
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), userInfo -> {
            BaseAccountAssetsItemFragment.this.userInfo = userInfo;
            initUpdateThread();
            updateContentByLogin();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is assigned here and read by initView and the update methods.
        return contentView = inflater.inflate(R.layout.fragment_my_account_assets_item_main, container, false);
    }

    /**
     * Entry point from UpdateInterface: refreshes the theme colors, then fetches assets right away
     * without waiting for the next poll.
     */
    @Override
    public void updateAccountView() {
        refreshThemeColors();
        requestData();
    }
}
