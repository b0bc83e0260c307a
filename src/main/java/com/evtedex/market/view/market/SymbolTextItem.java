/*
 * Popup row that shows a short code as monospace text in the icon slot, beside a title and above a
 * divider, inflated from its own layout into itself. The row hides itself when the code text is
 * empty.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.market.R;

/**
 * 股票属性弹框item
 */
public class SymbolTextItem extends ConstraintLayout {

    private TextView textIconView;
    private ImageView lineView;
    private TextView tipsView;

    public SymbolTextItem(Context context) {
        super(context);
        initView();
    }

    public SymbolTextItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SymbolTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.symbol_text_item_layout, this);
        textIconView = findViewById(R.id.txt_icon);
        // The monospace typeface is only applied when the layout contains the text-icon view.
        if(textIconView != null){
            textIconView.setTypeface(TypeFaceManager.getIns().getRobotoMonoTypeface());
        }
        tipsView = findViewById(R.id.tv_tips);
        lineView = findViewById(R.id.iv_line);
    }


    public void setLineVisiable(int visiable){
        lineView.setVisibility(visiable);
    }

    /**
     * Only the code text decides visibility: a non-empty code with an empty title shows the code
     * beside a blank label, and an empty code leaves the earlier contents in place.
     */
    public void setTextAndLogo(String text,String title) {
        if(TextUtils.isEmpty(text)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tipsView.setText(title);
        textIconView.setText(text);
    }
}
