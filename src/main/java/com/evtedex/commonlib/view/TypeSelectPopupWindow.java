/*
 * Shows a full-width bottom popup holding a single-choice list of SelectModel items and a close
 * icon. When a URL is given, it also shows a help row that opens WebViewActivity. Each constructor
 * stores the context, and optionally the URL and title, then calls initViews, which inflates the
 * layout, wires the listeners through initlis and attaches a ListViewAdapter. The remaining public
 * methods forward selection, callback and refresh calls to that adapter.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.adapter.ListViewAdapter;
import com.evtedex.commonlib.model.SelectModel;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TypeSelectPopupWindow extends BasePopupWindow {
    private View contentView;
    private LayoutInflater inflater;
    private ListView listView;
    private ListViewAdapter adapter;
    private View imgView;
    private Context context;
    private RelativeLayout hintLayout;
    private String url;
    private String title;
    private TextView titleView;


    public TypeSelectPopupWindow(Context context, List<SelectModel> list) {
        super(context);
        this.context = context;
        initViews(list);
    }

    /**
     * url and title must be assigned before initViews, because initlis reads them to decide
     * whether to show the help row.
     */
    public TypeSelectPopupWindow(Context context, List<SelectModel> list, String url, String title) {
        super(context);
        this.context = context;
        this.url = url;
        this.title = title;
        initViews(list);
    }

    /**
     * initlis needs contentView and imgView, so it runs only after the layout is inflated and the
     * views are bound. The width uses SCREEN_WIDTH from BasePopupWindow.
     */
    private void initViews(List list)
    {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.typeselect, null);
        listView = contentView.findViewById(R.id.listview);
        hintLayout = contentView.findViewById(R.id.rel_hinttext);
        titleView = contentView.findViewById(R.id.title);
        imgView = contentView.findViewById(R.id.img);
        initlis();
        adapter = new ListViewAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(contentView);
        setWidth(SCREEN_WIDTH);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets it receive key events while it is open.
        setFocusable(true);
        setAnimationStyle(R.style.typeSelectBottomDialog);
    }


    public void changeSelect(int position) {
        adapter.changeSelect(position);
    }

    public void initlis()
    {
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A null or empty url, which is always the case with the two-argument constructor, leaves
        // the hint row at its layout visibility with no click handling.
        if (!TextUtils.isEmpty(url)) {
            hintLayout.setVisibility(View.VISIBLE);
            // throttleFirst lets through only the first tap in each one-second window. For
            // example, taps at 0.0 s, 0.4 s and 1.2 s open the page at 0.0 s and 1.2 s only.
            RxView.clicks(contentView.findViewById(R.id.faq))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            // The page title and address are passed as extras under the keys
                            // "title" and "url".
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }

                    });
        }
    }


    /**
     * Makes the list redraw from the adapter's current data and selection state.
     */
    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        adapter.setSelectCallBack(selectCallBack);

    }


    /**
     * Forwards the index to the adapter; changeSelect forwards its position in the same way.
     */
    public void setSelectPosition(int select)
    {
        adapter.setSelectPosition(select);
    }

    public void setTitle(String str)
    {
        titleView.setText(str);
    }

}
