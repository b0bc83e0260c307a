/*
 * Shows an options introduction screen: a table of strategies with success or fail icon text per
 * permission column, links to three web pages, and an apply action. onCreate reads the signed-in
 * UserInfo and finishes at once if there is none. The later init steps rely on that object and on
 * the views and resources loaded in initId, so initId must run before initListener and
 * initOptionItems. isOpen, taken from userInfo.optionLevel, decides whether the upgrade tip is
 * shown and what applyOption does. If it is false, applyOption opens OptionApplicationActivity
 * directly and forwards the extras. If it is true, applyOption posts an apply request and opens
 * that screen only after the server answers. A ResponseError from that request shows a dialog that
 * offers a deposit transfer, and any other error goes through ErrorUtils.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionIntroductionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mainContentLayout;
    private LinearLayout upgradeTipLayout;
    private TwoTextDialog twoTextDialog;
    /**
     * Page paths are appended to DeURLConstant.PUBLIC_HOST. agreement1 opens this page, agreement2
     * opens the next one, and agreement3 opens ABOUTU_OPTION_URL, all through openWebPage.
     */
    private final String characteristicRisksUrl = DeURLConstant.PUBLIC_HOST + "legal/characteristic-risks-standardized-options";
    private final String uncoveredWriterRiskUrl = DeURLConstant.PUBLIC_HOST + "legal/rb_risk_disclosure_for_uncovered_option_writers";
    private final String ABOUTU_OPTION_URL = DeURLConstant.PUBLIC_HOST + "faq/category/option";
    /**
     * The icon strings and the two colors are loaded once in initId so that createItemView does
     * not fetch resources again for every row; initId must therefore run before initOptionItems.
     */
    private String failTipText;
    private String successTipText;
    private int successColor;
    private int failColor;
    private TextView agreement1View;
    private TextView agreement2View;
    private TextView agreement3View;
    /**
     * Set in onCreate and never null past that point, because a null user ends the activity before
     * any init step runs.
     */
    private UserInfo userInfo;
    /**
     * initId recomputes this as optionLevel == 0, so optionLevel 2 gives false and applyOption
     * skips the server request.
     */
    private boolean isOpen = true;//是否开通：true未开通，false已开通

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1584, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_introduction);
        // Every init method below dereferences userInfo without a check, so finish and return must
        // come before them.
        userInfo = AccountManager.getIns().getUserInfo();
        if(userInfo == null){
            finish();
            return;
        }
        initId();
        initListener();
        initTitle();
        initOptionItems();
    }

    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be computed before the setVisibility call at the end of this method, which reads
        // it.
        isOpen = userInfo.optionLevel == 0;
        agreement1View = findViewById(R.id.agreement1);
        agreement2View = findViewById(R.id.agreement2);
        agreement3View = findViewById(R.id.agreement3);
        mainContentLayout = findViewById(R.id.ll_main_content);
        upgradeTipLayout = findViewById(R.id.ll_upgrade_tip);
        failTipText = getResources().getString(com.evtedex.commonlib.R.string.icon_fail_tip);
        successTipText = getResources().getString(com.evtedex.commonlib.R.string.icon_success_tip);
        successColor = getResources().getColor(R.color.SC9);
        failColor = getResources().getColor(R.color.SC3);
        Drawable drawable = getResources().getDrawable(R.drawable.black_more_right);
        // dip2px converts 6 by 11 dp into pixels for this screen's density; setCompoundDrawables
        // draws with these bounds as they stand.
        drawable.setBounds(0, 0, DeviceUtil.dip2px(6.0F, this), DeviceUtil.dip2px(11.0F, this));//必须设置图片大小，否则不显示
        // All three links share the same Drawable instance, so a later change to its bounds or
        // state shows on every one of them.
        agreement1View.setCompoundDrawables(null, null, drawable, null);
        agreement2View.setCompoundDrawables(null, null, drawable, null);
        agreement3View.setCompoundDrawables(null, null, drawable, null);
        // The upgrade tip is visible only for a user whose optionLevel is 0.
        upgradeTipLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        agreement3View.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1593, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(ABOUTU_OPTION_URL);
            }
        });
        // agreement1 opens the characteristics-and-risks page.
        agreement1View.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1594, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(characteristicRisksUrl);
            }
        });
        // agreement2 opens the uncovered-writer risk page.
        agreement2View.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1595, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(uncoveredWriterRiskUrl);
            }
        });
        agreement3View.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1596, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(ABOUTU_OPTION_URL);
            }
        });
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getResources().getString(R.string.option_introduction_title));
        // The "isWhiteStyle" preference picks which close icon variant goes in the title bar.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mTitleBar.setLogoHeadView(com.evtedex.commonlib.R.drawable.account_close_whitestyle);
        } else {
            mTitleBar.setLogoHeadView(com.evtedex.commonlib.R.drawable.acctount_close);
        }
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    /**
     * Rows are appended to mainContentLayout in call order. The three booleans fill the tv_level2,
     * tv_level3 and tv_level4 cells. For example, the cash-secured-puts row gets success text only
     * in tv_level2 and a "*" marker.
     */
    private void initOptionItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createItemView(getString(R.string.open_option_long_calls), true, true, true, "");
        createItemView(getString(R.string.open_option_long_puts), true, true, true, "");
        createItemView(getString(R.string.open_option_covered_calls), true, true, true, "");
        createItemView(getString(R.string.open_option_cash_secured_puts), true, false, false, "*");
        createItemView(getString(R.string.open_option_covered_puts), true, true, true, "**");

        createItemView(getString(R.string.open_option_credit_spreads), false, true, true, "**");
        createItemView(getString(R.string.open_option_calendar), false, true, true, "**");
        createItemView(getString(R.string.useraccount_naked_equity_put), false, false, true, "**");
    }

    /**
     * Builds one table row from its arguments and appends it to mainContentLayout, so initId must
     * have found that container and loaded the icon strings and colors first.
     */
    public void createItemView(String itemText, boolean permission1, boolean permission2, boolean permission3, String tip) {
        if (PatchProxy.proxy(new Object[]{itemText, new Byte(permission1 ? (byte) 1 : (byte) 0), new Byte(permission2 ? (byte) 1 : (byte) 0), new Byte(permission3 ? (byte) 1 : (byte) 0), tip}, this, changeQuickRedirect, false, 1589, new Class[]{String.class, boolean.class, boolean.class, boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null parent the item root's layout_ attributes are dropped, and addView gives the
        // row the container's default layout params.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_option_des, null);
        TextView nameTextView = itemView.findViewById(R.id.tv_name);
        nameTextView.setText(itemText);
        TextView permission1View = itemView.findViewById(R.id.tv_level2);
        TextView permission2View = itemView.findViewById(R.id.tv_level3);
        TextView permission3View = itemView.findViewById(R.id.tv_level4);
        TextView tipView = itemView.findViewById(R.id.tv_tip);

        // Only the three permission cells get the shared typeface from TypeFaceManager, because
        // they show the icon strings; the name and tip keep the layout's font.
        permission1View.setTypeface(TypeFaceManager.getIns().getTypeFace());
        permission2View.setTypeface(TypeFaceManager.getIns().getTypeFace());
        permission3View.setTypeface(TypeFaceManager.getIns().getTypeFace());

        // Each flag picks both the text and the color, so true gives successTipText in
        // successColor and false gives failTipText in failColor.
        permission1View.setText(permission1 ? successTipText : failTipText);
        permission2View.setText(permission2 ? successTipText : failTipText);
        permission3View.setText(permission3 ? successTipText : failTipText);

        permission1View.setTextColor(permission1 ? successColor : failColor);
        permission2View.setTextColor(permission2 ? successColor : failColor);
        permission3View.setTextColor(permission3 ? successColor : failColor);

        tipView.setText(tip);
        // An empty tip uses INVISIBLE rather than GONE, so the tip keeps its space in the row.
        tipView.setVisibility(StringUtil.isEmpty(tip) ? View.INVISIBLE :View.VISIBLE);
        mainContentLayout.addView(itemView);

    }

    /**
     * When isOpen is false no request is sent; otherwise the screen is opened only after the
     * server accepts the apply request.
     */
    public void applyOption(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1590, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!isOpen){
            //已开通，直接跳转Level2、3界面
            Intent intent = new Intent(this, OptionApplicationActivity.class);
            // Forwards whatever extras started this screen; getExtras returns null when there were
            // none, and in that case nothing is copied.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
            return;
        }

        // Both onError and onNext dismiss this loading state, and onCompleted does nothing, so
        // each outcome of the request clears it once.
        showLoading(false);
        // The subscription is added to mCompositeSubscription along with the activity's other
        // subscriptions.
        mCompositeSubscription.add(AccountNetManager.getIns().postOptionApply(new OpenOptionReq(2)).subscribeWith(new Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1597, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                dissmissLoading();
                // A server ResponseError shows its message in the deposit dialog. Any other
                // throwable is turned into a displayable message by ErrorUtils.checkErrorType and
                // passed to showError.
                if(e instanceof ResponseError){
                    showTipView(((ResponseError)e).message);
                }else {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1598, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                dissmissLoading();
                // On this path the new screen is started without this activity's extras, unlike
                // the direct path above.
                Intent intent = new Intent(OptionIntroductionActivity.this, OptionApplicationActivity.class);
                startActivity(intent);
            }
        }));
    }

    /**
     * The dialog is created once and reused. Each call replaces its text and both click handlers
     * before showing it.
     */
    private void showTipView(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1591, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (twoTextDialog == null) {
            twoTextDialog = new TwoTextDialog(this);
        }
        twoTextDialog.setFirstText(msg);
        twoTextDialog.setPositiveTextClick(getString(R.string.open_option_deposit), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1599, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("i3", true);//是否期权入金
                // Dispatches the TRANSFER_ACH_REQUEST scheme with the flag bundle, then closes the
                // dialog.
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                twoTextDialog.dismiss();
            }
        });
        twoTextDialog.setNegativeTextClick(getString(R.string.cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1600, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                twoTextDialog.dismiss();
            }
        });
        twoTextDialog.show();
    }

    /**
     * WebViewActivity always receives the introduction title, whichever of the three pages is
     * being opened.
     */
    private void openWebPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1592, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.option_introduction_title));
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
