/*
 * Shows one ad banner image and acts on taps. setData loads the image with Glide, using loader
 * options built from a drawable chosen by the white-style setting. It also subscribes to clicks on
 * the whole view, throttled to the first one in each second, and each click goes to onAvdClick.
 * onAvdClick sends the action either to the server dispatcher or to a web view, with the title.
 */
package com.evtedex.market.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

public class DynamicView extends LinearLayout {

    private ImageView imageView;

    public DynamicView(Context context) {
        super(context);
        init();
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dynamicitemlay, this);
        imageView = inflate.findViewById(R.id.img);
    }

    /**
     * Does nothing when the ad or its action is null; the dispatcher path casts the context to
     * Activity, so the view must be created with an Activity context.
     */
    private void onAvdClick(DynamicAvd avd) {
        if (avd != null && avd.action != null) {
            // In-app scheme links are dispatched internally, anything else opens in a web view
            if (BbEnv.isMyScheme(avd.action)) {
                BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) DynamicView.this.getContext(), avd.action, 0);
            } else {
                IntentUtils.toWebView(avd.title, avd.action, DynamicView.this.getContext());
            }
        }
    }

    /**
     * avd must not be null, since its image field is read directly; throttleFirst keeps a double
     * tap from opening the action twice within one second.
     */
    public void setData(DynamicAvd avd) {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            Glide.with(this).load(avd.image).apply(BbEnv.getLoaderOptionsAvd(R.drawable.banner_white)).into(imageView);
        } else {
            Glide.with(this).load(avd.image).apply(BbEnv.getLoaderOptionsAvd(R.drawable.banner_black)).into(imageView);
        }

        RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onAvdClick(avd));
    }
}
