/*
 * One question and answer row with top and bottom divider lines and a detail marker group. The
 * three public setQuestionAnswer overloads all route to bindItem. bindItem fills both texts. When
 * a listener is given, it shows the detail group and makes the row clickable. When a url is given,
 * it colors the answer and makes tapping the answer open a web page titled with the question.
 * Callers set the divider visibility separately.
 */
package com.evtedex.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.open.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OpenInfoItemView extends RelativeLayout {
    private TextView questionView;
    private TextView answerView;
    private View topLine;
    private View bottomLine;
    private Group detailGroup;


    public OpenInfoItemView(Context context) {
        super(context);
        initViews();
    }

    public OpenInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OpenInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view, so the found views are children of this row.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_openinfo, this);
        questionView = rootView.findViewById(R.id.text_ques);
        answerView = rootView.findViewById(R.id.text_answ);
        topLine = rootView.findViewById(R.id.linetop);
        bottomLine = rootView.findViewById(R.id.linebottom);
        detailGroup = rootView.findViewById(R.id.group_detail);
    }

    private void setQuestion(String text) {
        questionView.setText(text);
    }

    private void setAnswer(String text) {
        answerView.setText(text);
    }

    private void setDetailClick(final OnClickListener clickListener) {
        // A null listener hides the detail group and clears the row's click listener. A non-null
        // listener shows the group, so the marker appears only on clickable rows.
        detailGroup.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
        setOnClickListener(clickListener);
    }

    /**
     * A null or empty url leaves the answer's color and click behaviour untouched. Because of
     * that, a color or listener set by an earlier url call on the same view is not reset.
     */
    private void bindItem(final String question, final String answer, String url, final OnClickListener clickListener) {
        setQuestion(question);//设置问题
        setAnswer(answer);//设置答案
        setDetailClick(clickListener);//设置点击事件
        if (!TextUtils.isEmpty(url)) {
            answerView.setTextColor(getContext().getResources().getColor(R.color.SC10));
            // Tapping the answer opens the url in a web view with the question as its title, then
            // reports the click to the analytics helper.
            answerView.setOnClickListener(view -> {
                IntentUtils.toWebView(question, url,getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    public void setLineBottomVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        bottomLine.setVisibility(visibility);
    }

    public void setLineTopVisible(int visibility) {
        topLine.setVisibility(visibility);
    }

    public void setQuestionAnswer(String question, String answer) {
        // Both the url and the listener are null, so the row is not clickable and the detail group
        // is hidden.
        bindItem(question, answer, null, null);
    }

    public void setQuestionAnswer(String question, String answer, OnClickListener clickListener) {
        bindItem(question, answer, null, clickListener);
    }

    /**
     * @param url 跳转的链接地址
     */
    public void setQuestionAnswer(final String question, final String answer, String url) {
      bindItem(question,answer,url,null);
    }


}
