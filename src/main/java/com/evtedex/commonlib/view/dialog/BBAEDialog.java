/*
 * Builds a configurable alert dialog fragment. Callers set the title, message, an optional input
 * field and a list of action buttons through chained setters before showing it, and onViewCreated
 * later turns that stored state into views. Buttons are kept as ActionButton records and are laid
 * out either in a weighted row or in a stacked column, with divider views between neighbours; each
 * click reports the button's current position in the list to its listener. Work that needs the
 * inflated views is queued through addOnReadyListener and runs once the view is built, or at once
 * if it already is. show uses one tag per instance, carried across state saving, so showing again
 * first dismisses whatever fragment holds that tag.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Dimension;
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
import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Fields set before showing are read in onViewCreated. Setters called afterwards update a view
 * only while that view reports itself shown.
 */
public class BBAEDialog extends BaseLibDialogFragment {

    /**
     * Receives the dialog, the button's position in the action list (looked up by key at click
     * time) and the clicked view. dismissListener is the default and simply dismisses.
     */
    public interface OnClickListener {
        void onClick(BBAEDialog dialog, int index, View button);
    }


    /**
     * Hook for styling the title or message TextView. It runs from onViewReady, and also runs at
     * once from the setter if the view is already shown.
     */
    public interface Styleable<T> {
        void style(T target);
    }

    /**
     * One button entry. The random key lets a click find its entry's index by key rather than by
     * label, so buttons with equal labels still report different indexes.
     */
    static class ActionButton {
        private final String key;
        CharSequence text;
        /**
         * Either a literal ARGB color or one of the two markers that resolveColor maps to a
         * resource color.
         */
        int color;
        /**
         * Layout weight in a horizontal row. In a vertical column it multiplies the button height
         * instead, so weight 2 gives twice dialog_button_height.
         */
        int weight;
        OnClickListener listener;

        public ActionButton(CharSequence text, int color,int weight, OnClickListener listener) {
            this.key = UUID.randomUUID().toString();
            this.text = text;
            this.color = color;
            this.weight = weight;
            this.listener = listener;
        }
    }

    /**
     * These are placeholders until onCreate loads the real colors from resources. Button and
     * divider views are built later, in onViewReady, so they see the loaded values.
     */
    private int lightButtonColor = Color.RED;
    private int defaultButtonColor = Color.RED;
    private int dividerColor = Color.YELLOW;
    ScrollView scrollBox;
    LinearLayout actionsLayout;
    TextView titleView;
    TextView messageView;
    View messageButtonDivider;

    /**
     * Buttons in the order they were added. This order sets both their layout order and the index
     * passed to listeners.
     */
    private final List<ActionButton> actions ;
    CharSequence title;
    float titleSize = 18;
    CharSequence message;
    float messageSize = 15;
    /**
     * Read only in onViewCreated and by the layout-param builders, so changing it after the view
     * exists does not re-lay out the buttons already added.
     */
    int actionOrientation = LinearLayout.HORIZONTAL;
    /**
     * In onViewCreated this decides whether the scroll box stays visible when there is no message.
     */
    boolean inputShown = false;
    private Styleable titleStyleable;
    private Styleable messageStyleable;

    private RoundInputTile inputTile;

    /**
     * Default for buttons added without a listener: any click just dismisses the dialog.
     */
    private final OnClickListener dismissListener = (dialog, index, view) -> dialog.dismiss();
    /**
     * Tag passed to show. onSaveInstanceState keeps it so that a recreated fragment can restore
     * it.
     */
    private String fragmentTag;
    private boolean viewReady = false;
    /**
     * Tasks wait here until onViewCreated runs them. A HashSet gives no run order and holds the
     * same Runnable instance only once, so queued tasks must not depend on each other's order.
     */
    private final Set<Runnable> readyListeners = new HashSet<>();

    public BBAEDialog() {
        this(true);
    }

