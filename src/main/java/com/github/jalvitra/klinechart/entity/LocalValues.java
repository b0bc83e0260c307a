/*
 * Lookup table from indicator keys to display text, filled once by the constructor. Each key gets
 * the text passed in, or the key itself when that text is null or empty. The getters read the
 * table and fall back to a caller-chosen value.
 */
package com.github.jalvitra.klinechart.entity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class LocalValues {
   /**
    * Raw Map; only putText writes to it, always with String values, which keeps the String cast in
    * getText valid.
    */
   private final Map texts = new HashMap();

    public LocalValues(String vol, String macd, String kdj, String rsi, String wr, String obv, String roc, String cci,String trix,String  dmi,
                       String boll, String ma5, String ma10, String dif, String dea, String k, String d, String j, String orders) {
        putText("VOL", vol);
        putText("MACD", macd);
        putText("KDJ", kdj);
        putText("RSI", rsi);
        putText("WR", wr);
        putText("OBV", obv);
        putText("ROC", roc);
        putText("CCI", cci);
        putText("TRIX", trix);
        putText("DMI", dmi);
        putText("BOLL", boll);
        putText("MA5", ma5);
        putText("MA10", ma10);
        putText("DIF", dif);
        putText("DEA", dea);
        putText("K", k);
        putText("D", d);
        putText("J", j);
        putText("Orders", orders);
    }

    // Falls back to the key itself when no localized text is given
    private void putText(String key, String value) {
        texts.put(key, value != null && !value.isEmpty() ? value : key);
    }

    @NonNull
    public String getIndicatorText(String indicator) {
        // Uses the key as its own fallback, so an unknown indicator such as "ABC" comes back as
        // "ABC".
        return getText(indicator, indicator);
    }

    @NonNull
    public String getText(String key) {
        // Unknown keys give an empty string, never null.
        return getText(key, "");
    }

    @NonNull
    public String getText(String key, String fallback) {
        String value = (String) texts.get(key);
        // Keys set by the constructor never hold empty text, because putText substitutes the key,
        // so the fallback is used only for keys it never stored.
        return value != null && !value.isEmpty() ? value : fallback;
    }
}
