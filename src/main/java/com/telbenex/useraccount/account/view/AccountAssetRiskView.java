/*
 * Compound view showing a margin risk-control value for the account. It inflates its layout into
 * itself. updateView hides the module if the user info exists with an accountType other than 3, or
 * if the assets say not to show it. When shown, a high-risk flag switches to warning colors and
 * shows the amount to cover; otherwise day or night theme colors apply. Tapping the content opens
 * a hybrid page with the current total assets, plus an optional debit-balance config, as JSON.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAssetRiskView extends LinearLayout {
    private TextView tomorrowContent;
    private TextView tomorrowDesc;
    private LinearLayout mLnContent;
    private LinearLayout allLayout;
    private View mRoot;

    private View dividerLine;
    private TextView tomorrowAdd;
    private LinearLayout tipLayout;

    public AccountAssetRiskView(Context context) {
        super(context);
        initView();
    }

    public AccountAssetRiskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AccountAssetRiskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AccountAssetRiskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With a null parent the XML root's layout params are dropped, so width and height are
        // given explicitly when the view is added below.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.account_assets_risk_layout, null);
        tomorrowContent = mRoot.findViewById(R.id.account_assets_risk_tomorrow_content);
        tomorrowDesc = mRoot.findViewById(R.id.account_assets_risk_tomorrow_desc);

        allLayout = mRoot.findViewById(R.id.account_assets_risk_all_ln);
        tipLayout = mRoot.findViewById(R.id.account_assets_risk_tip_ln);

        mLnContent = mRoot.findViewById(R.id.account_assets_risk_content_ln);

        dividerLine = mRoot.findViewById(R.id.account_assets_risk_line);

        tomorrowAdd = mRoot.findViewById(R.id.account_assets_risk_tomorrow_add);

        this.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must follow the lookups above, since the listener is attached to mLnContent.
        initListener();
    }


    public void updateView(TotalAssets totalAssets, boolean isNight) {
        // Null assets leave the view as it was.
        if (totalAssets == null) {
            return;
        }

        // Example: a user with accountType 1 always gets the hidden block. accountType 3, or no
        // user info, falls through to the showRiskModule check.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType != 3) {
            showOnlyLine();
        } else if (!totalAssets.showRiskModule) {
            showOnlyLine();
        } else {
            showOnlyMargin();
            // High risk shows the tip row, warning colors, and the cover text followed by " $" and
            // riskAmendAmount formatted by ToDecimal2.
            if (totalAssets.highRiskValue) {
                tipLayout.setVisibility(VISIBLE);
                mLnContent.setBackgroundColor(getResources().getColor(R.color.account_tip_color_bg));
                tomorrowDesc.setTextColor(getResources().getColor(R.color.account_tip_color));
                tomorrowContent.setTextColor(getResources().getColor(R.color.account_tip_color));
                tomorrowAdd.setTextColor(getResources().getColor(R.color.account_tip_color));
                tomorrowAdd.setVisibility(VISIBLE);
                tomorrowAdd.setText(getResources().getString(R.string.account_assets_risk_need_cover) +
                        " $" + BigDecimalUtility.ToDecimal2(totalAssets.riskAmendAmount));
            } else {
                // Hides the tip and cover rows and restores theme colors, so a view updated
                // earlier in the high-risk state is reset.
                tipLayout.setVisibility(GONE);
                tomorrowAdd.setVisibility(GONE);
                applyContentColor(isNight, tomorrowContent);
                applyDescColor(isNight, tomorrowDesc);

                if (isNight) {
                    mLnContent.setBackgroundColor(getResources().getColor(R.color.SC18));
                } else {
                    mLnContent.setBackgroundColor(getResources().getColor(R.color.SC17));
                }
            }

            // Value and description are set for both risk states; the description variant depends
            // on riskWithConcentration.
            tomorrowContent.setText(BigDecimalUtility.ToDecimal3(totalAssets.riskValue));
            if (totalAssets.riskWithConcentration) {
                tomorrowDesc.setText(getResources().getString(R.string.account_assets_risk_control_value_con));
            } else {
                tomorrowDesc.setText(getResources().getString(R.string.account_assets_risk_control_value));
            }
        }
    }

    private void initListener() {
        mLnContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getResources().getString(R.string.account_assets_risk_control));
                // Reads the latest assets from AccountManager at tap time, not the object last
                // passed to updateView.
                TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
                JSONObject sendJson = null;
                if (totalAssets != null) {
                    try {
                        sendJson = new JSONObject();
                        // Round-trips through Gson so the whole TotalAssets object becomes a JSON
                        // object under assetByUser.
                        JSONObject json = new JSONObject(new Gson().toJson(totalAssets));
                        sendJson.put("assetByUser", json);
                        // bizConfig is added only when a smart config with a non-null debitBalance
                        // exists.
                        if (BbEnv.getIns().getSmartConfig() != null &&
                                BbEnv.getIns().getSmartConfig().debitBalance != null) {
                            sendJson.put("bizConfig", new JSONObject().put("debitBalance", BbEnv.getIns().getSmartConfig().debitBalance));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // sendJson is created before anything that can throw, so it is non-null here.
                    // After a JSON error it may lack assetByUser or bizConfig. With no assets,
                    // hy_data is not set at all.
                    bundle.putString("hy_data", sendJson.toString());
                }

                bundle.putBoolean("hy_need_color", true);
                // The page URL is the JMSHost base plus the risk-control page path.
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/marginRiskControl.html");
                SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
    }

    /**
     * Day and night colors for the value text; applyDescColor below uses a second pair for the
     * description.
     */
    private void applyContentColor(boolean isNight, TextView tv) {
        if (isNight) {
            tv.setTextColor(getResources().getColor(R.color.SC4));
        } else {
            tv.setTextColor(getResources().getColor(R.color.SC1));
        }
    }

    private void applyDescColor(boolean isNight, TextView tv) {
        if (isNight) {
            tv.setTextColor(getResources().getColor(R.color.SC5));
        } else {
            tv.setTextColor(getResources().getColor(R.color.SC2));
        }
    }

    /**
     * Hides both the divider and the whole risk block.
     */
    public void showOnlyLine() {
        dividerLine.setVisibility(GONE);
        allLayout.setVisibility(GONE);
    }

    /**
     * Shows the risk block; the divider stays hidden here too.
     */
    public void showOnlyMargin() {
        dividerLine.setVisibility(GONE);
        allLayout.setVisibility(VISIBLE);
    }

}
