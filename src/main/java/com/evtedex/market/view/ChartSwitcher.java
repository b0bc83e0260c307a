/*
 * A slide-in panel of buttons for a candlestick chart: it picks one of three price adjustment tags
 * and one of three overlay line types, and it toggles the VOL, MACD and IV indicators.
 * restoreStatus reads the saved choices through SPUtility, replaces any that the KModel disallows,
 * relabels and hides buttons in updateButtons, then hands the values to applyState, which runs
 * them through the public setters and finally reports onReady. Each setter recolors its buttons,
 * writes its value back under its k_ key and calls the OnChangeListener. Clicks reach the same
 * setters through onClick with fromUser true. animHide slides the panel along translationX and
 * reports the final state through onHide.
 */
package com.evtedex.market.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.model.KModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class ChartSwitcher extends FrameLayout implements View.OnClickListener {

  /**
   * Symbol tag values; they double as indexes into tagLabels, and onClick passes the same literals
   * 0 to 2.
   */
  public static final int TAG_FORWARD = 0;
  public static final int TAG_NOT_ADJUSTED = 1;
  public static final int TAG_BACKWARD = 2;

  /**
   * Line type values stored under k_line_type; onClick uses the literals 0 to 2 for the MA, EMA
   * and BOLL buttons.
   */
  public static final int TYPE_MA = 0;
  public static final int TYPE_EMA = 1;
  public static final int TYPE_BOLL = 2;

  /**
   * Label resources indexed by tagIndex; getTagIndexStr relies on this order matching the TAG_
   * constants.
   */
  private static final int[] tagLabels = new int[] {
      R.string.str_forward,
      R.string.str_not_adjusted,
      R.string.str_backward,
  };

  private Button forwardButton;
  private Button notAdjustedButton;
  private Button backwardButton;

  private Button maButton;
  private Button emaButton;
  private Button bollButton;

  private Button volButton;
  private Button macdButton;
  private Button ivButton;

  /**
   * Current indicator toggles; each one is flipped, persisted and reported only by its own show
   * method.
   */
  private boolean macdShown;
  private boolean volShown;
  private boolean ivShown;

  /**
   * Text colors for a selected button and for an unselected or unavailable one, read once in the
   * constructor.
   */
  private int selectedColor;
  private int unselectedColor;

  /**
   * Both start at -1 until the first setter call, so getTagIndexStr returns an empty string before
   * any restore.
   */
  private int tagIndex = -1;
  private int typeIndex = -1;

  private ImageButton closeButton;
  /**
   * shown tracks the visible state after an animation or restore; animating stops a second
   * animHide from starting; hideable is reused by refreshStatus; restored switches the setters
   * from always reporting to reporting only changes.
   */
  private boolean shown;
  private boolean animating;
  private boolean hideable;
  private boolean restored;
  private OnChangeListener changeListener;

  /**
   * Last model given to restoreStatus; while it is null, isNonVisible returns false.
   */
  private KModel model;

  public ChartSwitcher(@NonNull Context context) {
    this(context, null);
  }

  public ChartSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The layout must be inflated first, because findViews and setupCloseButton read its children.
   */
  public ChartSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context)
        .inflate(R.layout.layout_chart_switcher, this);

    findViews();

    loadColors();

    setupCloseButton();
  }

  /**
   * Setters run with fromUser false. restored is set only at the end, so on the first restore
   * every setter colors its buttons, persists and notifies. Later calls persist and notify only
   * values that differ.
   */
  private void applyState(int symbolTag, int lineType, boolean vol, boolean macd, boolean iv, boolean defaultHidden) {
    setSymbolTag(symbolTag, false);
    setLineType(lineType, false);
    showVol(vol, false);
    showMacd(macd, false);
    showIv(iv, false);

    // The same flag both shows the close button and starts the panel hidden without animation,
    // with shown kept in step with the visibility.
    canHide(defaultHidden);
    setVisibility(defaultHidden ? GONE : VISIBLE);
    shown = !defaultHidden;
    restored = true;
  }

  private void setupCloseButton() {
    // A close tap always animates a hide; the analytics helper then records the click.
    closeButton.setOnClickListener(v -> {
      animHide();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void loadColors() {
    // Only the unselected color depends on the white style; the selected color is the same in
    // both.
    boolean isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");

    selectedColor = getResources().getColor(R.color.SC10);
    unselectedColor = getResources().getColor(isWhiteStyle ? R.color.SC4 : R.color.SC1);
  }

  private void findViews() {
    forwardButton = findViewById(R.id.btn_forward);
    notAdjustedButton = findViewById(R.id.btn_not_adjusted);
    backwardButton = findViewById(R.id.btn_backward);

    maButton = findViewById(R.id.btn_ma);
    emaButton = findViewById(R.id.btn_ema);
    bollButton = findViewById(R.id.btn_boll);

    volButton = findViewById(R.id.btn_vol);
    macdButton  = findViewById(R.id.btn_macd);
    ivButton  = findViewById(R.id.btn_iv);

    closeButton = findViewById(R.id.btn_close);
  }

  /**
   * setupButton puts "--" on unavailable buttons, so this check keeps them from ever taking the
   * selected color.
   */
  private boolean hasText(Button btn) {
    return !TextUtils.equals(btn.getText().toString(), "--");
  }

  /**
   * True when the saved tag names a choice the model disallows; a value outside 0 to 2 matches no
   * branch, returns false and is kept as it is.
   */
  private boolean isSymbolTagUnavailable(int symbolFlag, KModel model) {
    return (symbolFlag == TAG_FORWARD && !model.canForward)
        || (symbolFlag == TAG_NOT_ADJUSTED && !model.canNotAdjusted)
        || (symbolFlag == TAG_BACKWARD && !model.canBackward);
  }

  private boolean isLineTypeUnavailable(int lineType, KModel model) {
    return (lineType == TYPE_EMA && !model.canEma)
        || (lineType == TYPE_MA && !model.canMa)
        || (lineType == TYPE_BOLL && !model.canBoll);
  }

  /**
   * notAdjustedButton and maButton are always in the list, even when the model hides them; when
   * they are available they appear twice, and binding a second time sets the same listener again.
   */
  private void updateButtons(KModel model) {
    List<View> listeners = new ArrayList<>();
    listeners.add(notAdjustedButton);
    listeners.add(maButton);

    setupButton(listeners, forwardButton, model.canForward, getContext().getString(R.string.str_forward));
    setupButton(listeners, notAdjustedButton, model.canNotAdjusted,  getContext().getString(R.string.str_not_adjusted));
    setupButton(listeners, backwardButton, model.canBackward, getContext().getString(R.string.str_backward));

    // Tag buttons take localized strings, while line and indicator buttons take fixed Latin
    // labels.
    setupButton(listeners, emaButton, model.canEma, "EMA");
    setupButton(listeners, maButton, model.canMa, "MA");
    setupButton(listeners, bollButton, model.canBoll, "BOLL");

    setupButton(listeners, volButton, model.canVol, "VOL");
    setupButton(listeners, macdButton, model.canMacd, "MACD");
    setupButton(listeners, ivButton, model.canIV, "IV");

    bindClicks(this, listeners);
  }

  /**
   * An available button gets its label and a click binding but keeps its current color until a
   * setter recolors it; an unavailable one gets "--" and the unselected color.
   */
  private void setupButton(List<View> listeners, Button btn, boolean visible, String label) {
    if (visible) {
      btn.setVisibility(VISIBLE);
      listeners.add(btn);
      btn.setText(label);
      return;
    }

    btn.setVisibility(GONE);
    btn.setText("--");
    btn.setTextColor(unselectedColor);
  }

  /**
   * Null entries are skipped; each bound view is cast to Button and given autofit text sized
   * between 8 and 13, so long labels shrink to fit.
   */
  private void bindClicks(OnClickListener listener, List<View> views) {
    for (View v : views) {
      if (v == null) {
        continue;
      }

      Button btn = (Button) v;
      AutofitHelper.create(btn)
          .setMaxTextSize(13.0F)
          .setMinTextSize(8.0F);

      v.setOnClickListener(listener);
    }
  }

  public void animHide() {
    animHide(true);
  }

  /**
   * hidden true animates translationX from 0 to distance, and false animates it back from distance
   * to 0; for example, a 300 px wide panel hides by moving 300 px along x.
   */
  public void animHide(boolean hidden) {
    // Before layout getWidth is 0, so the fallback is DeviceUtil.dip2px of 70.
    int distance = getWidth() > 0 ? getWidth() : DeviceUtil.dip2px(70.0F, getContext());
    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", hidden ? 0 : distance, hidden ? distance : 0);
    animator.setDuration(600);
    animator.setInterpolator(new LinearOutSlowInInterpolator());

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // A show has to become visible at the start so the slide-in can be seen, while a hide only
        // goes GONE once it ends.
        animating = true;
        if (!hidden) {
          setVisibility(VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animating = false;
        if (hidden) {
          setVisibility(GONE);
        }

        // shown and onHide change only at the end of an animation, not when it starts.
        shown = !hidden;
        if (changeListener != null) {
          changeListener.onHide(hidden);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        animating = false;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    // Skip starting while a previous show/hide animation is still running
    if (!animating) {
      animator.start();
    }
  }

  /**
   * Returns this for chaining; the close button is the only control in this class that starts
   * animHide.
   */
  public ChartSwitcher canHide(boolean canHide) {
    this.hideable = canHide;
    closeButton.setVisibility(canHide ? VISIBLE : GONE);
    return this;
  }

  public int getTagIndex() {
    return tagIndex;
  }

  /**
   * Returns an empty string while tagIndex is -1 or any other value outside the tagLabels range;
   * otherwise returns the localized label.
   */
  public String getTagIndexStr() {
    if (tagIndex < 0 || tagIndex > tagLabels.length -1) {
      return "";
    }
    return getContext().getString(tagLabels[tagIndex]);
  }

  public int getTypeIndex() {
    return typeIndex;
  }

  public boolean isMacdShow() {
    return macdShown;
  }

  /**
   * True only after a restore, and only when the model disallows all nine buttons.
   */
  public boolean isNonVisible() {
    return model != null && !model.canMa && !model.canEma && !model.canBoll
        && !model.canForward && !model.canNotAdjusted && !model.canBackward
        && !model.canVol && !model.canIV && !model.canMacd;
  }
  public boolean isShow() {
    return shown;
  }

  public boolean isVolShow() {
    return volShown;
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    // Each tag or line button sets its fixed value, and each indicator button inverts its current
    // flag; every path passes fromUser true.
    int id = v.getId();
    if (id == R.id.btn_forward) {
      setSymbolTag(0, true);
    } else if (id == R.id.btn_not_adjusted) {
      setSymbolTag(1, true);
    } else if (id == R.id.btn_backward) {
      setSymbolTag(2, true);
    } else if (id == R.id.btn_ma) {
      setLineType(0, true);
    } else if (id == R.id.btn_ema) {
      setLineType(1, true);
    } else if (id == R.id.btn_boll) {
      setLineType(2, true);
    } else if (id == R.id.btn_macd) {
      showMacd(!macdShown, true);
    } else if (id == R.id.btn_vol) {
      showVol(!volShown, true);
    } else if (id == R.id.btn_iv) {
      showIv(!ivShown, true);
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Rebuilds the model from the current smart config and keeps the hideable value from the last
   * canHide call; with no config, KModel.create receives an empty string.
   */
  public void refreshStatus() {
    SmartConfig config = BbEnv.getIns().getSmartConfig();
    KModel m = KModel.create(config == null ? "" : config.KLineIndicator);
    restoreStatus(hideable, m);
  }

  public void restoreStatus(boolean canHide) {
    SmartConfig config = BbEnv.getIns().getSmartConfig();
    KModel m = KModel.create(config == null ? "" : config.KLineIndicator);
    restoreStatus(canHide, m);
  }

  /**
   * The model must be non-null, because the availability checks below read its fields directly.
   */
  public void restoreStatus(boolean canHide, KModel model) {
    this.model = model;

    // Values used when nothing is saved: tag 0 (forward), line type 0 (MA), VOL on, MACD and IV
    // off.
    int symbolFlag = SPUtility.getInt2SP("k_symbol_flag", 0);
    int lineType = SPUtility.getInt2SP("k_line_type", 0);
    boolean vol = SPUtility.getBooleanWithDefault("k_show_vol", true);
    boolean macd = SPUtility.getBooleanWithDefault("k_show_macd", false);
    boolean iv = SPUtility.getBooleanWithDefault("k_show_iv", false);

    // Example: saved tag 2 with canBackward false falls back to TAG_FORWARD; the fallback is
    // applied without checking canForward.
    if (isSymbolTagUnavailable(symbolFlag, model)) {
      symbolFlag = TAG_FORWARD;
    }
    if (isLineTypeUnavailable(lineType, model)) {
      lineType = TYPE_MA;
    }

    if (vol && !model.canVol) {
      vol = false;
    }

    if (macd && !model.canMacd) {
      macd = false;
    }

    if (iv && !model.canIV) {
      iv = false;
    }

    // Buttons are relabeled before applyState, so setTextColorState sees "--" on unavailable ones
    // and leaves them unselected.
    updateButtons(model);

    applyState(symbolFlag, lineType, vol, macd, iv, canHide);
    // onReady receives the values after applyState, which may be the fallbacks rather than what
    // was stored.
    if (changeListener != null) {
      changeListener.onReady(tagIndex, typeIndex, macdShown, volShown, ivShown);
    }
  }

  /**
   * Writes tag, line type, VOL and MACD under the keys that restoreStatus reads; the setters also
   * persist each change as it happens.
   */
  public void saveStatus() {
    SPUtility.add2SP("k_symbol_flag", tagIndex);
    SPUtility.add2SP("k_line_type", typeIndex);
    SPUtility.add2SP("k_show_vol", volShown);
    SPUtility.add2SP("k_show_macd", macdShown);
  }

  /**
   * All three line buttons are recolored on every call, even when the value is unchanged;
   * persisting and the callback run only when the value differs or before the first restore.
   */
  public ChartSwitcher setLineType(int lineType, boolean fromUser) {
    setTextColorState(maButton, lineType == TYPE_MA);
    setTextColorState(emaButton, lineType == TYPE_EMA);
    setTextColorState(bollButton, lineType == TYPE_BOLL);
    if (typeIndex != lineType || !restored) {
      typeIndex = lineType;

      SPUtility.add2SP("k_line_type", typeIndex);

      if (changeListener != null) {
        changeListener.onLineTypeChanged(typeIndex, fromUser);
      }
    }
    return this;
  }

  public ChartSwitcher setOnChangedListener(OnChangeListener listener) {
    changeListener = listener;
    return this;
  }

  /**
   * Radio-style like setLineType: the buttons are always recolored, while storage and the callback
   * are gated on a change or on restored being false.
   */
  public ChartSwitcher setSymbolTag(int symbolTag, boolean fromUser) {
    setTextColorState(forwardButton, symbolTag == TAG_FORWARD);
    setTextColorState(notAdjustedButton, symbolTag == TAG_NOT_ADJUSTED);
    setTextColorState(backwardButton, symbolTag == TAG_BACKWARD);
    if (tagIndex != symbolTag || !restored) {
      tagIndex = symbolTag;

      SPUtility.add2SP("k_symbol_flag", tagIndex);

      if (changeListener != null) {
        changeListener.onSymbolTagChanged(tagIndex, fromUser);
      }
    }
    return this;
  }

  /**
   * Unlike the radio-style setters, the toggles recolor only inside the change check, so repeating
   * a value after a restore leaves the color as it is.
   */
  public ChartSwitcher showIv(boolean show, boolean fromUser) {
    if (show != ivShown || !restored) {
      setTextColorState(ivButton, show);
      ivShown = show;

      SPUtility.add2SP("k_show_iv", ivShown);

      if (changeListener != null) {
        changeListener.onShowIv(ivShown, fromUser);
      }
    }
    return this;
  }

  public ChartSwitcher showMacd(boolean show, boolean fromUser) {
    if (show != macdShown || !restored) {
      setTextColorState(macdButton, show);
      macdShown = show;

      SPUtility.add2SP("k_show_macd", macdShown);

      if (changeListener != null) {
        changeListener.onShowMacd(macdShown, fromUser);
      }
    }
    return this;
  }

  public ChartSwitcher showVol(boolean show, boolean fromUser) {
    if (volShown != show || !restored) {
      setTextColorState(volButton, show);
      volShown = show;

      SPUtility.add2SP("k_show_vol", volShown);

      if (changeListener != null) {
        changeListener.onShowVol(volShown, fromUser);
      }
    }

    return this;
  }

  /**
   * A button showing "--" never takes selectedColor, even when selected is true.
   */
  private void setTextColorState(Button btn, boolean selected) {
    btn.setTextColor(selected && hasText(btn) ? selectedColor : unselectedColor);
  }

  /**
   * Reloads the stored values, each defaulting to its current field so a missing key counts as no
   * change, and returns whether the tag or line type differed; for example, tagIndex 0 with a
   * stored 2 returns true.
   */
  public boolean syncStatus(boolean canHide) {
    int newFlagIndex = SPUtility.getInt2SP("k_symbol_flag", tagIndex);
    int newTypeIndex = SPUtility.getInt2SP("k_line_type", typeIndex);
    boolean newVolShown = SPUtility.getBooleanWithDefault("k_show_vol", volShown);
    boolean newMacShown = SPUtility.getBooleanWithDefault("k_show_macd", macdShown);
    boolean newIvShown = SPUtility.getBooleanWithDefault("k_show_iv", ivShown);

    // Compared before any setter runs, because setSymbolTag and setLineType overwrite these
    // fields.
    boolean fgChanged = tagIndex != newFlagIndex;
    boolean typeChanged = typeIndex != newTypeIndex;

    // After the first restore, a changed tag or line type is reported here once, as from the
    // user; applyState then finds it already set and does not report it again.
    if (restored) {
      setSymbolTag(newFlagIndex, true);
      setLineType(newTypeIndex, true);
    }
    applyState(newFlagIndex, newTypeIndex, newVolShown, newMacShown, newIvShown, canHide);

    if (changeListener == null) {
      return fgChanged || typeChanged;
    }

    if (volShown != newVolShown) {
      changeListener.onShowVol(newVolShown, true);
    }

    if (macdShown !=  newMacShown) {
      changeListener.onShowMacd(newMacShown, true);
    }

    return fgChanged || typeChanged;
  }

  /**
   * fromUser is true for clicks and for changes that syncStatus reports after the first restore,
   * and false for values applied by restoreStatus.
   */
  public interface OnChangeListener {
    void onHide(boolean hidden);
    /**
     * Sent once at the end of each restoreStatus call, with the resolved values.
     */
    void onReady(int symbolTag, int lineType, boolean macdShown, boolean volShown, boolean ivShown);
    void onLineTypeChanged(int lineType, boolean fromUser);

    void onSymbolTagChanged(int symbolTag, boolean fromUser);

    void onShowVol(boolean show, boolean fromUser);

    void onShowMacd(boolean show, boolean fromUser);

    void onShowIv(boolean show, boolean fromUser);
  }
}
