/*
 * Runs a custom on-screen numeric keyboard. It holds three Keyboard layouts shown in one
 * KeyboardView, writes key presses into the EditText most recently set with updateEditText, and
 * animates the view in and out. Each key event first goes to an optional OnKeyListener; if that
 * does not consume it, the handler edits the text, moves the cursor, or fills a quantity field
 * with all, half or a third of the callback's maximum. showKeyboard and hideKeyboard notify every
 * registered OnBbaeKeyboardListener.
 */
package com.telbenex.ustrade.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.interfaces.KeyboardViewCallBack;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义键盘类
 */
public class KeyboardUtil {

    /**
     * Holds OnBbaeKeyboardListener objects as a raw list, so each entry is cast when it is
     * notified.
     */
    private final List listeners;
    /**
     * Loaded once in the constructor and reused for every show and hide.
     */
    private final Animation enterAnimation;
    private final Animation exitAnimation;

    public interface OnBbaeKeyboardListener {
        void onHide();

        void onShow();
    }

    public interface OnKeyListener {
        /**
         * 监听自定义键盘上的按键
         *
         * @param primaryCode 按下按键的编码
         * @param keyCodes    按键的全部编码
         * @param editText    当前输入框
         * @return true 表示不需要进一步处理，false则继续原键盘输入逻辑
         */
        boolean onKey(int primaryCode, int[] keyCodes, EditText editText);
    }

    /**
     * Supplies getMaxNum, the string read by the ALL, HALF and ONE_THIRD keys and by isMaxNumZero.
     * It must parse as a number.
     */
    public KeyboardViewCallBack mKeyBoardCallBack;
    /**
     * The field that keys currently edit. It is null until updateEditText runs, and while it is
     * null every key is ignored.
     */
    private EditText editText;
    private KeyboardView keyboardView;
    public Keyboard mKeyBoardNumAndPosition;
    public Keyboard mKeyBoardOnlyNum;    //仅数字
    /**
     * Shown only when updateKeyBoardType gets isOnlyNum false and needPosition true. This layout
     * does not get the themed delete icon.
     */
    public Keyboard mKeyBoardOnlyFullPosition;
    private boolean moreActionActive = false;
    private boolean onlyNumMode;
    private OnKeyListener keyListener;
    private Context context;

    /**
     * Formats the rounded HALF and ONE_THIRD quantities before they are written into the field.
     */
    private static final DecimalFormat integerFormat = new BigDecimalUtility.BBAEDecimalFormat("###########");

    /**
     * keyActionListener is a field initializer, so it is already assigned when setupKeyboardView
     * installs it here. The listener list and the animations are created afterwards, but they are
     * only used later, by key presses and by show or hide calls.
     */
    public KeyboardUtil(KeyboardViewCallBack keyBoardCallBack, Activity act, KeyboardView keyBoardView) {
        mKeyBoardCallBack = keyBoardCallBack;
        context = act;
        mKeyBoardNumAndPosition = new Keyboard(act, R.xml.key_board_more_action);
        mKeyBoardOnlyNum = new Keyboard(act, R.xml.key_board_only_num);
        mKeyBoardOnlyFullPosition = new Keyboard(act, R.xml.key_board_only_full_position);
        applyDeleteKeyIcon(mKeyBoardNumAndPosition, act);
        applyDeleteKeyIcon(mKeyBoardOnlyNum, act);

        setupKeyboardView(keyBoardView);
        listeners = new ArrayList();
        enterAnimation = AnimationUtils.loadAnimation(act, R.anim.bottom_keyboard_enter);
        exitAnimation = AnimationUtils.loadAnimation(act, R.anim.bottom_keyboard_exit);
    }

