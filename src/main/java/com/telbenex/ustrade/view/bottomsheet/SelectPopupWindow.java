/*
 * Popup window that lists SelectModel items in a ListView through a ListViewAdapter, with a title,
 * a close button and an optional FAQ link. Both constructors store their fields and then call
 * init, which inflates the layout, wires the listeners, attaches the adapter and sizes the window.
 * The remaining methods forward selection, refresh and rollback requests to the adapter, which
 * holds the selected index.
 */
package com.telbenex.ustrade.view.bottomsheet;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SelectPopupWindow extends BaseMaskPopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private TextView title;
    private View closeButton;
    private RelativeLayout hintLayout;
    private TextView faqTextView;
    private ListView listView;
    private Context context;
    private LayoutInflater inflater;
    private ListViewAdapter adapter;
    private String faqUrl;
    private String faqTitle;
    /**
     * Window height in pixels; the two-argument constructor uses WRAP_CONTENT so the window fits
     * its content.
     */
    private int mHeight;

    public SelectPopupWindow(Context context, List<SelectModel> data) {
        super(context);
        this.context = context;
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.init(data);
    }

    /**
     * faqUrl and faqTitle must be stored before init, because initlis reads them to decide whether
     * the FAQ row is shown.
     */
    public SelectPopupWindow(Context context, List<SelectModel> data, String faqUrl, String faqTitle, int height) {
        super(context);
        this.context = context;
        this.faqUrl = faqUrl;
        this.faqTitle = faqTitle;
        mHeight = height;
        this.init(data);
    }

    private void init(List<SelectModel> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4117, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inflater = LayoutInflater.from(context);
        this.contentView = inflater.inflate(R.layout.typeselect, null);
        this.listView = this.contentView.findViewById(R.id.listview);
        this.hintLayout = this.contentView.findViewById(R.id.rel_hinttext);
        this.title = this.contentView.findViewById(R.id.title);
        this.faqTextView = this.contentView.findViewById(R.id.faq);
        this.closeButton = this.contentView.findViewById(R.id.img);
        // Runs before the adapter exists, since it needs only the views found above.
        this.initlis();
        this.adapter = new ListViewAdapter(context, data);
        this.listView.setAdapter(adapter);
        this.listView.setChoiceMode(1);
        this.setContentView(contentView);
        this.setWidth(SCREEN_WIDTH);
        // Both constructors assign mHeight before calling init, so the value is ready here.
        this.setHeight(mHeight);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.bottomDialog);
        // A transparent drawable gives the window a background without drawing anything visible
        // behind the inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    /**
     * Close button handler; dismissing also triggers any dismiss listener, such as the one
     * BottomSheet installs.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4127, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dismiss();
    }

    public void initlis() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.closeButton.setOnClickListener(v -> onCloseClick(v));
        // With no FAQ URL, the row keeps its layout visibility and gets no click handler; with the
        // two-argument constructor, faqUrl is null, so this branch is skipped.
        if (!TextUtils.isEmpty(this.faqUrl)) {
            this.hintLayout.setVisibility(View.VISIBLE);
            this.faqTextView.setText(NullPointerHandler.get(new String[]{this.faqTitle, this.faqUrl, ""}));
            // throttleFirst passes the first click and drops any others within the next second, so
            // a quick double tap opens a single web page.
            RxView.clicks(this.faqTextView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(unit -> onFaqClick(unit));
        }
    }

    /**
     * Opens WebViewActivity with the FAQ title and URL as the "title" and "url" extras.
     */
    private void onFaqClick(Unit unit) throws Exception {
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4126, new Class[]{Unit.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this.context, WebViewActivity.class);
        intent.putExtra("title", this.faqTitle);
        intent.putExtra("url", this.faqUrl);
        this.context.startActivity(intent);
    }

    /**
     * Forwards to the adapter; BottomSheet.select uses this path, while setIndicator's direct
     * default uses changeSelect.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.setSelectPosition(position);
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4120, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    public void changeSelect(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.changeSelect(position);
    }

    public void setSelectCallBack(SelectCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 4122, new Class[]{SelectCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.setSelectCallBack(callBack);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4123, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title.setText(title);
    }

    /**
     * Asks the adapter to undo the latest check; BottomSheet calls it when its checker rejects a
     * tapped item.
     */
    public void rollback() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4124, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.rollbackCheck();
    }

    /**
     * Current selected index as kept by the adapter; BottomSheet.getSelect uses it to index the
     * shared list.
     */
    public int getSelect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4125, new Class[]{}, Integer.TYPE);
        return proxy.isSupported ? (Integer) proxy.result : this.adapter.getCurrent();
    }
}
