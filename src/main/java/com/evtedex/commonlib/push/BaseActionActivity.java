/*
 * Entry activity for a tapped push notification. It works out a target URI from the intent,
 * reports the click and can pass the URI through a deep-link processor. It then either dispatches
 * the URI or, if the main screen is not yet created, starts the launcher with it, and finishes
 * itself. When a gesture check is required, handling waits until that check returns OK.
 */
package com.evtedex.commonlib.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.deeplink.DeepLinkProcessor;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.PushMonitorUtil;
import com.evtedex.commonlib.utils.StringUtil;

/**
 * 消息推送start activity
 */

public class BaseActionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the base setup already runs with it off.
        mmHelperFlag = false;//推送相关界面无需mm逻辑
        L.td("PushFlow", getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // When a gesture screen is shown, intent handling moves to onActivityResult and the
        // orientation is left unchanged.
        if (shouldShowGesture()) {
            return;
        }
        dealIntent();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gesture result resumes the push handling.
        if (requestCode == REQUEST_CODE_GESTURE) {
            if (resultCode == Activity.RESULT_OK) {
                dealIntent();
            }
        }
    }

    private void dealIntent() {
        L.td("PushFlow",getClass().getSimpleName(), "dealIntent", getIntent());
        Intent intent = getIntent();
        if (intent == null) {
            closeActivity();
            return;
        }
        Uri url = getIntent().getData();
        Bundle extras = null;
        //消息数据
        IPush push = PushManager.getIns().getPush();
        // A registered push provider may unpack its own extras format; otherwise the raw intent
        // extras are used.
        if (push == null){
            extras = getIntent().getExtras();
        }else {
            extras = push.getExtras(getIntent());
        }
        // The intent data takes priority; the action extra is parsed into a URI only when the data
        // is absent.
        if (url == null && extras != null && StringUtil.isNotEmpty(extras.getString("action"))) {
            url = Uri.parse(extras.getString("action"));
        }
        //发送点击消息event
        sendClickEvent(extras);
        DeepLinkProcessor deepLinkProcessor = BbEnv.getIns().getDeepLinkProcessor();
        // A null URI or a missing processor skips deep-link processing; otherwise the processor
        // calls dispatchUri when it is done.
        if (url == null || deepLinkProcessor == null) {
            dispatchUri(url);
            return;
        }
        deepLinkProcessor.process(this, url, this::dispatchUri);
    }

    private void dispatchUri(final Uri uri) {
        // If the main screen has not been created, the URI goes to the launcher activity as its
        // data instead of being handled here.
        if (BbEnv.isMainOnCreated) {
            dealUri(uri);
        } else {
            L.td("PushFlow", getClass().getSimpleName(), "dealIntent", "开启appstart");
            Class clazz = SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_LAUNCHER);
            if (clazz != null) {
                Intent intent = new Intent(BaseActionActivity.this, clazz);
                intent.setData(uri);
                startActivity(intent);
            }
        }
        closeActivity();
    }

    /**
     * 处理uri
     */
    private void dealUri(final Uri uri) {
        L.td("PushFlow",getClass().getSimpleName(), "dealURI", uri);
        // URIs without a host are dropped, and dispatch errors are only logged.
        if (uri == null || TextUtils.isEmpty(uri.getHost())) return;
        try {
            BbEnv.getIns().getServerDispatcher().sendServerScheme(this, uri.toString(), 0);
        } catch (Exception e) {
            L.td("PushFlow", getClass().getSimpleName(), "dealURI", "Exception", e);
        }
    }

    //关闭口子
    private void closeActivity() {
        finish();
    }

    /**
     * 发送点击事件
     */
    private void sendClickEvent(Bundle extra) {
        if (extra != null && extra.containsKey("_id")) {
            L.td("PushFlow", "sendClickEvent");
            PushMonitorUtil.pushNotifyClickEvent(extra.getString("_id"));
        }
    }
}
