/*
 * Three snapping RecyclerView wheels hold year (1900 up to 50 years past the current one), month
 * and day, starting at today. When a wheel stops, the snapped cell's tag is read as a number into
 * year, month or day. Year and month changes go through updateDays, which rebuilds the day range
 * and clamps the day. setSelectDate parses and clamps a date for scrollToSelection. Each path ends
 * in notifyDate for the single listener.
 */
package com.evtedex.commonlib.view.date

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtedex.commonlib.R
import com.evtedex.commonlib.view.ThemeCompat
import java.util.Calendar
import java.util.Locale

/**
 * 年、月、日三列滚轮的日期选择器，每次选中变化时以 yyyy-MM-dd 通知 [setListener]
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each wheel is showCount cells tall, e.g. 5 × 40dp = 200dp, and scrollList marks the cell
     * showCount / 2 positions below the scrolled-to index.
     */
    private val showCount = 5
    private val cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    private val textColor = resources.getColor(R.color.SC6)
    private val textSelectColor = ThemeCompat.mainTextColor(context)

    private val yearAdapter = DateAdapter(context, cellHeight, "", showCount, textSize, textColor, textSelectColor)
    private val monthAdapter = DateAdapter(context, cellHeight, "", showCount, textSize, textColor, textSelectColor, true)
    private val dayAdapter = DateAdapter(context, cellHeight, "", showCount, textSize, textColor, textSelectColor)

    private val yearList = RecyclerView(context)
    private val monthList = RecyclerView(context)
    private val dayList = RecyclerView(context)

    private val startYear = 1900
    private val endYear = Calendar.getInstance().get(Calendar.YEAR) + 50

    private var year: Int
    private var month: Int
    private var day: Int
    private var listener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val today = Calendar.getInstance()
        year = today.get(Calendar.YEAR)
        month = today.get(Calendar.MONTH) + 1
        day = today.get(Calendar.DAY_OF_MONTH)

        yearAdapter.setData(startYear, endYear)
        monthAdapter.setData(1, 12)
        dayAdapter.setData(1, daysOf(year, month))

        setupList(yearList, yearAdapter) { value ->
            year = value
            updateDays()
        }
        setupList(monthList, monthAdapter) { value ->
            month = value
            updateDays()
        }
        setupList(dayList, dayAdapter) { value ->
            day = value
            notifyDate()
        }
        // Runs after all three lists exist because it scrolls each one; the listener is still null
        // here, so this first notifyDate reaches nobody.
        scrollToSelection()
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /**
     * 设置选中日期，格式 yyyy-MM-dd；无法解析时不变
     */
    fun setSelectDate(date: String) {
        val parts = date.trim().split("-")
        // Anything but three dash-separated integers leaves the date unchanged, such as a
        // slash-separated string.
        if (parts.size != 3) return
        val y = parts[0].toIntOrNull() ?: return
        val m = parts[1].toIntOrNull() ?: return
        val d = parts[2].toIntOrNull() ?: return
        // Parts out of range are clamped, not rejected: month 13 becomes 12 and year 1800 becomes
        // 1900.
        year = y.coerceIn(startYear, endYear)
        month = m.coerceIn(1, 12)
        // The day range is rebuilt before the day is clamped, so day 30 in February of a leap year
        // becomes 29 and matches the wheel.
        dayAdapter.setData(1, daysOf(year, month))
        day = d.coerceIn(1, daysOf(year, month))
        scrollToSelection()
    }

    private fun setupList(list: RecyclerView, adapter: DateAdapter, onValue: (Int) -> Unit) {
        val layoutManager = LinearLayoutManager(context)
        val snapHelper = LinearSnapHelper()
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.overScrollMode = OVER_SCROLL_NEVER
        snapHelper.attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state is handled, so a value is read once the snap has settled,
                // not while dragging.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val center = snapHelper.findSnapView(layoutManager) ?: return
                markSelected(recyclerView, center)
                val value = (center.tag as? String)?.toIntOrNull() ?: return
                onValue(value)
            }
        })
        addView(list, LayoutParams(0, cellHeight * showCount, 1f))
    }

    private fun markSelected(list: RecyclerView, selected: android.view.View) {
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            child.isSelected = child == selected
        }
    }

    private fun updateDays() {
        val maxDay = daysOf(year, month)
        // The day is clamped only when setData returns true and the old day is past the new
        // maximum. For example, moving from day 31 into a 30-day month sets day 30 and scrolls the
        // day wheel to index 29.
        if (dayAdapter.setData(1, maxDay) && day > maxDay) {
            day = maxDay
            scrollList(dayList, day - 1)
        }
        // Notifies even when nothing was clamped, since the year or month itself changed.
        notifyDate()
    }

    private fun scrollToSelection() {
        scrollList(yearList, year - startYear)
        scrollList(monthList, month - 1)
        scrollList(dayList, day - 1)
        notifyDate()
    }

    /**
     * 第 index 个值居中：其上方恰好有 showCount / 2 个单元格
     */
    private fun scrollList(list: RecyclerView, index: Int) {
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        // The mark waits for a post because the scroll is applied on the next layout; if that view
        // is still missing, nothing is marked.
        list.post {
            val layoutManager = list.layoutManager as LinearLayoutManager
            val center = layoutManager.findViewByPosition(index + showCount / 2)
            if (center != null) markSelected(list, center)
        }
    }

    private fun notifyDate() {
        // Locale.US keeps ASCII digits, and zero padding gives month 3 and day 7 as 03 and 07.
        listener?.invoke(String.format(Locale.US, "%04d-%02d-%02d", year, month, day))
    }

    private fun daysOf(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        // Clearing leaves only the year and the 0-based month set, so getActualMaximum returns
        // that month's length, 28 to 31.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
