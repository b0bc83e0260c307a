/*
 * Base class for an article page that fills an HTML template with an Information record and loads
 * it into a web view. onActivityCreated runs setup in a fixed order: it reads the record and
 * template from the arguments, then sets up the view, the handler, the web view, and the
 * subclass's initTrans. replaceTemp fills the {%...%} placeholders. initData chooses the original
 * or the translated record, prepares its content and posts to mHandler, which fills the template
 * again and loads it. setContent switches between the translated and the original record and runs
 * that path again.
 */
package com.evtedex.market.fragment.news;

import a.bbae.weight.font.FontInjector;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseWebViewFragment;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.activity.news.InformationDetailActivity;

/**
 * 文章详情
 */
abstract public class InformationDetailFragment extends BaseWebViewFragment {

    protected final static String THEME_TEMP = "{%Theme%}";
    protected final static String CONTENT_TEMP = "{%Content%}"; // 模板中内容
    protected final static String LINK_TEMP = "{%SourceLink%}";         //动态原链接地址
    protected final static String LINK_COLOR_TEMP = "{%LinkColor%}";    // 动态原链接颜色
    protected final static String TIPS_TEMP = "{%Tips%}";         // 模板中 标签结尾标注
    protected final static String SOURCE_TEMP = "{%Source%}"; // 实时快讯来源
    protected final static String UPDATETIME_TEMP = "{%UpdateTime%}"; // 模板中 更新时间
    protected final static String TITLE_TEMP = "{%Title%}"; // 模板中 文章标题
    protected final static String FROM = "{%from%}";  // 来自
    protected final static String VIEW_ORIGINAL = "{%Original%}";  // 查看原文
    protected final static String FONT = "{%font%}";  // 字体
    /**
     * LIGHT and DARCK are the values put in place of THEME_TEMP.
     */
    protected final static String LIGHT = "light";  // 白色
    protected final static String DARCK = "dark";  // 黑色

    /**
     * onActivityCreated casts to this type, so the host activity must be an
     * InformationDetailActivity.
     */
    protected InformationDetailActivity curContext;
    /**
     * originalInformation keeps the record from the arguments, so initData can switch back after a
     * translation has replaced information.
     */
    public Information information, originalInformation;
    // 控制显示翻译或原文
    public boolean tranFlag;
    /**
     * content stays null until initData sets it, and replaceContent does nothing while it is null,
     * so the earlier replaceTemp calls leave the content and tips placeholders in place.
     */
    protected String content, tips;
    protected String htmlTemplate;
    public Information transInformation;
    protected String ckyw_cn;
    protected String mTextFrom;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // curContext must be set before getIntentData, because replaceTemp reads resources through
        // it.
        curContext = (InformationDetailActivity) getActivity();

