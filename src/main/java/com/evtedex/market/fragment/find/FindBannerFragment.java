/*
 * Shows an auto-playing carousel of ad items fetched from the network, with the neighbouring pages
 * partly visible at the sides. onCreateView finds the container and banner, then onActivityCreated
 * sets the banner up with an empty list before requesting items. This order means the banner is
 * configured before any data arrives. Each item is drawn by a custom image loader that also
 * attaches a throttled click handler, which either dispatches a server scheme or opens a hybrid
 * web page. The container is hidden when the server returns no items.
 */
package com.evtedex.market.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ScreenUtils;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.market.R;
import com.evtedex.market.net.MarketNetManager;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 类描述：「发现」Banner类 Fm
 */
public class FindBannerFragment extends BaseFragment {
    private LinearLayout mLnContent;
    private Banner banner;
    /**
     * Starts empty during setup and is replaced as a whole by each list the server returns.
     */
    private ArrayList<DynamicAvd> bannerList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.find_banner_layout, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
        requestData();
    }

    private void initView() {
        mLnContent = contentView.findViewById(R.id.find_banner_ln_content);
        banner = contentView.findViewById(R.id.find_banner_vp_banner);
    }

    private void initListener() {
    }

    @SuppressWarnings("ALL")
    private void initData() {
        bannerList = new ArrayList<>();
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner hands back the objects passed to setImages or update, which are
                // DynamicAvd items, so the cast holds while only such lists are supplied.
                setData((DynamicAvd) path, imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(context);
            }
        });
        banner.setImages(bannerList);
		banner.isAutoPlay(true);
		banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOffscreenPageLimit(5);
        banner.setOneCanScroll(true);
        ViewPager viewPager = banner.getViewPager();
        // With padding clipping off and both sides padded by getMargin, the previous and next
        // pages show at the edges, with an 8dp gap between pages.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(getMargin(), 0, getMargin(), 0);
        viewPager.setPageMargin(DeviceUtil.dip2px(8, getContext()));
        banner.start();
    }

    /**
     * 获得单元左右间间距
     */
    private int getMargin() {
        // Example at density 3 on a 1080px screen: 150dp is 450px, so the page is about 1029px
        // wide and the margin (1080 - 1029) / 2 truncates to 25px, about 8dp. That lies in (0,
        // 150] dp, so it is returned. A screen narrower than the page gives a negative margin and
        // falls back to 15dp.
        try {
            // 计算Banner宽度
            float width = 2.2866666f * DeviceUtil.dip2px(150, getContext());
            int margin = (int) ((ScreenUtils.getScreenWidth(getContext()) - width) / 2f);

            float dip = DeviceUtil.px2dip(margin, getContext());

            if (dip > 0 && dip <= 150) {
                return margin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DeviceUtil.dip2px(15, getContext());
    }

    public void setData(DynamicAvd avd, ImageView imageView) {
        // Only the drawable passed to the loader options differs: banner_white when the boolean
        // stored under "isWhiteStyle" is true, banner_black otherwise.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            Glide.with(this).load(avd.image).apply(BbEnv.getLoaderOptionsAvd(R.drawable.banner_white)).into(imageView);
        } else {
            Glide.with(this).load(avd.image).apply(BbEnv.getLoaderOptionsAvd(R.drawable.banner_black)).into(imageView);
        }
        // Taps within one second of an accepted tap are dropped, so a quick double tap opens the
        // target once.
        RxView.clicks(imageView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        openBannerAction(avd);
                    }
                });
    }

    private void openBannerAction(DynamicAvd avd) {
        // 打开一个新的Activity页面
        if (avd != null && avd.action != null) {
            // Items typed "redirect" go through the server dispatcher with the context cast to
            // Activity. Every other type, including an empty one, opens the action as a URL in
            // HyContentActivity with the item's title.
            if (!TextUtils.isEmpty(avd.type) && avd.type.equals("redirect")) {
                BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) getContext(), avd.action, 0);
            } else {
                Intent intent = new Intent(getContext(), HyContentActivity.class);
                intent.putExtra("hy_title", avd.title);
                intent.putExtra("hy_url", avd.action);
                intent.putExtra("hy_activity_page", true);
                getContext().startActivity(intent);
            }
        }
    }

    public void requestData() {
        mCompositeSubscription.add(mApiWrapper.getDynamicAvd()
                .subscribeWith(new Subscriber<ArrayList<DynamicAvd>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<DynamicAvd> dynamicAvds) {
                        // An empty list still replaces bannerList and updates the banner, but
                        // hides the container. Errors and completion change nothing, so a failed
                        // request leaves the previous state showing.
                        if (dynamicAvds != null) {
                            if (dynamicAvds.size() == 0) {
                                mLnContent.setVisibility(View.GONE);
                            } else {
                                mLnContent.setVisibility(View.VISIBLE);
                            }
                            bannerList = dynamicAvds;
                            banner.update(bannerList);
                        } else {
                            mLnContent.setVisibility(View.GONE);
                        }
                    }
                }));
    }
}
