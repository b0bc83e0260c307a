/*
 * Shows the option list for the one stock passed in the intent's "TRADE_STOCK_INFO" extra, with an
 * OptionListFragment as the body and a title-bar text button that toggles multi-leg selection.
 * onCreate loads the button's title text, builds the fragment, registers this activity with
 * MultiLegManager and only then wires the title bar. Cart callbacks from MultiLegManager are
 * passed straight to the fragment, and the fragment reports its update time back through
 * updateContent. onDestroy unregisters and empties the cart, so a selection made here does not
 * outlive the screen.
 */
package com.evtedex.market.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.MultiLegManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.evtedex.market.fragment.option.OptionListFragment;
import com.evtedex.market.interfaces.UpdateContent;

public class OptionListActivity extends BaseActivity implements UpdateContent, MultiLegManager.OnChangeListener {

    /**
     * Assigned in initView, which onCreate runs before registering with MultiLegManager, so the
     * cart callbacks below reach an already assigned fragment.
     */
    private OptionListFragment fragment;
    private TradeStockModel tradeStock;
    private TextView rightText;
    private String multiLegTitle;

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent with a non-empty "TRADE_STOCK_INFO_DETAIL" extra closes this screen. Any
        // other new intent leaves it open, and getIntent() still returns the original intent, so
        // the stock shown does not change.
        super.onNewIntent(intent);
        String detail = intent.getStringExtra("TRADE_STOCK_INFO_DETAIL");
        if (!TextUtils.isEmpty(detail)) {
            finish();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // Null when the extra is missing; the fragment is then never added to the layout and
        // initTitle leaves the title bar untouched.
        tradeStock = (TradeStockModel) intent.getSerializableExtra("TRADE_STOCK_INFO");
        fragment = OptionListFragment.getInstance(tradeStock);
        // The fragment calls back into updateContent with its time string.
        fragment.setUpdate(this);
        if (tradeStock != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.option_list_content, fragment).commit();
        }
    }

    private void initTitle() {
        if (tradeStock != null) {
            mTitleBar.setCenterTitleView(tradeStock.symbol);
            rightText = mTitleBar.getRightText();
            rightText.setVisibility(View.VISIBLE);
            rightText.setTypeface(TypeFaceManager.getIns().getTypeFace());
            // multiLegTitle must already be loaded, which is why onCreate reads the resource
            // before calling initTitle.
            rightText.setText(multiLegTitle);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With selection open, a click closes it, restores the title and empties the
                    // cart. Otherwise the user's level decides: level 3 or above opens selection
                    // and shows "cancel", an upgrade in progress shows a one-button notice, and
                    // anyone else is offered the level-3 upgrade.
                    if (MultiLegManager.getIns().isOpenSelect()) {
                        //关闭选择事件
                        fragment.switchMulitiLeg(false);
                        rightText.setText(multiLegTitle);
                        MultiLegManager.getIns().resetCart();
                    } else{
                        UserInfo userInfo = AccountManager.getIns().getUserInfo();
                        // Without cached user info the click does nothing; onResume requests the
                        // user info again.
                        if(userInfo == null) return;
                        if (UserInfoUtil.isLevel3UpEqual(userInfo)){
                            fragment.switchMulitiLeg(true);
                            rightText.setText(getResources().getString(R.string.cancel));
                        }else if(UserInfoUtil.isOptionLevel3Upgrading(userInfo) || UserInfoUtil.isOptionLevel2Upgrading(userInfo) || UserInfoUtil.isOptionLevel4Upgrading(userInfo)) {
                            TwoTextDialog dialog = new TwoTextDialog(OptionListActivity.this);
                            dialog.setFirstText(getString(R.string.option_list_level_upgrading));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setNewShowOneButton(getString(R.string.alert_i_know),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else{
                            TwoTextDialog dialog = new TwoTextDialog(OptionListActivity.this);
                            dialog.setFirstText(getString(R.string.option_requires_level3));
                            dialog.setNegativeTextClick(getResources().getString(R.string.js_later), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveTextClick(getString(R.string.js_level3Upgrade),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts the option-opening flow before dismissing, using the
                                    // activity context kept by the base class.
                                    OpenOptionUtil.intent2OpenOption(mContext);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setFirstTextGravity(Gravity.START);
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_list);
        multiLegTitle = getResources().getString(R.string.icon_multileg);
        initView();
        // Registered after initView so the listener callbacks always have a fragment to forward
        // to; the matching unregister is in onDestroy.
        MultiLegManager.getIns().register(this);
        initTitle();
        TrackMonitorUtil.trackViewOptionList(trackFromPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserRequestUtil.getUserInfo();
    }

    @Override
    public void onDestroy() {
        MultiLegManager.getIns().unregister(this);
        // Clears any legs still selected, because the cart is held by the shared MultiLegManager
        // and not by this activity.
        MultiLegManager.getIns().resetCart();
        super.onDestroy();
    }

    @Override
    public void updateContent(String time) {
        // A null or empty time leaves the subtitle unchanged. Otherwise the text is parsed with
        // DateUtils.parse_english, reformatted by format_ymd_hm and shown after a label and one
        // space.
        if(!TextUtils.isEmpty(time)){
            mTitleBar.setBelowTitleText(getString(R.string.detail_zhgx) + " " + DateUtils.format_ymd_hm(DateUtils.parse_english(time)));
        }
    }

    @Override
    public void onCartShowOrHide(boolean isShowing) {
        fragment.onCartShowOrHide(isShowing);
    }

    @Override
    public void onMultiLegCartchangeNotify() {
        fragment.onMultiLegCartchangeNotify();
    }
}
