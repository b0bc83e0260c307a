/*
 * Builds one row view for a message category, showing its name and three channel icons (message,
 * app push, mail) coloured by whether each channel is on. Construction inflates the row, fills its
 * text and installs a click handler in that order, since bindContent and the listener need the
 * views from initViews. Tapping the row opens MessageTypeSetActivity with the category's
 * categoryId. updateView swaps in new settings and redraws the text on the already inflated view,
 * so a row built from the context alone stays blank until updateView supplies a type.
 */
package com.telbenex.useraccount.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.activity.message.set.MessageTypeSetActivity;
import com.telbenex.useraccount.model.MessageSet;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageTypeComponent {
    private Context context;
    private MessageSet messageSet;
    private MessageSet.MessageType messageType;

    private View itemView;
    private TextView titleView;
    private TextView typeView;

    public MessageTypeComponent(Context context, MessageSet messageSet, MessageSet.MessageType messageType) {
        // If any argument is null nothing is inflated, so getView returns null for this instance.
        if (context == null || messageSet == null || messageType == null) {
            LoggerOrhanobut.e("wt>MessageTypeComponent:context or messageSet is null.");
            return;
        }
        this.context = context;
        this.messageSet = messageSet;
        this.messageType = messageType;

        initViews();
        bindContent();
        bindClickListener();
    }

    public MessageTypeComponent(Context context) {
        if (context == null) {
            LoggerOrhanobut.e("wt>MessageTypeComponent:context is null.");
            return;
        }
        this.context = context;

        initViews();
        bindContent();
        bindClickListener();
    }

    private void bindContent() {
        // Without a type there is nothing to show; the context-only constructor reaches this and
        // leaves the inflated row empty.
        if (messageType == null) {
            return;
        }

        titleView.setText(messageType.name);
        typeView.setText("");
        typeView.append(createStatusText(context.getString(R.string.icon_message_push), messageType.sms && messageType.setting.sms));
        if (typeView.length() > 0) {
            typeView.append(" ");
        }
        // App push counts as on only when the overall messageSet status is 1 as well as the type's
        // own push flags.
        typeView.append(createStatusText(context.getString(R.string.icon_app_push), messageSet.status == 1 && messageType.push && messageType.setting.push));
        if (typeView.length() > 0) {
            typeView.append(" ");
        }
        typeView.append(createStatusText(context.getString(R.string.icon_mail_push), messageType.email && messageType.setting.email));

    }

    private void bindClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (messageType == null) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), MessageTypeSetActivity.class);
                intent.putExtra("categoryId", messageType.categoryId);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        itemView = LayoutInflater.from(context).inflate(R.layout.message_type_item, null);
        titleView = itemView.findViewById(R.id.account_message_set_item_title);
        typeView = itemView.findViewById(R.id.account_message_set_item_type_tv);
    }

    private CharSequence createStatusText(CharSequence text, boolean isOpen) {
        // Dims an icon to color05 when the type's setting status is 0, which turns all three icons
        // off together, or when that channel is closed; otherwise uses mainTextColor.
        return new ForegroundColorSpanString(text, ContextCompat.getColor(context, messageType.setting.status == 0 || !isOpen ? R.color.color05 : R.color.mainTextColor))
                .create();
    }

    public View getView() {
        return itemView;
    }

    public void updateView(MessageSet messageSet, MessageSet.MessageType messageType) {
        this.messageSet = messageSet;
        this.messageType = messageType;

        bindContent();
    }
}
