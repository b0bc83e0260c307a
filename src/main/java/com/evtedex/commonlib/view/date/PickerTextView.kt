/*
 * Text cell whose colour follows its selected state: setSelected switches to pTextSelectColor or
 * pTextColor, both of which start as the text colour when the view is created.
 */
package com.evtedex.commonlib.view.date

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * 日期滚轮的单元格，选中时使用 [pTextSelectColor]，否则使用 [pTextColor]
 */
class PickerTextView(context: Context) : AppCompatTextView(context) {
    var pTextColor: Int = currentTextColor
    var pTextSelectColor: Int = currentTextColor

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextColor(if (selected) pTextSelectColor else pTextColor)
    }
}
