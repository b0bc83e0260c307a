/*
 * Drives an account settings screen: on creation it binds views, wires row taps and preference
 * toggles, and on every resume it redraws rows from the cached user record while asking the server
 * for a fresh one. The rows it shows or hides cover email, mobile, ID card, w8Ben, COI documents,
 * the personal survey, biometrics and the password. Most rows launch other screens through
 * SchemeDispatcher with a request code, and onActivityResult maps each code to the next step:
 * verification success leads to the update flow, failure to a result page. The theme, large-text
 * and chart-style toggles persist to SPUtility and notify the BbEnv monitor. The theme change is
 * applied through the Handler built in initData, so initData must run before initToggles.
 */
package com.telbenex.useraccount.activity.set;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.fragment.TradePreferenceFragment;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.config.KLineStyleConfig;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.dynamic.DynamicStringManager;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.BBSwitchHelper;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.netstatus.NetworkInspectActivity;
import com.evtedex.commonlib.netstatus.SwitchDomainActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.tile.ListTile;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

/**
 * Description: 账户设置Activity*/
public class AccountSetActivity extends BaseNetActivity
{
    private ToggleButton styleToggle;//黑白主题切换按钮
    private ToggleButton textSizeToggle;//大字体toggle
    /**
     * Mirrors the kline chart style preference, but inverted: the stored "klineChartStyle" value
     * is the opposite of this toggle's on state.
     */
    private ToggleButton chartStyleToggle;
    private ToggleButton biometricToggle;

    private RelativeLayout themeLayout;
    private RelativeLayout textSizeLayout;
    private RelativeLayout chartStyleLayout;
    private RelativeLayout stockColorLayout;
    private RelativeLayout biometricLayout;
    private View personalMsgLayout;
    private RelativeLayout addressLayout;

    private RelativeLayout languageLayout;

    private LinearLayout settingContentLayout;
    private LinearLayout securityLayout;
    private LinearLayout accountSetLayout;
    private LinearLayout personalizedLayout;

    private ListTile editPwdTile;
    private AccountButton logoutButton;

    private ListTile editEmailTile;
    private ListTile bindEmailTile;
    private ListTile editMobileTile;
    private ListTile bindMobileTile;
    private ListTile optionLevelTile;
    private ListTile personalMsgTile;
    private ListTile w8BenTile;
    private ListTile idCardTile;
    private ListTile switchDomainTile;
    private ListTile netDiagnosisTile;
    private ListTile tradePreferenceTile;
    private ListTile coiDocumentsTile;
    private ListTile trustedContactTile;
    private ListTile thirdManagerTile;
    private ListTile destroyAccountTile;

    /**
     * Language code taken in initData; onResume compares it with the current code to detect that
     * the language changed after this screen was created.
     */
    private int languageCode;

    private boolean resumed = true;

    /**
     * COI statuses that make the COI documents row show a warning icon and become tappable; any
     * other non-null status gets a hidden icon and no tap handler.
     */
    private final List<Integer> coiStatusList = Arrays.asList(2, 3, 4);

    /**
     * Starts true and turns false once the server reports that the password is not a system one;
     * from then on refreshPwdTitle skips the request for the rest of this activity's life.
     */
    private boolean systemPwdDefault = true;
    /**
     * Asks the server whether the account still has a system-set password and retitles the
     * password row: the set-password text while it does, the edit-password text once it does not.
     * An error or a null reply leaves the current title unchanged.
     */
    private void refreshPwdTitle(){
        if(systemPwdDefault){

            easyRequest(mApiWrapper.checkSystemPwd(), (checkSystemPwd, throwable) -> {
                if(throwable != null || checkSystemPwd == null){
                    return;
                }
                if(!checkSystemPwd.isSystemPwd()){
                    systemPwdDefault = false;
                }
                editPwdTile.setTitle(getString(checkSystemPwd.isSystemPwd()? R.string.account_set_pwd : R.string.account_edit_pwd));
            });
        }
    }

