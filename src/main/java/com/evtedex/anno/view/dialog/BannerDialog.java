/*
 * Shows a fixed-width popup that pages through ad images in an auto-playing banner, with previous
 * and next arrows and a close label. Construction inflates the layout, sizes the window and starts
 * the banner on an empty list. updateAd later swaps in the ads and decides whether the arrows
 * show. For each page the banner calls the image loader, which loads the picture with Glide and
 * wires a throttled click that opens the ad and dismisses the dialog.
 */
package com.evtedex.anno.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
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

import com.evtedex.anno.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BannerDialog extends Dialog {

    private Context mContext;
    private View contentView;
    private Banner banner;
    private TextView leftTextView, rightTextView, closeTextView;
    /**
     * Ads the banner pages through; the list starts empty and updateAd replaces it rather than
     * appending to it.
     */
    private ArrayList<DynamicAvd> adList;

    public BannerDialog(Context context) {
        super(context, R.style.bbae_pub_dialog_transparent);
        init(context);
    }

    public BannerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //去掉标题
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_banner_layout, null);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftTextView = findViewById(R.id.dialog_banner_tv_left);
        rightTextView = findViewById(R.id.dialog_banner_tv_right);
        closeTextView = findViewById(R.id.dialog_banner_tv_close);
        banner = findViewById(R.id.dialog_banner_ad);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 260 dp is converted to pixels for the current screen density, so the popup keeps the
        // same physical width across devices.
        params.width = DensityUtil.dip2px(context, 260f);
        getWindow().setAttributes(params);
        // The three labels show text from icon string resources, drawn with the shared typeface.
        leftTextView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        rightTextView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        closeTextView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        leftTextView.setText(getContext().getResources().getString(R.string.icon_direction_left));
        rightTextView.setText(getContext().getResources().getString(R.string.icon_direction_button));
        closeTextView.setText(getContext().getResources().getString(R.string.icon_close_button));
        initBanner();
        initListener();
    }

    private void initBanner() {
        adList = new ArrayList<>();
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner item is a DynamicAvd rather than a path, because setImages receives
                // the ad objects themselves.
                setData((DynamicAvd) path, imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                return imageView;
            }
        });
        banner.setImages(adList);
        banner.isAutoPlay(true);
        // Pages advance every 3000 ms, no page indicator is drawn, and up to five neighbouring
        // pages stay loaded.
        banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOffscreenPageLimit(5);           //设置预加载的页数
        banner.start();
    }

    private void setData(final DynamicAvd avd, ImageView imageView) {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            Glide.with(mContext).load(avd.image).apply(BbEnv.getLoaderOptionsAvdNormal(R.drawable.bbae_ad_default_pic)).into(imageView);
        } else {
            Glide.with(mContext).load(avd.image).apply(BbEnv.getLoaderOptionsAvdNormal(R.drawable.bbae_ad_default_pic)).into(imageView);
        }
        // throttleFirst passes the first tap and drops any further taps for one second, so a
        // double tap opens the ad once.
        RxView.clicks(imageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                openAd(avd);
            }
        });
    }

    private void openAd(DynamicAvd avd) {
        // A null ad or an ad with no action does nothing and leaves the dialog open.
        if (avd != null && avd.action != null) {
            if (!TextUtils.isEmpty(avd.type) && avd.type.equals("redirect")) {
                // Only type "redirect" goes through the server scheme dispatcher. This path casts
                // the context to Activity, so the dialog must be built from an Activity for these
                // ads.
                BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) mContext, avd.action, 0);
            } else {
                // Every other type, including a missing type, opens the action as a URL in the
                // hybrid content page, titled with the ad title.
                Intent intent = new Intent(mContext, HyContentActivity.class);
                intent.putExtra("hy_title", avd.title);
                intent.putExtra("hy_url", avd.action);
                intent.putExtra("hy_activity_page", true);
                getContext().startActivity(intent);
            }
            // The dialog is dismissed only after the ad has been launched by either path.
            this.dismiss();
        }
    }

    private void initListener() {
        // The arrows step the banner back or forward by one page.
        leftTextView.setOnClickListener(view -> banner.startPre());
        rightTextView.setOnClickListener(view -> banner.startNext());
        closeTextView.setOnClickListener(view -> this.dismiss());
    }

    /**
     * A null list is ignored and the current ads stay. The arrows show only for two or more ads.
     * With one or zero ads they become INVISIBLE, which keeps their layout space so the banner
     * does not shift.
     */
    public void updateAd(ArrayList<DynamicAvd> dynamicAvds) {
        if (dynamicAvds != null) {
            this.adList = dynamicAvds;
            banner.update(adList);
            if (adList.size() > 1) {
                leftTextView.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.INVISIBLE);
                leftTextView.setVisibility(View.INVISIBLE);
            }
            // A radius of 20 is in pixels, not dp, because setClipViewCornerRadius passes it
            // straight to the outline.
            setClipViewCornerRadius(banner, 20);
        }
    }

    /**
     * Rounds a view's corners by clipping it to a rounded-rect outline. It does nothing below
     * Lollipop, for a null view, or for a radius of zero or less.
     */
    public static void setClipViewCornerRadius(View clipView, int cornerRadius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (clipView == null)
            return;

        if (cornerRadius <= 0)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's size each time it is queried, so the
                    // rounding follows later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        }
        clipView.setClipToOutline(true);
    }
}
