package com.telbenex.useraccount.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.lib.hybrid.activity.HyContentActivity;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.MarkwonConfiguration;

/**
 * Sends a tapped link to one of two places. A non-empty link that BbEnv.isStartWithScheme accepts
 * goes to the server scheme dispatcher. Any other non-empty link opens HyContentActivity, with the
 * URL in hy_url and hy_activity_page set to true. Empty links do nothing.
 */
class MessageDetailLinkPlugin extends AbstractMarkwonPlugin {
    /**
     * Used for the context to launch from; activity.mContext is cast to Activity for the scheme
     * dispatcher.
     */
    final MessageDetailActivity activity;

    MessageDetailLinkPlugin(MessageDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        //在activity点击链接后响应
        builder.linkResolver((view, link) -> {
            //接收链接
            if (!TextUtils.isEmpty(link)) {
                if (BbEnv.isStartWithScheme(link)) {
                    BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) activity.mContext, link, 0);
                } else {
                    Intent intent = new Intent(activity.mContext, HyContentActivity.class);
                    intent.putExtra("hy_url", link);
                    intent.putExtra("hy_activity_page", true);
                    activity.startActivity(intent);
                }
            }

        });
    }

}
