package com.evtedex.commonlib.dialog

import android.view.View

/**
 * 吸附档设定的基准。
 *
 * 最小吸附（[SnapBottomSheetFragment.ceiling]）与吸附档（[SnapBottomSheetFragment.snapLevels]）使用此类型。
 */
sealed class SheetAnchor {
    /** 绝对像素高度 */
    data class HeightPx(val px: Int) : SheetAnchor()

    /** 相对高度比例（0–1） */
    data class HeightFraction(val fraction: Float) : SheetAnchor()

    /** 锚定内容中某个 View 的顶部，[gapPx] 向上预留间距 */
    data class ViewTop(val view: View, val gapPx: Int = 0) : SheetAnchor()

    /** 锚定内容中某个 View 的底部，[gapPx] 向下预留间距 */
    data class ViewBottom(val view: View, val gapPx: Int = 0) : SheetAnchor()

    /** 跟随某个 View 下方，弹窗贴其下沿（屏幕坐标），[gapPx] 间距 */
    data class Below(val view: View, val gapPx: Int = 0) : SheetAnchor()

    /** 跟随某个 View 上方，弹窗停在其上沿上方（屏幕坐标），[gapPx] 间距 */
    data class Above(val view: View, val gapPx: Int = 0) : SheetAnchor()
}