    /**
     * Shows the biometric row only when BbEnv reports biometric support, and sets the toggle from
     * the AccountManager preference on each resume; the toggle's listener that writes the
     * preference back is attached in initAction.
     */
    private void refreshBiometric() {
        if (BbEnv.getIns().isHasBiometric()) {
            biometricLayout.setVisibility(View.VISIBLE);
            if (AccountManager.getIns().useBiometric()) {
                biometricToggle.setToggleOn();
            } else {
                biometricToggle.setToggleOff();
            }
        } else {
            biometricLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the ID card row from the cached user record; with no record the row is left as it is,
     * and idType 1 hides it. A long-term document whose status is neither 0 nor 1 shows the
     * long-term text without a warning. Otherwise the status chooses the text: 1 and 3 show the
     * overdue text with a warning, 2 shows the normal text plus the expiry date with no warning, 4
     * shows the expiring-soon text plus the date with a warning, and any other status shows the
     * auditing text and makes the row unclickable.
     */
    private void refreshIdCard(){
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
           return;
        }
        //序列ID  1-大陆  2-香港
        if (userInfo.idType == 1) {
            idCardTile.setVisibility(View.GONE);
            return;
        }
        //长期有效的证件
        if (userInfo.idCardStatus != 0 && userInfo.idCardStatus != 1 && userInfo.isIdCardLongTerm) {
            idCardTile.setContentCustom(idCardTile -> {
                ViewUtil.visible(idCardTile);
                idCardTile.setText(this.getResources().getString(R.string.card_ling_term));
            });
            idCardTile.setClickable(true);
            // setIdCardTailVisible(GONE) also turns the more arrow off, so showMore(true) has to
            // come after it to keep the arrow; swapping the two calls would leave the row with no
            // arrow.
            setIdCardTailVisible(View.GONE);
            idCardTile.showMore(true);
            return;
        }
        // A missing expiry date becomes an empty string. Status 2 then renders as a space, the
        // normal text and a trailing space, and status 4 as the expiring-soon text followed by a
        // single space.
        String idCardDateStr = "";
        if (!TextUtils.isEmpty(userInfo.idCardExpiredDateStr)) {
            idCardDateStr = userInfo.idCardExpiredDateStr;
        }
        String dateString;
        switch (userInfo.idCardStatus) {
            case 1:
                // Status 1 puts a leading space before the overdue text, while status 3 uses the
                // overdue text on its own; both show the warning icon.
                dateString = " " + getResources().getString(R.string.base_idCard_overdue);
                idCardTile.setContentCustom(idCardTile -> {
                    ViewUtil.setVisible(!TextUtils.isEmpty(dateString), idCardTile);
                    idCardTile.setText(dateString);
                });
                setIdCardTailVisible(View.VISIBLE);
                idCardTile.setClickable(true);
                break;
            case 2://2:正常
                dateString =  " " +getResources().getString(R.string.base_idCard_normal) + " " + idCardDateStr;
                idCardTile.setContentCustom(idCardTile -> {
                    ViewUtil.setVisible(!TextUtils.isEmpty(dateString), idCardTile);
                    idCardTile.setText(dateString);
                });
                idCardTile.setClickable(true);
                // Same ordering as the long-term case: the icon is hidden first and the arrow is
                // switched back on afterwards.
                setIdCardTailVisible(View.GONE);
                idCardTile.showMore(true);
                break;
            case 3://3:已过期
                dateString = getResources().getString(R.string.base_idCard_overdue);
                idCardTile.setClickable(true);
                idCardTile.setContentCustom(idCardTile -> {
                    ViewUtil.setVisible(!TextUtils.isEmpty(dateString), idCardTile);
                    idCardTile.setText(dateString);
                });
                setIdCardTailVisible(View.VISIBLE);
                break;
            case 4:
                dateString = getResources().getString(R.string.base_idCard_soon)  +" " + idCardDateStr;
                idCardTile.setClickable(true);
                idCardTile.setContentCustom(idCardTile -> {
                    ViewUtil.setVisible(!TextUtils.isEmpty(dateString), idCardTile);
                    idCardTile.setText(dateString);
                });
                setIdCardTailVisible(View.VISIBLE);
                break;
            default:
                // Covers status 0 and any value not listed above; clicks are disabled and neither
                // the icon nor the arrow is shown.
                idCardTile.setContentCustom(idCardTile -> {
                    ViewUtil.visible(idCardTile);
                    idCardTile.setText(getString(R.string.Auditting));
                });
                idCardTile.setClickable(false);
                setIdCardTailVisible(View.GONE);
                break;
        }

    }

    /**
     * For SPAC builds the business config is loaded first, and the third-party manager row is set
     * up only in onSmartConfigLoaded, which skips it when the public-beta flag is on. Other builds
     * set the row up immediately.
     */
    private void checkSpacConfig() {
        if (BbSwitch.isSpac(BbEnv.getBbSwitch())) {
            new BbaeBusinessConfigManager(this::onSmartConfigLoaded, mApiWrapper, mCompositeSubscription).checkBizConfig();
        } else {
            initThirdManager();
        }
    }

    /**
     * 初始化切换按钮的listenerr
     * */
    private void initToggles()
    {
        // The chart-style toggle is initialised and wired only when ViewUtil.setVisible returns
        // true for the new-style support check. Because the stored flag is inverted and defaults
        // to true, the toggle starts off, and switching it on saves false.
        if(ViewUtil.setVisible(KLineStyleConfig.isNewStyleSupported(), chartStyleLayout)){
            if( !SPUtility.getBooleanWithDefault("klineChartStyle", true)){
                chartStyleToggle.setToggleOn();
            }else {
                chartStyleToggle.setToggleOff();
            }
            chartStyleToggle.setOnToggleChanged(on -> {
                SPUtility.add2SP("klineChartStyle", !on);
            });
        }

        // On means white style; handleMessage later maps on to MODE_NIGHT_NO and off to
        // MODE_NIGHT_YES.
        if (SPUtility.getBoolean2SP("isWhiteStyle"))
        {
            styleToggle.setToggleOn();
        }else {
            styleToggle.setToggleOff();
        }
        styleToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The new state is not applied here. It is wrapped in a Message and handed to
                // mHandler to run 180 ms later, where it is persisted and the activity is
                // recreated.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putBoolean("Tog_ON", on);
                msg.setData(data);
                mHandler.sendMessageDelayed(msg, 180);

            }
        });

        //大小字体按钮, true-large , false-normal
        if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2){
            textSizeToggle.setToggleOn();
        }else {
            textSizeToggle.setToggleOff();
        }

        textSizeToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Maps the toggle to size 2 (on) or 1 (off). The base density comes from the
                // stored "normalSize" string when one exists; otherwise it is derived from the
                // display's current scaledDensity.
                int size = on ? 2 : 1;
                String valueString = SPUtility.getString2SP("normalSize", false);
                if(TextUtils.isEmpty(valueString)){
                    ViewUtil.changeTxtSize(AccountSetActivity.this,
                            ViewUtil.getNeedDensity(size, getResources().getDisplayMetrics().scaledDensity));
                }else {
                    float density = Float.parseFloat(valueString);
                    ViewUtil.changeTxtSize(AccountSetActivity.this,ViewUtil.getNeedSize(size, density));
                }
                // Walks the action bar's custom view and the content root so text already on
                // screen changes size without recreating the activity.
                ViewUtil.changeTextSize((ViewGroup) getSupportActionBar().getCustomView(),size, mContext,false);
                ViewUtil.changeTextSize((ViewGroup)((ViewGroup) AccountSetActivity.this
                        .findViewById(android.R.id.content)).getChildAt(0),size, mContext,false);

                // The size is saved and pushed into BbEnv before the monitor is notified, so the
                // user config built by ThemeCompat can pick up the new value; ViewUtil.fontSize is
                // then set to signal its observers.
                SPUtility.add2SP("textSizeStatus", size, false);
                BbEnv.getIns().setTextSize(size);
                if(BbEnv.getIns().getMonitor() != null){
                    BbEnv.getIns().getMonitor().onUserConfigChanged(ThemeCompat.buildUserConfig());
                }
                ViewUtil.fontSize.setValue(true);
            }
        });
    }

    /**
     * Wired by refreshCoiItem only while the COI status is in coiStatusList.
     */
    private void onCoiDocumentsClick(View view) {
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.COI_DOCUMENTS_UPDATE);
    }

    /**
     * Callback passed to BbaeBusinessConfigManager. It reads SmartConfig from BbEnv and shows the
     * third-party manager row unless the public-beta flag is set; a null config still shows the
     * row.
     */
    private void onSmartConfigLoaded() {
        SmartConfig smartConfig = BbEnv.getIns().getSmartConfig();
        if (smartConfig != null && smartConfig.OpenSpacPublicBeta) {
            return;
        }
        initThirdManager();
    }
    /**
     * Opens the delete-account FAQ page in a web view titled with the destroy-account text.
     */
    private void onDestroyAccountClick(View view) {
        IntentUtils.toWebView(getString(R.string.account_set_destroy_account), BbEnv.urlConfig().faqDeleteAccountUrl(), this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Shows a spinner on the password row while asking the server about the password. On error it
     * shows a popup built from the throwable. When isSystemInit is 1 the user must verify first:
     * by mobile (type 1) if the cached record has a mobile, otherwise by email (type 2), using
     * request code 10095. Success for that code in onActivityResult opens the reset-password
     * screen; any other isSystemInit value opens the change-password screen directly with 10087. A
     * missing user record triggers a real logout.
     */
    private void onChangePwdClick(View view) {
        editPwdTile.loading();
        easyRequest(ApiWrapper.getInstance().checkSystemPwd(), (checkSystemPwd, throwable) -> {
            if (throwable != null) {
                showPopErrorTips(ErrorUtils.checkErrorType(throwable, this).message);
            } else {
                if (checkSystemPwd.isSystemInit == 1) {
                    BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                    if (userInfo == null) {
                        CommonUtility.doRealLogout(this);
                        return;
                    }
                    // Example: a record whose mobile is empty gives type 2, so the verification
                    // screen uses email.
                    int type = TextUtils.isEmpty(userInfo.mobile) ? 2 : 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("i1", type);
                    bundle.putBoolean("i2", false);
                    bundle.putString("userset_verifytype", "UPDATE_PASSWORD");

                    SchemeDispatcher
                            .sendScheme(this, 10095, SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, bundle);
                } else {
                    SchemeDispatcher.sendScheme(this, 10087, SchemeDispatcher.USER_CHANGE_PWD);
                }
            }
            editPwdTile.loading(false);
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onThirdManagerClick(View view) {
        //第三方交易账户（跳原生页面）
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.THIRD_MANAGER);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTradePreferenceClick(View view) {
        TrojanActivity.withFragment(this, TradePreferenceFragment.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTrustedContactClick(View view) {
        FlutterRouteUtil.toTrustedContact(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The tile is looked up here rather than in initId, so thirdManagerTile stays null until this
     * runs; for SPAC builds that happens only after the config has loaded. The tile is made
     * visible, given its tap handler and given a zero divider margin.
     */
    private void initThirdManager() {
        thirdManagerTile = findViewById(R.id.tile_third_manager);
        ViewUtil.setVisible(true, thirdManagerTile.setOnPress(this::onThirdManagerClick));
        thirdManagerTile.setDivideMargin(0F);
    }

    /**
     * Sets the warning icon on the ID card row to the given visibility and matches the more arrow
     * to it: GONE hides the arrow, any other value shows it. Callers that want the arrow without
     * the icon call showMore(true) afterwards.
     */
    private void setIdCardTailVisible(int visible) {
        idCardTile.setTailIconCustom(view -> {
            view.setImageResource(R.drawable.warning_idcard);
            view.setVisibility(visible);
        });
        if (visible == View.GONE) {
            idCardTile.showMore(false);
        }else {
            idCardTile.showMore(true);
        }
    }

    /**
     * Wires the row taps. Rows subscribed through RxView.clicks with throttleFirst(1 second) act
     * on the first tap and drop repeats within the next second; the others use click or setOnPress
     * and report the tap to Sensors tracking. The request codes passed to sendScheme are the ones
     * onActivityResult branches on.
     */
    private void initAction() {
        editPwdTile.setOnPress(this::onChangePwdClick);
        tradePreferenceTile.setOnPress(this::onTradePreferenceClick);
        //期权等级入口
        click(R.id.tile_option_level, view -> {
            OpenOptionUtil.intent2OpenOption(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        click(R.id.tile_number_grouping_style, view -> {
            startActivity(new Intent(mContext, NumberGroupingSettingActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //修改邮箱
        click(R.id.tile_edit_email, view -> {
            //修改邮箱
            Bundle bundle = new Bundle();
            // "i1" set to 2 picks email as the verification channel, as type 2 does in
            // onChangePwdClick; request code 10092 leads to updateEmail when the result is
            // AUTH_SUCESS.
            bundle.putInt("i1", 2);
            bundle.putBoolean("i2", false);
            bundle.putString("userset_verifytype", "UPDATE_MOBILE_EMAIL_OLD");
            bundle.putString("userset_updatetype", "EMAIL");
            SchemeDispatcher
                    .sendScheme(this, 10092, SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //修改手机号
        click(R.id.tile_edit_mobile, view -> {
            Bundle bundle = new Bundle();
            // "i1" set to 1 verifies by mobile; request code 10091 leads to updateMobile when the
            // result is AUTH_SUCESS.
            bundle.putInt("i1", 1);
            bundle.putBoolean("i2", false);
            bundle.putString("userset_verifytype", "UPDATE_MOBILE_EMAIL_OLD");
            bundle.putString("userset_updatetype", "MOBILE");
            SchemeDispatcher
                    .sendScheme(this, 10091, SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //绑定邮箱
        click(R.id.tile_bind_email, view -> {
            // Request code 10089 returning RESULT_OK shows the change-success tip in
            // onActivityResult.
            UserStateContext.getInstance().bindEmail(this, new StartParameter(10089));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //绑定手机
        click(R.id.tile_bind_mobile, view -> {
            // Request code 10088 returning RESULT_OK shows the same success tip.
            UserStateContext.getInstance().bindMobile(this, new StartParameter(10088));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        RxView.clicks(findViewById(R.id.account_edithand))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Throttled like the other RxView rows; startModifyPattern itself returns
                        // without doing anything on SDK builds.
                        startModifyPattern();
                    }
                });
        RxView.clicks(findViewById(R.id.account_login_log))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {

                        Bundle bundle = new Bundle();
                        bundle.putString("hy_title", getString(R.string.useraccount_login_log));
                        // The login log page is the JMSHost base plus a fixed path, opened in the
                        // hybrid container with the login-log title.
                        bundle.putString("hy_url", DeURLConstant.JMSHost + "m/loginLog.html");
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
                    }
                });

        //登出
        click(R.id.account_logout, view -> {
            // A logged-in user confirms logout in a dialog whose confirm button logs out and
            // dismisses it. A logged-out user is sent to the guide only when the switch supports
            // visitors; otherwise the tap is only tracked.
            if(AccountManager.getIns().isLogin()){
                BBAEDialog dialog = new BBAEDialog().setMessage(AccountSetActivity.this.getString(R.string.logout_makesure))
                        .addActionButton(AccountSetActivity.this.getString(R.string.cancel))
                        .addLightActionButton(AccountSetActivity.this.getString(R.string.sure), (handler, which, button) -> {
                            UserStateContext.getInstance().logout(this, null);
                            handler.dismiss();
                        });
                dialog.show(getSupportFragmentManager());

            }else if(BbEnv.getBbSwitch().isSupportVisitor){
                UserStateContext.getInstance().guide(this, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        RxView.clicks(findViewById(R.id.account_stockcolor))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The stock-colour row opens TranslateActivity.
                        startActivity(new Intent(AccountSetActivity.this,TranslateActivity.class));
                    }
                });

        RxView.clicks(findViewById(R.id.account_langvage))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The language row opens AccountLangActivity; a change made there is
                        // caught by the language check in onResume.
                        startActivity(new Intent(AccountSetActivity.this,AccountLangActivity.class));
                    }
                });


        click(personalMsgTile, view -> {
            // Personal info and address both use request code 10096, whose RESULT_OK shows the
            // success tip.
            SchemeDispatcher.sendScheme(this, 10096, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        click(R.id.account_address, view -> {
            SchemeDispatcher.sendScheme(this, 10096, SchemeDispatcher.APP_CHANGEADDRESS);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // ID card taps open the card-update flow; in the auditing case refreshIdCard has made the
        // row unclickable.
        RxView.clicks(idCardTile)

                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        SchemeDispatcher.sendScheme(AccountSetActivity.this, SchemeDispatcher.APP_UPDATECARD);
                    }
                });
        RxView.clicks(w8BenTile)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Passes USER_SETTING as "i1" so the w8Ben update notice knows which entry
                        // opened it.
                        Map<String,Object> extraMap = new HashMap<>();
                        extraMap.put("i1", SchemeDispatcher.USER_SETTING);
                        SchemeDispatcher.sendScheme(mContext, extraMap, SchemeDispatcher.W8_BEN_UPDATE_NOTICE);
                    }
                });
        biometricToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Writes straight to AccountManager; refreshBiometric reads the same preference
                // back on each resume.
                AccountManager.getIns().setUseBiometric(on);
            }
        });
        // The network diagnosis row is always wired; the domain switch row below is shown and
        // wired only when the switch allows it.
        netDiagnosisTile.setOnPress(view -> {
            startActivity(new Intent(mContext, NetworkInspectActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (BbEnv.getBbSwitch().isSupportSwitchDomain) {
            switchDomainTile.setVisibility(View.VISIBLE);
            switchDomainTile.setOnPress(view -> {
                startActivity(new Intent(mContext, SwitchDomainActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            switchDomainTile.setVisibility(View.GONE);
        }
    }

    /* 初始化handler*/
    private void initData()
    {
        // The Handler is built with the no-argument constructor inside onCreate, so it runs on the
        // main thread. It receives the delayed theme message and saves isWhiteStyle through both
        // add2SP overloads. It then informs the monitor, sets the app-wide night mode, broadcasts
        // the theme change and recreates this activity so the new colours apply. onResume also
        // posts restartApp to it.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean isChecked = msg.getData().getBoolean("Tog_ON");
                SPUtility.add2SP("isWhiteStyle", isChecked);
                SPUtility.add2SP("isWhiteStyle", isChecked, false);
                if (BbEnv.getIns().getMonitor() != null) {
                    BbEnv.getIns().getMonitor().onUserConfigChanged(ThemeCompat.buildUserConfig());
                }
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                //发通知，更改颜色
                ThemeCompat.notifyThemeChanged();
                recreate();
            }
        };
        // Baseline for the language comparison in onResume.
        languageCode = LanguageManager.getIns().getCodeOrEN();
    }

    /* 初始化控件*/
    private void initId()
    {
        // Binds views and then hides rows whose feature is closed by a BbEnv switch flag; SDK
        // builds also lose the settings content, the security section and the logout button.
        personalMsgLayout = findViewById(R.id.account_personalmsg_layout);
        accountSetLayout = findViewById(R.id.account_account_set_lay);
        personalizedLayout = findViewById(R.id.account_personalized_lay);
        settingContentLayout = findViewById(R.id.account_setting_content_ln);
        securityLayout = findViewById(R.id.account_security_lay);
        optionLevelTile = findViewById(R.id.tile_option_level);
        idCardTile = findViewById(R.id.tile_account_idCard);
        languageLayout = findViewById(R.id.account_langvage);
        editEmailTile = findViewById(R.id.tile_edit_email);
        bindEmailTile = findViewById(R.id.tile_bind_email);
        editMobileTile = findViewById(R.id.tile_edit_mobile);
        bindMobileTile = findViewById(R.id.tile_bind_mobile);
        addressLayout = findViewById(R.id.account_address);
        personalMsgTile = findViewById(R.id.tile_account_personal_msg);
        w8BenTile = findViewById(R.id.tile_w_8_ben);
        themeLayout = findViewById(R.id.account_stle_layout);
        textSizeLayout = findViewById(R.id.account_textsize_layout);
        netDiagnosisTile = findViewById(R.id.net_diagnosis);
        switchDomainTile = findViewById(R.id.switch_domain);
        stockColorLayout = findViewById(R.id.account_stockcolor);
        logoutButton = findViewById(R.id.account_logout);

        textSizeToggle = findViewById(R.id.account_textsize_togglebutton);
        styleToggle = findViewById(R.id.account_style_togglebutton);
        chartStyleToggle = findViewById(R.id.account_chart_style_togglebutton);
        chartStyleLayout = findViewById(R.id.account_chart_style_layout);
        biometricLayout = findViewById(R.id.account_rl_biometric);
        biometricToggle = findViewById(R.id.account_biometric_toggle_button);

        trustedContactTile = findViewById(R.id.tile_account_trusted_contact);
        trustedContactTile.setOnPress(this::onTrustedContactClick);
        // coiDocumentsTile is only looked up when COI is supported and stays null otherwise; every
        // later use sits behind the same isSupportCOI check.
        if (BBSwitchHelper.isSupportCOI()) {
            coiDocumentsTile = findViewById(R.id.tile_account_coi_documents);
            ViewUtil.visible(coiDocumentsTile);
        }
        destroyAccountTile = findViewById(R.id.tile_destroy_account);
        destroyAccountTile.setOnPress(this::onDestroyAccountClick);
        editPwdTile = findViewById(R.id.tile_account_editpwd);
        editPwdTile.setDivideMargin(0F);
        tradePreferenceTile = findViewById(R.id.tile_trade_preference);
        tradePreferenceTile.setDivideMargin(0F);
        if (BbEnv.getBbSwitch().closeMultiLanguage) {
            languageLayout.setVisibility(View.GONE);
        }
        if (BbEnv.getBbSwitch().closeTheme) {
            themeLayout.setVisibility(View.GONE);
        }
        if (BbEnv.getBbSwitch().closeLargeText) {
            textSizeLayout.setVisibility(View.GONE);
        }
        if (BbEnv.getBbSwitch().closeStockColor) {
            stockColorLayout.setVisibility(View.GONE);
        }

        if (BbEnv.getBbSwitch().isSdk()) {
            settingContentLayout.setVisibility(View.GONE);
            securityLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }


        // Lets the ID card row's content text shrink from 13 down to 8 to fit its width.
        idCardTile.setContentCustom(idCardTile -> {
            AutofitHelper.create(idCardTile)
                    .setMaxTextSize(13F)
                    .setMinTextSize(8F);
        });
        // Runs after the switch-flag hiding above, so switch type 2 can still hide the
        // stock-colour row, and other types cannot re-show it when closeStockColor is set.
        refreshVersionInfo();
    }

    //初始化actionbar
    private void initTitle()
    {
        mTitleBar.setCenterTitleView(getString(R.string.account_setting));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called only from initId, so the login-dependent visibility reflects the login state at
     * creation. ToB apps hide the bottom view and show "version" plus the version name only to
     * logged-in users; other apps show the bottom view and hide the version text.
     */
    private void refreshVersionInfo() {
        View bottomView = findViewById(R.id.bottomview);
        TextView versionTv = findViewById(R.id.versionname);
        // Switch type 2 hides the stock-colour row; any other type shows it unless closeStockColor is set.
        if (BbEnv.getBbSwitch().type == 2) {
            findViewById(R.id.account_stockcolor).setVisibility(View.GONE);
        } else if (!BbEnv.getBbSwitch().closeStockColor) {
            findViewById(R.id.account_stockcolor).setVisibility(View.VISIBLE);
        }

        if(BbEnv.getBbSwitch().isTobApp()){
            versionTv.setText(getString(R.string.account_version) +" "+BbEnv.getIns().getVersionName());
            bottomView.setVisibility(View.GONE);
            if(AccountManager.getIns().isLogin()){
                versionTv.setVisibility(View.VISIBLE);
            }else {
                versionTv.setVisibility(View.GONE);
            }
        }else {
            bottomView.setVisibility(View.VISIBLE);
            versionTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when COI is unsupported. A null coiStatus hides the row; otherwise the
     * description shows at 13 sp when it is not blank. Statuses in coiStatusList get a visible
     * warning icon and a tap handler. Others get an INVISIBLE icon, which keeps its space, have
     * the tap handler removed and are switched to style 1.
     */
    private void refreshCoiItem() {
        if (!BBSwitchHelper.isSupportCOI()) return ;
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        ViewUtil.setGone(userInfo.coiStatus == null, coiDocumentsTile);
        if (userInfo.coiStatus == null) return ;
        coiDocumentsTile.setContentCustom(tv -> {
            ViewUtil.setVisible(StringUtil.isNotBlank(userInfo.coiDesc), tv);
            tv.setText(userInfo.coiDesc);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        });
        if (coiStatusList.contains(userInfo.coiStatus)) {
            coiDocumentsTile.setTailIconCustom(v -> {
                v.setImageResource(R.drawable.warning_idcard);
                v.setVisibility(View.VISIBLE);
            });
            coiDocumentsTile.setOnPress(this::onCoiDocumentsClick);
        } else {
            coiDocumentsTile.setTailIconCustom(v -> {
                v.setVisibility(View.INVISIBLE);
            });
            coiDocumentsTile.setOnPress(null);
            coiDocumentsTile.setStyle(1);
        }
    }

    /**
     * A verified, non-empty email shows the edit row with the address and hides the bind row;
     * otherwise the bind row is shown. With no record both rows keep their current state.
     */
    private void refreshEmail() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) return;
        if (userInfo.isEmailVerified() && !TextUtils.isEmpty(userInfo.email)) {
            editEmailTile.setContentCustom(tv -> {
                ViewUtil.visible(tv);
                tv.setText(userInfo.email);
            });
            editEmailTile.setVisibility(View.VISIBLE);
            bindEmailTile.setVisibility(View.GONE);
        } else {
            editEmailTile.setVisibility(View.GONE);
            bindEmailTile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every resume with the cached record and again when fetchUserInfo delivers, so the
     * screen first shows cached data and then updates. With no record the account sections are
     * hidden and the logout button reads as a login button; a later pass with a record restores
     * the logout label.
     */
    private void refreshUserInfoViews() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            accountSetLayout.setVisibility(View.GONE);
            personalMsgLayout.setVisibility(View.GONE);
            w8BenTile.setVisibility(View.GONE);
            securityLayout.setVisibility(View.GONE);
            logoutButton.setButtonText(getString(R.string.js_immediatelyLogin));
            return;
        }


        // The account-set section and the trusted contact row are both tied to whether the account
        // is opened.
        ViewUtil.setVisible(userInfo.isAccountOpened(),accountSetLayout, trustedContactTile);

        personalMsgLayout.setVisibility(View.VISIBLE);
        securityLayout.setVisibility(BbEnv.getBbSwitch().isSdk() ? View.GONE : View.VISIBLE);

        // Account status 2 or 4 shows and fills the address, personal message and ID card rows;
        // any other status hides all three.
        if (userInfo.accountStatus == 2 || userInfo.accountStatus == 4)
        {
            addressLayout.setVisibility(View.VISIBLE);
            personalMsgTile.setVisibility(View.VISIBLE);
            idCardTile.setVisibility(View.VISIBLE);
            refreshIdCard();
            refreshPersonalMsg();
        }
        else
        {
            idCardTile.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            personalMsgTile.setVisibility(View.GONE);
        }


        // This method only ever makes the option level row visible; it never hides it for users
        // who are not option users.
        if (UserInfoUtil.isOptionUser(userInfo)) {
            optionLevelTile.setVisibility(View.VISIBLE);
            optionLevelTile.showMore(true);
        }
        refreshMobile();
        refreshEmail();
        if (BBSwitchHelper.isSupportCOI()) {
            refreshCoiItem();
        }
        // The w8Ben row is shown only when needRemind is true. Status 2 shows one time text and
        // any other status shows the expired text, always with the warning icon.
        if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().w8Info != null && AccountManager.getIns().getUserInfo().w8Info.needRemind()) {
            w8BenTile.setVisibility(View.VISIBLE);
            w8BenTile.setTitle(getResources().getString(R.string.w_8_ben_title));
            w8BenTile.showMore(true);
            w8BenTile.setClickable(true);
            w8BenTile.setContentCustom((TextView idCardTile)-> {
                ViewUtil.visible(idCardTile);
                if (AccountManager.getIns().getUserInfo().w8Info.status == 2) {
                    idCardTile.setText(this.getResources().getString(R.string.w_8_ben_time));
                } else {
                    idCardTile.setText(this.getResources().getString(R.string.w_8_ben_time_expired));
                }
            });
            w8BenTile.setTailIconCustom(v -> {
                ViewUtil.visible(v);
                v.setImageResource(R.drawable.warning_idcard);
            });
        } else {
            w8BenTile.setVisibility(View.GONE);
        }

        // Resets the label the null-record branch may have replaced.
        logoutButton.setButtonText(getString(R.string.account_logout));
    }
    /**
     * 刷新个性化讯息状态
     */
    private void refreshPersonalMsg(){
        // surveyStatus 2 shows the outdated-message text with a warning icon; any other value
        // hides both the text and the icon.
        if(AccountManager.getIns().getUserInfo() == null){
            return;
        }
        //0:正常；2:待完善
        if(AccountManager.getIns().getUserInfo().surveyStatus == 2){
            personalMsgTile.setContentCustom(idCardTile -> {
                ViewUtil.visible(idCardTile);
                idCardTile.setText(this.getResources().getString(R.string.account_setting_personalmsg_old));
            });
            personalMsgTile.setTailIconCustom(view -> {
                ViewUtil.visible(view);
                view.setImageResource(R.drawable.warning_idcard);
            });
        }else{
            personalMsgTile.setTailIconCustom(idCardTile -> {
                ViewUtil.gone(idCardTile);
            });
            personalMsgTile.setContentCustom((TextView idCardTile) -> {
                ViewUtil.gone(idCardTile);
            });
        }
    }

    /**
     * No record or an empty mobile shows the bind row. Otherwise the edit row shows the area
     * code's show text, a space and the number: show "+1" with mobile "5550100" gives "+1
     * 5550100", and without an area code only the number appears.
     */
    private void refreshMobile() {
        BaseUserInfo user = AccountManager.getIns().getUserInfo();
        if (user == null || TextUtils.isEmpty(user.mobile)) {
            editMobileTile.setVisibility(View.GONE);
            bindMobileTile.setVisibility(View.VISIBLE);
        } else {
            StringBuilder builder = new StringBuilder();
            if (user.areaCode != null && user.areaCode.show != null) {
                builder.append(user.areaCode.show);
                builder.append(" ");
            }
            builder.append(user.mobile);
            editMobileTile.setContentCustom(TV -> {
                ViewUtil.visible(TV);
                TV.setText(builder.toString());
            });
            editMobileTile.setVisibility(View.VISIBLE);
            bindMobileTile.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the user info. A non-null result is stored in AccountManager before the redraw so
     * that the refresh methods read it; errors are ignored, leaving the cached view in place. The
     * subscription is added to mCompositeSubscription.
     */
    private void fetchUserInfo() {
        mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //请求出错
            }

            @Override
            public void onNext(UserInfo userInfo) {
                if (userInfo != null) {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                }
                refreshUserInfoViews();
            }
        }));
    }

    /**
     * Does nothing on SDK builds. The stored gesture has its commas removed before being passed as
     * the current pattern; for example "1,4,7" becomes the characters 1, 4 and 7. The lock screen
     * is opened with request code 1201.
     */
    private void startModifyPattern() {
        if (BbEnv.getBbSwitch().isSdk()) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("lockType", "group.pals.android.lib.ui.lockpattern.LockPatternActivity.modify_pattern");
        data.putString("realName", getRealName());
        data.putCharArray("group.pals.android.lib.ui.lockpattern.LockPatternActivity.modify.pattern", SPUtility.getGesture().replace(",", "").toCharArray());
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.LOCK_PATTERN, data, 0, 1201, null);
    }

    /**
     * 需要刷新
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 33 from any request redraws the user rows and skips the request-code
        // handling below.
        if (resultCode == 33)
        {
            refreshUserInfoViews();
            return;
        }
        if (requestCode == 10091) {
            if (resultCode == AuthResultCode.AUTH_SUCESS) {
                UserStateContext.getInstance().updateMobile(this, new StartParameter(10088));
            } else if (resultCode == AuthResultCode.AUTH_FAIL) {
                startAuthFailActivity();
            }
        } else if (requestCode == 10092) {
            if (resultCode == AuthResultCode.AUTH_SUCESS) {
                UserStateContext.getInstance().updateEmail(this, new StartParameter(10088));
            } else if (resultCode == AuthResultCode.AUTH_FAIL) {
                startAuthFailActivity();
            }
        } else if (requestCode == 10095) {
            if (resultCode == AuthResultCode.AUTH_SUCESS) {
                //修改密码
                Bundle bb = new Bundle();
                // After verification succeeds, opens the reset-password screen titled with the
                // set-password text, using request code 10087.
                bb.putString("i1", getResources().getString(R.string.account_set_pwd));
                bb.putBoolean("i3", true);
                bb.putBoolean("i4", false);
                SchemeDispatcher
                        .sendScheme(this, 10087, SchemeDispatcher.USER_CHANGE_RESET_PWD,
                                bb);
            } else if (resultCode == AuthResultCode.AUTH_FAIL) {
                startAuthFailActivity();
            }
        } else if (requestCode == 10088
                || requestCode == 10089
                || requestCode == 10096) {
            if (resultCode == RESULT_OK) {
                // Shows the change-success tip in colour SC9 only for RESULT_OK.
                showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
            }
        }
    }

    /**
     * create
     * */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initData builds mHandler before initToggles can post to it, and initId
        // binds the fields that initToggles and initAction use. checkSpacConfig runs last because
        // it may load config asynchronously.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        initTitle();
        initData();
        initId();
        initToggles();
        initAction();

        checkSpacConfig();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPwdTitle();
        // fetchUserInfo is asynchronous, so the refreshUserInfoViews call that follows draws from
        // the cached record straight away.
        fetchUserInfo();
        refreshUserInfoViews();
        refreshBiometric();
        resumed = true;
        // A language that differs from the one captured at creation makes the monitor rebuild its
        // user config and forces the dynamic strings to reload. restartApp is posted to the
        // handler, so it runs after onResume returns.
        if(languageCode != LanguageManager.getIns().getCodeOrEN()){
            //语言更新后重新请求到动态
            if (BbEnv.getIns().getMonitor() != null) {
                BbEnv.getIns().getMonitor().onUserConfigChanged(ThemeCompat.buildUserConfig());
            }
            DynamicStringManager.getInstance().forceUpdate();
            mHandler.post(this::restartApp);

        }
    }

    /**
     * Shows the common result page for a failed verification. The configured builder is passed as
     * the "i1" extra, and the page's button is bound to a ClosePageModel; it is started with
     * request code 10090.
     */
    public void startAuthFailActivity() {
        Intent intent = new Intent(mContext, CommonResultActivity.class);
        CommonResultActivity.CommonResultBuild builder = new CommonResultActivity.CommonResultBuild();
        builder.setBtnText(getString(R.string.i_know)).setHeadLeftXLogo(true)
                .setTipsOne(getString(R.string.userset_auth_fail))
                .setTipsTwo(getString(R.string.userset_contract_cs))
                .setImageSrc(R.drawable.icon_auth_fail)
                .setTitle(getString(R.string.title_idcard))
                .setBottonClickListener(new ClosePageModel());
        intent.putExtra("i1", builder);
        startActivityForResult(intent, 10090);
    }
}
