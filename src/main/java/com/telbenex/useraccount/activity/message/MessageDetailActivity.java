/*
 * Shows one message fetched by id from AccountNetManager. onCreate reads the id and an optional
 * close_icon flag from the intent, and an empty id shows a toast and finishes without any request.
 * Otherwise loadDetail shows a progress layout, and handleDetail fills the title, body, date and
 * time. When the fetched status is 1, handleDetail also sends a mark-as-read request whose result
 * is ignored. Bodies of type md are rendered as Markdown, with links resolved by
 * MessageDetailLinkPlugin, and the see-more link forwards appRedirect to the server scheme
 * dispatcher.
 */
package com.telbenex.useraccount.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.MessageDetail;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;

import ru.noties.markwon.AbstractMarkwonPlugin;
import ru.noties.markwon.Markwon;
import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.image.ImagesPlugin;
import ru.noties.markwon.movement.MovementMethodPlugin;

public class MessageDetailActivity extends BaseActivity {

    private RelativeLayout progressLayout;
    private TextView dateView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView seeMoreView;

    public static final String KEY_MESSAGE_ID = "message_id";

    private String messageId;

    /**
     * null until a detail arrives; until then the see-more click does nothing.
     */
    private MessageDetail message;

    /**
     * From the close_icon extra, default false; when true, the left title bar button becomes a
     * close icon that finishes the screen.
     */
    private boolean showCloseIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bbae_user_message_detail));
    }

    private void initView() {
        titleView = findViewById(R.id.bbae_message_detail_title);
        dateView = findViewById(R.id.bbae_message_detail_date);
        timeView = findViewById(R.id.bbae_message_detail_time);
        contentView = findViewById(R.id.bbae_message_detail_content);
        seeMoreView = findViewById(R.id.message_detail_see_more_tv);
        progressLayout = findViewById(R.id.bbae_message_detail_relative_progressbar);
    }

    private void initData() {
        seeMoreView.setText(R.string.info_ckxq);
        // Appended to the localized text, so the label reads as that text followed by " >".
        seeMoreView.append(" >");
        messageId = getIntent().getStringExtra(KEY_MESSAGE_ID);
        showCloseIcon = getIntent().getBooleanExtra("close_icon", false);
        if (showCloseIcon) {
            mTitleBar.setLeftCloseLogo();
            mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closeActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // finish() does not end onCreate, so initListener still runs after this return; only
        // loadDetail is skipped.
        if (TextUtils.isEmpty(messageId)) {
            ToastUtils.longToast(getString(R.string.bbae_user_message_get_message_fail), this);
            finish();
            return;
        }
        loadDetail(messageId);
    }

    private void initListener() {
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Needs both a loaded message and a non-empty appRedirect before dispatching.
                if (message != null)
                    if (!TextUtils.isEmpty(message.appRedirect)) {
                        if (!TextUtils.isEmpty(message.appRedirect)) {
                            BbEnv.getIns().getServerDispatcher().sendServerScheme(MessageDetailActivity.this, message.appRedirect, 0);
                        }
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    private void loadDetail(String messageId) {
        progressLayout.setVisibility(View.VISIBLE);
        mCompositeSubscription.add(AccountNetManager.getIns().getMessageDetails(messageId)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to MessageDetail without checking; a null value
                        // ends in the failure toast in handleDetail.
                        handleDetail((MessageDetail) o);
                    }

                    @Override
                    public void onCompleted() {
                        // The progress layout is hidden on both completion and error, so it never
                        // stays up after the request ends.
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressLayout.setVisibility(View.GONE);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                }));
    }

    private void handleDetail(MessageDetail detail) {
        if (null != detail) {
            message = detail;
            titleView.setText(detail.title);
            renderDetail(detail);
            dateView.setText(DateUtils.format_ymd(new Date(detail.createTime)));
            timeView.setText(DateUtils.format_HM(new Date(detail.createTime)));
            // This code only hides see-more when there is no redirect and never makes it visible.
            if (TextUtils.isEmpty(detail.appRedirect)) {
                seeMoreView.setVisibility(View.GONE);
            }
            if (detail.status == 1) {//未读消息
                markAsRead(detail.mId);
            }
        } else {
            ToastUtils.longToast(getString(R.string.bbae_user_message_get_message_fail),
                    mContext);
        }
    }

    /**
     * Callbacks are empty, so success and failure both leave the screen unchanged.
     */
    private void markAsRead(String messageId) {
        mCompositeSubscription.add(AccountNetManager.getIns().markMessageAsRead(messageId)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }

    private void renderDetail(MessageDetail messageDetail) {
        // The literal comes first, so a null messageType falls to plain text instead of throwing.
        if ("md".equals(messageDetail.messageType)) {
            // A new Markwon instance is built on each render, set up with the link colour, the
            // link resolver, clickable links and image loading.
            final Markwon markwon = Markwon.builder(this)
                    .usePlugin(new AbstractMarkwonPlugin() {
                        @Override
                        public void configureTheme(MarkwonTheme.Builder builder) {
                            builder.linkColor(getResources().getColor(R.color.SC10));
                        }
                    })
                    .usePlugin(new MessageDetailLinkPlugin(MessageDetailActivity.this))// 解析超链接
                    .usePlugin(MovementMethodPlugin.create())
                    .usePlugin(ImagesPlugin.create(MessageDetailActivity.this))//加载图片
                    .build();
            markwon.setMarkdown(contentView, messageDetail.detail);
        } else {
            contentView.setText(messageDetail.detail);
        }
    }
}
