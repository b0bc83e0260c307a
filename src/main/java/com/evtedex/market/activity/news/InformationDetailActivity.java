/*
 * Shows a swipeable series of news or notice items passed in by the caller, with one detail
 * fragment per item, starting at the caller's position. The list, start index, news flag and an
 * HTML template read once from assets are all taken at creation and handed to each fragment. In
 * news mode a title-bar popup offers translate and share. Translate either fetches translated
 * detail from the server or reuses an earlier translation, and the popup labels follow the current
 * page's translated state. Sharing uses a popup that initPop builds or updates from an item's
 * subject and share URL.
 */
package com.evtedex.market.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.share.SharePopupWindow;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.market.R;
import com.evtedex.market.fragment.news.InformationDetailFragment;
import com.evtedex.market.fragment.news.InformationNewsDetailFragment;
import com.evtedex.market.fragment.news.InformationNoticDetailFragment;
import com.evtedex.market.interfaces.TittleViewOnItemClickListener;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.window.TittlePopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;

public class InformationDetailActivity extends BaseActivity implements
        TittleViewOnItemClickListener {
    /**
     * Items shown by the pager, one page each; if the extra is missing this stays null and the
     * adapter reports zero pages.
     */
    private ArrayList informations;
    private int startPosition;                      // 记录上个页面点进来的position

    ViewPager viewPager;

    private String htmlTemplate;                    // 本地缓存的模板

    /**
     * Chooses news or notice fragments, and whether the title bar gets the translate/share popup.
     */
    private boolean isNews;

    private String shareUrl;
    /**
     * Fragment of the page on screen, reassigned through instantiateItem by translateCurrent and
     * updateTransText; the detail subscriber writes into whatever it points at when the response
     * arrives.
     */
    private InformationDetailFragment currentFragment;

    /**
     * Built or updated by initPop; set to null whenever the adapter creates a fragment, so the
     * next initPop builds a new one.
     */
    private SharePopupWindow sharePopup;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Only created in news mode; while it is null, label updates and sharing are skipped.
     */
    private TittlePopupWindow titlePopup;

    private void translateCurrent() {
        // instantiateItem on the current index returns the pager's fragment for that page, so the
        // check below looks at the page the user is reading.
        currentFragment = (InformationDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        // 如果没有翻译过的数据
        if (currentFragment.transInformation == null) {
            showLoading(false);
            // 去后台请求翻译过的数据
            loadDetail();
        } else {
            // 如果有翻译过的数据就在之前的数据上翻译
            currentFragment.setContent(null);
            updateTransText();
        }
    }

    private void readIntentExtras() {
        // Ends the screen when the intent or its "i1" extra is absent, but onCreate still goes on
        // to build the title bar and pager, which then has zero pages because the list stays null.
        if (getIntent() == null || getIntent().getSerializableExtra("i1") == null) {
            finish();
            return;
        }
        informations = (ArrayList) getIntent().getSerializableExtra("i2");
        startPosition = getIntent().getIntExtra("i3", 0);
        isNews = getIntent().getBooleanExtra("i4", false);
        // The asset is read once here and cached, so every fragment gets the same template string
        // without another file read.
        htmlTemplate = getHtmlTemplate();
    }

    private void initFragment() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return informations == null ? 0 : informations.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Creating any fragment drops the share popup reference, so the next initPop
                // constructs a fresh SharePopupWindow instead of updating the old one.
                sharePopup = null;
                Fragment fragment;
                if (isNews) {
                    fragment = new InformationNewsDetailFragment();
                } else {
                    fragment = new InformationNoticDetailFragment();
                }
                Bundle bundle = new Bundle();
                // Each fragment gets its own item under "i1" and the cached template under "i2";
                // the cast requires the list elements to be Serializable.
                bundle.putSerializable("i1",(Serializable) informations.get(position));
                bundle.putString("i2", getLocalTemplate());
                fragment.setArguments(bundle);
                return fragment;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(startPosition);
        // The listener is attached after the start position is set, so the initial selection does
        // not call updateTransText; only later page changes refresh the popup labels.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTransText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.invest_detail));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only news mode gets the more button and the title popup; notice mode leaves titlePopup
        // null, so translate and share cannot be reached there.
        if (isNews) {
            mTitleBar.getRightTextViewContent().setText(getString(R.string.icon_icon_more));
            mTitleBar.getRightTextViewContent().setTypeface(TypeFaceManager.getIns().getTypeFace());
            titlePopup = new TittlePopupWindow(InformationDetailActivity.this, InformationDetailActivity.this, isNews);
            mTitleBar.setRightTextViewOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showTitlePopup();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // When sharing is switched off and LanguageManager reports isLatin, the whole more
            // button is hidden, and the translate entry goes with it.
            if (BbEnv.getBbSwitch().closeShare&& LanguageManager.getIns().isLatin()) {
                mTitleBar.getRightTextViewContent().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求翻译过的数据
     */
    private void loadDetail() {
        // The item id is parsed as a decimal int; a non-numeric id throws NumberFormatException
        // here, before any request is sent.
        mCompositeSubscription.add(MarketNetManager.getIns().getNewsDetail(
                Integer.parseInt(currentFragment.information.id), true,
                currentFragment.information.type).subscribeWith(createDetailSubscriber()));
    }

    private com.evtedex.commonlib.interfaces.Subscriber createDetailSubscriber() {
        return new com.evtedex.commonlib.interfaces.Subscriber<Information>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Information response) {
                handleInformation(response);
            }

            @Override
            public void onError(Throwable e) {
                // Loading must be dismissed on failure too, since translateCurrent showed it
                // before starting the request.
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            private void handleInformation(Information information) {
                dissmissLoading();
                // A null result only hides the loading indicator; the page keeps its current
                // content and labels.
                if (information != null) {
                    currentFragment.setContent(information);
                    updateTransText();
                }
            }
        };
    }

    private void updateTransText() {

        // Re-reads the current page's fragment first, even when there is no popup, so
        // currentFragment follows swipes.
        currentFragment = (InformationDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (titlePopup == null) {
            return;
        }
        // tranFlag set means the page is showing the translation, so the popup offers switching
        // back to the original; otherwise, including a null fragment, it offers translating.
        if (null != currentFragment && currentFragment.tranFlag) {
            titlePopup.mImg1.setText(getResources().getString(R.string.icon_original));
            titlePopup.mTexTrans.setText(getResources().getString(R.string.bbae_news_original));
        } else {
            titlePopup.mImg1.setText(getResources().getString(R.string.icon_translation));
            titlePopup.mTexTrans.setText(getResources().getString(R.string.bbae_news_trans));
        }
    }

    private void showSharePopup() {
        // Sharing needs initPop to have built the popup, and it needs a title popup to dim the
        // background to 0.6 alpha.
        if (null != sharePopup && !sharePopup.isShowing() && titlePopup != null) {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
            titlePopup.backgroundAlpha(0.6f);
        }

    }

    private void showTitlePopup() {
        if (null != titlePopup && !titlePopup.isShowing()) {
            titlePopup.showAsDropDown(mTitleBar.getRightTextViewContent());
        }
    }


    @Override
    public void OnItemShareClickListener() {
        // Opens the share sheet, then closes the title popup so only one popup stays open.
        showSharePopup();
        if (titlePopup != null) {
            titlePopup.dismiss();
        }
    }

    @Override
    public void OnItemTransClickListener() {
        // Starts translation for the current page and closes the menu; the labels are refreshed
        // once the content is set.
        translateCurrent();
        if (titlePopup != null) {
            titlePopup.dismiss();
        }
    }

    protected String getHtmlTemplate() {
        return FileUtil.readAssets(mContext, "NewsTemplateForAPP.html");
    }

    public String getLocalTemplate() {
        return this.htmlTemplate;
    }

    public void initPop(Information info, String content) {
        // content is only checked for null; the share data uses the item's subject, an empty
        // second field and the item's share URL.
        if (info == null || content == null) {
            return;
        }

        shareUrl = info.shareUrl;
        if (sharePopup != null) {
            sharePopup.updateShareData(info.subject, "", shareUrl);
        } else {
            sharePopup = new SharePopupWindow(InformationDetailActivity.this, info.subject, "", shareUrl);
            sharePopup.setAnimationStyle(R.style.bottompopup_animation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the registered QQ share handler only while sharing is enabled; with
        // no handler registered, the result is ignored here.
        if (BbEnv.getIns().getShareQQResult() != null&&!BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the pager view must be found before initFragment, and readIntentExtras
        // must set isNews before initTitleBar decides whether to build the popup.
        setContentView(R.layout.activity_information_detail);
        viewPager = findViewById(R.id.detail_viewpager);
        readIntentExtras();
        initTitleBar();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
