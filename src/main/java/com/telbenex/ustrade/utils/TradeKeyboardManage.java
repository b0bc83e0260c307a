/*
 * Drives a shared custom keypad for trade entry fields. The constructor registers two hotkey sets
 * on the keyboard, and each show method records the target EditText before asking the keyboard for
 * a layout by its key. Digit and delete keys then act on that field at its cursor. Hotkeys clear
 * the field and then either type a fixed amount or fill it from the caller's maximum position,
 * divided by one for all or by two for half. A show call must come before any key press, and the
 * fill happens only for fields tagged through setNumType once setTradeCallback has supplied a
 * maximum.
 */
package com.telbenex.ustrade.utils;

import android.text.Editable;
import android.widget.EditText;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.view.weight.keyboard.BBAEKeyboard;
import com.evtedex.commonlib.view.weight.keyboard.HotKeyModel;
import com.evtedex.commonlib.view.weight.keyboard.KeyboardClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TradeKeyboardManage implements KeyboardClickListener {

    private final BBAEKeyboard keyboard;
    /**
     * Field currently receiving keys; each show call replaces it, and onText and delete do nothing
     * while it is null.
     */
    private EditText editText;
    private final String allPositionAndNumMode = "allPositionAndNum";
    private final String allMode = "all";
    private final String allIntegerMode = "allInteger";

    private static final  DecimalFormat decimalFormat = new BigDecimalUtility.BBAEDecimalFormat("###########");

    public TradeKeyboardManage(BaseActivity activity,BBAEKeyboard keyboard){
        this.keyboard = keyboard;
        // The all hotkey clears the field and fills the full maximum, because dividing by one
        // leaves it unchanged.
        List<HotKeyModel> allPositionAndNumModel = Collections.singletonList(new HotKeyModel(activity.getResources().getString(R.string.trade_all), () -> {
            editText.setText("");
            fillTradeAmount(BigDecimal.ONE);
        }));

        // Fixed-amount keys clear the field and then insert their digits at the cursor, so the
        // field ends up holding exactly that number; the 1,000 label inserts 1000 without the
        // comma.
        List<HotKeyModel> allModel = Arrays.asList(
                new HotKeyModel("100", () -> {editText.setText("");onText("100");}),
                new HotKeyModel("200", () -> {editText.setText("");onText("200");}),
                new HotKeyModel("500", () ->  {editText.setText("");onText("500");}),
                new HotKeyModel("1,000", () -> {editText.setText("");onText("1000");}),
                new HotKeyModel(activity.getResources().getString(R.string.trade_half), () -> {editText.setText("");fillTradeAmount(new BigDecimal("2"));}),
                new HotKeyModel(activity.getResources().getString(R.string.trade_all), () -> {editText.setText("");fillTradeAmount(BigDecimal.ONE);})
        );

        keyboard.initHotkey(allPositionAndNumMode,allPositionAndNumModel);
        keyboard.initHotkey(allMode,allModel);
        keyboard.setKeyboardClickListener(this);
    }


    @Override
    public void onHide() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onText(String text) {
        if(editText!=null){
            // Digits go in at the selection start, and Editable.insert does not remove a selected
            // range, so selected text stays after the new digits.
            final int index = editText.getSelectionStart();
            final Editable editable = editText.getText();
            editable.insert(index,text);
        }
    }

    @Override
    public void delete() {
        if(editText!=null){
            int index = editText.getSelectionStart();
            // Index 0 means the cursor is at the very start, so there is no preceding character to
            // remove.
            if(index>0){
                editText.getText().delete(index-1,index);
            }
        }
    }

    @Override
    public void confirm() {

    }

    public final void hideKeyboard(){
        if(keyboard!=null){
            keyboard.hideKeyboard();
        }
    }

    public final Boolean isShowing(){
       return keyboard!=null && keyboard.isShown();
    }

    public final void showNumKeyboard(@NotNull EditText editText){
        this.editText = editText;
        if (keyboard != null) {
            keyboard.showKeyboard("key_board_num");
        }
    }

    public final void showDecimalPoint(boolean show){
        if(this.keyboard!=null){
            keyboard.showPoint(show);
        }
    }

    public final void showAllKeyboard(@NotNull EditText editText){
        this.editText = editText;
        if(keyboard!=null){
            keyboard.showKeyboard(allMode);
        }
    }

    public final void showAllPositionAndNumKeyboard(@NotNull EditText editText){
        this.editText = editText;
        if(keyboard!=null){
            keyboard.showKeyboard(allPositionAndNumMode);
        }
    }

    private ITradeCallback tradeCallback;


    private void fillTradeAmount(BigDecimal number){
        // Only fields tagged by setNumType are filled; other fields ignore the half and all keys.
        if(editText!=null && "CountNumber".equals(editText.getTag())){
            BigDecimal tradeMax = null;
            boolean isInteger = false;
            if(tradeCallback !=null){
               tradeMax = tradeCallback.getMaxPosition();
                isInteger = true;
            }
            if (tradeMax != null) {
                // Divides with scale 0 and RoundingMode 1, which is DOWN: a maximum of 7 under
                // half gives 3, never rounding up past the available amount.
                if (number.compareTo(BigDecimal.ONE) != 0) {
                    tradeMax = tradeMax.divide(number, 0, RoundingMode.valueOf(1));
                }
                if(isInteger){
                    editText.setText(tradeMax.toPlainString());
                }else{
                    editText.setText(decimalFormat.format(tradeMax));
                }
                // Moves the cursor to the end so that further digits append after the filled
                // value.
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * 判断当前输入框的编辑框为 数量
     * @param editText
     */
    public static void setNumType(EditText editText){
        // This tag string must match the one fillTradeAmount checks.
        editText.setTag("CountNumber");
    }


    public interface ITradeCallback{
        BigDecimal getMaxPosition();
    }

    public void setTradeCallback(ITradeCallback callback){
        this.tradeCallback = callback;
    }

}
