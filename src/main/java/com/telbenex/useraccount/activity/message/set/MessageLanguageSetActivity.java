/*
 * Lets the user pick which of five languages message notifications use, shown as a single check
 * mark. onCreate sets the title, binds the five check views and their rows, then marks the check
 * matching the language code on the shared settings from MessageSetManager. It then wires the
 * rows. Each row click checks only its own view, writes its code ("zh-CN", "en", "zh-TW", "es" or
 * "ru") onto that shared settings object and raises the manager's update flag. Nothing is sent to
 * the server from here; MessageSetActivity saves the settings when it resumes and sees the flag.
 */
package com.telbenex.useraccount.activity.message.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.AccountBaseActivity;
import com.telbenex.useraccount.manager.MessageSetManager;
import com.evtedex.commonlib.utils.SPUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息设置col语言设置
 */

public class MessageLanguageSetActivity extends AccountBaseActivity{
    /**
     * Check marks, one per language. Each branch of initData and each row click checks one of them
     * and clears the other four, so together they act as a radio group.
     */
    private CheckedTextView englishCheck;
    private CheckedTextView cnCheck;
    private CheckedTextView zhTwCheck;
    private CheckedTextView esCheck;
    private CheckedTextView ruCheck;
    /**
     * Tappable rows around the check marks; the click listeners are attached to these rows, not to
     * the check views themselves.
     */
    private RelativeLayout english;
    private RelativeLayout cn;
    private RelativeLayout ruLayout;
    private RelativeLayout esLayout;
    private RelativeLayout zhTwLayout;
    /********************** life cycle **********************/
    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_messae_language_set);
        initTitle();
        // initView must run before initData and initListener, because both dereference the view
        // fields it binds; reordering would throw a NullPointerException.
        initView();
        initData();
        initListener();
    }


    /********************** private **************************/
    private void setCheckMarkDrawable(int drawableId){
        // Gives all five views the same check-mark drawable so their style matches; initData calls
        // this before setting any checked state.
        englishCheck.setCheckMarkDrawable(drawableId);
        cnCheck.setCheckMarkDrawable(drawableId);
        zhTwCheck.setCheckMarkDrawable(drawableId);
        esCheck.setCheckMarkDrawable(drawableId);
        ruCheck.setCheckMarkDrawable(drawableId);
    }

    private void initData(){
        // The "isWhiteStyle" preference selects the white check-mark variant; otherwise the
        // default drawable is used.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            setCheckMarkDrawable(R.drawable.checkedview_white);
        }else {
            setCheckMarkDrawable(R.drawable.checkedview);
        }
        // getMessageSet() is dereferenced without a null check, so this screen expects the manager
        // to already hold a settings object when it opens.
        String language = MessageSetManager.getIns().getMessageSet().language;

        // Each branch checks the view for one code and clears the rest. A null or unrecognised
        // code matches no branch and leaves the checks as the layout defines them.
        if (language != null && language.equals("zh-CN")){
            cnCheck.setChecked(true);
            englishCheck.setChecked(false);
            zhTwCheck.setChecked(false);
            esCheck.setChecked(false);
            ruCheck.setChecked(false);
        }else if (language != null && language.equals("en")){
            cnCheck.setChecked(false);
            englishCheck.setChecked(true);
            zhTwCheck.setChecked(false);
            esCheck.setChecked(false);
            ruCheck.setChecked(false);
        }else if (language != null && language.equals("zh-TW")){
            cnCheck.setChecked(false);
            englishCheck.setChecked(false);
            zhTwCheck.setChecked(true);
            esCheck.setChecked(false);
            ruCheck.setChecked(false);
        }else if (language != null && language.equals("es")){
            cnCheck.setChecked(false);
            englishCheck.setChecked(false);
            zhTwCheck.setChecked(false);
            esCheck.setChecked(true);
            ruCheck.setChecked(false);
        }else if (language != null && language.equals("ru")){
            cnCheck.setChecked(false);
            englishCheck.setChecked(false);
            zhTwCheck.setChecked(false);
            esCheck.setChecked(false);
            ruCheck.setChecked(false);
            ruCheck.setChecked(true);
        }

    }

    private void initListener() {
        // Row clicks mirror initData. For example, tapping the cn row checks cnCheck, stores
        // "zh-CN" and sets the update flag, so MessageSetActivity.onResume redraws its language
        // label and saves.
        cn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cnCheck.setChecked(true);
                englishCheck.setChecked(false);
                zhTwCheck.setChecked(false);
                esCheck.setChecked(false);
                ruCheck.setChecked(false);
                // Writes into the manager's settings object in place, so the parent screen sees
                // the new code without any result being passed back from this activity.
                MessageSetManager.getIns().getMessageSet().language = "zh-CN";
                MessageSetManager.getIns().setIsUpdateSet(true);
                // The click is reported to the Sensors analytics helper only after the state has
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cnCheck.setChecked(false);
                englishCheck.setChecked(true);
                zhTwCheck.setChecked(false);
                esCheck.setChecked(false);
                ruCheck.setChecked(false);
                MessageSetManager.getIns().getMessageSet().language = "en";
                MessageSetManager.getIns().setIsUpdateSet(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        zhTwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cnCheck.setChecked(false);
                englishCheck.setChecked(false);
                zhTwCheck.setChecked(true);
                esCheck.setChecked(false);
                ruCheck.setChecked(false);
                MessageSetManager.getIns().getMessageSet().language = "zh-TW";
                MessageSetManager.getIns().setIsUpdateSet(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        esLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cnCheck.setChecked(false);
                englishCheck.setChecked(false);
                zhTwCheck.setChecked(false);
                esCheck.setChecked(true);
                ruCheck.setChecked(false);
                MessageSetManager.getIns().getMessageSet().language = "es";
                MessageSetManager.getIns().setIsUpdateSet(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ruLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cnCheck.setChecked(false);
                englishCheck.setChecked(false);
                zhTwCheck.setChecked(false);
                esCheck.setChecked(false);
                ruCheck.setChecked(true);
                MessageSetManager.getIns().getMessageSet().language = "ru";
                MessageSetManager.getIns().setIsUpdateSet(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initTitle(){
        mTitleBar.setCenterTitleView(getString(R.string.account_message_set_language_title));
    }

    private void initView(){
        // The IDs ending in _ct are bound to zhTwCheck and zhTwLayout, the row tied to "zh-TW".
        cnCheck = ((CheckedTextView)findViewById(R.id.message_language_set_cn));
        englishCheck = ((CheckedTextView)findViewById(R.id.message_language_set_english));
        zhTwCheck = ((CheckedTextView)findViewById(R.id.message_language_set_ct));

        esCheck = ((CheckedTextView)findViewById(R.id.message_language_set_es));
        ruCheck = ((CheckedTextView)findViewById(R.id.message_language_set_ru));

        cn = ((RelativeLayout)findViewById(R.id.message_language_set_rl_cn));
        english = ((RelativeLayout)findViewById(R.id.message_language_set_rl_en));
        zhTwLayout = ((RelativeLayout)findViewById(R.id.message_language_set_rl_ct));
        esLayout = ((RelativeLayout)findViewById(R.id.message_language_set_rl_es));
        ruLayout = ((RelativeLayout)findViewById(R.id.message_language_set_rl_ru));

    }
}