    /**
     * Each instance gets its own random tag, so separate dialogs do not replace one another in
     * show.
     */
    public BBAEDialog(boolean cancelable) {
        setCancelable(cancelable);
        actions = new ArrayList<>();
        fragmentTag = UUID.randomUUID().toString();
    }

    /**
     * Adds a default-colored button with weight 1 that dismisses on click.
     */
    public BBAEDialog addActionButton(CharSequence label) {
        return addActionButton(label, dismissListener);
    }

    public BBAEDialog addActionButton(CharSequence label, int weight) {
        return addActionButton(label, dismissListener, weight);
    }

    /**
     * Light buttons pass the light marker. It is turned into a resource color only when the button
     * view is built, after onCreate has loaded the colors.
     */
    public BBAEDialog addLightActionButton(CharSequence label) {
        return addActionButton(label, -1002, dismissListener);
    }

    public BBAEDialog addLightActionButton(CharSequence label, OnClickListener listener) {
        return addActionButton(label, -1002, listener);
    }

    public BBAEDialog addActionButton(CharSequence label, OnClickListener listener) {
        return addActionButton(label, -1001, listener);
    }

    public BBAEDialog addLightActionButton(CharSequence label, OnClickListener listener, int weight) {
        return addActionButton(label, -1002, weight, listener);
    }

    public BBAEDialog addActionButton(CharSequence label, OnClickListener listener, int weight) {
        return addActionButton(label, -1001, weight, listener);
    }

    /**
     * Weight defaults to 1, so buttons added this way share a horizontal row equally.
     */
    public BBAEDialog addActionButton(CharSequence label, int textColor, OnClickListener listener) {
       return  addActionButton(label, textColor,1,listener);
    }

    /**
     * Only records the button. Views are created in onViewReady, so a button added after the view
     * is built does not appear.
     */
    public BBAEDialog addActionButton(CharSequence label, int textColor,int weight, OnClickListener listener) {
        actions.add(new ActionButton(label, textColor,weight, listener));
        return this;
    }

    /**
     * Defers the callback until the input tile exists. If the view is already ready, it runs at
     * once.
     */
    public BBAEDialog applyInput(BI.ICallback<RoundInputTile> callback) {
        addOnReadyListener(() -> {
            callback.call(inputTile);
        });
        return this;
    }

