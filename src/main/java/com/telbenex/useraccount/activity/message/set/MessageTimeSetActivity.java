/*
 * Edits the do-not-disturb settings on the shared message settings in MessageSetManager, using an
 * on/off toggle for avoidStatus and a two-wheel picker for the begin and end times. Both controls
 * write straight into the manager's settings and raise its update flag, leaving the server save to
 * MessageSetActivity when it resumes. The picker is built on the first tap of the time row and
 * then reused. Both of its wheels are filled from the messageAvoidTime string array.
 */
package com.telbenex.useraccount.activity.message.set;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.AccountBaseActivity;
import com.telbenex.useraccount.manager.MessageSetManager;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 消息设置-免打扰子页面
 */

public class MessageTimeSetActivity extends AccountBaseActivity {
    private ToggleButton avoidToggle;
    private TextView timeContent;
    private RelativeLayout timeLayout;
    /**
     * Built lazily on the first tap of the time row and reused on every later tap.
     */
    private OptionsPickerView pickerView;

    /************************** life cycle ********************************/
    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_message_time_set);
        initView();
        initTitle();
        initData();
        initListener();
    }

    /************************** private ******************************/
    private List getAvoidTimeOptions(){
        // Arrays.asList gives a fixed-size list backed by the resource array; wheel positions
        // index directly into it.
        String[] times = getResources().getStringArray(R.array.messageAvoidTime);
        List timeList = Arrays.asList(times);
        return timeList;
    }


    private void initData(){
        // avoidStatus 1 turns the toggle on and 0 turns it off; other values leave it as the
        // layout set it.
        if (MessageSetManager.getIns().getMessageSet().avoidStatus == 1){
            avoidToggle.setToggleOn();
        }else if (MessageSetManager.getIns().getMessageSet().avoidStatus == 0){
            avoidToggle.setToggleOff();
        }

        String beginTime = MessageSetManager.getIns().getMessageSet().getAvoidBeginTime();

        String endTime = MessageSetManager.getIns().getMessageSet().getAvoidEndTime();
        // The label is filled only when both times are present, so a half-set window keeps the
        // layout's default text.
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
            timeContent.setText(beginTime + "-" + endTime + " " + getString(R.string.account_message_set_time_current));
        }
    }

    private void initListener(){
        avoidToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b){
                // Maps the toggle to avoidStatus 1 or 0 and raises the update flag so
                // MessageSetActivity saves on return; nothing is sent from here.
                if (b){
                    MessageSetManager.getIns().getMessageSet().avoidStatus = 1;
                }else {
                    MessageSetManager.getIns().getMessageSet().avoidStatus = 0;
                }
                MessageSetManager.getIns().setIsUpdateSet(true);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A fresh list is read on every tap, but the select callback keeps the one from
                // the first tap. Both come from the same resource, so their indexes agree.
                final List avoidTimeOptions = getAvoidTimeOptions();
                if (pickerView == null){
                    pickerView = new OptionsPickerView.Builder(MessageTimeSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 is the first wheel's index (begin time) and options2 the
                            // second's (end time). For example, indexes 1 and 3 store elements 1
                            // and 3 of the list.
                            String beginTime = (String)avoidTimeOptions.get(options1);
                            String endTime = (String)avoidTimeOptions.get(options2);
                            MessageSetManager.getIns().getMessageSet().setAvoidBeginTime(beginTime);
                            MessageSetManager.getIns().getMessageSet().setAvoidEndTime(endTime);
                            MessageSetManager.getIns().setIsUpdateSet(true);
                            timeContent.setText(MessageSetManager.getIns().getMessageSet().getAvoidBeginTime() + "-" +
                                    MessageSetManager.getIns().getMessageSet().getAvoidEndTime() + " " +
                                    getString(R.string.account_message_set_time_current));
                        }
                    }).setLayoutRes(R.layout.message_set_time_avoid_layout, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom layout supplies its own cancel and confirm buttons, so
                            // their handlers are wired here.
                            TextView cancel = v.findViewById(R.id.message_set_time_avoid_cancel);
                            TextView confirm = v.findViewById(R.id.message_set_time_avoid_ok);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Cancel dismisses without calling returnData, so no time is
                                    // stored.
                                    pickerView.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // returnData passes the current wheel indexes to
                                    // onOptionsSelect above. It runs before dismiss, so the choice
                                    // is stored as the picker closes.
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }).setOutSideCancelable(false)
                            .build();

                    // Both wheels get the same list and there is no third wheel. The wheels are
                    // not linked, so the end time may sit before the begin time in the list.
                    pickerView.setNPicker(avoidTimeOptions, avoidTimeOptions, null);
                }

                pickerView.show();
                String beginTime = MessageSetManager.getIns().getMessageSet().getAvoidBeginTime();
                String endTime = MessageSetManager.getIns().getMessageSet().getAvoidEndTime();
                // Preselects the stored times only when both are non-empty and found in the list;
                // otherwise the wheels stay where they were.
                if (!TextUtils.isEmpty(beginTime) && avoidTimeOptions.indexOf(beginTime) >= 0 && !TextUtils.isEmpty(endTime) && avoidTimeOptions.indexOf(endTime) >= 0){
                    pickerView.setSelectOptions(avoidTimeOptions.indexOf(beginTime), avoidTimeOptions.indexOf(endTime));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTitle(){
        mTitleBar.setCenterTitleView(getString(R.string.account_message_set_time));
    }

    private void initView(){
        timeLayout = findViewById(R.id.account_message_set_time_time);
        avoidToggle = findViewById(R.id.account_message_set_time_bt);
        timeContent = findViewById(R.id.account_message_set_time_time_content);
    }
}
