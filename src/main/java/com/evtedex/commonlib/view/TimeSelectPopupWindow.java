/*
 * A popup that shows a single-choice list of SelectModel items under a title, with a close button.
 * The constructor inflates the content, wires the close button, builds a ListViewAdapter over the
 * given list and sets size, focus and animation; the other public methods pass selection, refresh
 * and callback calls through to that adapter. Every method except the constructor first asks the
 * Robust PatchProxy whether a patch replaces it.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.adapter.ListViewAdapter;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TimeSelectPopupWindow extends BasePopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;//加载布局 因此需要上下文
    private ListView listView;
    private TextView title;  //标题
    private View contentView;
    private View closeButton;//关闭
    private ListViewAdapter adapter;  //适配器

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    数据
     */
    public TimeSelectPopupWindow(Context context, ArrayList<SelectModel> list, String titles) {
        super(context);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.typeselect, null);
        listView = contentView.findViewById(R.id.listview);
        title = contentView.findViewById(R.id.title);
        closeButton = contentView.findViewById(R.id.img);

        // Must run after closeButton is looked up above, since it sets a listener on it.
        initlis();

        // The adapter is created only here, so the delegating methods below depend on the
        // constructor having finished.
        adapter = new ListViewAdapter(context, list);
        listView.setAdapter(adapter);
        int checkNum = ListView.CHOICE_MODE_SINGLE;// 单选
        listView.setChoiceMode(checkNum);
        // A null title is shown as empty text.
        titles = titles == null ? "" : titles;
        title.setText(titles);

        setContentView(contentView);
        setWidth(SCREEN_WIDTH);
        setHeight(DensityUtil.dip2px(context, 300.0F));
        // Focusable lets the popup take focus, so the list receives touch and key input and the
        // back key can dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.bottomDialog);
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    //设置默认选择项
    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setSelectPosition(position);
    }

    public void changeSelect(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7148, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.changeSelect(position);
    }


    public void initlis() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the anonymous listener, this is the listener itself, while
                // changeQuickRedirect resolves to the popup's static field.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7152, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the enclosing popup's dismiss, closing the whole window.
                dismiss();
            }
        });
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        if (PatchProxy.proxy(new Object[]{selectCallBack}, this, changeQuickRedirect, false, 7150, new Class[]{SelectCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback goes to the adapter, not to this popup; the popup keeps no reference to it.
        adapter.setSelectCallBack(selectCallBack);
    }

    public void setTitle(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7151, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        title.setText(text);
    }
}
