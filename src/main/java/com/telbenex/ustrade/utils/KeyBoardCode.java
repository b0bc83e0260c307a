/*
 * Integer codes for custom keys, which KeyboardUtil's key handler compares against primaryCode.
 */
package com.telbenex.ustrade.utils;

public class KeyBoardCode {
	public final static int EMPTY = -110;//自定义的空key值
	// 全部
	public final static int ALL = 5656;
	// 二分之一
	public final static int HALF = 3434;
	// 三分之一
	public final static int ONE_THIRD = 1212;
	// 小数点
	public final static int DOT = 6767;
}
