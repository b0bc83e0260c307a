package com.evtedex.newstyle.weight.blur

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * 顯示模糊背景的 [ImageView]：透過 [ViewBackgroundBlur] 擷取 host 的畫面並設為自身內容，
 * 並保留上一次的 bitmap 以便下次擷取時重用。
 */
class BlurBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // 擷取的 bitmap 可能比 View 小（縮小取樣），需拉伸填滿
        scaleType = ImageView.ScaleType.FIT_XY
    }

    private var blurBitmap: Bitmap? = null

    /**
     * 擷取 host 指定區域並以模糊效果顯示。
     *
     * @param host 要擷取畫面的來源 View
     * @param offsetX 擷取區域在 host 中的 x 偏移（px）
     * @param offsetY 擷取區域在 host 中的 y 偏移（px）
     * @param width 擷取區域寬度（px）
     * @param height 擷取區域高度（px）
     * @param radiusDp 模糊半徑（dp）
     */
    fun capture(host: View, offsetX: Float, offsetY: Float, width: Int, height: Int, radiusDp: Float = ViewBackgroundBlur.DEFAULT_RADIUS_DP,) {
        // The returned bitmap is kept so the next capture of the same size draws into it instead
        // of allocating. A null return (invalid size) drops it.
        blurBitmap = ViewBackgroundBlur.capture(host, this, offsetX, offsetY, width, height, radiusDp, blurBitmap)
    }

    /** 清除模糊效果與顯示中的 bitmap，並放棄保留的 bitmap */
    fun clearBlur() {
        ViewBackgroundBlur.clear(this)
        blurBitmap = null
    }

    override fun onDetachedFromWindow() {
        // Detaching removes the effect and drops the kept bitmap, so a capture after reattaching
        // allocates a new one.
        clearBlur()
        super.onDetachedFromWindow()
    }
}
