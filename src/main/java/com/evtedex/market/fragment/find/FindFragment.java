/*
 * Builds a discovery screen that hosts banner, symbol, ETF, option, calendar and news child
 * fragments in one scroll view, plus a funding-delay banner, an IPO entry row and a floating
 * positions button. onCreateView binds the views, then onActivityCreated creates the children,
 * wires listeners, builds the handler and starts three UpdateService timers that post messages to
 * it. The handler turns those messages into requestData calls on the children. Pull-to-refresh
 * reloads user info, the IPO count, all children and the IPO row visibility. The account state
 * held by AccountManager decides the delay banner, the IPO click target and where the dialogs
 * navigate.
 */
package com.evtedex.market.fragment.find;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.FloatPositionView;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.liberation.utils.PositionUtil;
import com.evtedex.market.R;
import com.evtedex.market.model.IpoNum;
import com.evtedex.market.net.MarketNetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment {

    /**
     * Tag sent to validTag; the boolean that comes back shows or hides the IPO row.
     */
    public static final String IPO_TAG = "ipo";

    private CustomSwipeToRefresh refreshContainer;
    private LinearLayout delayLayout;
    private Button delayButton;
    /**
     * The child fragments stay null until initData runs, so the handler and setChildVisibleHint
     * depend on initData having run first.
     */
    private FindSymbolFragment symbolFragment;
    private FindEtfFragment etfFragment;
    private FindOptionFragment optionFragment;
    private FindCalendarFragment calendarFragment;
    private FindNewsFragment newsFragment;
    private FindBannerFragment bannerFragment;

    private RelativeLayout ipoLayout;
    private TextView ipoNumText;
    private TextView ipoRightText;

    /**
     * Replaced on every showDialog call, so the click listeners always dismiss the most recently
     * shown dialog.
     */
    private TwoTextDialog twoTextDialog;
    private FloatPositionView mFloatView;
    private CustomScrollView scrollView;
    private TextView mTvInfo;
    private LinearLayout mLnBottom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView must be inflated before initView, because every findViewById there reads
        // from it.
        contentView = inflater.inflate(R.layout.fragment_layout_find, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData comes first because the handler and the refresh paths call methods on the child
        // fragments it creates.
        initData();
        initListener();
        // The handler must exist before initUpdateThread, which hands mHandler to each service.
        initHandler();
        initUpdateThread();
        getUserInfo();
        loadIpoNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIpoVisibility();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Only UPDATE_FIND, UPDATE_INDEX_SIMPLE and UPDATE_INDEX do anything here; any other
        // message code is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // bid/ask tick and periodic refresh
                    case UpdateService.UPDATE_FIND:
                    case UpdateService.UPDATE_INDEX_SIMPLE:
                        // The tick-driven path passes bidaskService to the symbol, ETF and option
                        // children, while refreshChildData calls their no-argument requestData.
                        symbolFragment.requestData(bidaskService);
                        etfFragment.requestData(bidaskService);
                        optionFragment.requestData(bidaskService);
                        break;
                    case UpdateService.UPDATE_INDEX:
                        newsFragment.requestData();
                        break;
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initUpdateThread() {
        // Services are created only when null, so a second call reuses them and just re-runs their
        // initUpdateThread with the current handler.
        if (updateService == null) {
            updateService = new UpdateService();
        }
        if (simpleUpdateService == null) {
            simpleUpdateService = new UpdateService();
        }
        if (bidaskService == null) {
            bidaskService = new UpdateService();
        }
        // The three services run with periods of 30000, 1800000 and 5000. The simple and bid/ask
        // services are given an explicit message code, and the handler switch keys on those codes.
        updateService.initUpdateThread(mHandler, 30000);
        simpleUpdateService.initUpdateThread(mHandler, 1800000, UpdateService.UPDATE_INDEX_SIMPLE);
        bidaskService.initUpdateThread(mHandler, 5000, UpdateService.UPDATE_FIND);
    }

    private void initView() {
        refreshContainer = contentView.findViewById(R.id.find_main_refresh_container);
        delayLayout = contentView.findViewById(R.id.find_main_delay);
        ipoLayout = contentView.findViewById(R.id.find_main_ipo);
        delayButton = contentView.findViewById(R.id.find_main_delay_bt);
        ipoNumText = contentView.findViewById(R.id.find_main_ipo_num);
        ipoRightText = contentView.findViewById(R.id.find_main_ipo_tv_right);

        mFloatView = contentView.findViewById(R.id.find_float_position_view);
        scrollView = contentView.findViewById(R.id.find_main_scroll_view);
        mTvInfo = contentView.findViewById(R.id.find_bottom_info_tv);
        mLnBottom = contentView.findViewById(R.id.ln_bottom_find);
        // Draws the icon_right string in the TypeFaceManager typeface at size 13.
        ipoRightText.setTypeface(TypeFaceManager.getIns().getTypeFace());
        ipoRightText.setText(getResources().getString(R.string.icon_right));
        ipoRightText.setTextSize(13);
        // When the closeLegalInfo switch is on, the bottom info text is blanked, but its container
        // stays visible.
        if (BbEnv.getBbSwitch().closeLegalInfo) {
            mTvInfo.setText("");
        }
    }

    private void initData() {
        bannerFragment = new FindBannerFragment();
        symbolFragment = new FindSymbolFragment();
        etfFragment = new FindEtfFragment();
        optionFragment = new FindOptionFragment();
        calendarFragment = new FindCalendarFragment();
        newsFragment = new FindNewsFragment();

        // All six children are swapped into their containers in one transaction, and each replace
        // drops whatever fragment was in that slot before.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.find_main_banner, bannerFragment);
        transaction.replace(R.id.find_main_select_symbol, symbolFragment);
        transaction.replace(R.id.find_main_etf, etfFragment);
        transaction.replace(R.id.find_main_option, optionFragment);
        transaction.replace(R.id.find_main_calendar, calendarFragment);
        transaction.replace(R.id.find_main_news, newsFragment);
        transaction.commit();
        // Sets the initial delay-banner state from cached account data, before getUserInfo
        // returns.
        updateView();
        setSwipeRefreshLayout(refreshContainer);
        // When the switch type is 4, the bottom area is hidden completely.
        if (BbEnv.getBbSwitch().type == 4) {
            mLnBottom.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        delayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null title leaves only the content line in the dialog, and its positive
                // button still runs checkAccountAndNavigate.
                showDialog(null, getString(R.string.openhint));
            }
        });
        refreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops only in getUserInfo's callbacks, or right away when logged
                // out. The IPO and child loads do not affect it.
                getUserInfo();
                loadIpoNum();
                refreshChildData();
                refreshIpoVisibility();
            }
        });

        ipoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only account status 2 or 4 opens the IPO hybrid page. Any other status gets the
                // account-opening dialog.
                if (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The page receives {"ipoPage":1} as a JSON string under hy_data, together
                        // with its title and URL.
                        jsonObject.put("ipoPage", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle options = new Bundle();
                    options.putString("hy_title", getResources().getString(R.string.ipo_title));
                    options.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                    options.putString("hy_data", jsonObject.toString());
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, options);
                } else {
                    showDialog(getResources().getString(R.string.open_create_account_title),
                            getResources().getString(R.string.ipo_open_create_account_content));
                }
            }
        });
        // The floating view hides while the scroll view moves and comes back once scrolling stops.
        scrollView.setOnScrollStoppedListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollStopped() {
                mFloatView.showView();
            }

            @Override
            public void onScrollStart() {
                mFloatView.hideView();
            }
        });

        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionUtil.startPositionActivity(getActivity());
            }
        });
    }

    /**
     * Empty or null title and content are skipped, so the dialog keeps its own defaults for them.
     */
    private void showDialog(String title, String content) {
        twoTextDialog = new TwoTextDialog(getContext());
        if (!TextUtils.isEmpty(content)) {
            twoTextDialog.setFirstText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            twoTextDialog.setTitle(title);
        }
        twoTextDialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();
            }
        });
        twoTextDialog.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();
                // The dialog is dismissed before navigating, so it does not stay open behind the
                // next screen.
                checkAccountAndNavigate();
            }
        });
        twoTextDialog.show();
    }

    private void checkAccountAndNavigate() {
        // With no user info the user is sent to login, using the search slide animation when an
        // activity is attached.
        if (AccountManager.getIns().getUserInfo() == null) {
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN, null);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
            }
        } else {
            // Status 2 or 4 with funds already wired in does nothing. Without wire-in, it opens
            // the ACH transfer request with the i3 flag set.
            if (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4) {
                if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().isWireIn()) {
                    //已入金
                } else {
                    //未入金，跳入金
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i3", true);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                }
            } else {
                UserInfo userInfo = AccountManager.getIns().getUserInfo();
                // In this branch user info is known to be non-null. Status 0 or 3 opens the
                // account form, status 1 or 6 shows the under-review toast, and any other status
                // does nothing.
                if (userInfo.accountStatus == 0
                        || userInfo.accountStatus == 3) {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_REQUEST);
                } else if (userInfo.accountStatus == 1
                        || userInfo.accountStatus == 6) {
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.bbae_open_review_msg));
                }
            }
        }
    }

    private void getUserInfo() {
        if (AccountManager.getIns().isLogin()) {
            // The subscription is added to mCompositeSubscription, which holds every request this
            // fragment starts.
            mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
                @Override
                public void onCompleted() {
                    // The refresh spinner is cleared on both completion and error, so a failed
                    // request does not leave it spinning.
                    refreshContainer.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    refreshContainer.setRefreshing(false);
                }

                @Override
                public void onNext(UserInfo userInfo) {
                    if (userInfo != null) {
                        // Saves the user name, pushes the fresh info into AccountManager, then
                        // re-evaluates the delay banner from it.
                        SPUtility.saveUserSP(userInfo.userName);
                        AccountManager.getIns().getAccountUpdate().setUserInfo(userInfo);
                        updateView();
                    }
                }
            }));
        } else {
            refreshContainer.setRefreshing(false);
        }
    }

    private void loadIpoNum() {
        // Failures are ignored, so the IPO count keeps its last value. A null result also leaves
        // the text unchanged.
        mCompositeSubscription.add(MarketNetManager.getIns().getIpoNum().subscribeWith(new Subscriber<IpoNum>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(IpoNum num) {
                if (num != null) {
                    // The empty-string concatenation turns the count into text. For example, 3
                    // becomes "3".
                    ipoNumText.setText("" + num.count);
                }
            }
        }));
    }

    private void refreshIpoVisibility() {
        // This runs on resume, on pull-to-refresh and whenever the fragment becomes visible.
        mCompositeSubscription.add(mApiWrapper.validTag(IPO_TAG).subscribeWith(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null result or an error leaves the row's visibility as it was. True shows the
                // row and false hides it.
                if (aBoolean != null) {
                    if (aBoolean) {
                        ipoLayout.setVisibility(View.VISIBLE);
                    } else {
                        ipoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    private void updateView() {
        // The banner shows when no user info is cached or the user has not wired in funds, and
        // hides only for a known, wired-in user. It reads the isWireIn field, whereas
        // checkAccountAndNavigate calls isWireIn().
        if (AccountManager.getIns().getUserInfo() == null || !AccountManager.getIns().getUserInfo().isWireIn) {
            delayLayout.setVisibility(View.VISIBLE);
        } else {
            delayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint is passed on to every child, so the children can react when this
        // page is shown or hidden.
        setChildVisibleHint(isVisibleToUser);
    }

    private void setChildVisibleHint(boolean isVisibleToUser) {
        // bannerFragment is set in initData together with all other children, so a non-null value
        // means every child exists. Calls made before onActivityCreated skip the forwarding.
        if (bannerFragment != null) {
            try {
                symbolFragment.setUserVisibleHint(isVisibleToUser);
                etfFragment.setUserVisibleHint(isVisibleToUser);
                optionFragment.setUserVisibleHint(isVisibleToUser);
                calendarFragment.setUserVisibleHint(isVisibleToUser);
                newsFragment.setUserVisibleHint(isVisibleToUser);
                bannerFragment.setUserVisibleHint(isVisibleToUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The IPO row is re-checked only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            refreshIpoVisibility();
        }
    }

    private void refreshChildData() {
        // Unlike the timer path, this reloads all six children, including calendar and banner.
        symbolFragment.requestData();
        etfFragment.requestData();
        optionFragment.requestData();
        calendarFragment.requestData();
        newsFragment.requestData();
        bannerFragment.requestData();
    }
}