    /**
     * If the fragment has no dialog when the ready tasks run, the callback is skipped.
     */
    public BBAEDialog applyDialog(BI.ICallback<Dialog> callback) {
        addOnReadyListener(() -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                callback.call(dialog);
            }
        });
        return this;
    }

    /**
     * Valid only after onViewCreated has looked up inputTile.
     */
    public CharSequence getInputText() {
        return inputTile.getText();
    }

    /**
     * Runs the task now if the view is built; otherwise it queues the task for onViewCreated. The
     * queue is cleared after one pass, so each queued task runs once.
     */
    public void addOnReadyListener(Runnable runnable) {
        if (viewReady) {
            runnable.run();
        } else {
            readyListeners.add(runnable);
        }
    }

    /**
     * Builds one button view. Its text color is resolved from the marker, and the text is a single
     * line that auto-sizes, in pixel steps, between the minimum and normal size resources.
     */
    View createActionButton(ActionButton action) {
        TouchableTextView button = new TouchableTextView(requireContext());
        button.setOpaque(0.3f);
        button.setTextColor(resolveColor(action.color));
        button.setText(action.text);
        button.setTextSize(getResources().getDimension(R.dimen.dialog_button_text_size));
        button.setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(button,
                (int) getResources().getDimension(R.dimen.dialog_button_text_size_min),
                (int) getResources().getDimension(R.dimen.dialog_button_text_size),
                (int) getResources().getDimension(R.dimen.dialog_button_text_size_grow_step),
                TypedValue.COMPLEX_UNIT_PX);
        button.setGravity(Gravity.CENTER);
        // A button with a null listener gets no click handler, so tapping it leaves the dialog
        // open.
        if (action.listener != null) {
            button.setOnClickListener((view) -> {
                // The index is looked up at click time rather than captured when the button is
                // built.
                action.listener.onClick(BBAEDialog.this, indexOfAction(action.key), view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        return button;
    }

    View createDividerView() {
        View view = new View(requireContext());
        view.setBackgroundColor(dividerColor);
        return view;
    }

    /**
     * Dividers are thin lines across the button strip. In a row they are size pixels wide and full
     * height; in a column they are full width and size pixels tall.
     */
    ViewGroup.LayoutParams createDividerLayoutParams() {
        int size = getResources().getDimensionPixelSize(R.dimen.dialog_button_divide_line_size);
        if (actionOrientation == LinearLayout.HORIZONTAL) {
            return new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        }
    }

    LinearLayout.LayoutParams createActionLayoutParams(int layoutWeight) {
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
        if (actionOrientation == LinearLayout.HORIZONTAL) {
            // Width 0 with a weight splits the row by weight. For example, weights 1 and 2 give
            // one third and two thirds of the space, less the 4dp margins on each side of every
            // button.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, buttonHeight, layoutWeight);
            params.setMarginStart(DensityUtil.dip2px(requireContext(),4f));
            params.setMarginEnd(DensityUtil.dip2px(requireContext(),4f));
            return params;
        } else {
            // In a column the weight scales the height. Weight 1 gives one dialog_button_height,
            // and weight 3 gives three.
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight * layoutWeight);
        }
    }

    /**
     * Linear scan by key. Returns -1 if no entry has that key.
     */
    int indexOfAction(CharSequence key) {
        for (int i = 0; i < actions.size(); i++) {
            if (TextUtils.equals(actions.get(i).key, key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns false when no dialog exists yet or the dialog has been torn down.
     */
    public boolean isShowing(){
        if(getDialog()==null)return false;
        else {
            return getDialog().isShowing();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.td("BBAEDialog", "onCreate", savedInstanceState == null);
        // A recreated dialog keeps its tag. A new one has the random tag its constructor gave it.
        // Its title, message and buttons are not saved, so a recreated dialog closes instead of
        // showing empty.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString("save_key_fragment_tag");
            // Resource colors are still loaded below even on this path, because the method
            // continues after dismiss.
            dismiss();
        }
        lightButtonColor = ContextCompat.getColor(requireContext(), R.color.dialog_button_light_color);
        defaultButtonColor = ContextCompat.getColor(requireContext(), R.color.dialog_button_default_color);
        dividerColor = ContextCompat.getColor(requireContext(), R.color.dialog_divide_line_color);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout draw its own shape. The width
        // is fixed to the dialog_width resource.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        window.setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bbae, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tag so that onCreate and onViewStateRestored can read it back.
        outState.putString("save_key_fragment_tag", fragmentTag);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        scrollBox = view.findViewById(R.id.dialog_scroll_box);
        actionsLayout = view.findViewById(R.id.dialog_actions);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_message);
        messageButtonDivider = view.findViewById(R.id.view_message_button_divider);
        inputTile = view.findViewById(R.id.input_tile);

        // Copies the state captured by the setters into the freshly found views.
        actionsLayout.setOrientation(actionOrientation);
        titleView.setText(title);
        titleView.setTextSize(Dimension.SP, titleSize);
        messageView.setText(message);
        messageView.setTextSize(Dimension.SP, messageSize);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        // There are four content cases. No message and no input hides the whole scroll box. No
        // message but input hides only the message. A message without input hides the input tile.
        // A message with input shows both.
        if (TextUtils.isEmpty(message) && !inputShown) {
            scrollBox.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else if (!inputShown) {
            inputTile.setVisibility(View.GONE);
        }
        // With no actions, both the button strip and the divider above it are hidden.
        if (actions.isEmpty()) {
            actionsLayout.setVisibility(View.GONE);
            messageButtonDivider.setVisibility(View.GONE);
        }
        // Styling and button creation happen before viewReady is set. The queued tasks run
        // afterwards, so they already see the added buttons.
        onViewReady();

        viewReady = true;
        for (Runnable runnable : readyListeners) {
            runnable.run();
        }
        readyListeners.clear();
    }

    public void onViewReady() {
        if (titleStyleable != null) {
            titleStyleable.style(titleView);
        }
        if (messageStyleable != null) {
            messageStyleable.style(messageView);
        }
        // This re-applies the same transparent background and width to the live window. Buttons
        // are added only when both the dialog and its window exist.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
            dialog.getWindow().setAttributes(lp);

            // A divider goes between each pair of neighbours and none after the last. Three
            // buttons give: button, divider, button, divider, button.
            for (int i = 0; i < actions.size(); i++) {
                ActionButton action = actions.get(i);
                actionsLayout.addView(createActionButton(action), createActionLayoutParams(action.weight));
                if (i < actions.size() - 1) {
                    actionsLayout.addView(createDividerView(), createDividerLayoutParams());
                }

            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        L.td("BBAEDialog", "onViewStateRestored", savedInstanceState == null);
        if (savedInstanceState != null) {
            // Restores the saved tag a second time, at view-restore time.
            fragmentTag = savedInstanceState.getString("save_key_fragment_tag");
        }

    }

    /**
     * Takes a LinearLayout orientation constant. It only takes effect if set before the view is
     * built.
     */
    public BBAEDialog setActionOrientation(int orientation) {
        actionOrientation = orientation;
        return this;
    }

    /**
     * Stores the text for onViewCreated. A live view is updated only while isShown is true;
     * otherwise the new text appears only when the view is next built.
     */
    public BBAEDialog setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null && messageView.isShown()) {
            messageView.setText(message);
        }
        return this;
    }

    public BBAEDialog setMessageSize(float size) {
        messageSize = size;
        if (messageView != null && messageView.isShown()) {
            messageView.setTextSize(Dimension.SP, messageSize);
        }
        return this;
    }

    /**
     * The stored styleable is applied again in onViewReady, so styling set before showing is not
     * lost.
     */
    public BBAEDialog setMessageStyle(Styleable<TextView> styleable) {
        messageStyleable = styleable;
        if (messageView != null && messageView.isShown()) {
            messageStyleable.style(messageView);
        }
        return this;
    }

    public BBAEDialog setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null && titleView.isShown()) {
            titleView.setText(title);
        }
        return this;
    }

    public BBAEDialog setTitleSize(float size) {
        titleSize = size;
        if (titleView != null && titleView.isShown()) {
            titleView.setTextSize(Dimension.SP, titleSize);
        }
        return this;
    }

    public BBAEDialog setTitleStyle(Styleable<TextView> styleable) {
        titleStyleable = styleable;
        if (titleView != null && titleView.isShown()) {
            titleStyleable.style(titleView);
        }
        return this;
    }

    /**
     * Dismisses any DialogFragment already under this tag before adding this one, so showing the
     * same instance again replaces it instead of stacking a second copy.
     */
    public void show(@NonNull FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(fragmentTag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
        super.show(manager, fragmentTag);
    }


    /**
     * Records the flag for onViewCreated and queues the view changes. With input, the message
     * becomes start-aligned 14sp text in the tip color; without input, it is centered 15sp text in
     * the normal message color.
     */
    public BBAEDialog showInput(boolean show) {
        inputShown = show;
        addOnReadyListener(() -> {
            inputTile.setVisibility(show ? View.VISIBLE : View.GONE);
            messageView.setGravity(show ? Gravity.START : Gravity.CENTER);
            messageView.setTextSize(show ? 14 : 15);
            messageView.setTextColor(ContextCompat.getColor(requireContext(),show ? R.color.dialog_message_input_tip_color : R.color.dialog_message_text_color));
        });
        return this;
    }

    // -1002 stands for the light button color, -1001 for the default one
    int resolveColor(int color) {
        if (color == -1002) {
            return lightButtonColor;
        } else if (color == -1001) {
            return defaultButtonColor;
        } else {
            // Any other value is used as a literal color.
            return color;
        }
    }


}
