/*
 * Builds a full-width bottom popup that lists SelectModel choices in single-choice mode, with a
 * title, a close control and an optional FAQ link that opens a web page. Selection state lives in
 * ListViewAdapter, and the selection methods here pass straight through to it. The five-argument
 * constructor stores the FAQ fields and the height before building the views, and initlis depends
 * on that order.
 */
package com.evtedex.commonlib.view.bottomsheet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.adapter.ListViewAdapter;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.view.BaseMaskPopupWindow;
import com.evtedex.commonlib.view.SelectCallBack;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectPopupWindow extends BaseMaskPopupWindow {

    private Context context;
    private ListView listView;
    private ListViewAdapter adapter;
    private LayoutInflater layoutInflater;
    private View closeImage;
    private View contentView;
    private TextView faqView;
    private TextView titleView;
    private RelativeLayout hintLayout;
    private String faqUrl;
    private String faqTitle;
    private int height;


    /**
     * With this constructor faqUrl is null, so no FAQ link is set up, and the height wraps the
     * content.
     */
    public SelectPopupWindow(Context context, List<SelectModel> sheets) {
        super(context);
        this.context = context;
        // WRAP_CONTENT lets the popup size itself to its content.
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        initViews(sheets);
    }

    public SelectPopupWindow(Context context, List<SelectModel> sheets, String faqUrl, String faqTitle, int height) {
        super(context);
        this.context = context;
        this.faqUrl = faqUrl;
        this.faqTitle = faqTitle;
        this.height = height;
        initViews(sheets);
    }

    /**
     * initlis runs here, once, so the FAQ link reflects faqUrl as it was at construction.
     */
    private void initViews(List sheets) {
        layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.typeselect, null);
        listView = contentView.findViewById(R.id.listview);
        hintLayout = contentView.findViewById(R.id.rel_hinttext);
        titleView = contentView.findViewById(R.id.title);
        faqView = contentView.findViewById(R.id.faq);
        closeImage = contentView.findViewById(R.id.img);
        initlis();


        adapter = new ListViewAdapter(context, sheets);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setContentView(contentView);
        // SCREEN_WIDTH is not declared in this class; it comes from the parent type.
        setWidth(SCREEN_WIDTH);
        setHeight(height);

        // 设置SelectPopupWindow弹出窗体可点击
        setFocusable(true);

        setAnimationStyle(R.style.bottomDialog);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    /**
     * @param select 默认选中项
     */
    public void changeSelect(int select) {
        adapter.changeSelect(select);
    }

    /**
     * 获取当前选中的position
     */
    public int getSelect() {
        return adapter.getCurrent();
    }

    public void initlis() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A null or empty faqUrl leaves the hint row at its layout default and adds no click
        // handling.
        if(!TextUtils.isEmpty(faqUrl)) {
            hintLayout.setVisibility(View.VISIBLE);
            faqView.setText(NullPointerHandler.get(new String[]{faqTitle, faqUrl, ""}));
            // throttleFirst ignores further clicks for one second after a handled one, so rapid
            // taps open a single web page.
            RxView.clicks(faqView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", faqTitle);
                intent.putExtra("url", faqUrl);
                context.startActivity(intent);
            });
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 回滚上一次选中
     */
    public void rollback() {
        // BottomSheet calls this when its checker refuses a choice.
        adapter.rollbackCheck();
    }

    /**
     * 设置回调
     */
    public void setSelectCallBack(SelectCallBack callBack) {
        adapter.setSelectCallBack(callBack);
    }

    /**
     * 设置选中的position
     * 本次列表的下标
     */
    public void setSelectPosition(int select) {
        // Takes a list index; BottomSheet.select converts a type to an index before calling this.
        adapter.setSelectPosition(select);
    }

    public void setTitle (String title) {
        titleView.setText(title);
    }

}