        getIntentData();
        initView();
        initHandler();
        initWebView();
        initTrans();
    }

    protected void getIntentData() {
        if (getArguments() != null && getArguments().getSerializable("i1") != null) {
            information = (Information) getArguments().getSerializable("i1");
            originalInformation = information;
        }
        // The record must come under "i1", because url and tips are read from it directly.
        url = information.url;

        ckyw_cn = mContext.getString(R.string.ckyw_zh);
        mTextFrom = mContext.getString(R.string.text_from);

        tips = information.tips;
        replaceTemp();
    }

    abstract void initTrans();

    // 替换模板中变量
    protected void replaceTemp() {
        // The raw template is read from argument "i2" on every call, so each call starts again
        // from unfilled placeholders instead of text that was already filled.
        htmlTemplate = getArguments().getString("i2");
        if (htmlTemplate == null || information == null) return;
        replaceContent();

        replaceTheme();


        // 替换文章标题
        if (StringUtil.isNotEmpty(information.subject)) {
            htmlTemplate = htmlTemplate.replace(TITLE_TEMP, information.subject);
        }

        // 替换时间
        htmlTemplate = htmlTemplate.replace(UPDATETIME_TEMP, DateUtils.fromEnglish2df2Date2(information.publishTime));

        htmlTemplate = htmlTemplate.replace(FROM, curContext.getResources().getString(R.string.from));
        htmlTemplate = htmlTemplate.replace(VIEW_ORIGINAL, curContext.getResources().getString(R.string.ckyw));
        htmlTemplate = htmlTemplate.replace(FONT, ThemeCompat.langText(FontInjector.isFontCustom() ? "Lato" : "system-ui", "system-ui"));

        if (StringUtil.isNotEmpty(information.source)) {
            htmlTemplate = htmlTemplate.replace(SOURCE_TEMP, information.source);
        }
        replaceLink();
    }

    protected void replaceTheme() {
        // The link colour is the colour resource named "SC10", turned into a string.
        htmlTemplate = htmlTemplate.replace(LINK_COLOR_TEMP, ViewUtil.getColorString(getContext(), "SC10"));

        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            htmlTemplate = htmlTemplate.replace(THEME_TEMP, LIGHT);
        } else {
            htmlTemplate = htmlTemplate.replace(THEME_TEMP, DARCK);
        }
    }

    /**
     * The content and tips are put in whenever content is set. Which record they came from is
     * decided earlier, in initData.
     */
    protected void replaceContent() {
        if (htmlTemplate == null || information == null) return;

        if (content == null) return;
        if (transInformation == null) {
            htmlTemplate = htmlTemplate.replace(CONTENT_TEMP, content);
            htmlTemplate = htmlTemplate.replace(TIPS_TEMP, tips);
        } else {
            if (tranFlag && transInformation != null) {
                htmlTemplate = htmlTemplate.replace(CONTENT_TEMP, content);
                htmlTemplate = htmlTemplate.replace(TIPS_TEMP, tips);
            } else if (!tranFlag) {
                htmlTemplate = htmlTemplate.replace(CONTENT_TEMP, content);
                htmlTemplate = htmlTemplate.replace(TIPS_TEMP, tips);
            }
        }
    }

    /**
     * This replaces literal text from the template, not a placeholder. When the record has no url,
     * the ckyw_cn text becomes empty, which hides the view-original label, and the mTextFrom text
     * becomes the text_from_all string.
     */
    protected void replaceCkyw() {
        String temp = "";
        if (information != null && StringUtil.isNotEmpty(information.url)) {
            temp = curContext.getString(R.string.ckyw);
        }

        htmlTemplate = htmlTemplate.replace(ckyw_cn, temp);
        htmlTemplate = htmlTemplate.replace(mTextFrom, getResources().getString(R.string.text_from_all));
    }

    protected void replaceLink() {
        if (StringUtil.isNotEmpty(information.url)) {
            htmlTemplate = htmlTemplate.replace(LINK_TEMP, information.url);
        }
        replaceCkyw();
    }

    protected void setResutlData() {
        // The share popup is set up even when the template is empty and nothing gets loaded.
        initSharePop();
        if (TextUtils.isEmpty(htmlTemplate)) {
            return;
        } else {
            loadWebStringData(htmlTemplate);
        }
    }

    protected void initSharePop() {
        // This runs both after loading and when the fragment becomes visible, so the popup is set
        // up by whichever of the two happens last once content exists.
        if (getUserVisibleHint() && information != null && content != null) {
            curContext.initPop(information, content);
        }
    }

    protected void initData() {
        // The translation is used only when tranFlag is set and a translated record exists; in
        // every other case the original record is restored.
        if (tranFlag && transInformation != null) {
            information = transInformation;
        } else {
            information = originalInformation;
        }
        url = information.url;
        ckyw_cn = mContext.getString(R.string.ckyw_zh);
        replaceTemp();

        if (information == null || TextUtils.isEmpty(information.content)) {
            // Message 1 makes the handler show the detail_zwsj string as the content, with empty
            // tips.
            mHandler.sendEmptyMessage(1);
            return;
        }
        content = information.content;
        tips = information.tips;
        // Content without "</" is treated as plain text. For example, "a\nb" becomes "a<br>b", and
        // each "\r" becomes "&nbsp".
        if (!content.contains("</")) {
            content = content.replace("\n", "<br>");
            content = content.replace("\r", "&nbsp");
        }
        mHandler.sendEmptyMessage(0);
    }

    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        // The handler is created without a Looper, so it uses the looper of the thread running
        // onActivityCreated. Message 0 shows the record's content, and message 1 shows the
        // placeholder text.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The loading view is hidden for every message, including unknown ones.
                loadingScrollView.setVisibility(View.GONE);
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        replaceTemp();
                        setResutlData();
                        break;
                    case 1:
                        content = mContext.getString(R.string.detail_zwsj);
                        tips = "";
                        replaceTemp();
                        setResutlData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Every call flips tranFlag. For example, the first call with a translation sets it to true
     * and shows the translation, and the next call shows the original again. A null info keeps the
     * translated record from before.
     */
    public void setContent(Information info) {
        if (tranFlag == true) {
            tranFlag = false;
        } else {
            tranFlag = true;
        }
        if (info != null) {
            transInformation = info;
        }
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This lets the share popup appear when the page becomes visible after its content has
        // already loaded.
        initSharePop();

    }
}
