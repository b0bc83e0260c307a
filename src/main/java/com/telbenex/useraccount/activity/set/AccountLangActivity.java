/*
 * Lets the user pick one of five app languages, each identified by a code from 1 to 5;
 * updateCheckedState keeps the check marks mutually exclusive. onCreate finds the views, installs
 * throttled click handlers, sets the title and marks the current language. If MessageSetManager
 * has no message set yet, one is fetched so that a language change can be copied into it. A change
 * applies the language through ViewUtil, may upload the message set with the server form of the
 * language, and posts a tag-16 event on RxBus.
 */
package com.telbenex.useraccount.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.manager.MessageSetManager;
import com.telbenex.useraccount.model.MessageSet;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 描述:
 * 语言切换
 */

public class AccountLangActivity extends BaseActivity {
    private CheckedTextView enCheck, cnCheck, cnTwCheck, esCheck, ruCheck;
    private RelativeLayout cnTwLayout;

    //获取消息设置用于回显
    private void loadMessageSet() {
        // Fetches the message set from the network, and onNext stores it in the manager. Errors
        // and completion do nothing, so a failed fetch leaves the manager without a set and
        // switchLanguage then skips the upload.
        mCompositeSubscription.add(AccountNetManager.getIns().getMessageSet().subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleMessageSet((MessageSet) o);
            }
        }));
    }

    private void handleMessageSet(MessageSet messageSet) {
        MessageSetManager.getIns().updateMessageSet(messageSet);
    }

    private void setCheckMarkDrawables(int resId) {
        enCheck.setCheckMarkDrawable(resId);
        cnCheck.setCheckMarkDrawable(resId);
        cnTwCheck.setCheckMarkDrawable(resId);
        esCheck.setCheckMarkDrawable(resId);
        ruCheck.setCheckMarkDrawable(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_lang);
        initId();
        initListen();
        initTitle();
        initView();
    }

    // 1 简体中文, 2 英文, 3 繁体中文, 4 西班牙语, 5 俄语
    private void updateCheckedState(int language) {
        // Exactly one box ends up checked for codes 1 to 5. Any other code clears all five.
        cnCheck.setChecked(language == 1);
        enCheck.setChecked(language == 2);
        cnTwCheck.setChecked(language == 3);
        esCheck.setChecked(language == 4);
        ruCheck.setChecked(language == 5);
    }



    /**
     * Tapping the language that is already checked returns early: no language is applied, nothing
     * is uploaded and no event is posted. Example: with code 2 current, tapping English returns at
     * once; tapping Spanish checks code 4, applies language 4, then runs the upload check and
     * posts the tag-16 event.
     */
    private void switchLanguage(int language) {
        //此处我们把language转为server可能接受的适合的值
        String serverLanguage = LanguageManager.getIns().getLocaleModelOrEN(language).getLanguage();
        switch (language) {
            case 1:
                if (cnCheck.isChecked()) {
                    return;
                }
                updateCheckedState(1);
                applyLanguage(language);
                break;
            case 2:
                if (enCheck.isChecked()) {
                    return;
                }
                updateCheckedState(2);
                applyLanguage(language);
                break;
            case 3:
                if (cnTwCheck.isChecked()) {
                    return;
                }
                updateCheckedState(3);
                applyLanguage(language);
                break;
            case 4:
                if (esCheck.isChecked()) {
                    return;
                }
                updateCheckedState(4);
                applyLanguage(language);
                break;
            case 5:
                if (ruCheck.isChecked()) {
                    return;
                }
                updateCheckedState(5);
                applyLanguage(language);
                break;
            // Codes outside 1 to 5 change nothing here but still reach the upload and the event
            // below. The click handlers only ever pass 1 to 5.
            default:
                break;
        }
        MessageSet messageSet = MessageSetManager.getIns().getMessageSet();

        // The upload happens only when the manager holds a set and the closeMessageCenterSet
        // switch in BbEnv is true. Its language field is replaced with serverLanguage, which was
        // computed before the switch.
        if (messageSet != null && BbEnv.getBbSwitch().closeMessageCenterSet) {
            //更新消息设置的语言为server可接受的语言
            messageSet.language = serverLanguage;
            uploadMessageSet(messageSet);
        }
        // The event carries only tag 16, not the language code.
        ComEventBusModel computerModel = new ComEventBusModel();
        computerModel.tag = 16;
        RxBus.getInstance().post(computerModel);
    }

    /**
     * The language is set first, then ViewUtil.checkChangeTextSize runs with mContext.
     */
    private void applyLanguage(int language) {
        ViewUtil.setLanguage(language);
        ViewUtil.checkChangeTextSize(mContext);
    }

    //修改消息设置
    private void uploadMessageSet(MessageSet messageSet) {
        // On each onNext the manager receives the uploaded set, whose language field
        // switchLanguage already changed. Errors are ignored.
        mCompositeSubscription.add(AccountNetManager.getIns().updateMessageSet(messageSet).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                MessageSetManager.getIns().updateMessageSet(messageSet);
            }
        }));
    }

    private void initId() {
        cnCheck = findViewById(R.id.check_cn);
        enCheck = findViewById(R.id.check_en);
        cnTwCheck = findViewById(R.id.check_cn_tw);
        esCheck = findViewById(R.id.check_es);
        ruCheck = findViewById(R.id.check_ru);
        cnTwLayout = findViewById(R.id.lang_cntw_lay);
    }

    private void initListen() {
        // throttleFirst lets the first click through and drops any further clicks on the same row
        // for one second.
        RxView.clicks(findViewById(R.id.lang_cn_lay)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                switchLanguage(1);
            }
        });

        RxView.clicks(findViewById(R.id.lang_en_lay)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                switchLanguage(2);
            }
        });
        RxView.clicks(findViewById(R.id.lang_cntw_lay)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                switchLanguage(3);
            }
        });
        RxView.clicks(findViewById(R.id.lang_es_lay)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                switchLanguage(4);
            }
        });
        RxView.clicks(findViewById(R.id.lang_ru_lay)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                switchLanguage(5);
            }
        });
        // The set is fetched only when the manager has none. A set already held is reused.
        if (MessageSetManager.getIns().getMessageSet() == null) {
            loadMessageSet();
        }
    }

    private void initView() {
        // The check-mark drawable follows the stored isWhiteStyle flag.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            setCheckMarkDrawables(R.drawable.checkedview_white);

        } else {
            setCheckMarkDrawables(R.drawable.checkedview);
        }
        int language = LanguageManager.getIns().getCodeOrEN();
        switch (language) {
            case 1:
                updateCheckedState(1);
                break;
            case 2:
                updateCheckedState(2);
                break;
            case 3:
                updateCheckedState(3);
                break;
            case 4:
                updateCheckedState(4);
                break;
            case 5:
                updateCheckedState(5);
                break;
            // An unknown current code is treated as English: code 2 is checked and the app
            // language is set to 2.
            default:
                updateCheckedState(2);
                ViewUtil.setLanguage(2);
                break;
        }
    }


    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_langvage));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
