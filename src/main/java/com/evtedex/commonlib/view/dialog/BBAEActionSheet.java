/*
 * Builds a bottom-anchored dialog fragment with a list of action buttons and an optional bottom
 * button. Builder calls record the title, style, size, bottom text and queued ActionButtons, and
 * they also update the views directly once those exist. onViewCreated binds the layout and applies
 * the stored values. It then calls onViewReady, which styles the title, sets the window to full
 * width at the bottom and adds a divider plus a button for each queued action. Only after that are
 * ready listeners run. A per-instance tag is kept across recreation, so show() can dismiss an
 * earlier sheet shown under the same tag.
 */
package com.evtedex.commonlib.view.dialog;

import a.bbae.weight.custom.TouchableTextView;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.BaseLibDialogFragment;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 行动表单
 */
public class BBAEActionSheet extends BaseLibDialogFragment {
    private final String logTag = "BBAEActionSheet";

    private OnClickListener bottomActionListener;

    /**
     * Default handler for light buttons added without their own listener. It only closes the
     * sheet.
     */
    private final OnClickListener dismissListener = (dialog,which,bottomActionView) -> dialog.dismiss();

    LinearLayout actionsLayout;
    TextView titleView;
    View bottomActionView;
    TouchableTextView cancelButton;
    View messageDivider;
    CharSequence title;
    CharSequence bottomActionText;
    private Styleable titleStyle;
    /**
     * These colors are overwritten from resources in onCreate, before any button is created.
     */
    private int lightColor = 0xFFFF0000;
    private int defaultColor = 0xFFFF0000;
    private int dividerColor = 0xFFFFFF00;
    float titleSize = 18f;
    private String fragmentTag;
    private boolean bottomActionVisible = true;
    int orientation = LinearLayout.VERTICAL;

    private boolean viewReady = false;
    /**
     * Runnables held until the view exists. Because this is a set, adding the same Runnable twice
     * runs it only once, and the run order is not defined.
     */
    private final Set<Runnable> pendingReadyListeners = new HashSet<>();

    private final List<ActionButton> actionButtons = new ArrayList<>();

    public BBAEActionSheet() {
        this(true);
    }

    public BBAEActionSheet(boolean cancelable) {
        super();
        setCancelable(cancelable);
        // A fresh random tag for each instance. It serves as the fragment tag in show() and is
        // what onCreate and onViewStateRestored restore.
        fragmentTag = UUID.randomUUID().toString();
    }

    /**
     * 添加按钮，设置颜色
     */
    public BBAEActionSheet addActionButton(CharSequence style, int color, OnClickListener listener) {
        return addActionButton(style, color, 1, listener);
    }

    public BBAEActionSheet addActionButton(CharSequence style, int color, int weight, OnClickListener listener) {
        actionButtons.add(new ActionButton(style, color, weight, listener));
        return this;
    }

    /**
     * 添加按钮，浅色类型
     */
    public BBAEActionSheet addLightActionButton(CharSequence style) {
        // -1002 is the marker that resolveColor turns into the theme's light button color.
        return addActionButton(style, -1002, dismissListener);
    }

    /**
     * 添加按钮，浅色类型 设置监听
     */
    public BBAEActionSheet addLightActionButton(CharSequence style, OnClickListener listener) {
        return addActionButton(style, -1002, listener);
    }

    public BBAEActionSheet setBottomAction(CharSequence text) {
        return setBottomAction(text, null);
    }

    /**
     * 更新底部按钮的文字
     */
    public BBAEActionSheet setBottomAction(CharSequence text, OnClickListener listener) {
        // A null listener leaves any earlier bottom listener in place. With no listener at all,
        // the bottom button simply dismisses the sheet.
        bottomActionText = text;
        // Before the view exists, only the text is stored, and onViewCreated applies it. Once the
        // view exists, this also shows the bottom area again.
        if (bottomActionView != null && bottomActionView.getVisibility() != View.VISIBLE)
            bottomActionView.setVisibility(View.VISIBLE);
        if (cancelButton != null)
            cancelButton.setText(text);

        if (listener != null) {
            bottomActionListener = listener;
        }

        return this;
    }

