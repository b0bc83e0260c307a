/*
 * Each style supplies a ready DecimalFormat, its decimal and grouping separators, and the
 * characters and regex allowed for money input. config copies the separators into a
 * DecimalFormatSymbols and into two custom view types.
 */
package com.evtedex.lib.config;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.custom.NumberTextView;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 定义一个格式化数字的风格。
 */
public interface IDecimalFormatStyleConfigurator {

    /**
     * 风格的类型。
     */
    @interface Style {
        int DEFAULT = 0;
        int REVERSE = 1;
    }

    /**
     * 返回对应的格式化数字对象。
     */
    DecimalFormat getDecimalFormat();

    /**
     * 返回当前风格定义的小数分隔符。
     */
    char getDecimalSeparator();

    /**
     * 返回当前风格定义的分隔不同进制单位数的字符。
     */
    char getGroupingSeparator();

    /**
     * 将当前风格的分隔符应用到给定的DecimalFormatSymbols。
     */
    default void config(@NonNull DecimalFormatSymbols symbols) {
        // Changes only the given symbols object; a DecimalFormat sees them only after
        // setDecimalFormatSymbols is called with it.
        symbols.setDecimalSeparator(getDecimalSeparator());
        symbols.setGroupingSeparator(getGroupingSeparator());

        // 配置各个自定义组件的小数单位字符
        NumberTextView.setDecimalSeparator(getDecimalSeparator());
        // These calls are static, so they set the separator for those view types rather than for
        // one instance.
        CombinationText.setDecimalSeparator(getDecimalSeparator());
    }

    /**
     * 返回当前风格定义的金额输入框可以输入的的字符。
     */
    String getMoneyAcceptedChars();

    /**
     * 返回当前风格定义的金额输入框输入文本的限制正则表达式。
     */
    String getMoneyPattern();
}
