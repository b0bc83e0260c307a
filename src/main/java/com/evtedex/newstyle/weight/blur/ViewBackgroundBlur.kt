package com.evtedex.newstyle.weight.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.view.View
import android.widget.ImageView
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 將 host 指定區域的畫面擷取成 bitmap，並以模糊效果顯示於 [ImageView] 或直接回傳模糊後的 bitmap。
 *
 * - API 31+：使用 [RenderEffect] 進行模糊。
 * - API <31：以縮小再放大的方式近似模糊。
 */
object ViewBackgroundBlur {

    const val DEFAULT_RADIUS_DP = 4f

    /**
     * 以 [RenderNode] 與 [HardwareRenderer] 將 [source] 套用模糊後讀回成一般 bitmap（需 API 31+）。
     * 半徑不大於 0 或讀回失敗時回傳 null。
     */
    private fun bakeBlur(source: Bitmap, radiusPx: Float): Bitmap? {
        // Returning null makes the caller fall back to scaleBlur.
        if (radiusPx <= 0f) return null
        val w = source.width
        val h = source.height
        val node = RenderNode("blur-bake")
        node.setPosition(0, 0, w, h)
        node.setRenderEffect(RenderEffect.createBlurEffect(radiusPx, radiusPx, Shader.TileMode.CLAMP))
        node.beginRecording().drawBitmap(source, 0f, 0f, null)
        node.endRecording()
        val reader = ImageReader.newInstance(
            w, h, PixelFormat.RGBA_8888, 1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )
        val renderer = HardwareRenderer()
        try {
            renderer.setSurface(reader.surface)
            renderer.setContentRoot(node)
            // Waiting for present makes the frame reach the reader's surface before
            // acquireLatestImage runs.
            val result = renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
            if (result and HardwareRenderer.SYNC_LOST_SURFACE_REWARD_IF_FOUND != 0) return null
            val image = reader.acquireLatestImage() ?: return null
            image.use { img ->
                val hardwareBuffer = img.hardwareBuffer ?: return null
                hardwareBuffer.use { buffer ->
                    val wrapped = Bitmap.wrapHardwareBuffer(buffer, ColorSpace.get(ColorSpace.Named.SRGB))
                        ?: return null
                    // 硬體 bitmap 轉成可軟體存取的副本
                    val copy = wrapped.copy(Bitmap.Config.ARGB_8888, false)
                    // The wrapped bitmap shares the buffer closed when this block exits, so only
                    // the copy is returned.
                    wrapped.recycle()
                    return copy
                }
            }
        } finally {
            // This also runs on every early null return, so the renderer, reader and display list
            // are always released.
            renderer.destroy()
            reader.close()
            node.discardDisplayList()
        }
    }

    /** 依半徑縮小再放大回原尺寸來近似模糊；會回收中間 bitmap 與來源 bitmap（若不同於結果）。 */
    private fun scaleBlur(source: Bitmap, width: Int, height: Int, radiusPx: Float): Bitmap {
        // Worked numbers: 8px gives 1/4; 2px gives 1, clamped to 0.5; 40px gives 1/20, clamped to
        // 1/12.
        val scale = (1f / (radiusPx / 2f).coerceAtLeast(1f)).coerceIn(1f / 12f, 0.5f)
        val small = Bitmap.createScaledBitmap(
            source,
            (width * scale).toInt().coerceAtLeast(1),
            (height * scale).toInt().coerceAtLeast(1),
            true
        )
        val out = Bitmap.createScaledBitmap(small, width, height, true)
        // createScaledBitmap returns its input when the size already matches, so only a distinct
        // bitmap may be recycled.
        if (small != out) small.recycle()
        // The source is recycled here, so callers must not touch it after scaleBlur.
        if (out != source) source.recycle()
        return out
    }