    /**
     * 更新dialog的title
     */
    public BBAEActionSheet setTitle(CharSequence title) {
        this.title = title;
        // Applied now once the view exists, showing or hiding the title by its text. Otherwise
        // the stored value is used in onViewCreated.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BBAEActionSheet setTitleStyle(Styleable<TextView> titleStyle) {
        this.titleStyle = titleStyle;
        // The style is applied now only if the title is on screen. Otherwise onViewReady applies
        // the stored style.
        if (titleView != null && titleView.isShown())
            titleStyle.style(titleView);

        return this;
    }

    public BBAEActionSheet setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        // When the title is not shown, the size is kept and applied in onViewCreated.
        if (titleView != null && titleView.isShown()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        return this;
    }

    public BBAEActionSheet hideBottomAction() {
        this.bottomActionVisible = false;
        if (bottomActionView != null)
            bottomActionView.setVisibility(View.GONE);

        return this;
    }


    public boolean isShowing() {
        // Before the dialog is created, or after it is gone, this reports false.
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    public void show(@NonNull FragmentManager manager) {
        // A sheet already shown under this tag is dismissed first. That happens when the same
        // instance, or one restored with its tag, is shown again.
        Fragment fragment = manager.findFragmentByTag(fragmentTag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
        super.show(manager, fragmentTag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.td(logTag, "onCreate", savedInstanceState == null);
        // The tag survives recreation, so show() can still find the earlier instance. A fresh
        // sheet keeps the random UUID its constructor gave it.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString("action_sheet_fragment_tag");
        }

        // The colors need a Context, so they are resolved here rather than in the constructor.
        lightColor = ContextCompat.getColor(requireContext(), R.color.dialog_button_light_color);
        defaultColor = ContextCompat.getColor(requireContext(), R.color.dialog_button_default_color);
        dividerColor = ContextCompat.getColor(requireContext(), R.color.dialog_divide_line_color);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        L.td(logTag, "onViewStateRestored", savedInstanceState == null);

        // The tag is read again here so it matches the saved state after restoration.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString("action_sheet_fragment_tag");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // The margin is a fraction of the screen width, not pixels. For example, 16dp at a density
        // of 3 is 48px, and on a 1080px-wide screen that gives 48/1080 ≈ 0.044 on each side.
        lp.horizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.dimens_16dp)
                / (float) this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_action_sheet_bbae, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionsLayout = view.findViewById(R.id.dialog_actions);
        titleView = view.findViewById(R.id.dialog_title);
        messageDivider = view.findViewById(R.id.view_message_button_divider);
        bottomActionView = view.findViewById(R.id.dialog_bottom_action);
        cancelButton = view.findViewById(R.id.dialog_btn_cancel);

        actionsLayout.setOrientation(orientation);

        titleView.setText(this.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleSize);
        // An empty or null title hides the title row entirely.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }

        // With no actions, the button list and its divider are hidden, leaving only the title and
        // the bottom button.
        if (actionButtons.isEmpty()) {
            actionsLayout.setVisibility(View.GONE);
            messageDivider.setVisibility(View.GONE);
        }
        if (bottomActionVisible) {
            bottomActionView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bottomActionText)) {
                cancelButton.setText(bottomActionText);
            }

        } else {
            bottomActionView.setVisibility(View.GONE);
        }
        // The bottom button reports which = -1, which keeps it apart from action indices, which
        // start at 0.
        cancelButton.setOnClickListener(v -> {
            if (bottomActionListener != null) {
                bottomActionListener.onClick(BBAEActionSheet.this, -1, v);
            }
            else {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // viewReady becomes true only after onViewReady has added the buttons. Queued listeners
        // therefore see the complete layout.
        onViewReady();

        viewReady = true;

        for (Runnable pendingReadyListener : pendingReadyListeners) {
            pendingReadyListener.run();
        }

        pendingReadyListeners.clear();
    }


    /**
     * The window attributes from onCreateDialog are applied again here once the dialog exists.
     * This method returns early when there is no dialog or window, and in that case no action
     * buttons are added.
     */
    public void onViewReady() {
        if (titleStyle != null) {
            titleStyle.style(titleView);
        }

        final Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.horizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.dimens_16dp)
                / (float) this.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);

        for (int i = 0; i < actionButtons.size(); i++) {
            // A divider goes before every button, including the first one, which separates the
            // list from whatever sits above it.
            actionsLayout.addView(createDivider(), createDividerLayoutParams());
            ActionButton actionButton = actionButtons.get(i);
            actionsLayout.addView(
                    createButton(actionButton),
                    createButtonLayoutParams(actionButton.weight)
            );
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("action_sheet_fragment_tag", fragmentTag);
    }

    public void addOnReadyListener(Runnable listener) {
        // After the view is ready, the listener runs at once on the caller's thread. Otherwise it
        // waits for onViewCreated.
        if (viewReady) {
            listener.run();
        } else {
            pendingReadyListeners.add(listener);
        }
    }

    View createButton(@NonNull ActionButton actionButton) {
        TouchableTextView button = new TouchableTextView(requireContext());
        button.setOpaque(0.3f);
        button.setTextColor(resolveColor(actionButton.color));
        button.setText(actionButton.text);
        button.setTextSize(getResources().getDimension(R.dimen.dialog_button_text_size));
        button.setMaxLines(1);
        // Text shrinks uniformly from the normal button size down to the minimum in pixel steps,
        // so that long labels fit on one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(button,
                (int) getResources().getDimension(R.dimen.dialog_button_text_size_min),
                (int) getResources().getDimension(R.dimen.dialog_button_text_size),
                (int) getResources().getDimension(R.dimen.dialog_button_text_size_grow_step),
                TypedValue.COMPLEX_UNIT_PX);
        button.setGravity(Gravity.CENTER);
        if (actionButton.listener != null) {
            button.setOnClickListener(view -> {
                // The index is looked up by key at click time. It is the button's position in the
                // order the buttons were added.
                int which = indexOfAction(actionButton.key);
                actionButton.listener.onClick(BBAEActionSheet.this, which, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        return button;
    }

    View createDivider() {
        View divider = new View(requireContext());
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    LinearLayout.LayoutParams createButtonLayoutParams(int weight) {
        int height = getResources().getDimensionPixelSize(R.dimen.action_sheet_button_height);
        // In a horizontal layout, buttons share the width in proportion to their weights and get
        // 4dp margins on each side.
        if (orientation == LinearLayout.HORIZONTAL) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    height,
                    weight
            );
            layoutParams.setMarginStart(DensityUtil.dip2px(requireContext(), 4));
            layoutParams.setMarginEnd(DensityUtil.dip2px(requireContext(), 4));
            return layoutParams;
        }

        // In a vertical layout, weight multiplies the height. For example, a 50px button height
        // with weight 2 gives a 100px row.
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                (int) height * weight // height = button_height * weight
        );
    }

    ViewGroup.LayoutParams createDividerLayoutParams() {
        int height = getResources().getDimensionPixelSize(R.dimen.dialog_button_divide_line_size);
        // A horizontal layout gets vertical divider lines, and a vertical layout gets horizontal
        // ones. Both use the same thickness.
        if (orientation == LinearLayout.HORIZONTAL) {
            return new ViewGroup.LayoutParams(
                    height,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }

        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                height
        );
    }

    /**
     * Returns -1 when no button has this key. Keys are random per button, so two buttons with the
     * same text still get different indices.
     */
    int indexOfAction(CharSequence key) {
        int which = -1;
        for (int i = 0; i < actionButtons.size(); i++) {
            if (TextUtils.equals(actionButtons.get(i).key, key)) {
                which = i;
                break;
            }
        }

        return which;
    }

    /**
     * -1002 and -1001 select the themed light and default colors. Any other value is used as the
     * ARGB color as given.
     */
    int resolveColor(int color) {
        if (color == -1002) {
            return lightColor;
        } else if (color == -1001) {
            return defaultColor;
        }

        return color;
    }

    public BBAEActionSheet applyDialog(BI.ICallback<Dialog> applier) {
        // If the dialog is not created yet, the applier is never called. It is not kept for later
        // either.
        Dialog dialog = getDialog();
        if (dialog != null) {
            applier.call(dialog);
        }
        return this;
    }

    public interface Styleable<T> {
        void style(T target);
    }

    public interface OnClickListener {
        void onClick(BBAEActionSheet sheet, int which, View view);
    }

    static class ActionButton {
        /**
         * This random key gives each button its own identity for indexOfAction, independent of its
         * text.
         */
        private final String key = UUID.randomUUID().toString();

        CharSequence text;
        int color;
        int weight;

        OnClickListener listener;

        public ActionButton(CharSequence text, int color, int weight, OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.weight = weight;
            this.listener = listener;
        }
    }
}
