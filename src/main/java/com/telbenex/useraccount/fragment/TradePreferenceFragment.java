/*
 * Manages two trade preference switches: the default for extended-hours fills and skipping the
 * order preview. It loads their values through TradePreferenceSetting and saves each change. Tap
 * handlers send the flipped value and call toggle() on the switch only when the save succeeds.
 * Each switch has a lazily created loading overlay that shows while a request runs and is
 * dismissed on completion or error. The extended-hours row is made visible and wired only for
 * users whose isExtHrsTrader flag is set.
 */
package com.telbenex.useraccount.fragment;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.os.Bundle;
import android.view.View;
import android.widget.BBAELoading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TradePreferenceSetting;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public class TradePreferenceFragment extends BaseRefreshFragment {

    private ToggleButton tradeOnToggle;
    private ToggleButton skipPreviewToggle;

    private TradePreferenceSetting preferenceSetting;

    /**
     * Created on first use, so tradeOnToggle must already be assigned by initViews.
     */
    private BBAELoading getTradeOnLoading() {
        if (tradeOnLoading == null) {
            tradeOnLoading = BBAELoading.with(tradeOnToggle);
        }
        return tradeOnLoading;
    }

    BBAELoading tradeOnLoading;

    private BBAELoading getSkipPreviewLoading() {
        if (skipPreviewLoading == null) {
            skipPreviewLoading = BBAELoading.with(skipPreviewToggle);
        }
        return skipPreviewLoading;
    }

    BBAELoading skipPreviewLoading;

    @Override
    protected int layout() {
        return R.layout.fragment_trade_preference;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Created after initViews and before loadSettings, which uses it right away; it shares the
        // fragment's subscription container.
        preferenceSetting = new TradePreferenceSetting(mCompositeSubscription);
        loadSettings();
    }

    private void initViews() {
        setTitle(R.string.useraccount_title_trade_setting);
        ListTile tradeOnLayout = findViewById(R.id.tile_pre_trade_on);

        ListTile skipOpenLayout = findViewById(R.id.tile_skip_preview);

        tradeOnToggle = tradeOnLayout.findViewById(R.id.toggle_button);

        skipPreviewToggle = skipOpenLayout.findViewById(R.id.toggle_button);
        skipPreviewToggle.setOnToggleResult(this::toggleSkipPreview);
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        boolean extHour = userInfo != null && userInfo.isExtHrsTrader;

        if (extHour) {
            // For other users, this row gets no listener and keeps its layout visibility.
            tradeOnToggle.setOnToggleResult(this::toggleTradeOn);
            ViewUtil.visible(tradeOnLayout);
        }
    }

    private boolean toggleTradeOn() {
        getTradeOnLoading().show();
        // Requests the opposite of the current state. Only the second ModifySetting argument is
        // filled here, while toggleSkipPreview fills only the first.
        boolean status = !tradeOnToggle.isToggleOn();
        preferenceSetting.saveSetting(new ModifySetting(null, status), () -> {
            tradeOnToggle.toggle();
            BBAELoading.dismiss(tradeOnLoading);
        }, this::showError2);
        // Returns false, and the switch is flipped in the success callback through toggle()
        // instead.
        return false;
    }

    private boolean toggleSkipPreview() {
        getSkipPreviewLoading().show();
        boolean status = !skipPreviewToggle.isToggleOn();
        preferenceSetting.saveSetting(new ModifySetting(status, null), () -> {
            skipPreviewToggle.toggle();
            BBAELoading.dismiss(skipPreviewLoading);
        }, this::showError2);
        return false;
    }

    private void loadSettings() {
        // Both overlays are shown even when the extended-hours row is hidden.
        getTradeOnLoading().show();
        getSkipPreviewLoading().show();

        preferenceSetting.restoreSetting(setting -> {
            // A null setting leaves both switches as they are, while the second callback dismisses
            // both overlays in either case.
            if (setting != null) {
                tradeOnToggle.setIsToggleOn(setting.defaultAllowExtHourFill);
                skipPreviewToggle.setIsToggleOn(setting.skipOrderPreview);
            }
        }, setting -> {
            BBAELoading.dismiss(tradeOnLoading, skipPreviewLoading);
        });
    }

    /**
     * Any save error dismisses both overlays, including one that was not shown for that request.
     */
    private void showError2(Throwable e) {
        ErrorUtils.showNotice(requireActivity(), e);
        BBAELoading.dismiss(tradeOnLoading, skipPreviewLoading);
    }

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static TradePreferenceFragment newInstance() {
        TradePreferenceFragment fragment = new TradePreferenceFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }
}
