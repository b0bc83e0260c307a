/*
 * Drives one account guide card that is inflated once and shows one of six onboarding states, each
 * set up by one of the render methods. Each render method first calls inflateView, which inflates
 * the stub on first use, caches the child views and fills the fixed promo text. It then passes its
 * title, subtitle, button text, click listener and step values to applyState, which writes them to
 * the cached views and hands the step values to StepProgressBinder. Some states then replace the
 * subtitle with clickable spans, so that step must come after applyState. The release method drops
 * every reference, after which no render call can show the card again.
 */
package com.telbenex.useraccount.account.guide

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.telbenex.useraccount.R
import com.evtedex.commonlib.BbEnv
import com.evtedex.commonlib.constant.DeURLConstant
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil
import com.evtedex.commonlib.scheme.SchemeDispatcher
import com.evtedex.commonlib.span.LinkSpanString
import com.evtedex.commonlib.user.state.UserStateContext
import com.evtedex.commonlib.utils.IntentUtils
import com.evtedex.commonlib.utils.PairSpannableFormatter
import com.hjq.shape.view.ShapeTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONException
import org.json.JSONObject

/**
 * 新版账户引导卡渲染器。
 *
 * 每个 render* 先 [inflateView]（首次 inflate、后续复用），
 * 再 [applyState] 绑定标题、副标题、CTA、点击回调与三步流程进度。
 */
