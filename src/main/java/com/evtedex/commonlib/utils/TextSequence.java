/*
 * A mutable CharSequence backed by a char array, with slicing that accepts negative indexes and a
 * repeat helper. repeat, sliceSelf and subSequence replace the internal array and return or change
 * this same object, while slice builds a new TextSequence. The char[] constructor keeps the
 * caller's array rather than copying it.
 */
package com.evtedex.commonlib.utils;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class TextSequence implements CharSequence {


    private char[] chars;

    public TextSequence(CharSequence charSequence) {
        chars = new char[charSequence.length()];
        for (int i = 0; i < charSequence.length(); i++) {
            chars[i] = charSequence.charAt(i);
        }
    }

    public TextSequence(char[] chars) {
        this.chars = chars;
    }

    @Override
    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public int length() {
        return chars.length;
    }

    @NonNull
    @Override
    public TextSequence subSequence(int start, int end) {
        char[] newChars = Arrays.copyOfRange(chars, start, end);
        chars = newChars;
        return this;
    }

    /**
     * 将这段文字重复n遍
     * @param n 重复次数
     * @return 返回重复n遍后的文字
     */
    public TextSequence repeat(int n) {
        // Characters cycle by i % size: "ab" repeated 3 times has length 6 and reads "ababab"; n
        // of 0 gives empty text.
        int size = this.length();
        int length = n * size;
        char[] newChars = new char[length];
        for (int i = 0; i < length; i++) {
            newChars[i] = chars[i % size];
        }
        this.chars = newChars;
        return this;
    }

    /**
     * 截取字符串
     * @param begin 开始位置，包括，负数表示字符串的长度+负数值
     * @param end 结束为止，不包括，没填是null的话，表示字符串的结尾位置，负数表示字符串的长度+负数值
     * @return 新的字符串
     */
    public TextSequence slice(int begin, int... end) {
        // Negative bounds count from the end: on "hello", slice(-3) becomes begin 2 and end 5,
        // giving "llo", and slice(1, -1) gives "ell". A begin past the end gives empty text. An
        // end past the length pads with zero chars, as Arrays.copyOfRange does, and a begin still
        // negative after adjusting throws.
        int endNum = end.length > 0 ? end[0] : this.length();
        if (begin < 0) {
            begin = begin + this.length();
        }
        if (endNum < 0) {
            endNum = endNum + this.length();
        }
        if (begin > endNum) {
            return new TextSequence(new char[0]);
        }
        char[] newChars = Arrays.copyOfRange(chars, begin, endNum);
        return new TextSequence(newChars);
    }

    /**
     * 截取字符串
     * @param begin 开始位置，包括，负数表示字符串的长度+负数值
     * @param end 结束为止，不包括，没填是null的话，表示字符串的结尾位置，负数表示字符串的长度+负数值
     */
    public void sliceSelf(int begin, int... end) {
        int endNum = end.length > 0 ? end[0] : this.length();
        if (begin < 0) {
            begin = begin + this.length();
        }
        if (endNum < 0) {
            endNum = endNum + this.length();
        }
        if (begin > endNum) {
            this.chars = new char[0];
            return;
        }
        char[] newChars = Arrays.copyOfRange(chars, begin, endNum);
        this.chars = newChars;
    }

    @NonNull
    @Override
    public String toString() {
        return new String(chars);
    }
}
