/*
 * Shows a fixed-width popup with an auto-playing image carousel of ads, plus previous and next
 * arrows and a close control drawn as text glyphs. The constructor builds everything with an empty
 * ad list, and updateAd later feeds a list to the banner, showing the arrows only when there is
 * more than one ad. Each image loads through Glide. When tapped, at most once per second, it
 * either hands the ad's action to the server scheme dispatcher or opens it as a hybrid page, and
 * then dismisses the dialog.
 */
package com.evtedex.commonlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BannerDialog extends Dialog {
    private TextView               leftView;
    private TextView               rightView;
    private TextView               closeView;
    /**
     * Used for Glide and for scheme dispatch. onAdClicked casts it to Activity on the redirect
     * path, so that path requires the dialog to be built from an Activity.
     */
    private Context                context;
    private Banner                 banner;
    private View                   contentView;
    /**
     * The current ad list. It starts empty in setupBanner and is replaced by updateAd.
     */
    private ArrayList<DynamicAvd> ads;


    public BannerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public BannerDialog(Context context) {
        this(context, R.style.bbae_pub_dialog_transparent);
    }

    private void initViews(Context context) {
        this.context = context;
        // A window feature has to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_banner_layout, null);
        setContentView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftView = findViewById(R.id.dialog_banner_tv_left);
        rightView = findViewById(R.id.dialog_banner_tv_right);
        closeView = findViewById(R.id.dialog_banner_tv_close);
        banner = findViewById(R.id.dialog_banner_ad);

        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // The window width is 260dp converted to pixels for the current screen density.
        layoutParams.width = DensityUtil.dip2px(context, 260f);
        getWindow().setAttributes(layoutParams);

        // The arrow and close controls are icon strings shown as text in the shared typeface.
        leftView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        rightView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        closeView.setTypeface(TypeFaceManager.getIns().getTypeFace());

        leftView.setText(getContext().getResources().getString(R.string.icon_direction_left));
        rightView.setText(getContext().getResources().getString(R.string.icon_direction_button));
        closeView.setText(getContext().getResources().getString(R.string.icon_close_button));
        setupBanner();
        setupClickListeners();
    }

    private void setupBanner() {

        // The banner starts with an empty list; images arrive later through updateAd.
        ads = new ArrayList<>();
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner item is cast to DynamicAvd, so only ad lists may be passed to the
                // banner.
                loadAdImage((DynamicAvd) path, imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(context);
            }
        });


        banner.setImages(ads);

        // Switches pages automatically every 3000 ms.
        banner.isAutoPlay(true)
                .setDelayTime(3000)
                .setBannerStyle(0);
        banner.setOffscreenPageLimit(5);
        banner.start();
    }

    private void setupClickListeners() {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The arrows step the carousel back or forward by hand, alongside the auto-play.
                banner.startPre();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                banner.startNext();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Loads the ad image with the shared ad loader options and the default ad drawable, then wires
     * the image's click to onAdClicked.
     */
    private void loadAdImage(final DynamicAvd ad,
                             ImageView mAd) {

        // 如果是白天
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {

            Glide.with(context)
                    .load(ad.image)
                    .apply(BbEnv.getLoaderOptionsAvdNormal(
                            R.drawable.bbae_ad_default_pic))
                    .into(mAd);
        } else {

            Glide.with(context)
                    .load(ad.image)
                    .apply(BbEnv.getLoaderOptionsAvdNormal(
                            R.drawable.bbae_ad_default_pic))
                    .into(mAd);
        }
        // throttleFirst keeps the first tap in each one-second window and drops the rest, so a
        // double tap dispatches the ad only once.
        RxView.clicks(mAd).throttleFirst(1, TimeUnit.SECONDS)
              .subscribe(new Consumer<Unit>() {
                  @Override
                  public void accept(Unit unit) {
                      onAdClicked(ad);
                  }
              });
    }


    private void onAdClicked(DynamicAvd clickedAd) {

        // Does nothing for a null ad or an ad without an action.
        if (clickedAd == null || clickedAd.action == null) return;


        // Type "redirect" sends the action to the server dispatcher. Any other type, including an
        // empty one, opens the action as a hybrid activity page titled with the ad's title.
        if (!TextUtils.isEmpty(clickedAd.type) && clickedAd.type.equals("redirect")) {

            BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) context, clickedAd.action, 0);
        } else {
            Bundle bu = new Bundle();
            bu.putString("hy_title", clickedAd.title);
            bu.putString("hy_url", clickedAd.action);
            bu.putBoolean("hy_activity_page", true);
            SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_BASE, bu);
        }


        // The dialog closes after either dispatch path.
        dismiss();

    }

    /**
     * 设置圆角
     */
    public static void setClipViewCornerRadius(View view, final int cornerRadius) {
        // A null view or a radius of zero or less leaves the view unchanged.
        if (view == null) {
            return;
        }
        if (cornerRadius <= 0) {
            return;
        }

        // The outline reads the view's width and height each time it is built, so the rounding
        // follows the view's current size.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 注意，这里利用轮廓边线裁剪
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        };
        view.setOutlineProvider(viewOutlineProvider);
        view.setClipToOutline(true);
    }

    /**
     * A null list keeps the current ads. Otherwise the list replaces them and refreshes the
     * banner. With one ad or none, the arrows become INVISIBLE and still keep their space in the
     * layout. Corners are clipped to a 20-pixel radius on every call.
     */
    public void updateAd(ArrayList<DynamicAvd> ads) {
        if (ads == null) {
            return;
        }
        this.ads = ads;
        banner.update(ads);
        if (ads.size() > 1) {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.INVISIBLE);
            leftView.setVisibility(View.INVISIBLE);
        }
        setClipViewCornerRadius(banner, 20);
    }

}
