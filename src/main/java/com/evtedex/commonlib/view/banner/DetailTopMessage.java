/*
 * Shows a vertical stack of notice rows built from plain strings or InformList items, and hides
 * itself whenever no rows remain. The constructors inflate the layout and look up the inner
 * container, so the setters can be called right after construction. Each setter clears the
 * container before adding rows, so a call replaces what an earlier call showed instead of
 * appending to it. Rows built from InformList items can remove themselves when closed, and
 * removing the last one hides the whole view.
 */
package com.evtedex.commonlib.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.banner.InformList;
import com.evtedex.commonlib.utils.CollectionUtils;

import java.util.List;

public class DetailTopMessage extends LinearLayout {

    protected Context mContext;

    public DetailTopMessage(Context context) {
        super(context);
        initContext(context);
    }

    public DetailTopMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DetailTopMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        mContext = context;
        inflateLayout();
    }

    /**
     * Container for the rows; every setter empties and refills it.
     */
    protected LinearLayout linearLayout;

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.detailtopmessagelay, this);
        linearLayout = findViewById(R.id.linearLayout);
    }

    /***
     * 字符串样式
     */
    public void setTopMessage(List<String> list) {
        linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (String message : list) {
                // Every string row gets the same fixed icon; a null or empty list hides the view
                // instead.
                Detail_HintView detail_HintView=new Detail_HintView(mContext, R.drawable.icon_val,message);
                linearLayout.addView(detail_HintView);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Only items with type 0 become rows. If every item is skipped, the view is left with no rows
     * and hides itself.
     */
    public void setTopMessageItem(List<InformList> list) {
        linearLayout.removeAllViews();
        if (CollectionUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        boolean hasHideFlag = false;
        for (InformList item : list) {
            if (item.type != 0) {// 不处理的消息
                continue;
            }
            // Anonymous subclass so that closing a row also updates this container; the super call
            // sends the base close request before the row is detached.
            TopMessageItem topMessageItem = new TopMessageItem(mContext) {
                @Override
                protected void onClose() {
                    super.onClose();
                    linearLayout.removeView(this);// 先移除view
                    // Hides the whole view once the last row is closed, so no empty container
                    // stays visible.
                    if(linearLayout.getChildCount()==0) {
                        DetailTopMessage.this.setVisibility(GONE);
                    }
                }
            };
            topMessageItem.setInformModel(item);
            linearLayout.addView(topMessageItem);

            if (!hasHideFlag && item.hiddenFlag == 1) {// 有可关闭的消息时，逐条检查关闭按钮
                hasHideFlag = true;
            }
        }

        // This pass runs only after all rows are added, and only when at least one item has
        // hiddenFlag 1; each row then sets its close control from its own flag. For example, flags
        // 1 and 0 give one visible and one invisible control, while flags 0 and 0 skip the pass.
        if (hasHideFlag) {
            // 设置关闭按钮
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View view = linearLayout.getChildAt(i);
                if (view instanceof TopMessageItem) {
                    ((TopMessageItem) view).checkClose();
                }
            }
        }

        // Covers a non-empty list in which no item had type 0, which leaves the container empty.
        setVisibility(linearLayout.getChildCount() > 0 ? VISIBLE : GONE);

    }

    /**
     * Same flow as setTopMessage, but the rows have no icon and use side padding instead.
     */
    public void setTopMessageNoBean(List<String> list) {
        linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (String message : list) {
                Detail_HintViewNoBean detail_HintViewNoBean=new Detail_HintViewNoBean(mContext,message);
                linearLayout.addView(detail_HintViewNoBean);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
