/*
 * Hosts the message center: on creation it places a MessageCenterFragment in message_framelayout
 * and sets the app badge to zero. The title bar's right icon opens MessageSetActivity, unless the
 * BbSwitch flag closeMessageCenterSet is true. In that case initTitle returns early, and the icon
 * text, typeface and click handling are never set.
 */
package com.telbenex.useraccount.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.set.MessageSetActivity;
import com.telbenex.useraccount.fragment.MessageCenterFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.BadgeManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.BbSwitch;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MessageTypeActivity extends BaseActivity {
    private FrameLayout messageFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        initTitle();
        initView();
        // Runs on every creation, so the badge resets to 0 each time this screen opens, even
        // before any message is read.
        BadgeManager.getIns().setBadge(0);
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bbae_user_message_title));
        BbSwitch bbSwitch = BbEnv.getBbSwitch();
        // A null BbSwitch counts as not closed, so the settings icon is shown.
        if (bbSwitch != null && bbSwitch.closeMessageCenterSet) {
            return;
        }
        mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleBar.getRightTextViewContent().setText(getText(R.string.icon_set_new));

        // A click on the settings icon opens settings. It is throttled to one click per
        // second, so a double tap starts only one screen.
        RxView.clicks(mTitleBar.getRightTextViewContent())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        startActivity(new Intent(MessageTypeActivity.this, MessageSetActivity.class));
                    }
                });
    }

    private void initView() {
        // A new fragment is created on each onCreate; replace swaps out whatever the container
        // already holds, so fragments never stack in it.
        Fragment fragment = new MessageCenterFragment();
        messageFrameLayout = findViewById(R.id.message_framelayout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.message_framelayout, fragment);
        ft.commit();
    }
}
