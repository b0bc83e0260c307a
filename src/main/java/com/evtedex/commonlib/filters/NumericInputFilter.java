/*
 * Restricts a field to numbers that use the configured decimal separator. It builds the candidate
 * text, applies quick checks to the typed source, and then lets StringUtil.isNumeric judge the
 * whole text against scale. Only that final check reports to the listener: onIllegal(false) for a
 * refused non-empty input and onIllegal(true) for any accepted edit.
 */
package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.StringUtil;

public class NumericInputFilter implements InputFilter {

    /**
     * The scale is passed to StringUtil.isNumeric with the candidate text. A scale of 0 also
     * blocks a leading "0".
     */
    private int scale = 2;
    private char decimalSeparator='.';
    private String decimalSeparatorText = ".";
    private Listener listener;

    public NumericInputFilter() {
        this.scale = 2;
        loadSeparators();
    }

    public NumericInputFilter(int scale) {
        this.scale = scale;
        loadSeparators();
    }

    public NumericInputFilter(int scale, Listener listener) {
        this.scale = scale;
        this.listener = listener;
        loadSeparators();
    }

    public NumericInputFilter(Listener listener) {
        this.listener = listener;
        loadSeparators();
    }

    /**
     * The separator is read once, when the instance is constructed, and stays fixed for that
     * instance afterwards.
     */
    private void loadSeparators() {
        decimalSeparator= BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getDecimalSeparator();
        decimalSeparatorText= String.valueOf(BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getDecimalSeparator());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final StringBuilder str = new StringBuilder(dest);
        // build the resulting text
        if (TextUtils.isEmpty(source)) {
            str.delete(dstart, dend);
        } else {
            // For a non-empty source, the source range is inserted at dstart. Only a deletion
            // removes the range from dstart to dend.
            str.insert(dstart, source, start, end);
        }
        Log.i("NumericInputFilter", "before: " + str);
        if (source.length() > 0) {
            // A single typed character must be a digit or the separator. Returns on this path do
            // not notify the listener.
            if (source.length() < 2) {
                if (!TextUtils.isDigitsOnly(source) && !TextUtils.equals(decimalSeparatorText, source))
                    return "";

                if(scale==0 && dstart==0 && TextUtils.equals("0", source)){
                    return "";
                }
            } else {
                if (!StringUtil.isPrice(source.toString())) {
                    return "";
                }
            }
        } else {
            // If a deletion leaves the separator at the front, returning "0" puts "0" in place of
            // the deleted text. For example, deleting the "0" of "0.5" would leave ".5", so the
            // field keeps "0.5".
            if (scale > 0 && str.length() > 0 && str.charAt(0) == decimalSeparator) {
                return "0";
            }
            if (str.length() > 1 && str.charAt(0) == decimalSeparator && !dest.toString().contains(decimalSeparatorText)) {
                return "";
            }
        }

        // onIllegal(false) is skipped for deletions, but every edit that passes still triggers
        // onIllegal(true).
        if (!StringUtil.isNumeric(str.toString(), scale)) {
            if(!TextUtils.isEmpty(source)) {
                notifyIllegal(false);
            }

            return "";
        }
        Log.i("NumericInputFilter", "after: " + str);
        notifyIllegal(true);
        return null;
    }

    private void notifyIllegal(boolean isLegal){
        if(listener!=null){
            listener.onIllegal(isLegal);
        }
    }

    public int getScale(){
        return scale;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public interface Listener{
        void onIllegal(boolean isLegal);
    }
}
