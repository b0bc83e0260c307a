/*
 * A BbaeTitleBar subclass that inflates an auto-size center title from a ViewStub and sends the
 * center-title getter, setter and click overrides to that TextView.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.ViewUtil;

public class AutoSizeBbaeTitleBar extends BbaeTitleBar {
    TextView centerTitleView;
    View inflatedView;

    public AutoSizeBbaeTitleBar(Context context) {
        this(context, null);
    }

    public AutoSizeBbaeTitleBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AutoSizeBbaeTitleBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // The stub must be in the layout built by the superclass constructor. A ViewStub can be
        // inflated only once, so this happens exactly once, in the constructor.
        ViewStub viewStub = findViewById(R.id.stub_auto_size_title);
        inflatedView = viewStub.inflate();
        centerTitleView = inflatedView.findViewById(R.id.txt_auto_size_center_title);
    }

    @Override
    public BbaeTitleBar setCenterClick(View.OnClickListener onClickListener) {
        // One listener is set on both the auto-size title and the inherited titleTail, so tapping
        // either one fires it.
        ViewUtil.setOnClickListener(onClickListener,
                centerTitleView,
                titleTail);
        return this;
    }

    @Override
    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    @Override
    public BbaeTitleBar setCenterTitleView(CharSequence title, boolean centered) {
        centerTitleView.setText(title);
        return this;
    }

    @Override
    public String getCenterTitle() {
        // Null or empty text gives "", so callers never get null.
        if(TextUtils.isEmpty(centerTitleView.getText())){
            return "";
        }else{
            return centerTitleView.getText().toString();
        }
    }
}
