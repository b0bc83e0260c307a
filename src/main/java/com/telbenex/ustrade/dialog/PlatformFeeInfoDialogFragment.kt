/*
 * Shows platform-fee information in a draggable bottom sheet that dims the screen behind it at 0.6
 * and closes on an outside touch. The content view is inflated once per view lifetime and cached.
 * The top safe-area inset pads the drag layout, and the bottom inset pads the content. Each drag
 * reapplies the inherited light-navigation-bar setting to the window.
 */
package com.telbenex.ustrade.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.telbenex.ustrade.R
import com.evtedex.commonlib.dialog.BottomDragDialogFragment

class PlatformFeeInfoDialogFragment : BottomDragDialogFragment() {

    private var contentView: View? = null

    override fun getContentView(): View {
        // layoutContent is passed only for layout parameters; the view is not attached here.
        return contentView ?: LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_platform_fee_info, layoutContent, false)
            .also { contentView = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache makes a recreated view inflate new content instead of reusing the old
        // hierarchy's view.
        contentView = null
    }

    override fun onSafeAreaInsetsChanged(insets: WindowInsetsCompat, topInset: Int, bottomInset: Int) {
        nestedDragLayout.setPadding(0, topInset, 0, 0)
        getContentView().setPadding(0, 0, 0, bottomInset)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.6f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        outTouchToDismiss = true
        // Clears the base layout's minimum height and padding so the sheet wraps this content and
        // the inset handler controls the spacing.
        layoutContent.minimumHeight = 0
        layoutContent.setPadding(0, 0, 0, 0)
        nestedDragLayout.setOnNestedDragListener { _, _ -> updateNavBarAppearance() }
    }

    private fun updateNavBarAppearance() {
        dialog?.window?.let {
            WindowInsetsControllerCompat(it, it.decorView)
                .isAppearanceLightNavigationBars = isLightNavigationBars
        }
    }
}
