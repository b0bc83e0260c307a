/*
 * A name/value row that inflates its layout into itself and fills the two texts from XML
 * attributes or from the setters.
 */
package com.evtedex.transfer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.transfer.R;

public class TransferItemView extends LinearLayout {

    private TextView nameTv, valueTv;

    public TransferItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    public TransferItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TransferItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Without attrs, both texts start empty. With attrs, each text comes from its styleable
     * attribute, and a missing attribute yields null, which the TextView shows as empty. The
     * TypedArray is recycled right after reading.
     */
    private void initAttributes(AttributeSet attrs) {
        String name = "", value = "";
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TransferItemView);
            name = typedArray.getString(R.styleable.TransferItemView_name_text);
            value = typedArray.getString(R.styleable.TransferItemView_value_text);
            typedArray.recycle();
        }
        // Passing this as root attaches the layout's views to this LinearLayout, so the returned
        // view is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.transfer_preview_item, this);
        nameTv = rootView.findViewById(R.id.preview_name_tv);
        valueTv = rootView.findViewById(R.id.preview_value_tv);

        nameTv.setText(name);
        valueTv.setText(value);
    }

    /**
     * Replaces the name given in XML; setValue does the same for the value.
     */
    public void setName(String name) {
        this.nameTv.setText(name);
    }

    public void setValue(String value) {
        this.valueTv.setText(value);
    }
}
