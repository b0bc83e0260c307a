/*
 * Compound view offering a shares, option or margin choice through three radio buttons plus an
 * upgrade link, reporting taps to a FrozenClickListener. setCurrentType maps an account mode
 * constant to which controls are enabled or shown, and setRadioCheck lets the caller preselect a
 * choice until the user has tapped a radio. selectType holds the current choice read by getSelect,
 * and it changes only while a listener is set. Construction inflates the layout before wiring the
 * click handlers, so the view fields exist by the time handlers are attached.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 股票/期权/保证金类型选择，附带升级入口
 */
public class BindFrozenView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account modes accepted by setCurrentType; any other value disables option and margin and
     * hides both the margin radio and the upgrade link.
     */
    public static final int BING_FROZEN_ONLY_SHARES_UPGRADE = 1;
    public static final int BING_FROZEN_ONLY_SHARES_UPGRADE_SHOW_MARGIN_PUT = 2;
    public static final int BING_FROZEN_SHARES_AND_OPTION = 3;
    public static final int BING_FROZEN_SHARES_AND_OPTION_UPGRADLE_PUT = 4;
    public static final int BING_FROZEN_SHARES_AND_OPTION_AND_MARGIN = 5;

    /**
     * 可选的标的类型
     */
    public static final int SELECT_SHARES = 0;
    public static final int SELECT_OPTION = 1;
    public static final int SELECT_MARGIN = 2;

    /**
     * Holds one of the SELECT_ values; starts as shares and is what getSelect returns.
     */
    private int selectType = SELECT_SHARES;
    /**
     * Becomes true on the first radio tap and is never reset, after which setRadioCheck does
     * nothing, so caller-driven preselection cannot override the user's choice.
     */
    private boolean userChecked = false;

    private RadioButton sharesRadio;
    private RadioButton optionRadio;
    private RadioButton marginRadio;
    private TextView upgradeText;
    private FrozenClickListener listener;

    private Context context;

    /**
     * Each of the three standard constructors runs init, so inflation and wiring happen whichever
     * one the framework or code uses.
     */
    public BindFrozenView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BindFrozenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BindFrozenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * initView must run before initListener, which attaches handlers to the views initView finds;
     * reversing them would hit null fields.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initView();
        initListener();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The upgrade link only forwards to the listener and changes no selection state.
        upgradeText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4009, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != listener) {
                    listener.onUpgrade();
                }
            }
        });

        sharesRadio.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Set before the listener check, so a tap locks out setRadioCheck even when no
                // listener is set, while selectType itself updates only when a listener exists.
                userChecked = true;
                if (null != listener) {
                    selectType = SELECT_SHARES;
                    listener.onSelectChange(SELECT_SHARES);
                }
            }
        });

        optionRadio.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4011, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                userChecked = true;
                if (null != listener) {
                    selectType = SELECT_OPTION;
                    listener.onSelectChange(SELECT_OPTION);
                }
            }
        });

        marginRadio.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4012, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                userChecked = true;
                if (null != listener) {
                    selectType = SELECT_MARGIN;
                    listener.onSelectChange(SELECT_MARGIN);
                }
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as root, so the layout's children become children of this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.trade_bind_frozen_view, this);
        sharesRadio = findViewById(R.id.trade_radio_shares);
        optionRadio = findViewById(R.id.trade_radio_option);
        marginRadio = findViewById(R.id.trade_radio_margin);
        upgradeText = findViewById(R.id.tv_upgrade);
    }

    /**
     * Maps a mode constant to control states; sharesRadio is not touched here, so shares stays
     * available in every mode.
     */
    public void setCurrentType(int Optioning) {
        if (PatchProxy.proxy(new Object[]{new Integer(Optioning)}, this, changeQuickRedirect, false, 4007, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // optionVisivility sets the upgrade link's visibility; the option radio keeps its own
        // visibility and only changes its enabled state.
        int optionVisivility;
        int marginVisivility;
        boolean optionEnable;
        boolean marginEnable;
        switch (Optioning) {
            case BING_FROZEN_ONLY_SHARES_UPGRADE: // 仅股票，option 关闭
                optionEnable = false;
                marginEnable = false;
                optionVisivility = View.VISIBLE;
                marginVisivility = View.GONE;
                break;
            case BING_FROZEN_ONLY_SHARES_UPGRADE_SHOW_MARGIN_PUT: // option、margin 均关闭
                optionEnable = false;
                marginEnable = false;
                optionVisivility = View.VISIBLE;
                marginVisivility = View.VISIBLE;
                break;
            case BING_FROZEN_SHARES_AND_OPTION: // 股票与 option，margin 关闭
                optionEnable = true;
                marginEnable = false;
                optionVisivility = View.GONE;
                marginVisivility = View.GONE;
                break;
            case BING_FROZEN_SHARES_AND_OPTION_UPGRADLE_PUT: // 股票与 option，margin 可升级
                optionEnable = true;
                marginEnable = false;
                optionVisivility = View.VISIBLE;
                marginVisivility = View.VISIBLE;
                break;
            case BING_FROZEN_SHARES_AND_OPTION_AND_MARGIN: // 全功能
                optionEnable = true;
                marginEnable = true;
                optionVisivility = View.GONE;
                marginVisivility = View.VISIBLE;
                break;
            default:
                optionEnable = false;
                marginEnable = false;
                optionVisivility = View.GONE;
                marginVisivility = View.GONE;
                break;
        }
        // Traced for mode 2: upgrade link shown, option disabled, margin shown but disabled; for
        // mode 5: upgrade link hidden, option and margin both enabled.
        upgradeText.setVisibility(optionVisivility);
        optionRadio.setEnabled(optionEnable);
        marginRadio.setVisibility(marginVisivility);
        marginRadio.setEnabled(marginEnable);
    }

    /**
     * 根据状态管理回调根据回调结果定位选中的RadioButton
     *
     * @param selectType
     */
    public void setRadioCheck(int selectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectType)}, this, changeQuickRedirect, false, 4008, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once the user has tapped a radio, programmatic selection is ignored entirely, including
        // the callback.
        if (userChecked) {
            return;
        }
        // An unknown value checks no radio, yet still reaches the callback below with that value.
        switch (selectType) {
            case SELECT_SHARES:
                sharesRadio.setChecked(true);
                break;
            case SELECT_OPTION:
                optionRadio.setChecked(true);
                break;
            case SELECT_MARGIN:
                marginRadio.setChecked(true);
                break;
            default:
                break;
        }
        // Stores the value and notifies only when a listener is set, matching the tap handlers.
        if (null != listener) {
            this.selectType = selectType;
            listener.onSelectChange(selectType);
        }
    }

    public void setListener(FrozenClickListener listener) {
        this.listener = listener;
    }

    public FrozenClickListener getListener() {
        return this.listener;
    }

    public int getSelect() {
        return selectType;
    }

    /**
     * onUpgrade comes from the upgrade link; onSelectChange receives a SELECT_ value from a tap or
     * from setRadioCheck.
     */
    public interface FrozenClickListener {
        /**
         * 等级升级
         */
        void onUpgrade();

        /**
         * RadioBtton选项回调
         *
         * @param selectValue 当前选中的RadioButton
         */
        void onSelectChange(int selectValue);
    }
}
