/*
 * Main message-settings screen: it shows the push switch, the chosen message language, the
 * do-not-disturb window and one component per message category, and saves changes to the server.
 * Settings are held both in the messageSet field and by MessageSetManager. The language and time
 * sub-screens edit the manager's settings in place and then raise its update flag. onCreate shows
 * any cached settings at once and fetches fresh ones from AccountNetManager. onResume checks the
 * flag, redraws, clears the flag and sends the settings back through updateMessageSet.
 * refreshViews is the redraw path and ends in updateTypeViews, which resizes the category
 * components to match categoryList.
 */
package com.telbenex.useraccount.activity.message.set;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.AccountBaseActivity;
import com.telbenex.useraccount.component.MessageTypeComponent;
import com.telbenex.useraccount.manager.MessageSetManager;
import com.telbenex.useraccount.model.MessageSet;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.utils.AppPermission;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MessageSetActivity extends AccountBaseActivity{
    /**
     * Settings this screen renders and saves. They are taken from the manager in initData and
     * replaced by each successful load.
     */
    private MessageSet messageSet;

    private RelativeLayout languageLayout;
    private RelativeLayout timeLayout;
    private LinearLayout typeContainer;
    private ToggleButton pushToggle;
    private TextView languageContent;
    private TextView timeContent;
    /**
     * Raw list of MessageTypeComponent, kept in the same order as the views added to typeContainer
     * and matched to categoryList by index.
     */
    private List typeComponents;

    //**********************  life cycle ********************//
    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_message_set);
        initTitle();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sub-screens raise this flag after editing the shared settings. It is cleared before
        // saving, so a later resume does not save the same change again.
        if (MessageSetManager.getIns().getIsUpdateSet()) {
            refreshViews();
            MessageSetManager.getIns().setIsUpdateSet(false);
            // Saves without a spinner. A failed save here is not shown to the user, because
            // saveMessageSet reports errors only when isShowLoading is true.
            saveMessageSet(false);
        }
    }


    /***********************  private ***********************/
    private void loadMessageSet(final boolean isShowLoading){
        // With isShowLoading true, the load blocks the screen, and a failure shows the error and
        // closes the activity because there is nothing to display. With false it is a background
        // refresh, and a failure leaves the current settings on screen.
        if (isShowLoading){
            showLoading(false);
        }
        mCompositeSubscription.add(AccountNetManager.getIns().getMessageSet().subscribeWith(new Subscriber<MessageSet>(){
            @Override
            public void onNext(MessageSet messageSet) {
                // The fresh settings replace both the field and the manager's settings before
                // redrawing, so sub-screens opened later edit the new data.
                MessageSetActivity.this.messageSet = messageSet;
                MessageSetManager.getIns().updateMessageSet(messageSet);
                refreshViews();
            }

            @Override
            public void onCompleted() {
                if (isShowLoading){
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isShowLoading){
                    dissmissLoading();
                    showError(ErrorUtils.checkErrorType(e, MessageSetActivity.this));
                    MessageSetActivity.this.finish();
                }
            }
        }));
    }

    /**
     * 检测系统的通知权限是否开启
     * @return true是系统通知权限开启
     */
    private boolean areSystemNotificationsEnabled(){
        // Starts as false, so a check that throws is reported as notifications disabled.
        boolean result = false;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            result = manager.areNotificationsEnabled();
        }catch (Exception e) {
        }
        return result;
    }

    private void initData(){
        messageSet = MessageSetManager.getIns().getMessageSet();
        typeComponents = new ArrayList();

        // With cached settings the screen renders immediately and refreshes quietly. Without them
        // it waits behind a spinner, and refreshViews is not called because it would return early
        // on a null messageSet.
        if (messageSet != null){
            loadMessageSet(false);
            refreshViews();
        }else{
            loadMessageSet(true);
        }

        // The closeMultiLanguage switch from BbEnv hides the language row, so the language
        // sub-screen cannot be opened from here.
        if (BbEnv.getBbSwitch().closeMultiLanguage) {
            languageLayout.setVisibility(View.GONE);
        } else {
            languageLayout.setVisibility(View.VISIBLE);

        }
    }

    private void initListener(){
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(MessageSetActivity.this, MessageLanguageSetActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(MessageSetActivity.this, MessageTimeSetActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pushToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                if (b){
                    NotificationManagerCompat notification = NotificationManagerCompat.from(MessageSetActivity.this);
                    boolean result = notification.areNotificationsEnabled();
                    // Turning push on without notification permission requests it and snaps the
                    // toggle back off. It returns before status changes or anything is saved.
                    if(!result){
                        //申请权限
                        AppPermission.requestNotificationsPermissionIfNeeded(MessageSetActivity.this, true);
                        pushToggle.setToggleOff();
                        return;
                    }
                    // 打开推送
                    PushManager.getIns().turnOnPush();
                    // Push is turned on and status set to 1 only once notifications are reported
                    // enabled.
                    messageSet.status = 1;
                    // Checked again through the exception-guarded helper; if that reports false,
                    // the system notification settings page is opened.
                    boolean isSystemNotification = areSystemNotificationsEnabled();
                    if (!isSystemNotification) {
                        IntentUtils.openSystemNotification(MessageSetActivity.this);
                    }
                }else {
                    // 关闭推送
                    PushManager.getIns().turnOffPush();
                    messageSet.status = 0;

                }
                // Both branches redraw the category components with the new status and save
                // quietly, without a spinner.
                updateTypeViews(messageSet);
                saveMessageSet(false);
            }
        });
    }


    private void initTitle(){
        mTitleBar.setCenterTitleView(getString(R.string.user_account_message_set));
    }

    private void initView(){
        languageLayout = findViewById(R.id.account_message_set_language);
        timeLayout = findViewById(R.id.account_message_set_time);
        typeContainer = findViewById(R.id.account_message_set_type_ln);
        pushToggle = findViewById(R.id.account_message_set_push_bt);
        languageContent = findViewById(R.id.account_message_set_language_content);
        timeContent = findViewById(R.id.account_message_set_time_content);
    }

    private void saveMessageSet(boolean isShowLoading){
        if (isShowLoading){
            showLoading();
        }
        final boolean isShowLoading1 = isShowLoading;
        // Sends the current messageSet to the server. Only a successful response passes it to the
        // manager through updateMessageSet.
        AccountNetManager.getIns().updateMessageSet(messageSet).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                if (isShowLoading1){
                    dissmissLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isShowLoading1){
                    dissmissLoading();
                    showError(ErrorUtils.checkErrorType(e, MessageSetActivity.this));
                }
            }

            @Override
            public void onNext(Object o) {
                MessageSetManager.getIns().updateMessageSet(messageSet);
            }
        });
    }

    private void updateTypeViews(MessageSet messageSet){
        if (messageSet == null){
            return;
        }
        // diff counts the missing components. With 5 categories and 3 components, diff is 2, so
        // two are created and appended. With 2 categories and 4 components, diff is -2.
        int diff = messageSet.categoryList.size() - typeComponents.size();
        if (diff > 0){
            for (int i = 0; i < diff; i++){
                MessageTypeComponent component = new MessageTypeComponent(this);
                typeComponents.add(component);
                typeContainer.addView(component.getView());
            }
        }else if (diff < 0){
            // Counts i down from 0 while it stays above diff, e.g. 0 and -1 for diff -2, removing
            // the first component each time. The rest are rebound by index below.
            for (int i = 0; i > diff; i--){
                MessageTypeComponent component= (MessageTypeComponent)typeComponents.get(0);
                typeContainer.removeView(component.getView());
                typeComponents.remove(component);
            }
        }

        // After resizing, the counts match, and component i is bound to categoryList entry i.
        for (int i = 0, count = typeComponents.size(); i < count; i++){
            MessageTypeComponent component = (MessageTypeComponent)typeComponents.get(i);
            component.updateView(messageSet, messageSet.categoryList.get(i));
        }
    }

    private void refreshViews(){
        if (messageSet == null){
            return;
        }

        // Status 0 forces the toggle off. Status 1 turns it on only while system notifications are
        // allowed; otherwise, and for any other status, the toggle keeps its current state.
        if(messageSet.status == 0)
            pushToggle.setToggleOff();
        else if (NotificationManagerCompat.from(this).areNotificationsEnabled() && messageSet.status == 1){
            pushToggle.setToggleOn();
        }

        // Maps the stored code to its label, using the same five codes MessageLanguageSetActivity
        // writes. An unknown code leaves the previous text.
        switch (messageSet.language){
            case "en":
                languageContent.setText(getString(R.string.account_message_set_language_english));
                break;
            case "es":
                languageContent.setText(getString(R.string.js_supportedLanguages_simplified_Spanish));
                break;
            case "zh-CN":
                languageContent.setText(getString(R.string.account_message_set_language_cn));
                break;
            case "zh-TW":
                languageContent.setText(getString(R.string.account_message_set_language_cn_tw));
                break;
            case "ru":
                languageContent.setText(getString(R.string.js_supportedLanguages_simplified_Russia));
                break;
            default:
                break;
        }

        // avoidStatus 0 shows the off text, and 1 shows "begin-end" followed by a suffix string.
        // Other values leave the label untouched.
        if (messageSet.avoidStatus == 0){
            timeContent.setText(getString(R.string.account_message_set_time_close));
        }else if (messageSet.avoidStatus == 1){
            timeContent.setText(messageSet.getAvoidBeginTime() + "-" + messageSet.getAvoidEndTime() + " " + getString(R.string.account_message_set_time_current));
        }
        updateTypeViews(messageSet);
    }
}
