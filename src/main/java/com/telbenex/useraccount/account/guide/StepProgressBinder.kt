/*
 * Draws a three-step progress row (open account, deposit, trade) from a single current step number
 * and a processing flag. Each call to apply rewrites every circle, label and line, so the row
 * depends only on the latest call and not on earlier ones. Steps before the current one get the
 * success icon, labels up to and including the current step get the strong text color, and each
 * connecting line gets its done style once the step to its left has been passed. The processing
 * flag changes only the second circle, and only when step 2 is current.
 */
package com.telbenex.useraccount.account.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telbenex.useraccount.R

/**
 * 三步流程进度：开户 Open Account → 入金 Deposit → 开始交易 Trade
 *
 * 规则：已完成的步骤显示成功图标；标签到达第 i 步即高亮；
 * line_1 = currentStep > 1，line_2 = currentStep > 2。
 * 仅处理图标 / 文字 / 连线，其余内容由各 render* 处理。
 */
class StepProgressBinder(
    private val circle1: ImageView?,
    private val circle2: ImageView?,
    private val circle3: ImageView?,
    private val label1: TextView?,
    private val label2: TextView?,
    private val label3: TextView?,
    private val line1: View? = null,
    private val line2: View? = null,
) {

    /**
     * These are the values the renderers pass as currentStep. The comparisons in apply treat them
     * as an ordered 1-to-3 scale.
     */
    companion object {
        /** 进度条步骤 */
        const val STEP_OPEN = 1      // 开户
        const val STEP_DEPOSIT = 2   // 入金
        const val STEP_TRADE = 3     // 交易
    }

    /**
     * A reached label gets text_1 and an unreached one gets text_4.
     */
    private fun tintLabel(ctx: Context, label: TextView?, reached: Boolean) {
        label?.setTextColor(
            ContextCompat.getColor(
                ctx,
                if (reached) R.color.bbae_new_theme_text_1 else R.color.bbae_new_theme_text_4
            )
        )
    }

    /**
     * @param currentStep 当前步骤（1/2/3）：之前的步骤显示成功图标，标签按是否到达高亮
     * @param processing  当前步是否处于进行中（仅第 2 步为当前步时影响图标：等待图 / 待入金图）
     */
    fun apply(ctx: Context, currentStep: Int, processing: Boolean) {
        // 分隔线：完成第 1 步后显示已完成样式
        line1?.setBackgroundResource(
            if (currentStep > STEP_OPEN) R.drawable.bg_step_dash_line_done else R.drawable.bg_step_dash_line
        )
        // 分隔线：完成第 2 步后显示已完成样式
        line2?.setBackgroundResource(
            if (currentStep > STEP_DEPOSIT) R.drawable.bg_step_dash_line_done else R.drawable.bg_step_dash_line
        )

        // 第 3 步图标固定
        circle3?.setImageResource(R.drawable.ic_account_step_trading)
        label1?.setText(R.string.status_open_account)
        // The label for step 2 switches to status_depositing only when currentStep equals
        // STEP_TRADE; otherwise it shows status_deposit.
        label2?.setText(if(currentStep == STEP_TRADE) R.string.status_depositing else R.string.status_deposit)
        label3?.setText(R.string.status_start_investing)

        tintLabel(ctx, label1, STEP_OPEN <= currentStep)
        tintLabel(ctx, label2, STEP_DEPOSIT <= currentStep)
        tintLabel(ctx, label3, STEP_TRADE <= currentStep)

        // 第 1 步：已越过则成功，否则显示开户图标
        circle1?.setImageResource(
            if(STEP_OPEN < currentStep) R.drawable.ic_account_step_success
            else R.drawable.ic_account_step_open
        )

        // 第 2 步：已越过成功；当前步按 processing 显示等待 / 待入金；未到显示入金图标
        circle2?.setImageResource(
            if(STEP_DEPOSIT < currentStep) R.drawable.ic_account_step_success
            else if(STEP_DEPOSIT == currentStep)
                if(processing) R.drawable.ic_account_step_waiting
                else R.drawable.ic_account_step_to_deposit
            else R.drawable.ic_account_step_deposit
        )
    }
}
