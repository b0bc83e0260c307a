/*
 * A container of hint rows: setTopMessage fills it with icon-and-text rows, setTopMessageNoBean
 * with text-only rows. Every constructor calls init, which stores the context and inflates the
 * layout into this view, so the inner linearLayout exists before any list is set. Each setter
 * clears the old rows first, adds one row per string, and shows the whole view only when the list
 * has at least one entry.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 详情页上边得消息显示的容器
 */

public class DetailTopMessage extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;            //上下文
    protected LinearLayout linearLayout;  //外部容器

    public DetailTopMessage(Context context) {
        super(context);
        init(context);
    }

    public DetailTopMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailTopMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctxt) {
        if (PatchProxy.proxy(new Object[]{ctxt}, this, changeQuickRedirect, false, 6962, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = ctxt;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout as children of this view, which is
        // why findViewById below can find the inner container.
        LayoutInflater.from(getContext()).inflate(R.layout.detailtopmessagelay, this);
        linearLayout = findViewById(R.id.linearLayout);

    }


    public void setTopMessage(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6964, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        //添加证券得到
        linearLayout.removeAllViews();
        // A null or empty list leaves the container empty and hides the whole view with GONE, so
        // it takes no space; a list of two strings gives two rows and VISIBLE.
        if (list != null && list.size() > 0) {
            for (String str : list) {
                Detail_HintView HintView = new Detail_HintView(mContext, R.drawable.icon_val, str);
                linearLayout.addView(HintView);
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

    }


    /**
     * 无图标
     */
    public void setTopMessageNoBean(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6965, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        //添加证券得到
        linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                Detail_HintViewNoBean HintView = new Detail_HintViewNoBean(mContext, str);
                linearLayout.addView(HintView);
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

    }

}
