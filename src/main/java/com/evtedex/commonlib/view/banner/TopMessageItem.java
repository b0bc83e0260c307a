/*
 * One notice row with a message, any number of action buttons and a close control. setInformModel
 * must run before checkClose or a close click, since both read the stored model. An action button
 * hands its scheme to the server dispatcher held by BbEnv. Closing sends a background GET to the
 * item's hiddenUrl on the JMS host. The base close only sends that request, and detaching the row
 * is left to subclasses such as the one DetailTopMessage creates.
 */
package com.evtedex.commonlib.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.banner.InformList;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class TopMessageItem extends ConstraintLayout {

    /**
     * Request code passed with every scheme dispatch started from a button.
     */
    public static final int TOP_MESSAGE_SKIP_REQ = 0x03E9;
    private Context context;
    private TextView messageView;
    private TextView closeView;
    private LinearLayout buttonContainer;
    private InformList informModel;

    public TopMessageItem(@NonNull Context context) {
        super(context);
        initView();
    }

    public TopMessageItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopMessageItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Fire-and-forget GET: the relative url is appended to DeURLConstant.JMSHost, the call runs on
     * the io scheduler, and both the result and any error are ignored on the ui scheduler. The
     * Disposable is not kept, so this view cannot cancel the request.
     */
    private void requestUrl(String url) {
        Single.create((SingleOnSubscribe<Response>) emitter -> {
            Call call = ApiWrapper.getInstance().getOkHttpClient(15L)
                    .newCall(new Request.Builder().url(DeURLConstant.JMSHost + url).build());
            Response response = call.execute();
            response.close();
            emitter.onSuccess(response);
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // 不处理
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 不处理
                    }
                });
    }

    /**
     * All three constructors end here, so the views and the close listener exist before any setter
     * runs.
     */
    private void initView() {
        context = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.top_message_item_layout, this);
        messageView = findViewById(R.id.tv_name);
        buttonContainer = findViewById(R.id.ll_buttons_container);
        closeView = findViewById(R.id.tv_close);

        Typeface typeFace = TypeFaceManager.getIns().getTypeFace();
        closeView.setTypeface(typeFace);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A 5dp-wide, 1px-high drawable shown only between buttons, which puts fixed gaps between
        // them without margins on the buttons.
        GradientDrawable showDivieDrawable = new GradientDrawable();
        showDivieDrawable.setSize(DeviceUtil.dip2px(5), 1);
        buttonContainer.setDividerDrawable(showDivieDrawable);
        buttonContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void addBtWithListener(String txt, OnClickListener onClickListener) {
        // Inflated with no parent and given explicit WRAP_CONTENT params, because inflating
        // without a parent drops the XML root's layout params.
        final TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.top_message_bt_layout, null);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonContainer.addView(button, params);

        button.setText(txt);
        button.setTextSize(13);
        button.setOnClickListener(onClickListener);
    }

    public void checkClose() {
        // INVISIBLE rather than GONE keeps the close control's space in the layout when the item
        // cannot be closed.
        closeView.setVisibility(informModel.hiddenFlag == 1 ? VISIBLE : INVISIBLE);
    }

    /**
     * Subclasses that override this must call super to keep the hide request.
     */
    protected void onClose() {
        requestUrl(informModel.hiddenUrl);
    }

    public void setInformModel(InformList item) {
        // A null item is ignored and leaves any earlier model and text in place.
        if (item == null) return;
        informModel = item;

        messageView.setText(informModel.message);

        if(CollectionUtils.isNotEmpty(informModel.buttons)) {
            // Buttons are appended, so a second call on the same row adds its buttons after the
            // first set.
            for (final InformList.InformListButton button : item.buttons) {
                addBtWithListener(button.buttonText, new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // When the scheme is empty or no dispatcher is registered, a click only
                        // records the tracking event.
                        if (StringUtil.isNotEmpty(button.scheme) && BbEnv.getIns().getServerDispatcher() != null) {
                            BbEnv.getIns().getServerDispatcher().sendServerScheme(((Activity) context), button.scheme, 0, null, TOP_MESSAGE_SKIP_REQ);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        // With no buttons the container is hidden so it takes no space; nothing here makes it
        // visible again.
        if (buttonContainer.getChildCount() == 0) {
            buttonContainer.setVisibility(GONE);
        }
    }
}