    /**
     * Checks each key by its first code and gives delete keys an icon from ThemeCompat.drawableId,
     * chosen between the white and black delete drawables. It returns without changes when the
     * keyboard, its keys or the context is null.
     */
    private void applyDeleteKeyIcon(Keyboard keyboard, Context context) {
        if (keyboard == null || keyboard.getKeys() == null || context == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key != null && key.codes != null && key.codes.length >= 1 && key.codes[0] == Keyboard.KEYCODE_CANCEL) {
                continue;
            }
            if (key != null && key.codes != null && key.codes.length >= 1 && key.codes[0] == Keyboard.KEYCODE_DELETE) {
                key.icon = ThemeCompat.drawableId(context, R.drawable.trade_delete_white, R.drawable.trade_delete_black);
            }
        }
    }

    private void setupKeyboardView(KeyboardView keyBoardView) {
        keyboardView = keyBoardView;
        keyboardView.setBackgroundColor(ThemeCompat.accountBackground(keyboardView.getContext()));
        keyboardView.setKeyboard(mKeyBoardNumAndPosition);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
    }

    /**
     * 键盘监听器
     */
    private final KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int arg0) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Key presses do nothing until updateEditText has set a field.
            if (editText == null) {
                return;
            }
            // The external listener sees each key first. Returning true consumes the key, so none
            // of the handling below runs, not even hiding on cancel.
            if (keyListener != null && keyListener.onKey(primaryCode, keyCodes, editText)) {
                return;
            }
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {//收起
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {//回退
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Removes only the character just before the selection start. At position
                        // 0, or with empty text, nothing changes.
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // 不做处理
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {//"切换键盘"
                // Always switches to the combined number-and-position layout, even from the
                // number-only or full-position layout.
                moreActionActive = true;
                keyboardView.setKeyboard(mKeyBoardNumAndPosition);//显示更多功能键盘
            }
            // 光标左移
            else if (primaryCode == 57419) {
                if (start > 0) {
                    // setSelection with a single index collapses any selected range to a cursor,
                    // and the check above keeps the cursor from going below 0.
                    editText.setSelection(start - 1);
                }

            }
            // 光标右移
            else if (primaryCode == 57421) {
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                }
            }
            // 1/3
            else if (primaryCode == KeyBoardCode.ONE_THIRD) {
                // Only a field tagged "CountNumber" is filled; any other field just hides the
                // keyboard. For a tagged field, a maximum of zero writes "0" and returns.
                if (editText.getTag() != null && editText.getTag().toString().equals("CountNumber")) {
                    if (isMaxNumZero()) {
                        editText.setText("0");
                        hideKeyboard();
                        return;
                    }
                    // A third is found by multiplying by a long decimal and rounding half-even to
                    // a whole number. A maximum of 10 gives 3.33, which rounds to 3, and a maximum
                    // of 2 gives 0.67, which rounds to 1.
                    BigDecimal oneThird = new BigDecimal(
                            mKeyBoardCallBack.getMaxNum().trim())
                            .multiply(new BigDecimal("0.3333333333333333333")).setScale(0, BigDecimal.ROUND_HALF_EVEN);
                    // A maximum of 1 gives 0.33, which rounds to 0, so at least one unit is
                    // entered instead.
                    if (oneThird.compareTo(BigDecimal.ZERO) == 0) {
                        editText.setText("1");
                    } else {

                        editText.setText(integerFormat.format(oneThird));
                    }
                    editText.setSelection(editText.length());
                }

                hideKeyboard();
            }
            // 1/2
            else if (primaryCode == KeyBoardCode.HALF) {
                // Unlike ONE_THIRD, the zero check comes before the tag check, so any current
                // field gets "0" when the maximum is zero.
                if (!isMaxNumZero()) {
                    if (editText.getTag() != null && editText.getTag().toString().equals("CountNumber")) {
                        // Rounding is half-even. A maximum of 3 gives 1.5, which rounds to 2; 5
                        // gives 2.5, which also rounds to 2; and 1 gives 0.5, which rounds to 0
                        // and is then written as 1.
                        BigDecimal half = new BigDecimal(
                                mKeyBoardCallBack.getMaxNum().trim())
                                .multiply(new BigDecimal("0.5")).setScale(0, BigDecimal.ROUND_HALF_EVEN);
                        if (half.compareTo(BigDecimal.ZERO) == 0) {
                            editText.setText("1");
                        } else {
                            editText.setText(integerFormat.format(half));
                        }
                        editText.setSelection(editText.length());
                    }
                    hideKeyboard();
                } else {
                    editText.setText("0");
                    hideKeyboard();
                }
            }
            // ALL
            else if (primaryCode == KeyBoardCode.ALL) {
                if (editText.getTag() != null && editText.getTag().toString().equals("CountNumber")) {
                    // Writes getMaxNum exactly as given, without trimming, parsing or formatting.
                    editText.setText(mKeyBoardCallBack.getMaxNum());
                }
                // The cursor moves to the end and the keyboard hides even when the field is not
                // tagged.
                editText.setSelection(editText.length());
                hideKeyboard();
            }
            // 点击时进行判断，只允许出现一个.一旦已存在.则禁止再输出.
            else if (primaryCode == KeyBoardCode.DOT) {
                if (editable != null) {
                    // Checks the whole text, so a dot anywhere blocks a second one, wherever the
                    // cursor is.
                    if (!editable.toString().contains(".")) {//不包含
                        editable.insert(start, ".");
                    }
                }
            } else if (primaryCode == KeyBoardCode.EMPTY) {//-110空的key值，不做处理
            } else {
                // Any other code is treated as a character code and inserted at the cursor. For
                // example, code 49 inserts "1".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 验证可持有数量是否等于0
     */
    private boolean isMaxNumZero() {
        // Uses compareTo rather than equals, so "0.00" also counts as zero.
        return BigDecimal.ZERO.compareTo(BigDecimalUtility.toBigDecimal(mKeyBoardCallBack.getMaxNum().trim())) == 0;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Only a hidden view is animated and made visible. Listeners are notified even when the
        // view was already showing.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // If an earlier animation is still running, it is cleared and the enter animation is
            // skipped, so the view appears at once.
            if (keyboardView.getAnimation() == null || (keyboardView.getAnimation() != null && keyboardView.getAnimation().hasEnded())) {
                keyboardView.clearAnimation();
                keyboardView.startAnimation(enterAnimation);
            } else {
                keyboardView.clearAnimation();
            }
            keyboardView.setVisibility(View.VISIBLE);
        }

        for (Object listener : listeners) {
            OnBbaeKeyboardListener l = (OnBbaeKeyboardListener) listener;
            if (l != null) {
                l.onShow();
            }
        }
    }

    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Only a visible view is animated out, and only then does its field lose focus. onHide is
        // still sent to every listener on each call.
        if (visibility == View.VISIBLE) {
            if (keyboardView.getAnimation() == null || (keyboardView.getAnimation() != null && keyboardView.getAnimation().hasEnded())) {
                keyboardView.clearAnimation();
                keyboardView.startAnimation(exitAnimation);
            } else {
                keyboardView.clearAnimation();
            }
            keyboardView.setVisibility(View.GONE);
            if (editText != null) {
                editText.clearFocus();
            }
        }

        for (Object listener : listeners) {
            OnBbaeKeyboardListener l = (OnBbaeKeyboardListener) listener;
            if (l != null) {
                l.onHide();
            }
        }
    }

    public void updateKeyBoardType(boolean isOnlyNum) {
        updateKeyBoardType(isOnlyNum, false);
    }

    /**
     * isOnlyNum takes precedence over needPosition. When both are false, the combined layout is
     * selected.
     */
    public void updateKeyBoardType(boolean isOnlyNum, boolean needPosition) {
        this.onlyNumMode = isOnlyNum;
        if (isOnlyNum) {
            keyboardView.setKeyboard(mKeyBoardOnlyNum);
        } else if (needPosition) {
            keyboardView.setKeyboard(mKeyBoardOnlyFullPosition);
        } else {
            keyboardView.setKeyboard(mKeyBoardNumAndPosition);
        }
    }

    /**
     * 切换
     */
    public void updateEditText(EditText editText) {
        // Later key presses edit this field. Passing null makes the keyboard ignore keys.
        this.editText = editText;
    }

    public void setListener(OnKeyListener l) {
        // Only one key listener is kept. A new one replaces the old one, and null removes it.
        keyListener = l;
    }

    public void addListener(OnBbaeKeyboardListener listener) {
        // Null is ignored. The same listener added twice is notified twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

}
