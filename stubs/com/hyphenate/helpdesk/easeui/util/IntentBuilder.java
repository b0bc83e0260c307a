// Stand-in for the Hyphenate (Easemob) help-desk chat SDK and its easeui (com.hyphenate), not served by any registry: only the members this app calls.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds the intent that opens a chat screen.
 */
public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private VisitorInfo visitorInfo;
    private String titleName;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("im_number", serviceIMNumber);
        if (visitorInfo != null) {
            intent.putExtra("visitor_info", visitorInfo.toString());
        }
        intent.putExtra("title_name", titleName);
        intent.putExtra("show_user_nick", showUserNick);
        return intent;
    }
}