class NewAccountGuideRenderer(
    private var viewStub: ViewStub?,
    private val activityProvider: () -> FragmentActivity?,
) {

    /**
     * Root of the inflated card; it is null before the first inflate and after release, so hide
     * then does nothing and isVisible returns false.
     */
    private var rootView: View? = null
    private var promoTitle: TextView? = null
    private var promoSubTitle: TextView? = null
    private var title: TextView? = null
    private var subtitle: TextView? = null
    private var actionButton: ShapeTextView? = null
    /**
     * Built from the three circles, three labels and two lines of the inflated layout; applyState
     * delegates all progress drawing to it.
     */
    private var stepBinder: StepProgressBinder? = null
    /**
     * Guards the one-time inflate, because a ViewStub replaces itself in its parent when inflated
     * and cannot be inflated a second time.
     */
    private var inflated = false

    /** 拒绝态点击回调，参数为拒绝原因 rejectMsg */
    var onRejectClick: ((String?) -> Unit)? = null

    /** 首次 inflate 并填充推广文案；之后复用并重新显示 */
    private fun inflateView(): Context? {
        // Reuse path: the card is shown again because hide may have set it to GONE, and the cached
        // views keep the promo text from the first inflate.
        if (inflated) {
            rootView?.visibility = View.VISIBLE
            return rootView?.context
        }
        // There is no stub if none was passed in or release has run. Every render method then
        // stops at its null check and changes nothing.
        val stub = viewStub ?: return null
        val view = stub.inflate()
        rootView = view
        promoTitle = view.findViewById(R.id.tv_promo_title)
        promoSubTitle = view.findViewById(R.id.tv_promo_sub_title)
        title = view.findViewById(R.id.tv_new_title)
        subtitle = view.findViewById(R.id.tv_new_subtitle)
        actionButton = view.findViewById(R.id.btn_new_cta)
        stepBinder = StepProgressBinder(
            view.findViewById(R.id.new_step_circle_1),
            view.findViewById(R.id.new_step_circle_2),
            view.findViewById(R.id.new_step_circle_3),
            view.findViewById(R.id.new_step_label_1),
            view.findViewById(R.id.new_step_label_2),
            view.findViewById(R.id.new_step_label_3),
            view.findViewById(R.id.new_step_line_1),
            view.findViewById(R.id.new_step_line_2),
        )
        // Set as soon as the views are cached, so later calls take the reuse path even though the
        // promo text below is only written here.
        inflated = true

        // The promo texts do not depend on account state, so they are written once on first
        // inflate and never touched by applyState.
        promoTitle?.text = view.context.getString(R.string.account_banner1)
        val ctx = view.context
        val minIncome = ctx.getString(R.string.account_banner3)
        val sp = SpannableString(minIncome)
        // The color span covers the whole account_banner3 string, from 0 to its length, before it
        // is passed into the pair formatter as the highlighted argument.
        sp.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    ctx,
                    R.color.bbae_new_theme_brand_primary
                )
            ), 0, minIncome.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promoSubTitle?.text = PairSpannableFormatter.formatPairOne(ctx, R.string.account_banner2, R.string.arg_account_banner2_amount, sp)
        return ctx
    }

    /** 绑定标题 / 副标题 / CTA、按钮点击与进度条 */
    private fun applyState(
        title: CharSequence,
        subtitle: CharSequence,
        buttonText: CharSequence?,
        // 进度条当前步骤
        currentStep: Int,
        // 当前步是否处于进行中
        processing: Boolean,
        listener: View.OnClickListener?,
        // 标题颜色，默认 text_1
        titleColorRes: Int = R.color.bbae_new_theme_text_1,
    ) {
        // If the card was never inflated or has been released, nothing is bound.
        val root = rootView ?: return
        val ctx = root.context ?: return
        root.visibility = View.VISIBLE

        // 标题以 SPANNABLE 设置，保留染色 span
        this.title?.setText(title, TextView.BufferType.SPANNABLE)
        // The color is reset on every call, and titleColorRes defaults to text_1. This stops the
        // orange title of the upload state or the red title of the rejected state from carrying
        // over into the next state.
        this.title?.setTextColor(ContextCompat.getColor(ctx, titleColorRes))

        // An empty subtitle hides the view. For example, renderOpenedNotFunded passes "" and gets
        // no subtitle row.
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitle?.visibility = View.GONE
        } else {
            this.subtitle?.visibility = View.VISIBLE
            this.subtitle?.text = subtitle
        }

        // The button is shown only when both a listener and non-empty text are given.
        // renderInReview passes null for both, so its button is GONE.
        val hasAction = listener != null && !TextUtils.isEmpty(buttonText)
        actionButton?.text = buttonText
        actionButton?.visibility = if (hasAction) View.VISIBLE else View.GONE
        // The listener is set even when it is null, which clears the handler left by an earlier
        // state.
        actionButton?.setOnClickListener(listener)

        stepBinder?.apply(ctx, currentStep, processing)
    }

    /** 隐藏引导卡 */
    fun hide() {
        // Only the visibility changes; views and listeners stay cached, so a later render shows
        // the card again without inflating.
        rootView?.visibility = View.GONE
    }

    /** 引导卡是否可见（按可见性判断，而非是否渲染过） */
    fun isVisible(): Boolean = rootView?.visibility == View.VISIBLE

    /** 释放 View 引用并重置状态 */
    fun release() {
        // The button listener is cleared first, while the button reference still exists; after
        // that every field is nulled.
        actionButton?.setOnClickListener(null)
        rootView = null
        promoTitle = null
        promoSubTitle = null
        title = null
        subtitle = null
        actionButton = null
        stepBinder = null
        // Clearing the stub together with inflated makes inflateView return null from now on, so
        // render calls do nothing.
        viewStub = null
        inflated = false
    }

    /**
     * ACH 待验证：进度第 2 步，进行中；点击跳转 ACH 验证。
     */
    fun renderAchVerify() {
        // Step 2 (deposit) with processing true makes StepProgressBinder draw circle 1 as success
        // and circle 2 with the waiting icon.
        val ctx = inflateView() ?: return
        applyState(
            ctx.getString(R.string.onboarding_step3_title),
            ctx.getString(R.string.onboarding_step3_subtitle),
            ctx.getString(R.string.onboarding_step3_cta),
            currentStep = StepProgressBinder.STEP_DEPOSIT,
            processing = true,
            listener = View.OnClickListener { v ->
                AccountTrackMonitorUtil.trackAccountGuideVerifyClick()
                // The activity is looked up at click time rather than stored. If it is gone, the
                // click is still reported to the tracker and nothing else happens.
                val activity = activityProvider()
                if (activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }
                val bundle = Bundle()
                SchemeDispatcher.sendScheme(
                    activity,
                    563,
                    SchemeDispatcher.TRANSFER_MANUALLY_BINA_ACH,
                    bundle
                )
                // Every click handler in this file reports the click to the tracker as its last
                // step, on both the normal and the no-activity path.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            },
        )
    }

    /**
     * 审核中：标题中最后一处 account_review_highlight 用主色染色；无按钮，进度第 1 步，进行中。
     */
    fun renderInReview() {
        val ctx = inflateView() ?: return
        val mainStr = ctx.getString(R.string.js_accountStatusSubmitted)
        val highlight = ctx.getString(R.string.account_review_highlight)
        // lastIndexOf colors only the last occurrence. For example, if the highlight is 3 chars
        // long and last found at 10, the span covers 10 to 13; if it is not found, the title stays
        // plain.
        val dotIndex = mainStr.lastIndexOf(highlight)
        val titleChar: CharSequence = if (dotIndex >= 0) {
            val sp = SpannableString(mainStr)
            sp.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        ctx,
                        R.color.bbae_new_theme_brand_primary
                    )
                ), dotIndex, dotIndex + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sp
        } else {
            mainStr
        }
        // Null button text and a null listener together hide the button and clear any earlier
        // handler, so this state has no action.
        applyState(
            title = titleChar,
            subtitle = ctx.getString(R.string.js_accountStatusSubmittedSubString),
            buttonText = null,
            currentStep = StepProgressBinder.STEP_OPEN,
            processing = true,
            listener = null,
        )
    }

    /**
     * 待补充资料：点击跳 H5 上传资料页 uploadFile.html；进度第 1 步，进行中。
     */
    fun renderNeedUploadProof(proofType: Int?, fullName: String?) {
        val ctx = inflateView() ?: return
        applyState(
            title = ctx.getString(R.string.js_uploadProofTitleString),
            subtitle = ctx.getString(R.string.new_signup_action_required),
            buttonText = ctx.getString(R.string.new_signup_upload_d),
            currentStep = StepProgressBinder.STEP_OPEN,
            processing = true,
            titleColorRes = R.color.bbae_new_theme_text_orange,
            listener = View.OnClickListener { v ->
                AccountTrackMonitorUtil.trackAccountStatusClick("待补充资料", "补充资料")
                val activity = activityProvider()
                if (activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }
                val bundle = Bundle()
                // Only non-null values are added, so with both arguments null the page receives
                // "{}". The catch block only swallows the checked exception declared by
                // JSONObject.put.
                val info = JSONObject()
                try {
                    if (proofType != null) info.put("type", proofType)
                    if (fullName != null) info.put("name", fullName)
                } catch (e: JSONException) {
                    //ignored
                }
                bundle.putString("hy_title", ctx.getString(R.string.js_uploadProofTitleString))
                bundle.putString("hy_data", info.toString())
                // The page URL is built by appending the relative path m/uploadFile.html to
                // DeURLConstant.JMSHost.
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/uploadFile.html")
                SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, bundle)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            },
        )
    }

    /**
     * 未开户：点击去开户；进度第 1 步，未进行中。副标题后追加开户指南链接。
     */
    fun renderNotOpened() {
        val ctx = inflateView() ?: return
        val hintStr = ctx.getString(R.string.account_card_openaccount_subtitle)
        // The plain hintStr set here only decides subtitle visibility; the text is replaced just
        // below with a version that includes the guide link.
        applyState(
            title = ctx.getString(R.string.onboarding_step1_title),
            subtitle = hintStr,
            buttonText = ctx.getString(R.string.onboarding_step1_cta),
            currentStep = StepProgressBinder.STEP_OPEN,
            processing = false,
            listener = View.OnClickListener { v ->
                AccountTrackMonitorUtil.trackAccountGuideOpenClick()
                val activity = activityProvider()
                if (activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }
                UserStateContext.getInstance().openAccount(activity, null)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            },

            )
        // 副标题后追加开户指南链接，点击打开开户 FAQ 页面
        val help = ctx.getString(R.string.account_card_openaccount_guide)
        var subText = ctx.getString(R.string.account_card_openaccount_subtitle)
        // The link is placed after a single space. For example, if the subtitle is 20 chars long,
        // the link span runs from 21 to 21 plus the length of the guide text.
        val sb = SpannableStringBuilder(subText).append(" ")
        val start = sb.length
        sb.append(help)
        val end = sb.length
        val color = ContextCompat.getColor(ctx, R.color.bbae_new_theme_brand_primary)
        sb.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                AccountTrackMonitorUtil.trackAccountGuideHelpClick()
                val activity = activityProvider()
                if (activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    return
                }
                IntentUtils.toWebView(
                    help,
                    BbEnv.urlConfig().faqOpenAccount(),
                    activity
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            // Draws the link in the brand color with an underline in place of the default link
            // style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This must run after applyState, which would otherwise overwrite the subtitle with the
        // plain hint text.
        subtitle?.text = sb
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan; the
        // transparent highlight color hides the tap highlight.
        subtitle?.movementMethod = LinkMovementMethod.getInstance()
        subtitle?.highlightColor = Color.TRANSPARENT
    }

    /**
     * 已开户未入金：点击跳转入金；进度第 2 步，未进行中。
     */
    fun renderOpenedNotFunded() {
        // The empty subtitle makes applyState hide the subtitle view, and step 2 with processing
        // false shows the to-deposit icon.
        val ctx = inflateView() ?: return
        applyState(
            title = ctx.getString(R.string.onboarding_step2_title),
            subtitle = "",
            buttonText = ctx.getString(R.string.onboarding_step2_cta),
            currentStep = StepProgressBinder.STEP_DEPOSIT,
            processing = false,
            listener = View.OnClickListener { v ->
                AccountTrackMonitorUtil.trackAccountGuideDepositClick()
                val activity = activityProvider()
                if (activity == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }
                val bundle = Bundle().apply { putBoolean("i3", true) }
                SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            },
        )
    }


    /**
     * 开户被拒：标题红色，重新提交与 more_info 点击均交给 [onRejectClick]；进度第 1 步，进行中。
     */
    fun renderRejected(rejectMsg: String?) {
        val ctx = inflateView() ?: return
        val mainStr = ctx.getString(R.string.js_accountStatusRejectedSubString)
        // 副标题中的 more_info 文案设为可点击
        val repeat = ctx.getString(R.string.more_info)
        // indexOf links only the first occurrence of more_info. If it is not found, the subtitle
        // stays plain and only the resubmit button reaches onRejectClick.
        val index = mainStr.indexOf(repeat)
        val sub: CharSequence = if (index >= 0) {
            val clickSpan = LinkSpanString(
                ctx,
                repeat
            ) { v ->
                onRejectClick?.invoke(rejectMsg)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            val sp = SpannableString(mainStr).apply {
                setSpan(clickSpan, index, index + repeat.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sp
        } else {
            mainStr
        }
        applyState(
            title = ctx.getString(R.string.js_accountStatusRejected),
            subtitle = sub,
            buttonText = ctx.getString(R.string.bbae_open_resubmit),
            titleColorRes = R.color.bbae_new_theme_text_red,
            currentStep = StepProgressBinder.STEP_OPEN,
            processing = true,
            listener = View.OnClickListener { v ->
                AccountTrackMonitorUtil.trackAccountStatusClick("未通过", "重新提交")
                // The button and the subtitle link both pass the same rejectMsg to onRejectClick.
                // If no callback is set, the click is only tracked.
                onRejectClick?.invoke(rejectMsg)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            },
        )
        // 使副标题中的链接可点击
        subtitle?.movementMethod = LinkMovementMethod.getInstance()
        subtitle?.highlightColor = Color.TRANSPARENT
    }

    companion object
}
