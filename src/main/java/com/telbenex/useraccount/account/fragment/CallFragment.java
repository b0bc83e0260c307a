package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.custom.NumberTextView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.account.model.MarginCallRequestModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.PositionDetailItemView;
import com.telbenex.useraccount.view.GrilleLinearLayout;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.MarkwonConfiguration;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.core.spans.LinkSpan;
import ru.noties.markwon.image.ImagesPlugin;

/**
 * 追缴明细
 */
public class CallFragment extends BaseRefreshFragment {
    /**
     * Action ids stored in each SelectModel built by showActions and switched on in its click
     * listener; the three values must stay distinct.
     */
    public static final int MARGIN_CALL_ACTION_JOIN = 0;
    public static final int MARGIN_CALL_ACTION_SELL = 1;
    public static final int MARGIN_CALL_ACTION_REMOVE_PDT = 2;

    /**
     * Set only in onReady and sent unchanged in every margin call request.
     */
    private String callType;
    private TopNavigation actionNavigation;
    private NumberTextView lastPriceView;
    private TopMessageLay topMessage;
    /**
     * Latest reply from the server; it is replaced on each successful resume and read only by
     * showCallData.
     */
    private CallModel callModel;
    private GrilleLinearLayout contentLayout;
    /**
     * Built lazily by getMarkwon, so the plugin setup runs once per fragment instance.
     */
    private Markwon markwon;
    private TextView explainText;
    private ViewGroup rootLayout;
    private ViewGroup actionsLayout;

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
       // Without a bundle there is no call type to request, so the fragment reports itself as not
       // ready.
       if(savedInstanceState == null) {
           return false;
       }
        // Assigns callType as a side effect of the check; a missing or empty "i1" string also
        // counts as not ready.
        return !TextUtils.isEmpty(callType = savedInstanceState.getString("i1"));
    }

    @Override
    protected int layout() {
        return R.layout.fragment_call;
    }

    @Override
    protected void bindViewIds() {
        rootLayout = findViewById(R.id.layout_root);
        actionsLayout = findViewById(R.id.layout_actions);
        topMessage = findViewById(R.id.call_topmessage);
        topMessage.setTopHintGravity(Gravity.START);
        lastPriceView = findViewById(R.id.tv_last_price);
        explainText = findViewById(R.id.call_explain);
        actionNavigation = findViewById(R.id.nav_actions);
        contentLayout = findViewById(R.id.content_lin);
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar bbaeTitleBar) {
        bbaeTitleBar.setCenterTitleView(getString(R.string.call_tittle));
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog(false);
        // Runs on each resume, not once, so returning from the transfer or position screens
        // refetches the call and redraws it; the loading dialog is closed before either branch.
        easyRequest(AccountNetManager.getIns().getMarginCall(new MarginCallRequestModel(callType)), (model, e) -> {
            dissmissDialog();
            if (null != e) {
                showError(ErrorUtils.checkErrorType(e, mContext));
            } else {
                callModel = model;
                showCallData();
            }
        });
    }

    private void showCallData() {
        // A successful reply with no body closes the host activity instead of drawing an empty
        // screen.
        if (null == callModel) {
            finishActivity();
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        // The total is formatted to two decimals with HALF_UP rounding, so 1234.565 becomes
        // 1234.57 before grouping and currency formatting are applied.
        lastPriceView.setText(BBEnvHelper.decimalFormatter(callModel.callAmount).decimal(2).roundingMode(RoundingMode.HALF_UP).split().currency().getResult());
        topMessage.setMessagePosition(Gravity.CENTER_VERTICAL);
        // Tips are joined with a newline only between entries, so ["A", "B"] becomes "A\nB" with
        // no trailing break; no tips clears the message with an empty string.
        if(!CollectionUtils.isEmpty(callModel.callTips)) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < callModel.callTips.size(); i++) {
                String tip = callModel.callTips.get(i);
                if(i != 0)
                    builder.append("\n");
                builder.append(tip);
            }
            topMessage.setTopMessage(builder.toString(), false);
        } else {
            topMessage.setTopMessage("", false);
        }
        // Rows are rebuilt on every resume, so the old ones must be removed first or each return
        // to the screen would duplicate them.
        contentLayout.removeAllViews();
        if(!CollectionUtils.isEmpty(callModel.callList)) {
            for (CallModel.CallItem item : callModel.callList) {
                // The amount is compared as a parsed BigDecimal, not as text, so "0" and "0.00"
                // both show the covered notice instead of a zero amount.
                if(BigDecimalUtility.eq(BBEnvHelper.decimalFormatter(item.callAmount).getBigDecimal(), BigDecimal.ZERO)) {
                    addDetailRow(item.callName, getResources().getString(R.string.margin_call_notice_covered));
                } else {
                    addDetailRow(item.callName, BBEnvHelper.decimalFormatter(item.callAmount).decimal(2).roundingMode(RoundingMode.HALF_UP).split().currency().getResult());
                }
            }
        }
        // isDueDate is checked before isExpired, so if both are true the row uses the warning
        // color; otherwise expired is red and the rest use the normal value color.
        if(null != callModel.dueDate) {
            int color;
            if(callModel.isDueDate())
                color = ContextCompat.getColor(requireContext(), R.color.bbaeWarningColor);
            else if(callModel.isExpired())
                color = ContextCompat.getColor(requireContext(), R.color.bbaeRedColor);
            else
                color = ContextCompat.getColor(requireContext(), R.color.color11);
            addColoredDetailRow(getString(R.string.margin_call_notice_dueDate), callModel.dueDate, color);
        }
        if(null != callModel.tradeDate)
            addDetailRow(getString(R.string.margin_call_notice_tradeDay), callModel.tradeDate);
        if(null != callModel.restriction)
            addDetailRow(getString(R.string.margin_call_notice_restriction), callModel.restriction);
        // Called after the last row is added so the background pattern covers every row built
        // above.
        contentLayout.resetItemBackground();
        // A null description leaves whatever text explainText already held.
        if(null != callModel.description)
            getMarkwon().setMarkdown(explainText, callModel.description);
        showActions(callModel.buttonList);
    }

    private void addDetailRow(String title, String value) {
        addColoredDetailRow(title, value, ContextCompat.getColor(requireContext(), R.color.color11));
    }

    /**
     * Each row is a new PositionDetailItemView with 15 size title and value text and 12dp by 8dp
     * padding; only the value color varies by caller, while the title always uses color07.
     */
    private void addColoredDetailRow(String title, String value, int color) {
        PositionDetailItemView view = new PositionDetailItemView(requireContext());
        view.createChild(title, value, 15, 15);
        view.setPadding(DeviceUtil.dip2px(12, requireContext()), DeviceUtil.dip2px(8, requireContext()), DeviceUtil.dip2px(12, requireContext()), DeviceUtil.dip2px(8, requireContext()));
        view.getValueTextView().setTextColor(color);
        view.getTitleTextView().setTextColor(ContextCompat.getColor(requireContext(), R.color.color07));
        contentLayout.addView(view);
    }

    private Markwon getMarkwon() {
        if(null == markwon) {
            markwon = Markwon.builder(getContext())
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureConfiguration(MarkwonConfiguration.Builder builder) {
                            builder.linkResolver(new LinkSpan.Resolver() {
                                @Override
                                public void resolve(View view, String link) {
                                    if(TextUtils.equals("bbae://removePDT", link)) {
                                        removePdt();
                                    }
                                }
                            });
                        }

                        @Override
                        public void configureTheme(MarkwonTheme.Builder builder) {
                            builder.linkColor(ContextCompat.getColor(requireContext(), R.color.SC10));
                        }
                    })
                    .usePlugin(ImagesPlugin.create(mContext))
                    .build();
        }
        return markwon;
    }

    private void showActions(List<String> buttons) {
        if(CollectionUtils.isEmpty(buttons)) {
            ViewUtil.gone(actionsLayout);
            return;
        }
        // A single button gets the SC15 background with primary-colored text, and two or more get
        // the inverse style; the same color is passed for both states of each pair.
        int bgColor = buttons.size() == 1 ? ContextCompat.getColor(requireContext(), R.color.SC15) : ContextCompat.getColor(requireContext(), R.color.primaryColor);
        int textColor = buttons.size() == 1 ? ContextCompat.getColor(requireContext(), R.color.primaryColor) : ContextCompat.getColor(requireContext(), R.color.cardListBorderColor03);
        actionNavigation.initParam(bgColor, bgColor,
                textColor, textColor, 16,  ThemeCompat.colorId(getContext(), R.color.SC10, R.color.SC10),
                DeviceUtil.dip2px(1, mContext), DeviceUtil.dip2px(40, mContext));
        List<SelectModel> selectModels = new ArrayList<>();
        // Server strings are matched exactly and case-sensitively; any unknown string adds no
        // button.
        for(String button : buttons) {
            if("Deposit".equals(button)) {
                selectModels.add(new SelectModel(getString(R.string.call_join), MARGIN_CALL_ACTION_JOIN));
            } else if("Liquidate".equals(button)) {
                selectModels.add(new SelectModel(getString(R.string.margin_call_notice_button_liquidate), MARGIN_CALL_ACTION_SELL));
            } else if("RemovePDT".equals(button)) {
                selectModels.add(new SelectModel(getString(R.string.margin_call_notice_button_removePDT), MARGIN_CALL_ACTION_REMOVE_PDT));
            }
        }
        // If the server sent buttons but none were recognised, the action bar is hidden just as
        // for an empty list.
        if(CollectionUtils.isEmpty(selectModels)) {
            ViewUtil.gone(actionsLayout);
            return;
        }
        ViewUtil.visible(actionsLayout);
        actionNavigation.setViewTitle(selectModels);
        actionNavigation.setOnTopItemClickListener((integer, selectModel) -> {
            switch (selectModel.id) {
                case MARGIN_CALL_ACTION_JOIN:
                    openTransferAch();
                    break;
                case MARGIN_CALL_ACTION_SELL:
                    openPositionPortfolio();
                    break;
                case MARGIN_CALL_ACTION_REMOVE_PDT:
                    removePdt();
                    break;
            }
        });
    }

    /**
     * Opens the transfer screen through a scheme with "i3" set to true and "iFrom" set to
     * "iFrom_CALL".
     */
    private void openTransferAch() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("i3", true);
        bundle.putString("iFrom", "iFrom_CALL");
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
    }

    /**
     * Opens the account positions screen with HAS_POSITION_PORTFOLIO set to false.
     */
    private void openPositionPortfolio() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_POSITION_PORTFOLIO", false);
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_POSITION, bundle);
    }

    private void removePdt() {
        BbEnv.getIns().getServerDispatcher().sendServerScheme(requireActivity(), "bbae://removePDT", 0);
    }
}