    /**
     * 把 [host] 自 ([offsetX], [offsetY]) 起的區域畫到 bitmap，並回傳模糊後的結果。
     *
     * @param host 要擷取畫面的來源 View。
     * @param offsetX 擷取區域在 host 中的 x 偏移（px）。
     * @param offsetY 擷取區域在 host 中的 y 偏移（px）。
     * @param width 擷取區域寬（px）。
     * @param height 擷取區域高（px）。
     * @param radiusDp 模糊半徑（dp）。
     * @return 模糊後的 bitmap；尺寸無效時回傳 null。
     */
    @JvmStatic
    @JvmOverloads
    fun captureBitmap(
        host: View,
        offsetX: Float,
        offsetY: Float,
        width: Int,
        height: Int,
        radiusDp: Float = DEFAULT_RADIUS_DP,
    ): Bitmap? {
        // Both the region and the host need a nonzero size before a bitmap is created.
        if (width <= 0 || height <= 0 || host.width <= 0 || host.height <= 0) return null

        val raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        raw.eraseColor(Color.TRANSPARENT)
        val cv = Canvas(raw)
        // Shifts the host so (offsetX, offsetY) lands at the bitmap origin. Region parts outside
        // the host stay transparent.
        cv.translate(-offsetX, -offsetY)
        host.draw(cv)

        val radiusPx = radiusDp * host.resources.displayMetrics.density
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // GPU 模糊失敗時改用縮放方式
            val baked = runCatching { bakeBlur(raw, radiusPx) }.getOrNull()
            if (baked != null) {
                if (baked != raw) raw.recycle()
                return baked
            }
        }
        return scaleBlur(raw, width, height, radiusPx)
    }

    /**
     * 把 [host] 自 ([offsetX], [offsetY]) 起的區域畫到 bitmap，設進 [blurTarget] 並套用模糊。
     *
     * @param host 要擷取畫面的來源 View。
     * @param blurTarget 顯示模糊結果的 ImageView。
     * @param offsetX 擷取區域在 host 中的 x 偏移（px）。
     * @param offsetY 擷取區域在 host 中的 y 偏移（px）。
     * @param width 擷取區域寬（px）。
     * @param height 擷取區域高（px）。
     * @param radiusDp 模糊半徑（dp），僅 API 31+ 使用。
     * @param reuse 可重用的 bitmap；已回收或尺寸不符時會重新建立。
     * @return 設給 [blurTarget] 的 bitmap；尺寸無效時回傳 null。
     */
    @JvmStatic
    @JvmOverloads
    fun capture(
        host: View,
        blurTarget: ImageView,
        offsetX: Float,
        offsetY: Float,
        width: Int,
        height: Int,
        radiusDp: Float = DEFAULT_RADIUS_DP,
        reuse: Bitmap? = null,
    ): Bitmap? {
        if (width <= 0 || height <= 0 || host.width <= 0 || host.height <= 0) return null

        // API 31 以下沒有 RenderEffect：以縮小取樣擷取，再由 ImageView 拉伸放大
        val downScale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 1f else 0.2f

        // Example below API 31: a 300x100 region gives a 60x20 bitmap.
        val smallW = (width * downScale).toInt().coerceAtLeast(1)
        val smallH = (height * downScale).toInt().coerceAtLeast(1)

        // Reuse is checked against the scaled size, not the requested size.
        val out = if (reuse == null || reuse.isRecycled || reuse.width !=smallW || reuse.height != smallH)
            Bitmap.createBitmap(smallW, smallH, Bitmap.Config.ARGB_8888) else reuse

        // A reused bitmap still holds the previous frame. Clearing it keeps old pixels from
        // showing where the host draws nothing.
        out.eraseColor(Color.TRANSPARENT)
        val cv = Canvas(out)
        cv.scale(downScale, downScale)
        cv.translate(-offsetX, -offsetY)
        host.draw(cv)

        // On API 31+ the blur is a render effect on the view, so the returned bitmap itself is not
        // blurred.
        blurTarget.setImageBitmap(out)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val density = blurTarget.resources.displayMetrics.density
            val r = radiusDp * density
            blurTarget.setRenderEffect(RenderEffect.createBlurEffect(r, r, Shader.TileMode.CLAMP))
        }
        return out
    }
    /** 移除 [blurTarget] 的模糊效果與顯示中的圖片 */
    @JvmStatic
    fun clear(blurTarget: ImageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setRenderEffect exists only from API 31.
            blurTarget.setRenderEffect(null)
        }
        blurTarget.setImageDrawable(null)
    }
}
