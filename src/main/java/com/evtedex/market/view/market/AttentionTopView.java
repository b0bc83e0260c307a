/*
 * A header view for a watchlist: depending on login and account status read from AccountManager,
 * it shows either an asset summary (total assets, daily change, total P&L and its percent) or a
 * prompt panel whose button logs in, opens an account, deposits or uploads proof. The Activity
 * constructor wires the click listeners, picks the panel with checkStatusAndShowView, clears the
 * figures, then fetches fresh user info, which re-runs the status check. The owner pushes asset
 * snapshots through setDayIncomeAll. refreshDataVisibility then shows either the real figures or
 * their masked twins according to isShowData, which the eye button toggles and saves.
 * pendingAction, set during the status check, decides what the shared trade click listener opens.
 */
package com.evtedex.market.view.market;

import a.bbae.weight.custom.CombinationText;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.StockAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionTopView extends LinearLayout {

    /**
     * Theme colors resolved once by initColor at construction; setTopAssetTextColor applies
     * mainTextColor to the total.
     */
    private int upColor, downColor, helpColor, mainTextColor;
    /**
     * Values stored in pendingAction: statusOne means the button leads to login, statusTwo means
     * it leads to a deposit.
     */
    private final int statusOne = 1;
    private final int statusTwo = 2;

    /**
     * Set only by the Activity constructor; every scheme launch and goOpen use it, so views built
     * with the plain constructors have it null.
     */
    private Activity activity;

    protected ApiWrapper mApiWrapper;
    /**
     * Owned by the caller; getUserInfoUpdateUI adds its request here, so disposing the composite
     * also disposes the request.
     */
    protected CompositeDisposable mCompositeSubscription;


    /**
     * Shown together with twoLayout only for funded accounts; completeAccountLayout is shown in
     * every other case, through setLayoutVisibility.
     */
    private View assetDetailLayout;

    private View completeAccountLayout;

    /**
     * true shows the real figures, false shows the masked placeholders; flipped by the eye button
     * and written to preferences on every toggle.
     */
    protected boolean isShowData = true;

    protected TextView mTvEye;

    private TextView stateHint, dayIncomeText, totalIncomeText, totalIncomePercentText, assetsTotalDefaultText, dataTimeText
            , unwatchHintText,totalIncomePercentUnwatchText,totalIncomeUnwatchText,dayIncomeUnwatchText;
    private CombinationText totalAssetText;
    private Button toLoginButton, previewButton, transferButton;
    private Layer lastPriceLayer, changePercentLayer;

    private Group hintGroup;

    private View.OnClickListener tradeClickListener, uploadProofClickListener;

    /**
     * Time of the last accepted click, shared by isClickTooFrequent, so an accepted click on
     * either the open-account or the trade listener blocks both for 1.5 seconds.
     */
    private long lastClickTime;

    private View.OnClickListener openAccountListener;
    /**
     * 等待执行操作 0:无 1:登录 2:入金
     */
    private int pendingAction;

    private ImageView lastImage, changeImage;
    private TextView preTagText;
    /**
     * Theme-specific drawable ids for the sort arrows, chosen in initDrawable and used by
     * setSortStatusdrawable.
     */
    private int orderDownDrawable, orderNormalDrawable, orderUpDrawable;

    private ConstraintLayout titleContainer;
    private View twoLayout, topHintLayout;

    /**
     * The plain constructors only inflate and resolve theme values; listeners, the status check
     * and the user-info request run only through the Activity constructor.
     */
    public AttentionTopView(Context context) {
        super(context);
        initData();
        initView(context);
    }

    public AttentionTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView(context);
    }

    public AttentionTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
        initView(context);
    }

    /**
     * Order matters: this(activity) inflates the views first, and the fields are assigned before
     * bindListeners and getUserInfoUpdateUI, because the listeners use activity and the request
     * uses mApiWrapper and mCompositeSubscription.
     */
    public AttentionTopView(Activity activity, ApiWrapper mApiWrapper, CompositeDisposable mCompositeSubscription) {
        this(activity);
        this.activity = activity;
        this.mApiWrapper = mApiWrapper;
        this.mCompositeSubscription = mCompositeSubscription;
        bindListeners();
        checkStatusAndShowView();
        resetData();
        getUserInfoUpdateUI();
    }

    protected void initData() {
        initColor();
        initDrawable();
    }

    public void initDrawable() {
        orderUpDrawable = ThemeCompat.resources(R.drawable.white_order_up, R.drawable.black_order_up);
        orderDownDrawable = ThemeCompat.resources(R.drawable.white_order_down, R.drawable.black_order_down);
        orderNormalDrawable = ThemeCompat.resources(R.drawable.white_order_normal, R.drawable.black_order_normal);
    }

    public void initColor() {
        upColor = ThemeCompat.upColor(getContext());
        downColor = ThemeCompat.downColor(getContext());
        helpColor = ThemeCompat.helpColor(getContext());
        mainTextColor = ThemeCompat.mainTextColor(getContext());
    }


    public ConstraintLayout getItemTitleContainer() {
        return titleContainer;
    }


    /**
     * Every later method assumes these findViewById lookups found their views in the inflated
     * layout, so they must run before any data or status call.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_attentionv2_headerview, this);
        assetDetailLayout = findViewById(R.id.asset_detail_layout);
        completeAccountLayout = findViewById(R.id.cl_complete_account);
        topHintLayout = findViewById(R.id.headerview_topcanhint);
        twoLayout = findViewById(R.id.headerview_two_layout);
        titleContainer = findViewById(R.id.cl_title_container);
        stateHint = findViewById(R.id.state_hint);
        toLoginButton = findViewById(R.id.attenv2_header_tologin);
        previewButton = findViewById(R.id.btn_preview);
        transferButton = findViewById(R.id.attenv2_header_trans);

        lastPriceLayer = findViewById(R.id.layer_last_price);
        changePercentLayer = findViewById(R.id.layer_last_price_p);

        lastImage = findViewById(R.id.attentionheader_last_image);
        changeImage = findViewById(R.id.attentionheader_change_image);

        totalAssetText = findViewById(R.id.assets_total_one);
        assetsTotalDefaultText = findViewById(R.id.assets_total_one_default);
        dayIncomeText = findViewById(R.id.day_income);
        totalIncomeText = findViewById(R.id.total_income);
        totalIncomePercentText = findViewById(R.id.total_income_percent);
        dataTimeText = findViewById(R.id.assets_dataTime);

        preTagText = findViewById(R.id.asset_pre_tag_tv);

        //显示/隐藏资产的切换按钮
        mTvEye=findViewById(R.id.tv_eye);


        //字体隐藏
        unwatchHintText=findViewById(R.id.tv_assets_unwatch_hint);
        totalIncomePercentUnwatchText=findViewById(R.id.tv_total_income_percent_unwatch);
        totalIncomeUnwatchText=findViewById(R.id.tv_total_income_unwatch);
        dayIncomeUnwatchText=findViewById(R.id.tv_day_income_unwatch);

        hintGroup = findViewById(R.id.gp_hint);

        // The eye toggle's text comes from the icon_eyes_open and icon_eyes_close strings and is
        // drawn with the shared TypeFaceManager typeface.
        mTvEye.setTypeface(TypeFaceManager.getIns().getTypeFace());

        // Full width and content height, so the view fills the row width of whatever list or
        // container hosts it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


    }


    /**
     * The empty total string is what refreshDataVisibility tests to show assetsTotalDefaultText in
     * place of the total, and "--" fills the three income fields until data arrives.
     */
    private void resetData() {
        totalAssetText.setNewStri("");
        dayIncomeText.setText("--");
        totalIncomeText.setText("--");
        totalIncomePercentText.setText("--");
        refreshDataVisibility();
    }

    /**
     * Returns true when under 1500 ms have passed since the last accepted click, and records the
     * time only for accepted clicks; e.g. accepted at 10000, a click at 11000 is rejected and the
     * stored time stays 10000, and a click at 11600 is accepted and stored.
     */
    private synchronized boolean isClickTooFrequent() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }


    private void bindListeners() {
        openAccountListener = v -> {
            if (isClickTooFrequent()) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            goOpen();
        };
        tradeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pendingAction 0 means no action has been set; statusOne opens the app guide with
                // the login request code, and statusTwo opens the transfer screen with a boolean
                // flag in the bundle.
                if (pendingAction == 0 || isClickTooFrequent() || activity == null) {
                    return;
                }
                if (pendingAction == statusOne) {
                    SchemeDispatcher.sendScheme(activity, BaseIntentConstant.REQUEST_CODE_LOGIN, SchemeDispatcher.APP_GUIDE);
                } else if (pendingAction == statusTwo) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i3", true);
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                }
            }
        };
        uploadProofClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without user info or when no proof upload is needed; otherwise
                // passes proofType and fullName as JSON to the hybrid upload page, and a
                // JSONException only logs, so the page still opens with whatever fields were put.
                if (AccountManager.getIns().getUserInfo() == null) {
                    return;
                }
                if (!AccountManager.getIns().getUserInfo().needUploadProofFile) {
                    return;
                }

                Bundle webViewBundle = new Bundle();
                JSONObject jsonObjectData = new JSONObject();
                try {
                    jsonObjectData.put("type", AccountManager.getIns().getUserInfo().proofType);
                    jsonObjectData.put("name", AccountManager.getIns().getUserInfo().fullName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webViewBundle.putString("hy_title", getContext().getString(R.string.commonlib_user_action_required));
                webViewBundle.putString("hy_data", jsonObjectData.toString());
                webViewBundle.putString("hy_url", DeURLConstant.JMSHost + "m/uploadFile.html");
                SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, webViewBundle);
            }
        };


        // throttleFirst lets only the first click in each one-second window through; the user info
        // is serialized with Gson as hy_data when present, and the transfer page opens either way.
        RxView.clicks(findViewById(R.id.attenv2_header_trans))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        //轉倉
                        Bundle webViewBundle = new Bundle();
                        if (AccountManager.getIns().getUserInfo() != null) {
                            webViewBundle.putString("hy_data", new Gson().toJson(AccountManager.getIns().getUserInfo()));
                        }
                        webViewBundle.putString("hy_url", DeURLConstant.JMSHost + "m/transferAccount.html");
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, webViewBundle);
                    }
                });


        //切换显示
        mTvEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip the state, redraw the figures, persist the choice, then give subclasses
                // their hook.
                isShowData = !isShowData;
                refreshDataVisibility();
                //保存数据显示状态
                SPUtility.add2SP("SP_CLOSE_ASSETS_HINT", isShowData);

                checkPositionExpand();

            }
        });

    }

    /**
     * true shows the action button and removes the preview button; false makes the action button
     * INVISIBLE, keeping its space, and shows the preview button.
     */
    private void setLoginPreviewVisable(boolean visable) {
        previewButton.setVisibility(visable ? GONE : VISIBLE);
        toLoginButton.setVisibility(visable ? VISIBLE : INVISIBLE);
    }

    /**
     * 数据显示状态切换后调用,默认不做处理
     */
    protected void checkPositionExpand() {
    }


    /**
     * The transfer button and hint group are reset at the start of every call, so the unfunded
     * branch's changes don't persist when a later call takes another branch. pendingAction is
     * written only in the logged-out and unfunded branches; other branches keep the earlier value
     * but give the button a different listener.
     */
    public void checkStatusAndShowView() {
        transferButton.setVisibility(GONE);
        hintGroup.setVisibility(VISIBLE);
        AccountManager accountManager = AccountManager.getIns();
        // Logged out: the login prompt with pendingAction 1, and the figures cleared so a previous
        // user's values are not shown.
        if (!accountManager.isLogin()) {
            //未登陆
            setLoginHint(R.string.js_immediatelyLogin, getContext().getString(R.string.attention_no_login));
            pendingAction = statusOne;
            setLayoutVisibility(View.GONE, View.VISIBLE);
            setLoginPreviewVisable(true);
            //重置初始化数据
            resetData();
            toLoginButton.setOnClickListener(tradeClickListener);
            return;
        }

        int accountStuts = accountManager.getAccountStatus();

        // Statuses 2 and 4 count as an opened account; only a funded one gets the asset panel, and
        // an unfunded one gets a deposit prompt with pendingAction 2.
        if (accountStuts == 2 || accountStuts == 4) {
            //已开户
            if (accountManager.isFunded()) {

                setLayoutVisibility(View.VISIBLE, View.GONE);

            } else {
                //未入金
                setLayoutVisibility(View.GONE, View.VISIBLE);
                setLoginHint(R.string.moneyin, "");
                hintGroup.setVisibility(GONE);
                transferButton.setVisibility(VISIBLE);
                pendingAction = statusTwo;
                setLoginPreviewVisable(true);
                toLoginButton.setOnClickListener(tradeClickListener);
            }

        } else if (accountStuts == 0) {
            // Status 0 turns the button into an open-account action through openAccountListener
            // and goOpen.
            setLoginHint(R.string.open, getContext().getString(R.string.js_openAndEnjoy));
            toLoginButton.setOnClickListener(openAccountListener);
            setLoginPreviewVisable(true);
            setLayoutVisibility(View.GONE, View.VISIBLE);
        } else if (accountStuts == 1 ||
                accountStuts == 6) {
            //审核中
            setLoginHint(R.string.bbae_open_reviewing, getContext().getString(R.string.bbae_open_review_msg));
            // Statuses 1 and 6 are under review: the button is hidden behind preview unless
            // checkNeedUploadProof turns it into an upload action.
            setLoginPreviewVisable(false);
            checkNeedUploadProof();
            setLayoutVisibility(View.GONE, View.VISIBLE);

        } else if (accountStuts == 3) {

            //失败
            setLoginHint(R.string.bbae_open_resubmit, getContext().getString(R.string.bbae_open_fail) + ": " + accountManager.getUserInfo().rejectMsg);
            // Status 3 is a rejected application: the hint appends the user's rejectMsg and the
            // button starts a new submission.
            toLoginButton.setOnClickListener(openAccountListener);
            setLoginPreviewVisable(true);
            setLayoutVisibility(View.GONE, View.VISIBLE);
        } else {
            setLayoutVisibility(View.GONE, View.VISIBLE);
        }

    }

    /**
     * Errors are ignored, so the view keeps the panel chosen from cached info; a non-null result
     * is stored through the updater and the panel is recomputed from it.
     */
    public void getUserInfoUpdateUI() {
        mCompositeSubscription.add(mApiWrapper.info()
                .subscribeWith(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfo value) {
                        if (value != null) {
                            AccountManager.getUpdater().setUserInfo(value);
                            checkStatusAndShowView();
                        }
                    }
                }));
    }

    /**
     * Called from the under-review branch; when a proof file is needed it overrides that branch's
     * hidden button with an upload action.
     */
    protected void checkNeedUploadProof() {
        if (AccountManager.getIns().getUserInfo().needUploadProofFile) {
            setLoginPreviewVisable(true);
            setLoginHint(R.string.upload_idcard, getResources().getString(R.string.common_upload_proof));
            toLoginButton.setOnClickListener(uploadProofClickListener);
        }
    }


    /**
     * The first argument goes to the change-percent arrow, the second to the last-price arrow.
     */
    private void setArrowImages(int bottom, int top) {
        changeImage.setImageResource(bottom);
        lastImage.setImageResource(top);
    }


    private void setLoginHint(int btnTextResId, String hint) {
        this.toLoginButton.setText(btnTextResId);
        this.stateHint.setText(hint);
    }

    /**
     * The first value controls both asset layouts and the second the prompt panel; every caller
     * passes opposite values, so exactly one side shows.
     */
    private void setLayoutVisibility(int commonVisibility, int noticeVisibility) {
        twoLayout.setVisibility(commonVisibility);
        assetDetailLayout.setVisibility(commonVisibility);
        completeAccountLayout.setVisibility(noticeVisibility);
    }


    /**
     * The cast requires the view to have been built with a FragmentActivity; any other Activity
     * fails here with a ClassCastException.
     */
    public void goOpen() {
        UserStateContext userStateContext = UserStateContext.getInstance();
        userStateContext.openAccount((FragmentActivity) activity, null);
    }


    /********************** 下方是赋值逻辑 ************************/

    public void setDayIncomeAll(ResponseModel<StockAssets> model) {
        // A null model only refreshes the status panel; otherwise the status is re-checked before
        // the data time and figures are written.
        if (model == null) {
            checkStatusAndShowView();
            return;
        }
        checkStatusAndShowView();
        setDateTime(model);
        setPositionData(model.Data);
    }

    /**
     * A blank DataTime hides the time label; otherwise it is formatted by DateManager.parseYMDHM
     * and inserted into the localized equity-time template.
     */
    private void setDateTime(ResponseModel model) {
        if (dataTimeText == null) {
            return;
        }
        if (TextUtils.isEmpty(model.DataTime)) {
            dataTimeText.setVisibility(GONE);
        } else {
            String dataTimeStr = DateManager.getIns().parseYMDHM(model.DataTime);
            dataTimeText.setText(S.t0(activity, R.string.MyMarket_Account_Equity, R.string.arg_MyMarket_Account_Equity_time, dataTimeStr));
            dataTimeText.setVisibility(VISIBLE);
        }
    }

    /**
     * Null assets leave the previous figures on screen; the text size is set before the color and
     * the values.
     */
    private void setPositionData(StockAssets assets) {
        if (assets == null) {
            return;
        }

        adjustTextSize(assets);
        //默认颜色
        setTopAssetTextColor(assets);
        setTotalAsset(assets);

    }


    private void setTopAssetTextColor(StockAssets assets) {
        if(assets == null || assets.netAssets == null ||
            BigDecimal.ZERO.compareTo(assets.netAssets)==0) {
            setTopTextColor(mainTextColor);
        } else {
            setTopTextColor(mainTextColor);
        }
    }

    private void setTopTextColor(int color) {
        if(totalAssetText == null)return;
        totalAssetText.setNextmColor(color);
    }

    /**
     * 总资产赋值
     */
    private void setTotalAsset(StockAssets money) {
        // The total is rewritten only when the split form of netAssets differs from the current
        // text.
        if (!BigDecimalUtility.toSplitString(money.netAssets).equals(totalAssetText.getNewStri())) {
            // Null or zero net assets get a minimum size of 0, and any other value gets 20.
            totalAssetText.setMiniSize(money.netAssets == null || money.netAssets.compareTo(BigDecimal.ZERO) == 0 ? 0 : 20);
            totalAssetText.setNewStri(BBEnvHelper.decimalFormatter(money.netAssets).split().currency().getResult());
        }

        /**
         * 每日盈亏
         */
        TradeUtils.setSignAndSplit(dayIncomeText, money.dailyChange);

        /**
         * 总收益
         */
        TradeUtils.setSignAndSplit(totalIncomeText, money.accountPnl);

        /**
         * 总收益率
         */
        TradeUtils.setSignAndPercent(totalIncomePercentText, money.accountPnlPercent);

        // pricePeriod 1 and 3 each show their own tag next to the total; any other value clears
        // and hides the tag.
        int pricePeriod = money.pricePeriod;
        if (pricePeriod == 1) {
            preTagText.setText(getResources().getString(R.string.detail_plate_pq_attention));
            preTagText.setVisibility(VISIBLE);
        } else if (pricePeriod == 3) {
            preTagText.setText(getResources().getString(R.string.detail_plate_ph_attention));
            preTagText.setVisibility(VISIBLE);
        } else {

            preTagText.setText("");
            preTagText.setVisibility(GONE);
        }
        // Reapplies the shown/masked state so newly written values respect the eye toggle and an
        // empty total still shows the default text.
        refreshDataVisibility();
    }

    /**
     * Only max is applied, as the normal text size of the total.
     */
    private void setTotalTextSize(int min,int max) {
        if (totalAssetText == null) return;
        totalAssetText.setNormalSize(max);
    }

    /**
     * Net assets of 100,000,000 or more get the smaller size: 123,456,789 gives 30, while
     * 99,999,999 or null gives 48.
     */
    private void adjustTextSize(StockAssets assets) {
        if(assets == null)return;
        if(assets.netAssets != null && assets.netAssets.compareTo(new BigDecimal("100000000")) >=0) {
            setTotalTextSize(20,30);
        }else {
            setTotalTextSize(21,48);
        }
    }


    public Drawable getLastDrawable() {
        return lastImage.getDrawable();
    }

    public Drawable getChangePercentDrawable() {
        return changeImage.getDrawable();
    }

    public void setHeaderLastOnClickListener(View.OnClickListener onClickListener) {
        lastPriceLayer.setOnClickListener(onClickListener);
    }

    public void setHeaderChangeOnClickListener(View.OnClickListener onClickListener) {
        changePercentLayer.setOnClickListener(onClickListener);
    }

    /**
     * sort状态改变
     */
    public void setSortStatusdrawable(int status) {
        // 0 resets both arrows; 1 and 2 point the change-percent arrow down or up; 3 and 4 point
        // the last-price arrow down or up; each sorted case sets the other arrow to normal, and
        // unknown values leave the arrows unchanged.
        switch (status) {
            case 0:
                setArrowImages(orderNormalDrawable, orderNormalDrawable);
                break;
            case 1:
                setArrowImages(orderDownDrawable, orderNormalDrawable);
                break;
            case 2:
                setArrowImages(orderUpDrawable, orderNormalDrawable);
                break;
            case 3:
                setArrowImages(orderNormalDrawable, orderDownDrawable);
                break;
            case 4:
                setArrowImages(orderNormalDrawable, orderUpDrawable);
                break;
            default:
                break;
        }

    }

    /**
     * Shows or removes the top hint strip; setTopClick sets the click handler of the same strip.
     */
    public void setIsShowTopVaule(boolean isShow) {
        topHintLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTopClick(OnClickListener clickListener) {
        topHintLayout.setOnClickListener(clickListener);
    }

    /**
     * 刷新数据的显示
     */
    private void refreshDataVisibility() {
        // Hidden views use INVISIBLE rather than GONE, so the layout does not shift when toggling;
        // in the shown state, an empty total swaps in assetsTotalDefaultText.
        if(isShowData){
            mTvEye.setText(R.string.icon_eyes_open);
            unwatchHintText.setVisibility(INVISIBLE);

            boolean show =TextUtils.isEmpty(totalAssetText.getNewStri());
            assetsTotalDefaultText.setVisibility(show?VISIBLE:INVISIBLE);
            totalAssetText.setVisibility(show?INVISIBLE:VISIBLE);


            totalIncomePercentUnwatchText.setVisibility(INVISIBLE);
            totalIncomeUnwatchText.setVisibility(INVISIBLE);
            dayIncomeUnwatchText.setVisibility(INVISIBLE);

            dayIncomeText.setVisibility(VISIBLE);
            totalIncomeText.setVisibility(VISIBLE);
            totalIncomePercentText.setVisibility(VISIBLE);
        }else{
            mTvEye.setText(R.string.icon_eyes_close);
            unwatchHintText.setVisibility(VISIBLE);

            totalAssetText.setVisibility(INVISIBLE);
            assetsTotalDefaultText.setVisibility(INVISIBLE);


            totalIncomePercentUnwatchText.setVisibility(VISIBLE);
            totalIncomeUnwatchText.setVisibility(VISIBLE);
            dayIncomeUnwatchText.setVisibility(VISIBLE);

            dayIncomeText.setVisibility(INVISIBLE);
            totalIncomeText.setVisibility(INVISIBLE);
            totalIncomePercentText.setVisibility(INVISIBLE);
        }
    }
}
