/*
 * Numeric keypad view that inflates its key grid into itself, sends each key tap to one
 * KeyboardClickListener, and slides in or out with bottom animations. Digit and point keys report
 * their label text through onText. Delete and confirm report through their own callbacks, and
 * confirm also hides the keypad. initHotkey builds named sets of hotkey buttons once and stores
 * them in hotKeyMap; showKeyboard then puts the set for the given name into the hotkey strip, so
 * initHotkey must run before showKeyboard for that name. addTopAction stacks extra views above the
 * keypad.
 */
package com.evtedex.commonlib.view.weight.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.view.weight.AccountButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BBAEKeyboard extends ConstraintLayout {

    /**
     * Maps a hotkey set name to its models, whose openView has already been inflated by
     * initHotkey.
     */
    private final Map hotKeyMap = new HashMap<String, List<HotKeyModel>>(3);

    public static final String KEY_BOARD_NUM = "key_board_num";
    private Button keyOneButton, keyTwoButton, keyThreeButton, keyFourButton, keyFiveButton, keySixButton, keySevenButton,
            keyEightButton, keyNineButton, keyPointButton, keyZeroButton, keyDeleteButton;
    private AccountButton confirmButton;
    private KeyboardClickListener keyboardListener;
    /**
     * Set from getContext() inside inflateLayout and later used to build the top-action container.
     */
    private Context context;
    private Animation enterAnimation, exitAnimation;
    /**
     * Created by the first addTopAction call and null until then.
     */
    private LinearLayout topActionContainer;
    private LinearLayout hotkeyContainer;
    private LayoutInflater layoutInflater;
    private View rootView;

    public BBAEKeyboard(@NonNull @NotNull Context context) {
        super(context);
        inflateLayout();
    }

    public BBAEKeyboard(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BBAEKeyboard(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void initView() {
        // The point key shows the configured decimal separator, so keyClickListener passes that
        // character to onText rather than always a dot.
        keyPointButton.setText(String.valueOf(BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getDecimalSeparator()));
        keyDeleteButton.setTypeface(TypeFaceManager.getIns().getTypeFace());
        // Confirm notifies the listener before hiding, so confirm() reaches the listener before
        // onHide().
        confirmButton.setOnClickListener((v) -> {
            if (keyboardListener != null) {
                keyboardListener.confirm();
            }
            hideKeyboard();
        });
        keyDeleteButton.setOnClickListener((v) -> {
            if (keyboardListener != null) {
                keyboardListener.delete();
            }
        });
        // Delete and confirm are left out because they have their own handlers above.
        setKeyClickListeners(keyOneButton, keyTwoButton, keyThreeButton, keyFourButton, keyFiveButton, keySixButton,
                keySevenButton, keyEightButton, keyNineButton, keyPointButton, keyZeroButton);
    }

    private void setKeyClickListeners(Button ... buttons) {
        for (Button button : buttons) {
            button.setOnClickListener(keyClickListener);
        }
    }

    private void inflateLayout() {
        // Inflating with this as the root attaches the layout to the keyboard, so bindViews can
        // find the keys with findViewById right after.
        layoutInflater = LayoutInflater.from(context = getContext());
        rootView = layoutInflater.inflate(R.layout.bbae_keyboard, this);
        // bindViews must run before initView, which dereferences the bound buttons.
        bindViews();
        initView();
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_keyboard_enter);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_keyboard_exit);
    }

    private void bindViews() {
        keyOneButton = findViewById(R.id.numOne);
        keyTwoButton = findViewById(R.id.numTwo);
        keyThreeButton = findViewById(R.id.numThree);
        keyFourButton = findViewById(R.id.numFour);
        keyFiveButton = findViewById(R.id.numFive);
        keySixButton = findViewById(R.id.numSix);
        keySevenButton = findViewById(R.id.numSeven);
        keyEightButton = findViewById(R.id.numEight);
        keyNineButton = findViewById(R.id.numNine);
        keyPointButton = findViewById(R.id.numPoint);
        keyZeroButton = findViewById(R.id.numZero);
        keyDeleteButton = findViewById(R.id.numDelete);
        confirmButton = findViewById(R.id.btnConfirm);
        hotkeyContainer = findViewById(R.id.flex_hotkey);
    }

    /**
     * The first call wraps the keyboard in a vertical LinearLayout: the new view goes on top, the
     * keyboard's first child moves below it, and the wrapper becomes this view's only child. Later
     * calls insert at index 0, so the newest action sits highest, and a view already in the
     * wrapper is not added twice. A null view is ignored.
     */
    public final void addTopAction(View v) {
        if (v == null) return;
        ViewGroup toolbar = topActionContainer;
        if (toolbar == null) {
            topActionContainer = new LinearLayout(context);
            topActionContainer.setOrientation(LinearLayout.VERTICAL);
            topActionContainer.addView(v);
            // Only the first child is carried into the wrapper; removeAllViews detaches it first,
            // since a view that still has a parent cannot be added to another one.
            View mRootView = getChildAt(0);
            removeAllViews();
            topActionContainer.addView(mRootView);
            addView(topActionContainer);
        } else if (toolbar.indexOfChild(v) == -1) {
            ((LinearLayout) toolbar).addView(v, 0);
        }
    }

    public final void hideKeyboard() {
        // Does nothing when the keyboard is not shown, so repeated calls send onHide only once.
        if (!isShown()) return;
        if (keyboardListener != null) keyboardListener.onHide();
        // Cancels a running enter animation before the exit animation starts.
        clearAnimation();
        setVisibility(GONE);
        startAnimation(exitAnimation);
    }

    /**
     * Builds one button view per model and stores the list under nameKey, replacing any earlier
     * list for that name; a null list leaves the map unchanged. Fewer than three models use the
     * lonely layout, so two models get it and three get the standard hotkey layout. Views are
     * inflated without being attached, with hotkeyContainer only supplying layout params, because
     * showKeyboard attaches them later.
     */
    public final void initHotkey(@NotNull String nameKey, @org.jetbrains.annotations.Nullable List<HotKeyModel> optionModes) {
        if (optionModes == null) return;

        boolean isLonelyView = optionModes.size() < 3;
        for (HotKeyModel hotKeyModel : optionModes) {
            hotKeyModel.openView = layoutInflater.inflate(isLonelyView ? R.layout.bbae_keyboard_hotkey_lonely : R.layout.bbae_keyboard_hotkey, hotkeyContainer, false);
            Button tvName = hotKeyModel.openView.findViewById(R.id.tv_name);
            tvName.setText(hotKeyModel.name);
            tvName.setOnClickListener((v) -> hotKeyModel.callback.onClick());
        }

        hotKeyMap.put(nameKey, optionModes);
    }

    /**
     * Shared by all digit and point keys. As a field initializer it is assigned after super()
     * returns but before inflateLayout runs in the constructor body, so setKeyClickListeners never
     * gets null.
     */
    private final View.OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (keyboardListener != null) {
                Button keyButton = (Button) v;
                keyboardListener.onText(keyButton.getText().toString());
            }
        }
    };

    public final void removeTopAction(View v) {
        if (v == null) return;
        if (topActionContainer != null)
            topActionContainer.removeView(v);
    }

    /**
     * A null listener is allowed; every callback site checks for it.
     */
    public void setKeyboardClickListener(KeyboardClickListener keyboardClickListener) {
        this.keyboardListener = keyboardClickListener;
    }

    public final void showKeyboard(@NotNull String nameKey) {
        clearAnimation();
        startAnimation(enterAnimation);

        setVisibility(VISIBLE);
        // Clears the previous set first, because the stored hotkey views are reused across calls
        // and a view can have only one parent.
        hotkeyContainer.removeAllViews();
        List<HotKeyModel> hotKeyModelList = (List<HotKeyModel>) hotKeyMap.get(nameKey);
        if (CollectionUtils.isNotEmpty(hotKeyModelList)) {
            for (HotKeyModel hotKeyModel : hotKeyModelList) {
                hotkeyContainer.addView(hotKeyModel.openView);
            }
        }
        // The strip is hidden when the name was never registered or its list is empty.
        hotkeyContainer.setVisibility(hotkeyContainer.getChildCount() == 0 ? GONE : VISIBLE);

        // onShow fires on every call, even when the keyboard was already visible.
        if (keyboardListener != null) keyboardListener.onShow();
    }

    public final void showPoint(boolean isShow) {
        if (isShow) {
            keyPointButton.setVisibility(VISIBLE);
            keyPointButton.setEnabled(true);
        } else {
            // INVISIBLE keeps the key's space so the other keys do not shift, and disabling blocks
            // taps.
            keyPointButton.setVisibility(INVISIBLE);
            keyPointButton.setEnabled(false);
        }
    }
}
