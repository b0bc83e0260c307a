/*
 * Feeds a RecyclerView picker with one centered text row per integer in an inclusive range. Blank
 * rows are added at both ends so the first and last values can reach the middle of a window of
 * dateShowSize rows. setData stores the range and refreshes the list, while getItemCount and
 * onBindViewHolder both work out rows from the same range fields and the dateShowSize / 2 padding.
 */
package com.evtedex.commonlib.view.date

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtedex.commonlib.BbEnv
import com.evtedex.commonlib.utils.ReadableMonthHelper

/**
 * 日期适配器，这里恰恰使用需要包含空白item
 */
class DateAdapter constructor(
    val context: Context,
    var cellHeight: Int,
    val unit: String = "", //显示尾缀
    private val dateShowSize: Int,  //显示item的个数
    val textSize: Float,   //默认大小
    val textColor: Int, //默认颜色
    val textSelectColor: Int,//选中颜色
    private val isMonth: Boolean = false  //是否月份，truemark，转口语化
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Before setData runs, a start of 0 and an end of -1 give dateShowSize - 1 rows, all of them
     * blank.
     */
    private var mRangeStart: Int = 0
    private var mRangeEnd: Int = -1
    private var monthHelper : ReadableMonthHelper ?= null

    //月份转换口语化
    private fun getMonth(txt: String): String {
        return if (txt.isEmpty()) "" else {
            if (monthHelper == null){
                monthHelper =
                    ReadableMonthHelper(BbEnv.getApp().applicationContext)
            }
            // Blank rows return early with empty text, so only value rows reach this parse, which
            // strips the unit first.
            monthHelper?.readable(txt.removeSuffix(unit).toInt()).toString()
        }
    }

    override fun getItemCount(): Int {
        // For the range 1..12 with dateShowSize 5, this gives 12 - 1 + 5 = 16 rows: 2 blank, 12
        // values, then 2 blank.
        return mRangeEnd - mRangeStart + dateShowSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var showTxt = ""
        if(position >= 0 && position < dateShowSize / 2){
            //前空白
        }else if (itemCount - dateShowSize / 2 <= position && position < itemCount){
            //后空白
        }else{
            //是否需要0补齐
            val value: Int = mRangeStart + position - dateShowSize / 2
            // Continuing that example, position 2 gives 1 + 2 - 2 = 1, which is shown as "01"
            // followed by the unit.
            showTxt = if (value < 10) "0${value}${unit}" else "${value}${unit}"
        }
        (holder.itemView as TextView).text = if(isMonth) getMonth(showTxt) else showTxt
        // The tag keeps the zero-padded text before any month conversion, so it stays the same
        // whether or not isMonth is set.
        holder.itemView.tag = showTxt
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pickerTextView = PickerTextView(parent.context)
        pickerTextView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight)
        pickerTextView.gravity = Gravity.CENTER
        // textSize is read as raw pixels, not scaled units.
        pickerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        pickerTextView.setTextColor(textColor)
        pickerTextView.pTextSelectColor = textSelectColor
        pickerTextView.pTextColor = textColor
        return object : RecyclerView.ViewHolder(pickerTextView) {}
    }

    fun setData(from: Int, end: Int): Boolean {
        // When the range is unchanged, this returns false and skips the refresh, so callers can
        // tell whether the rows were rebuilt.
        return if (from == mRangeStart && end == mRangeEnd)
            false
        else {
            mRangeStart = from
            mRangeEnd = end
            notifyDataSetChanged()
            return true

        }
    }
}
