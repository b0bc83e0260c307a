/*
 * Shows and edits the notification settings of one message category, picked by the "categoryId"
 * intent extra from the message set held by MessageSetManager. onCreate finds the views, loads the
 * category and then installs the listeners. initView must run first because initData and
 * initListener use the views it finds. A master toggle writes setting.status as 1 or 0, each
 * channel checkbox writes its own boolean into setting, and every change also sets the manager's
 * update flag. refreshViews redraws the checkboxes and row styles from setting, detaching the
 * checkbox listeners while it does so.
 */
package com.telbenex.useraccount.activity.message.set;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.AccountBaseActivity;
import com.telbenex.useraccount.manager.MessageSetManager;
import com.telbenex.useraccount.model.MessageSet;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.span.LinkSpanString;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 描述:对某个消息类型的设置页
 */

public class MessageTypeSetActivity extends AccountBaseActivity {
    /**
     * Obtained from MessageSetManager in initData. Its status and bindWeChat values decide whether
     * the push and WeChat rows can be active in refreshViews.
     */
    private MessageSet messageSet;
    /**
     * The category being edited. The toggle and checkbox listeners change its setting fields in
     * place.
     */
    private MessageSet.MessageType messageType;
    /***   消息类型标题   ***/
    TextView smsLabel, pushLabel, emailLabel,wechatLabel;
    /***   消息类型描述   ***/
    TextView smsDesc, pushDesc, emailDesc,wechatDesc;
    private CheckBox smsCheckBox;
    private CheckBox pushCheckBox;
    private CheckBox emailCheckBox;
    private CheckBox wechatCheckBox;
    private TextView descView;
    private LinearLayout smsLayout,pushLayout,emailLayout,contentLayout,wechatLayout;
    /**
     * Visible only while the WeChat row is inactive and bindWeChat is not 1. Its text is the tip
     * string followed by weChatOfficialAccount.
     */
    private TextView wechatInfo;
    private ToggleButton toggleButton;
    private TextView typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type_set);
        initTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * Finishes the activity when the manager has no message set or no category matches the id. A
     * missing extra searches for id 0. Otherwise it fills in the description and name, sets the
     * toggle, hides each channel row the category does not offer (its sms, email, push or weChat
     * flag is false), and draws the checkboxes through refreshViews.
     */
    private void initData() {
        messageSet = MessageSetManager.getIns().getMessageSet();
        if (messageSet == null) {
            finish();
            return;
        }
        int categoryId = getIntent().getIntExtra("categoryId", 0);
        messageType = findMessageType(categoryId, messageSet);
        if (messageType == null) {
            finish();
            return;
        }
        descView.setText(TextUtils.isEmpty(messageType.desc) ? "" : messageType.desc);
        // Only status 0 or 1 moves the toggle. Any other value leaves the toggle as the layout set
        // it, and refreshViews treats that value as off.
        if (messageType.setting.status == 0) {
            toggleButton.setToggleOff();
        } else if (messageType.setting.status == 1) {
            toggleButton.setToggleOn();
        }
        typeName.setText(messageType.name);
        smsLayout.setVisibility(messageType.sms ? View.VISIBLE : View.GONE);
        emailLayout.setVisibility(messageType.email ? View.VISIBLE : View.GONE);
        pushLayout.setVisibility(messageType.push ? View.VISIBLE : View.GONE);
        wechatLayout.setVisibility(messageType.weChat ? View.VISIBLE :View.GONE);
        refreshViews();
    }


    private void initListener() {
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    messageType.setting.status = 1;
                } else {
                    messageType.setting.status = 0;
                }
                // The new status is written into the category's setting and the manager's update
                // flag is set before the rows are redrawn for the new state.
                MessageSetManager.getIns().setIsUpdateSet(true);
                refreshViews();
            }
        });

        // Turning SMS off takes effect at once. Turning it on needs consent: the row opens a
        // dialog with the SMS text and a privacy-policy link, and only the opt-in button checks
        // the box. The listener from bindCheckListeners then writes setting.sms.
        smsLayout.setOnClickListener(v -> {
            if (smsCheckBox.isChecked()) {
                smsCheckBox.setChecked(false);
            } else {
                LinkSpanString privacyPolicyStr = new LinkSpanString()
                        .defaultColor(MessageTypeSetActivity.this)
                        .setText(getString(R.string.js_loignOrRegisterPrivacy_param_1))
                        .setOnClickListener(v1 -> {
                            IntentUtils.toWebView(mContext.getString(R.string.common_privacy_policy), BbEnv.urlConfig().privacyPolicyUrl(), mContext);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                        });
                CharSequence content = S.t0(MessageTypeSetActivity.this, R.string.SMS_content, R.string.arg_SMS_content_privacyPolicy, privacyPolicyStr.create());
                new BBAEDialog().setMessage(content)
                        .setMessageStyle(view -> {
                            privacyPolicyStr.linkable(view);
                            view.setGravity(Gravity.START);
                        })
                        .addActionButton(getString(R.string.SMS_not_now))
                        .addLightActionButton(getString(R.string.SMS_opt_in), (dialog, which, v1) -> {
                            smsCheckBox.setChecked(true);
                            dialog.dismiss();
                        })
                        .show(getSupportFragmentManager());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Bound last here, but refreshViews already removed and rebound these listeners during
        // initData, so this call replaces the same listeners.
        bindCheckListeners();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.user_account_message_set));
    }

    private void initView() {
        toggleButton = findViewById(R.id.account_message_set_type_bt);
        descView = findViewById(R.id.message_type_set_tv_desc);
        emailCheckBox = findViewById(R.id.message_type_set_checkbox_email);
        smsCheckBox = findViewById(R.id.message_type_set_checkbox_message);
        pushCheckBox = findViewById(R.id.message_type_set_checkbox_push);
        typeName = findViewById(R.id.message_set_type_name);
        smsLayout = findViewById(R.id.message_type_set_ln_message);
        pushLayout = findViewById(R.id.message_type_set_ln_push);
        emailLayout = findViewById(R.id.message_type_set_ln_email);
        smsLabel = findViewById(R.id.message_type_set_tv_message);
        // 推送通知文本
        pushLabel = findViewById(R.id.message_type_set_tv_push);
        // 邮件通知文本
        emailLabel = findViewById(R.id.message_type_set_tv_email);
        //邮箱标签描述文本
        emailDesc = findViewById(R.id.message_type_set_tv_text_email);
        //消息标签描述文本
        smsDesc = findViewById(R.id.message_type_set_tv_text_message);
        //推送标签描述文本
        pushDesc = findViewById(R.id.message_type_set_tv_text_push);
        //内容布局文件
        contentLayout = findViewById(R.id.message_type_set_ln_content);
        //我的 - 设置 - 消息 - 消息中心 微信
        wechatCheckBox = findViewById(R.id.message_type_set_checkbox_wechat);
        wechatLayout = findViewById(R.id.message_type_set_ln_wechat);
        wechatLabel = findViewById(R.id.message_type_set_tv_wechat);
        wechatDesc = findViewById(R.id.message_type_set_tv_text_wechat);
        //未绑定微信时显示提示
        wechatInfo = findViewById(R.id.message_type_set_tv_wechat_info);
        // All four channel labels use the typeface from TypeFaceManager.
        smsLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
        pushLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
        emailLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
        wechatLabel.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }

    /**
     * Each channel checkbox copies its checked state into the matching setting field and sets the
     * manager's update flag. refreshViews detaches these listeners and calls this method again, so
     * a new channel has to be added both here and in refreshViews.
     */
    private void bindCheckListeners() {
        smsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            messageType.setting.sms = isChecked;
            MessageSetManager.getIns().setIsUpdateSet(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        pushCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            messageType.setting.push = isChecked;
            MessageSetManager.getIns().setIsUpdateSet(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        emailCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            messageType.setting.email = isChecked;
            MessageSetManager.getIns().setIsUpdateSet(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        wechatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            messageType.setting.weChat = isChecked;
            MessageSetManager.getIns().setIsUpdateSet(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    /**
     * Linear search that returns the first category whose categoryId matches. It returns null when
     * none match, including when the list is empty.
     */
    private MessageSet.MessageType findMessageType(int categoryId, MessageSet messageSet) {
        for (MessageSet.MessageType messageType : messageSet.categoryList) {
            if (messageType.categoryId == categoryId) {
                return messageType;
            }
        }
        return null;
    }

    //开关状态改变时，刷新界面
    private void refreshViews() {
        // Only status 1 counts as on.
        boolean isOn = messageType.setting.status == 1;
        //此处，只有开启 总开关，
        //才能回显是否选中复选框
        smsCheckBox.setOnCheckedChangeListener(null);
        pushCheckBox.setOnCheckedChangeListener(null);
        emailCheckBox.setOnCheckedChangeListener(null);
        wechatCheckBox.setOnCheckedChangeListener(null);
        // The listeners are detached above so that these setChecked calls do not write back. With
        // the toggle off, setChecked(false) would otherwise overwrite the stored sms, push, email
        // and weChat choices with false and set the update flag. Turning the toggle on again could
        // then not restore those choices.
        if (isOn) {
            emailCheckBox.setChecked(messageType.setting.email);
            pushCheckBox.setChecked(messageType.setting.push);
            smsCheckBox.setChecked(messageType.setting.sms);
            wechatCheckBox.setChecked(messageType.setting.weChat);
        } else {
            emailCheckBox.setChecked(false);
            pushCheckBox.setChecked(false);
            smsCheckBox.setChecked(false);
            wechatCheckBox.setChecked(false);
        }
        // Rebinding after the redraw makes later taps write to setting again. Below, SMS and email
        // follow the toggle alone. Push also needs messageSet.status 1, and WeChat needs
        // messageSet.bindWeChat 1. For example, toggle on with bindWeChat 0 leaves the WeChat row
        // disabled with the tip shown, while its box still shows the stored value.
        bindCheckListeners();

        // 消息通知
        applyItemStyle(R.color.message_set_sms_color,false, isOn, smsLabel, smsDesc, smsCheckBox, smsLayout);
        // 邮箱通知
        applyItemStyle(R.color.message_set_email_color,false, isOn, emailLabel, emailDesc, emailCheckBox, emailLayout);
        // 推送通知
        applyItemStyle(R.color.message_set_push_color,false, isOn && messageSet.status == 1, pushLabel, pushDesc, pushCheckBox, pushLayout);
        // 微信
        applyItemStyle(R.color.message_set_wechat_color,true, isOn && messageSet.bindWeChat == 1, wechatLabel, wechatDesc, wechatCheckBox, wechatLayout);
    }

    /**
     * Styles one channel row as active or inactive. Colours and drawables come from the white or
     * dark variant chosen by isThemeWhite. The label gets the row's own colorId only when active,
     * and the checkbox and row are enabled only when active. isWeChat adds handling of the
     * wechatInfo hint.
     */
    private void applyItemStyle(int colorId,boolean isWeChat,boolean isOn, TextView label, TextView desc, CheckBox checkBox, View layout) {
        if (isOn) {
            if (isThemeWhite) {
                desc.setTextColor(ContextCompat.getColor(this, R.color.SC4));
                checkBox.setBackgroundResource(R.drawable.checkedview_new_white);
            } else {
                desc.setTextColor(ContextCompat.getColor(this, R.color.SC1));
                checkBox.setBackgroundResource(R.drawable.checkedview_new);
            }
            label.setTextColor(ContextCompat.getColor(this, colorId));
            if(isWeChat) {
                wechatInfo.setVisibility(View.GONE);
            }
            checkBox.setEnabled(true);
            layout.setEnabled(true);
        } else {
            if (isThemeWhite) {
                desc.setTextColor(ContextCompat.getColor(this, R.color.SC6));
                label.setTextColor(ContextCompat.getColor(this, R.color.SC6));
                checkBox.setBackgroundResource(R.drawable.radio_button_default_cant_press_white);
            } else {
                desc.setTextColor(ContextCompat.getColor(this, R.color.SC3));
                label.setTextColor(ContextCompat.getColor(this, R.color.SC3));
                checkBox.setBackgroundResource(R.drawable.radio_button_default_cant_press_black);
            }
            checkBox.setEnabled(false);
            layout.setEnabled(false);
            // The hint appears only when the row is inactive and WeChat is unbound. When the row
            // is inactive only because of the master toggle, the hint is hidden.
            if(isWeChat) {
                if(messageSet.bindWeChat != 1){
                    wechatInfo.setVisibility(View.VISIBLE);
                    wechatInfo.setText(R.string.message_set_wechat_tip);
                    wechatInfo.append(messageSet.weChatOfficialAccount);
                }else{
                    wechatInfo.setVisibility(View.GONE);
                }
            }
        }
    }
}
