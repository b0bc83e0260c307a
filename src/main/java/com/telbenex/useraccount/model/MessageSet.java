/*
 * Notification settings: a quiet period given by avoidBeginTime and avoidEndTime, per-category
 * channel switches in categoryList, and account-level flags. The getters run the stored
 * hour-minute strings through DateManager's time-zone-changing parse-and-format, and fall back to
 * the raw stored value when that gives an empty result. The setters parse input with the hm
 * pattern and store the reformatted text only when it is non-empty. The fields are public, so
 * assigning them directly skips the setters' conversion, and Gson writes the fields rather than
 * the getters when the object is sent.
 */
package com.telbenex.useraccount.model;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class MessageSet implements Serializable {

    public String avoidBeginTime;
    public String avoidEndTime;
    public int avoidStatus;
    public int status;
    public String language;
    public List<MessageType> categoryList;
    public int bindWeChat;
    public String weChatOfficialAccount;

    /**
     * Parses and formats with the same hm pattern on both sides, so any change in the text comes
     * only from parseAndFormatWithChangeTimeZone.
     */
    private String formatTime(String time) {
        DataFormat dataFormat = DateManager.getIns();
        SimpleDateFormat hm = DataFormat.hm;
        return dataFormat.parseAndFormatWithChangeTimeZone(time, hm, hm);
    }

    public String getAvoidBeginTime() {
        String beginTime = formatTime(avoidBeginTime);
        // When conversion gives an empty string, the stored value is returned unchanged, and it
        // may be null.
        if (TextUtils.isEmpty(beginTime)) {
            beginTime = avoidBeginTime;
        }
        return beginTime;
    }

    public String getAvoidEndTime() {
        String beginTime = formatTime(avoidEndTime);
        // Same empty-result fallback as getAvoidBeginTime, applied to the end time.
        if (TextUtils.isEmpty(beginTime)) {
            beginTime = avoidEndTime;
        }
        return beginTime;
    }

    public void setAvoidBeginTime(String avoidBeginTime) {
        // Null or empty input is ignored and the previous value is kept; input whose conversion
        // comes out empty is ignored in the same way.
        if (!TextUtils.isEmpty(avoidBeginTime)) {
            String formatted = DataFormat.format(DateManager.getIns().parse(avoidBeginTime, DataFormat.hm, false), DataFormat.hm, true);
            if (StringUtil.isNotEmpty(formatted)) {
                this.avoidBeginTime = formatted;
            }
        }
    }

    public void setAvoidEndTime(String avoidEndTime) {
        // Mirrors setAvoidBeginTime for the end of the quiet period.
        if (!TextUtils.isEmpty(avoidEndTime)) {
            String formatted = DataFormat.format(DateManager.getIns().parse(avoidEndTime, DataFormat.hm, false), DataFormat.hm, true);
            if (StringUtil.isNotEmpty(formatted)) {
                this.avoidEndTime = formatted;
            }
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing MessageSet.
     */
    public class MessageType implements Serializable {

        public String name;
        public String desc;
        public boolean push;
        public boolean sms;
        public boolean email;
        public int categoryId;
        public boolean weChat;
        public MessageTypeSet setting;
        public int order;
    }

    /**
     * Per-channel switches stored in MessageType.setting; this is also a non-static inner class.
     */
    public class MessageTypeSet implements Serializable {

        public boolean push;
        public boolean email;
        public boolean sms;
        public int status;
        public boolean weChat;
    }
}
