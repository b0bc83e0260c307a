/*
 * Keeps the current user's message settings in memory and mirrors them in shared preferences under
 * a key built from the user id. The single instance loads the saved copy when first created. A bus
 * event with tag 19 drops the in-memory copy but not the stored one, and getMessageSet then
 * returns null until updateMessageSet is called. A separate boolean flag is only stored and
 * returned for callers.
 */
package com.telbenex.useraccount.manager;

import android.text.TextUtils;

import com.telbenex.useraccount.model.MessageSet;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.LoggerOrhanobut;

public class MessageSetManager {

    private static MessageSetManager instance;

    private boolean updateFlag;

    private MessageSet messageSet;

    private MessageSetManager() {
        messageSet = loadFromPrefs();
        RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel comEventBusModel) {
                        if (!(comEventBusModel.tag == 19)) return;

                        messageSet = null;
                    }
                });
    }

    /**
     * Returns null when there is no user id, when nothing is saved, or when an empty string is
     * saved. For user id "42", the entry read is "42SET" in the "MESSAGE_DATA_SPACE" preferences.
     */
    private MessageSet loadFromPrefs() {
        if (TextUtils.isEmpty(SPUtility.getUserIdCompatibility())) return null;

        String json = SharePreferenceUtils.getString(
                "MESSAGE_DATA_SPACE",
                SPUtility.getUserIdCompatibility() + "SET",
                "",
                BbEnv.getApplication()
        );

        LoggerOrhanobut.d("wt>message set from sp:" + json);

        if (TextUtils.isEmpty(json)) return null;

        return new Gson().fromJson(
                json,
                new TypeToken<MessageSet>() {
                }.getType()
        );
    }

    /**
     * A null settings object or a missing user id skips the write, so the stored copy stays as it
     * was.
     */
    private void saveToPrefs(MessageSet messageSet) {
        if (messageSet == null) return;

        if (TextUtils.isEmpty(SPUtility.getUserIdCompatibility())) return;

        String json = new Gson().toJson(messageSet);
        SharePreferenceUtils.setString(
                "MESSAGE_DATA_SPACE",
                SPUtility.getUserIdCompatibility() + "SET",
                json,
                BbEnv.getApplication());
        LoggerOrhanobut.d("wt>message set to sp:" + json);
    }


    /**
     * Created lazily on first call; the null check is repeated inside the class lock before
     * constructing.
     */
    public static MessageSetManager getIns() {
        if (instance == null) {
            synchronized (MessageSetManager.class) {
                if (instance == null)
                    instance = new MessageSetManager();
            }
        }
        return instance;
    }


    public boolean getIsUpdateSet() {
        return updateFlag;
    }

    public MessageSet getMessageSet() {
        return messageSet;
    }

    public void setIsUpdateSet(boolean isUpdate) {
        updateFlag = isUpdate;
    }

    /**
     * Passing null clears the in-memory copy, but saveToPrefs ignores null, so the preferences
     * keep their previous value.
     */
    public void updateMessageSet(MessageSet messageSet) {
        this.messageSet = messageSet;
        saveToPrefs(this.messageSet);
    }

}
