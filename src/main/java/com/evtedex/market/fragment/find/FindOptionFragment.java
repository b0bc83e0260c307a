/*
 * Shows one top option-ranking tile under a title, and opens a hybrid web page with the ranking
 * when the tile is tapped. onCreateView inflates the layout and adds one FindGridItemView.
 * onActivityCreated then loads colors, sets the title, attaches the click listener and starts the
 * request. Each response goes through showOptionRank, which hides the section for an empty result
 * or fills the tile with volume, a contract label and a color from the change percent. The last
 * valid OptionRank is kept so an error can redraw it, and an optional UpdateService receives a
 * flag saying whether updating should go on.
 */
package com.evtedex.market.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.hybrid.model.UrlParams;
import com.evtedex.market.R;
import com.evtedex.market.model.find.OptionRank;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.find.FindGridItemView;
import com.evtedex.market.view.find.FindTitleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FindOptionFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout optionContainer;
    private FindTitleView titleView;

    private FindGridItemView optionView;
    /**
     * Last rank that passed the check in showOptionRank, which onError redraws from. Before any
     * success it is null, and drawing null hides the section.
     */
    private OptionRank optionRank;

    /**
     * upColor and downColor hold the SC9/SC8 pair, swapped by the "isRed" preference; upColor is
     * used for a positive change.
     */
    private int upColor;
    private int downColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9165, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = inflater.inflate(R.layout.find_option_rank, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9166, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initColors();
        initTitle();
        initListener();
        requestData();
    }

    private void initColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isThemeWhite is inherited and later picks the neutral color in getChangeColor.
        isThemeWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        upColor = getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        downColor = getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        optionContainer = contentView.findViewById(R.id.find_option_rank_container);
        titleView = contentView.findViewById(R.id.find_symbol_title);
        optionView = new FindGridItemView(getContext());
        // The tile takes one third of the window width, and -1, the LayoutParams value for
        // matching the parent, as its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getWindowsWidth(getContext())/ 3, -1);
        optionContainer.addView(optionView, layoutParams);
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setTitle(getResources().getString(R.string.title_find_option_rank));
        // The title stays hidden until showOptionRank receives a rank with a non-empty
        // optionSymbol.
        titleView.setVisibility(View.GONE);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        optionView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9176, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                UrlParams urlParam = new UrlParams();
                // The hybrid page gets an empty parameter list plus the color and footer flags.
                // Its URL is a fixed page path appended to DeURLConstant.JMSHost.
                urlParam.params = new ArrayList<>();
                bundle.putSerializable("hy_url_param", urlParam);
                bundle.putBoolean("hy_need_color", true);
                bundle.putBoolean("hy_brid_dexfeed_footer", true);
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/optionTop50.html");
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used by onActivityCreated; the null service is passed on to every setServiceIsUpdate
        // call on this path.
        requestData(null);
    }

    /**
     * Fetches the rank from MarketNetManager and calls setServiceIsUpdate with false right after
     * subscribing. When the request ends, normally or with an error, the flag is set to true only
     * if the fragment is not paused and is visible to the user.
     */
    public void requestData(final UpdateService service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 9172, new Class[]{UpdateService.class}, Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(MarketNetManager.getIns().getOptionRank()
                .subscribeWith(new Subscriber<OptionRank>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9177, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The ternary reduces to !(paused || !getUserVisibleHint()): paused or
                        // hidden gives false, otherwise true.
                        setServiceIsUpdate(service, paused || !getUserVisibleHint() ? false : true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9178, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setServiceIsUpdate(service, paused || !getUserVisibleHint() ? false : true);
                        // Redraws from the stored field, not the failed response, so a previous
                        // success stays on screen and a first failure hides the section.
                        showOptionRank(optionRank);
                    }

                    @Override
                    public void onNext(OptionRank value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9179, new Class[]{OptionRank.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showOptionRank(value);
                    }
                }));
        setServiceIsUpdate(service, false);
    }

    private void showOptionRank(OptionRank optionRank) {
        if (PatchProxy.proxy(new Object[]{optionRank}, this, changeQuickRedirect, false, 9173, new Class[]{OptionRank.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null rank, or one without optionSymbol, hides both the content and the title and
        // leaves the stored rank unchanged.
        if (optionRank == null || StringUtil.isEmpty(optionRank.optionSymbol)) {
            contentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Any exception thrown while building the tile text, such as from Integer.parseInt in
        // formatStrike, is caught and ignored after the rank has already been stored.
        try {
            // The tile shows vol through BBEnvHelper.decimalFormatter and a label built as "%s
            // %s%s". For example, underlying X, optionType 1 and strike "120.00" give "X C120".
            this.optionRank = optionRank;
            //底部显示数据,标签 张数
            optionView.updateView(getString(R.string.title_find_option_top),
                    BBEnvHelper.decimalFormatter(optionRank.vol).plainString(),
                    " ",
                    String.format("%s %s%s",
                            optionRank.underlying,
                            getOptionTypeLabel(optionRank.optionType),
                            formatStrike(optionRank.strike)
                    ));
            // The price text color follows the sign of changePercent through getChangeColor.
            optionView.setPriceColor(getChangeColor(optionRank.changePercent));
        } catch (Exception e) {
            //not do anything
        }
    }

    /**
     * Drops a zero fractional part and otherwise rounds to two decimals, half up. "120.00" splits
     * into "120" and "00", whose parsed value 0 gives "120". "120.125" gives "120.13" and "120.5"
     * gives "120.50", while "120", which has no dot, is returned as is. strike must be non-null,
     * and its fraction part must parse as an int.
     */
    private String formatStrike(String strike) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strike}, this, changeQuickRedirect, false, 9174, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] strings = strike.split("\\.");
        if (strings.length < 2) {
            return strike;
        }
        int dec = Integer.parseInt(strings[1]);
        if (dec == 0) {
            return strings[0];
        } else {
            BigDecimal bigDecimal = new BigDecimal(strike);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Maps 1 to "C" and 2 to "P". Any other type gives an empty label, so only the underlying and
     * the strike show.
     */
    private Object getOptionTypeLabel(int optionType) {
        if (optionType == 1) {
            return "C";
        } else if (optionType == 2) {
            return "P";
        }
        return "";
    }

    /**
     * A null or zero change gives the neutral color, SC4 on the white theme and SC1 otherwise;
     * compareTo makes values such as 0.00 count as zero. A positive value such as 1.5 gives
     * upColor, and a negative one gives downColor.
     */
    private int getChangeColor(BigDecimal value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9175, new Class[]{BigDecimal.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
            return isThemeWhite ? getResources().getColor(R.color.SC4) : getResources()
                    .getColor(R.color.SC1);
        }

        return value.compareTo(BigDecimal.ZERO) > 0
                ? upColor
                : downColor;
    }
}
